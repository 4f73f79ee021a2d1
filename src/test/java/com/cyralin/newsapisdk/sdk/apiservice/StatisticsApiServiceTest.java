/*
 * Calls each DFTTStatisticsApiService report method, and the two ad reports of StatisticsReporter,
 * then reads back what the NewsServer recorded on that path. The report helper counts the reports
 * before the call, polls until one more exists and reads the first new one. It therefore expects
 * one new report per path per call. The expected strings show which arguments arrive as given,
 * which arrive as null and which are replaced. Each service callback's body carries errorcode 1
 * when the server recorded the report.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import static com.cyralin.newsapisdk.sdk.apiservice.Replies.json;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.NewsTestSupport.Got;
import com.cyralin.newsapisdk.NewsTestSupport.Reply;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.stats.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each statistics report reaches the stand-in with its parameters, empty ones as the reporter sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsApiServiceTest {

    /**
     * Passed both as the first argument of pageUnionAdsOperate and as its reporturl value, which
     * must come back unchanged.
     */
    private static final String UNION_ADS = "http://actlog.news-sdk.example/actlog_sdk/unionads";
    private NewsServer server;

    @Before
    public void setUp() {
        server = NewsTestSupport.startSdk();
    }

    /** Runs the call and returns "host path key=value ..." of the report it made, for the keys named. */
    private String report(String path, Runnable call, String... keys) {
        // Counting first lets get(before) pick the report this call made, even when the server
        // already holds reports on the same path.
        int before = server.reports(path).size();
        call.run();
        // The call may return before its report arrives, so this polls until the count passes
        // before.
        NewsTestSupport.waitFor(() -> server.reports(path).size() > before, "a report on " + path);
        NewsServer.Report report = server.reports(path).get(before);
        List<String> sent = new ArrayList<>();
        for (String key : keys) {
            // Each value is shown as text. The server refuses a report that lacks any of its
            // required keys, so a null shown for one of those keys is the text null as the SDK
            // sent it.
            sent.add(key + "=" + report.params.get(key));
        }
        // The host has no port and is lower-case, as the server stores it, so the expected strings
        // need no port.
        return report.host + report.path + " " + String.join(" ", sent);
    }

    @Test
    public void pageArrival() throws Exception {
        Reply r = new Reply();
        // The empty and null arguments of this call arrive as null, apart from one that arrives as
        // 0.
        assertEquals("actlog.news-sdk.example/actlog_sdk/data from=toutiao newstype=news to=toutiao003 pgnum=1 idx=3"
                        + " ishot=null recommendtype=null recommendurl=null ispush=0 suptop=1001",
                report("/actlog_sdk/data", () -> DFTTStatisticsApiService.getPageArrival("toutiao", "news",
                        "toutiao003", "1", "3", "", null, "", null, "1001", r), "from", "newstype", "to", "pgnum",
                        "idx", "ishot", "recommendtype", "recommendurl", "ispush", "suptop"));
        // The callback body is the server's reply, and errorcode 1 means the report was recorded.
        assertEquals(1, json(r).getInt("errorcode"));
    }

    @Test
    public void pageOnline() {
        // The online report goes to its own host and carries the interval 30 as a number turned
        // into text.
        assertEquals("sdk-onlinelog.example/onlinelog_sdk/online from=keji to=keji002 ishot=1 ispush=1 interval=30",
                report("/onlinelog_sdk/online", () -> DFTTStatisticsApiService.getPageOnline("keji", "news",
                        "keji002", "2", "1", "1", "", "", "1", "", 30, new Reply()),
                        "from", "to", "ishot", "ispush", "interval"));
    }

    @Test
    public void videoOperate() throws Exception {
        Reply r = new Reply();
        // The empty and null arguments arrive as browser_type, currentTime and play_pos set to
        // null, while duration and playingTime keep the values given.
        assertEquals("actlog.news-sdk.example/actlog_sdk/videoact newstype=vhot browser_type=null videotype=1 idx=3"
                        + " url=http://mini.news.example/vhot/003.html duration=35000 playingTime=1200"
                        + " currentTime=null action=play play_pos=null",
                report("/actlog_sdk/videoact", () -> DFTTStatisticsApiService.videoOperateStatistics("vhot", "1", "3",
                        "http://mini.news.example/vhot/003.html", "35000", "1200", "", "play", null, r),
                        "newstype", "browser_type", "videotype", "idx", "url", "duration", "playingTime",
                        "currentTime", "action", "play_pos"));
        assertEquals(1, json(r).getInt("errorcode"));
    }

    @Test
    public void unionAdsOperate() throws Exception {
        Reply r = new Reply();
        // refer and reqtype arrive as null, and reporturl carries UNION_ADS unchanged.
        assertEquals("actlog.news-sdk.example/actlog_sdk/unionads newstype=toutiao from=list to=ad-list-1 idx=3"
                        + " refer=null reporturl=" + UNION_ADS + " reqtype=null",
                report("/actlog_sdk/unionads", () -> DFTTStatisticsApiService.pageUnionAdsOperate(UNION_ADS,
                        "toutiao", "list", "ad-list-1", "3", "", UNION_ADS, null, r),
                        "newstype", "from", "to", "idx", "refer", "reporturl", "reqtype"));
        assertEquals(1, json(r).getInt("errorcode"));
    }

    @Test
    public void dspAdsShow() throws Exception {
        Reply r = new Reply();
        // An empty landing url arrives as gg_url=null, not as an empty value.
        assertEquals("dspadv.news-sdk.example/dspdatalog/show fr_url=toutiao gg_url=null gg_id=ad-list-3",
                report("/dspdatalog/show", () -> DFTTStatisticsApiService.pageDSPAdsShow("toutiao", "",
                        "ad-list-3", r), "fr_url", "gg_url", "gg_id"));
        assertEquals(1, json(r).getInt("errorcode"));
    }

    @Test
    public void dspAdsClick() throws Exception {
        Reply r = new Reply();
        // A null source url arrives as fr_url=null in the same way as an empty one.
        assertEquals("dspadv.news-sdk.example/dspdatalog/click fr_url=null gg_url=http://ads.news-sdk.example/land/list-3.html gg_id=ad-list-3",
                report("/dspdatalog/click", () -> DFTTStatisticsApiService.pageDSPAdsClick(null,
                        "http://ads.news-sdk.example/land/list-3.html", "ad-list-3", r),
                        "fr_url", "gg_url", "gg_id"));
        assertEquals(1, json(r).getInt("errorcode"));
    }

    @Test
    public void reporterSendsAdClicksAndShowsToTheirOwnEndpoints() {
        // The context is taken from DFTTSdk after startSdk, so the reporter works with the same
        // context the SDK holds.
        Context c = DFTTSdk.getInstance().getContext();
        // reportAdClick and reportAdShow take the same arguments but land on different paths. The
        // distinct ad ids show that each report is the one just made.
        assertEquals("dspadv.news-sdk.example/dspdatalog/click gg_id=ad-list-1", report("/dspdatalog/click",
                () -> StatisticsReporter.getInstance().reportAdClick(c, "toutiao", "", "ad-list-1", new Got<>()), "gg_id"));
        assertEquals("dspadv.news-sdk.example/dspdatalog/show gg_id=ad-list-2", report("/dspdatalog/show",
                () -> StatisticsReporter.getInstance().reportAdShow(c, "toutiao", "", "ad-list-2", new Got<>()), "gg_id"));
    }
}
