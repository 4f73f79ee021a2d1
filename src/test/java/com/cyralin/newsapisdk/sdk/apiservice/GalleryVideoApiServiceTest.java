/*
 * Drives DFTTGalleryApiService and DFTTVideoApiService and checks the JSON each service hands to a
 * Reply, against the NewsServer that NewsTestSupport.startSdk sets up before every test. Each call
 * gets a fresh Reply. Replies.json parses the body that r.await returns. Replies.field joins one
 * field of every item in the data array, so a page reads as a space-separated list of rowkeys.
 * Refusals are read through Replies.error as the server's code and message joined by a space.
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

/** Gallery and video services against the news stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryVideoApiServiceTest {

    @Before
    public void setUp() {
        NewsTestSupport.startSdk();
    }

    /**
     * Asks for one page of a gallery channel. A page above 1 continues after the oldest rowkey the
     * previous reply named, so pages must be requested in order within one test.
     */
    private static JSONObject galleryPage(String type, int page) throws Exception {
        Reply r = new Reply();
        DFTTGalleryApiService.getGalleryNewsListByType(type, page, 0, r);
        return json(r);
    }

    /**
     * Same as galleryPage for a video channel. The trailing 0 is the same in every call.
     */
    private static JSONObject videoPage(String type, int page) throws Exception {
        Reply r = new Reply();
        DFTTVideoApiService.getVideoNewsListByType(type, page, 0, r);
        return json(r);
    }

    @Test
    public void galleryColumns() throws Exception {
        Reply r = new Reply();
        DFTTGalleryApiService.getGalleryNewsColumnTag(r);
        assertEquals("pscenery panimal", field(json(r), "type"));
    }

    @Test
    public void galleryPagesThroughAChannelWithTheCursors() throws Exception {
        // Pages hold four items each. Page 2 starts at pscenery005 only because the cursor from
        // page 1 went out with the request; without it the server starts over at pscenery001.
        assertEquals("pscenery001 pscenery002 pscenery003 pscenery004", field(galleryPage("pscenery", 1), "rowkey"));
        assertEquals("pscenery005 pscenery006 pscenery007 pscenery008", field(galleryPage("pscenery", 2), "rowkey"));
        assertEquals("pscenery009 pscenery010 pscenery011 pscenery012", field(galleryPage("pscenery", 3), "rowkey"));
        // Nothing is older than pscenery012, so the list comes back with errorcode -2 and an empty
        // data array, which field turns into an empty string.
        JSONObject end = galleryPage("pscenery", 4);
        assertEquals(-2, end.getInt("errorcode"));
        assertEquals("", field(end, "rowkey"));
    }

    @Test
    public void moreGalleryNewsForAUrl() throws Exception {
        Reply r = new Reply();
        // The more-list starts right after the item with this url: 002 is followed by 003 to 006,
        // one page of four.
        DFTTGalleryApiService.getMoreGalleryNews("pscenery", "http://mini.news.example/pscenery/002.html", 1, r);
        assertEquals("pscenery003 pscenery004 pscenery005 pscenery006", field(json(r), "rowkey"));
    }

    @Test
    public void refusalsReachOnErrorWithTheServersCodeAndMessage() {
        Reply r = new Reply();
        // No item has this url, so the server answers -3 with the url in its message, and
        // Replies.error reads both back from the Reply.
        DFTTGalleryApiService.getMoreGalleryNews("pscenery", "http://mini.news.example/pscenery/999.html", 1, r);
        assertEquals("-3 no item for url: http://mini.news.example/pscenery/999.html", error(r));
        Reply v = new Reply();
        // pscenery is a gallery channel, so the video request is refused: the server checks a
        // channel's kind as well as its name.
        DFTTVideoApiService.getVideoNewsListByType("pscenery", 1, 0, v);
        assertEquals("-3 no video channel pscenery", error(v));
    }

    @Test
    public void videoColumns() throws Exception {
        Reply r = new Reply();
        DFTTVideoApiService.getVideoColumnTag(r);
        assertEquals("vhot vfunny", field(json(r), "type"));
    }

    @Test
    public void videoPagesThroughAChannelWithTheCursors() throws Exception {
        assertEquals("vhot001 vhot002 vhot003 vhot004", field(videoPage("vhot", 1), "rowkey"));
        assertEquals("vhot005 vhot006 vhot007 vhot008", field(videoPage("vhot", 2), "rowkey"));
        assertEquals("vhot009 vhot010 vhot011 vhot012", field(videoPage("vhot", 3), "rowkey"));
        // After vhot012 the fourth page is empty and carries -2, as at the end of the gallery
        // channel.
        assertEquals(-2, videoPage("vhot", 4).getInt("errorcode"));
    }

    @Test
    public void videoRelativeListForAUrl() throws Exception {
        Reply r = new Reply();
        // The relative list for vfunny003 gives the four items that follow it in the channel.
        DFTTVideoApiService.getVideoRelativeList("vfunny", "http://mini.news.example/vfunny/003.html", r);
        assertEquals("vfunny004 vfunny005 vfunny006 vfunny007", field(json(r), "rowkey"));
    }
}
