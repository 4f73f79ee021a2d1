/*
 * Checks DFTTSdk.init. A config missing any one of six required fields throws
 * IllegalArgumentException with a message naming that field. A full config, started through
 * NewsTestSupport, stores the position and makes later requests carry the common parameters. The
 * second test sends one news log through StatisticsReporter and reads the parameters of that
 * report back from the NewsServer.
 */
package com.cyralin.newsapisdk.sdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.sdk.common.convert.SpHelper;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.stats.StatisticsReporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import newsserver.NewsServer;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DFTTSdkInitTest {

    /** each required field missing (null or empty) is refused, naming that field. */
    @Test
    public void initRefusesConfigMissingARequiredField() {
        // One expected message per field, in the order of the switch cases 0 to 5.
        String[] messages = {"AppId maybe null!!!", "AppKey maybe null!!!", "Appqid(渠道号) maybe null!!!",
                "Softtype(软件版本类型) maybe null!!!", "Softname(软件版本名称) maybe null!!!", "AdsQid(广告渠道id) maybe null!!!"};
        for (int i = 0; i < messages.length; i++) {
            // Every round starts from a fresh full config, so each init call lacks exactly one
            // field.
            DFTTSdkConfig config = NewsTestSupport.fullConfig();
            // Even rounds blank the field with null and odd rounds with the empty string, so each
            // of the six fields is tried with one of the two.
            String missing = i % 2 == 0 ? null : "";
            switch (i) {
                case 0: config.setAppId(missing); break;
                case 1: config.setAppKey(missing); break;
                case 2: config.setAppQid(missing); break;
                case 3: config.setSoftType(missing); break;
                case 4: config.setSoftName(missing); break;
                default: config.setAdsQid(missing);
            }
            try {
                DFTTSdk.getInstance().init(RuntimeEnvironment.getApplication(), config);
                fail("init accepted a config without: " + messages[i]);
            } catch (IllegalArgumentException e) {
                // The exception is expected, and its message must name exactly the field removed
                // in this round.
                assertEquals(messages[i], e.getMessage());
            }
        }
    }

    /** a full config runs key -> server time -> signed common params; later requests carry them. */
    @Test
    public void fullConfigStartsUpAndSignsEveryRequest() {
        NewsServer server = NewsTestSupport.startSdk();
        // Start-up stores the province and city of the position under these two keys, read back
        // through SpHelper.
        assertEquals("Zhejiang Hangzhou", SpHelper.getString(RuntimeEnvironment.getApplication(), "postion_province")
                + " " + SpHelper.getString(RuntimeEnvironment.getApplication(), "postion_city"));
        AtomicReference<String> reply = new AtomicReference<>();
        StatisticsReporter.getInstance().uploadNewsLog(RuntimeEnvironment.getApplication(), "toutiao", "toutiao",
                "http://mini.news.example/toutiao/001.html", "1", "1", "0", "", "", "", "", new DataCallback<String, String>() {
                    public void onSuccess(String result, String raw, Response response) { reply.set(result); }
                    public void onError(String code, String msg, Response response, Exception e) { reply.set("error " + code + " " + msg); }
                    public void onCallBackJsonData(String json) { }
                });
        // A result of digits only is the server's running report number, so the log was recorded.
        // The error branch would start the text with error.
        assertTrue(NewsTestSupport.await(reply, "the statistics reply").matches("\\d+"));
        List<NewsServer.Report> reports = server.reports("/actlog_sdk/data");
        // The newest report on this path is the one just sent.
        Map<String, String> sent = reports.get(reports.size() - 1).params;
        assertEquals("TestSoftType", sent.get("softtype"));
        assertEquals("TestSoftName", sent.get("softname"));
        assertEquals("test-qid", sent.get("appqid"));
        assertEquals("test-appkey", sent.get("key"));
        assertEquals("Hangzhou", sent.get("position"));
        // ts must lie within 60 s of the local clock.
        assertTrue(sent.get("ts"), Math.abs(Long.parseLong(sent.get("ts")) - System.currentTimeMillis() / 1000) < 60);
        // These values depend on the device and build, so only their presence is checked.
        for (String name : new String[]{"apptypeid", "ver", "sdkver", "os", "appver", "device", "deviceid", "network", "ime", "code"}) {
            assertNotNull(name, sent.get(name));
        }
    }
}
