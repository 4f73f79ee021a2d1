package com.cyralin.newsapisdk.sdk.apiservice;

import static com.cyralin.newsapisdk.sdk.apiservice.Replies.field;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** S3 gallery and S4 video services against the news stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryVideoApiServiceTest {

    @Before
    public void setUp() {
        NewsTestSupport.startSdk();
    }

    private static JSONObject galleryPage(String type, int page) throws Exception {
        Replies r = new Replies();
        DFTTGalleryApiService.getGalleryNewsListByType(type, page, 0, r);
        return r.json();
    }

    private static JSONObject videoPage(String type, int page) throws Exception {
        Replies r = new Replies();
        DFTTVideoApiService.getVideoNewsListByType(type, page, 0, r);
        return r.json();
    }

    @Test
    public void galleryColumns() throws Exception {
        Replies r = new Replies();
        DFTTGalleryApiService.getGalleryNewsColumnTag(r);
        assertEquals("pscenery panimal", field(r.json(), "type"));
    }

    @Test
    public void galleryPagesThroughAChannelWithTheCursors() throws Exception {
        assertEquals("pscenery001 pscenery002 pscenery003 pscenery004", field(galleryPage("pscenery", 1), "rowkey"));
        assertEquals("pscenery005 pscenery006 pscenery007 pscenery008", field(galleryPage("pscenery", 2), "rowkey"));
        assertEquals("pscenery009 pscenery010 pscenery011 pscenery012", field(galleryPage("pscenery", 3), "rowkey"));
        JSONObject end = galleryPage("pscenery", 4);
        assertEquals(-2, end.getInt("errorcode"));
        assertEquals("", field(end, "rowkey"));
    }

    @Test
    public void moreGalleryNewsForAUrl() throws Exception {
        Replies r = new Replies();
        DFTTGalleryApiService.getMoreGalleryNews("pscenery", "http://mini.news.example/pscenery/002.html", 1, r);
        assertEquals("pscenery003 pscenery004 pscenery005 pscenery006", field(r.json(), "rowkey"));
    }

    @Test
    public void refusalsReachOnErrorWithTheServersCodeAndMessage() {
        Replies r = new Replies();
        DFTTGalleryApiService.getMoreGalleryNews("pscenery", "http://mini.news.example/pscenery/999.html", 1, r);
        assertEquals("-3 no item for url: http://mini.news.example/pscenery/999.html", r.error());
        Replies v = new Replies();
        DFTTVideoApiService.getVideoNewsListByType("pscenery", 1, 0, v);
        assertEquals("-3 no video channel pscenery", v.error());
    }

    @Test
    public void videoColumns() throws Exception {
        Replies r = new Replies();
        DFTTVideoApiService.getVideoColumnTag(r);
        assertEquals("vhot vfunny", field(r.json(), "type"));
    }

    @Test
    public void videoPagesThroughAChannelWithTheCursors() throws Exception {
        assertEquals("vhot001 vhot002 vhot003 vhot004", field(videoPage("vhot", 1), "rowkey"));
        assertEquals("vhot005 vhot006 vhot007 vhot008", field(videoPage("vhot", 2), "rowkey"));
        assertEquals("vhot009 vhot010 vhot011 vhot012", field(videoPage("vhot", 3), "rowkey"));
        assertEquals(-2, videoPage("vhot", 4).getInt("errorcode"));
    }

    @Test
    public void videoRelativeListForAUrl() throws Exception {
        Replies r = new Replies();
        DFTTVideoApiService.getVideoRelativeList("vfunny", "http://mini.news.example/vfunny/003.html", r);
        assertEquals("vfunny004 vfunny005 vfunny006 vfunny007", field(r.json(), "rowkey"));
    }
}
