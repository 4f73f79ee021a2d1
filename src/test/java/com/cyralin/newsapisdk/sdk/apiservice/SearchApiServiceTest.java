/*
 * Checks DFTTSearchApiService's hot words and keyword search against the NewsServer started before
 * each test. Search paging depends on the cursors the SDK keeps between calls. For that reason the
 * search helper returns only after a fixed pause that lets onSuccess finish. Replies that the
 * server refuses still come back as a body, so an empty keyword is read with json rather than
 * through the error side.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import static com.cyralin.newsapisdk.sdk.apiservice.Replies.error;
import static com.cyralin.newsapisdk.sdk.apiservice.Replies.field;
import static com.cyralin.newsapisdk.sdk.apiservice.Replies.json;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.NewsTestSupport.Reply;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Hot words and search over https against the news stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchApiServiceTest {

    @Before
    public void setUp() {
        NewsTestSupport.startSdk();
    }

    private static JSONObject search(boolean refresh, String keyword) throws Exception {
        Reply r = new Reply();
        DFTTSearchApiService.getSearchResult(refresh, "news", keyword, r);
        JSONObject reply = json(r);
        // the body comes before onSuccess, which keeps the cursors: let that run too
        long settled = System.currentTimeMillis() + 200;
        // The pause is a fixed 200 ms and is not tied to any signal from onSuccess.
        NewsTestSupport.waitFor(() -> System.currentTimeMillis() > settled, "onSuccess");
        return reply;
    }

    @Test
    public void hotSearchKeywords() throws Exception {
        Reply r = new Reply();
        DFTTSearchApiService.getHotSearchKeyword("video", r);
        // ret is passed through from the data file in its order. An empty type below is refused
        // with -3 before any lookup.
        assertEquals("[\"panda\",\"snow\",\"robot\"]", json(r).getJSONArray("ret").toString());
        Reply none = new Reply();
        DFTTSearchApiService.getHotSearchKeyword("", none);
        assertEquals("-3 missing parameter type", error(none));
    }

    @Test
    public void searchPagesOnFromTheCursorsAndStartsOverOnRefresh() throws Exception {
        // The first page is four news hits, a full page, followed by two video hits. News and
        // video are paged separately and then appended.
        String first = "toutiao004 keji001 keji003 keji005 vhot002 vfunny005";
        assertEquals(first, field(search(true, "Robot"), "rowkey"));
        // Without refresh the cursors go back with the request, so news continues after keji005
        // and video after vfunny005. No video hits remain there, so videosize is 0.
        JSONObject next = search(false, "Robot");
        assertEquals("keji007 keji009 keji011", field(next, "rowkey"));
        assertEquals(0, next.getInt("videosize"));
        // Refresh drops the cursors, so the first page comes again unchanged.
        assertEquals(first, field(search(true, "Robot"), "rowkey"));
    }

    @Test
    public void emptyKeywordGetsTheServersRefusal() throws Exception {
        // The keyword is missing, so the server answers -3 with status 0, and the SDK hands that
        // reply over as the body.
        JSONObject refusal = search(true, "");
        assertEquals("-3 missing parameter keywords 0",
                refusal.getInt("errorcode") + " " + refusal.getString("msg") + " " + refusal.getString("status"));
    }
}
