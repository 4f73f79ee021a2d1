/*
 * Runs the SDK the way a host app would. It starts the local NewsServer, whose server() call
 * points the JVM's http and https proxy properties at it, then initialises DFTTSdk with every
 * config field set and waits until start-up has replaced OkHttpUtils' common params. It then calls
 * one service from each group through show. show blocks on each Reply by idling the main looper,
 * so the calls run strictly one after another and each prints a single summary line.
 */
package com.cyralin.newsapisdk;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport.Reply;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTAdsApiService;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTGalleryApiService;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTNewsApiService;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTSearchApiService;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTStatisticsApiService;
import com.cyralin.newsapisdk.sdk.apiservice.DFTTVideoApiService;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.global.DFTTSdkConfig;

import java.util.function.Consumer;

import newsserver.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's example (see README: {@code mvn -B test -Dtest=SdkExample}): plays the host app, starting the news
 * stand-in, initialising the SDK with a full config and calling one service of each group. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        // server() also points the http and https proxy properties at this server, so the SDK's
        // HTTP traffic goes to it through the proxy.
        NewsServer server = NewsTestSupport.server();
        System.out.println("news stand-in:   127.0.0.1:" + server.port());

        // The current params object is captured before init so awaitStartup can detect the
        // replacement by reference: it waits until getCommonParams() returns a different object.
        HttpParams before = OkHttpUtils.getInstance().getCommonParams();
        // Every setter is called with example values, matching fullConfig() field for field, so
        // nothing is inherited from the shared config instance.
        DFTTSdk.getInstance().init(RuntimeEnvironment.getApplication(), DFTTSdkConfig.getInstance()
                .setAppId("example-appid").setAppKey("example-appkey").setAppQid("example-qid")
                .setAdsQid("example-adsqid").setSoftType("ExampleSoft").setSoftName("ExampleApp")
                .setAppTypeId("EXAMPLE").setStoreDir("dftt_sdk_example").setDebug(false));
        NewsTestSupport.awaitStartup(before);
        // Only the key names are printed, not their values.
        System.out.println("SDK started:     common params " + OkHttpUtils.getInstance().getCommonParams().getParams().keySet());

        // Each lambda receives the fresh Reply that show creates, so every service call gets its
        // own callback object and its own wait.
        show("news columns:    ", "name", r -> DFTTNewsApiService.getNewsColumnTag(r));
        show("news toutiao p1: ", "topic", r -> DFTTNewsApiService.getNewsListByType("toutiao", 1, 0, r));
        show("gallery p1:      ", "topic", r -> DFTTGalleryApiService.getGalleryNewsListByType("pscenery", 1, 0, r));
        show("videos p1:       ", "topic", r -> DFTTVideoApiService.getVideoNewsListByType("vhot", 1, 0, r));
        show("hot words:       ", null, r -> DFTTSearchApiService.getHotSearchKeyword("news", r));
        show("search 'robot':  ", "topic", r -> DFTTSearchApiService.getSearchResult(true, "news", "robot", r));
        show("page arrival:    ", null, r -> DFTTStatisticsApiService.getPageArrival("toutiao", "news",
                "toutiao003", "1", "3", "", "", "", "", "", r));
        // This runs after show has waited for the page-arrival reply, so the report from that call
        // is already among the recorded ones.
        System.out.println("                 the stand-in recorded " + server.reports("/actlog_sdk/data"));
        // The url argument is null here, unlike the detail-page ad calls in the tests.
        show("ads (list):      ", "topic", r -> DFTTAdsApiService.getAdvertisement("list", "toutiao", null, "1", r));
    }

    /** Makes the call, waits for its reply and prints the field of each item, or the whole data (ret) when null. */
    private static void show(String label, String field, Consumer<Reply> call) throws Exception {
        Reply r = new Reply();
        call.accept(r);
        // await returns json, which stays null when only onError was called; in that case the
        // error code and message are printed and the item walk is skipped.
        if (r.await(label.trim()) == null) {
            System.out.println(label + "error " + r.code + " " + r.msg);
            return;
        }
        JSONObject reply = new JSONObject(r.json);
        if (field == null) {
            // Replies without a data key fall back to ret; opt returns null rather than throwing
            // when neither exists, and string concatenation then prints "null".
            System.out.println(label + reply.opt(reply.has("data") ? "data" : "ret"));
            return;
        }
        // getJSONArray throws JSONException when data is missing or is not an array, and that ends
        // the run through the method's throws clause.
        JSONArray items = reply.getJSONArray("data");
        StringBuilder out = new StringBuilder(label);
        for (int i = 0; i < items.length(); i++) {
            // The separator is skipped only before the first item, so three items print as a | b |
            // c; getString throws if an item lacks the field.
            out.append(i == 0 ? "" : " | ").append(items.getJSONObject(i).getString(field));
        }
        System.out.println(out);
    }
}
