/*
 * Calls NewsApi's column, news-list and topic requests and checks what reaches a Got callback. On
 * success that is the parsed ColumnTag or News list; on failure it is the code, the message and
 * the exception. Each helper makes a fresh Got, starts the request with the Robolectric
 * application context and returns the Got after await. One test moves the NewsServer's clock to
 * provoke the timestamp refusal. Another switches the shadow connectivity off to cover a request
 * made with no network.
 */
package com.cyralin.newsapisdk.sdk.client.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.NewsTestSupport.Got;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsInfo;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsTopicInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Parsed columns and news reach DataCallback.onSuccess; refusals, the timestamp refusal, no connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsApiTest {

    private Context context;

    @Before
    public void startSdk() {
        NewsTestSupport.startSdk();
        context = RuntimeEnvironment.getApplication();
    }

    private Got<ArrayList<DfttColumn>, LinkedList<ColumnTag>> columns() {
        Got<ArrayList<DfttColumn>, LinkedList<ColumnTag>> got = new Got<>();
        NewsApi.getInstance().requestColumns(context, got);
        return got.await("columns");
    }

    private Got<ArrayList<DfttNewsInfo>, LinkedList<News>> newsList(ColumnTag tag, String type, int pgnum) {
        Got<ArrayList<DfttNewsInfo>, LinkedList<News>> got = new Got<>();
        NewsApi.getInstance().requestNewsList(context, tag, type, pgnum, 0, got);
        return got.await(type + " page " + pgnum);
    }

    @Test
    public void columnsArriveAsColumnTags() {
        List<String> seen = new ArrayList<>();
        for (ColumnTag c : columns().result) {
            // Records type, type id, name and up flag of each column in the order they arrive.
            seen.add(c.getType() + "/" + c.getTypeId() + "/" + c.getName() + "/" + c.isUp());
        }
        assertEquals(List.of("toutiao/toutiao/Headlines/true", "keji/keji/Technology/true", "tiyu/tiyu/Sports/false"), seen);
    }

    /** toutiao001..004: three small images (pinned), one big image, video news, one small image; then an empty refresh. */
    @Test
    public void newsListArrivesAsNewsWithLayoutsAndThumbnails() {
        // The first column's tag is reused so each News can be checked to hold that very instance.
        ColumnTag tag = columns().result.getFirst();
        LinkedList<News> news = newsList(tag, "toutiao", 1).result;
        assertEquals(4, news.size());
        assertEquals("City council opens new river park", news.get(0).getTitle());
        String img = "http://img.news.example/toutiao/";
        List<String> seen = new ArrayList<>();
        for (News n : news) {
            assertEquals("toutiao", n.getType());
            assertSame(tag, n.getColumnTag());
            // Display type and thumbnail per item. The four layouts in the javadoc map to display
            // types 2, 3, 4 and 1, and only the big-image and single-image items get a thumbnail.
            seen.add(n.getDisplayType() + " " + n.getThumbnail());
        }
        assertEquals(List.of("2 null", "3 " + img + "02_1.jpg", "4 null", "1 " + img + "04_1.jpg"), seen);
        // The three-image item keeps its pictures in getGallery, in file order.
        assertEquals(List.of(img + "01_1.jpg", img + "01_2.jpg", img + "01_3.jpg"),
                news.get(0).getGallery().stream().map(p -> p.getPic()).collect(Collectors.toList()));
        assertTrue(news.get(0).isForceInTop());
        assertEquals(7, Integer.parseInt(news.get(0).getTags().get(0).getType()));
        // The video item's thumbnail and stream url live on its Video, not on the News itself.
        assertEquals(img + "03_1.jpg", news.get(2).getVideo().getThumbnail());
        assertEquals("http://video.news-sdk.example/toutiao/003.mp4", news.get(2).getVideo().getUrl());
        Got<ArrayList<DfttNewsInfo>, LinkedList<News>> refresh = newsList(tag, "toutiao", -1); // nothing newer: -2
        // An empty refresh counts as success with an empty list, not as an error.
        assertTrue(refresh.success && refresh.result.isEmpty());
    }

    /** A refusal (errorcode -3) and an HTTP error reach onError with their code and message; an empty topic type fails at once. */
    @Test
    public void refusalsReachOnErrorWithCodeAndMessage() {
        // A null tag is passed for a channel the server does not know. Its -3 refusal arrives as
        // code and message.
        Got<ArrayList<DfttNewsInfo>, LinkedList<News>> got = newsList(null, "nosuch", 1);
        assertEquals("-3 no news channel nosuch", got.code + " " + got.msg);
        Got<DfttNewsTopicInfo, LinkedList<News>> topic = new Got<>();
        // The server has no topic file under this name and answers HTTP 404, which reaches the
        // callback as the code 404.
        NewsApi.getInstance().requestTopic(context, "nosuch", topic);
        topic.await("missing topic");
        assertEquals("404", topic.code);
        assertTrue(topic.failed && !topic.success && !got.success);
        Got<DfttNewsTopicInfo, LinkedList<News>> noType = new Got<>();
        NewsApi.getInstance().requestTopic(context, "", noType); // refused before any request: all nulls
        // The failure raised before any request carries nothing: code, message and exception are
        // all null.
        assertTrue(noType.failed && noType.code == null && noType.msg == null && noType.error == null);
    }

    /** A ts far from the servers' clock is refused with "客户端时间戳异常！": start-up runs again with the new time. */
    @Test
    public void timestampRefusalRunsStartUpAgain() {
        NewsServer server = NewsTestSupport.server();
        // The common params from before the clock change let awaitStartup tell the re-run
        // start-up's params from these.
        HttpParams before = OkHttpUtils.getInstance().getCommonParams();
        // An hour is far outside the server's 600-second window for ts, so the next request is
        // refused with -1.
        server.advanceClock(3600);
        try {
            Got<ArrayList<DfttColumn>, LinkedList<ColumnTag>> refused = columns();
            assertEquals("-1 客户端时间戳异常！", refused.code + " " + refused.msg);
            HttpParams after = NewsTestSupport.awaitStartup(before);
            long ts = Long.parseLong(after.getParams().get("ts").get(0));
            // The new ts must lie about 3600 s ahead of the local clock, within 60 s, which shows
            // start-up took the server's moved time.
            assertTrue("ts " + ts, Math.abs(ts - System.currentTimeMillis() / 1000 - 3600) < 60);
            // With the new ts the same request passes and all three columns arrive.
            assertEquals(3, columns().result.size());
        } finally {
            // Moves the clock back and starts the SDK again, so later tests get a ts that matches
            // the server.
            server.advanceClock(-3600);
            NewsTestSupport.startSdk();
        }
    }

    @Test
    public void noConnectionGivesOnErrorWithNulls() {
        // Marks both mobile and wifi as disconnected in the shadow ConnectivityManager.
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Got<ArrayList<DfttColumn>, LinkedList<ColumnTag>> got = columns();
        // With no connection the failure carries no code, message, exception or json.
        assertTrue(got.failed);
        assertNull(got.code);
        assertNull(got.msg);
        assertNull(got.error);
        assertNull(got.json);
    }
}
