/*
 * Exercises the ad calls against the local NewsServer after a full SDK start-up. The
 * DFTTAdsApiService calls return raw JSON through a Reply, which the tests check by adv_id. The
 * AdvertisementRequester calls instead deliver parsed News lists to an Events callback, which logs
 * each ad's id and its DSP mark. Comparing requestDspAdvertisements with requestAdvertisement
 * shows the first marks every ad DSP while the second keeps the server's flag. A repeated
 * requestCachedAdvertisement delivers the stored list before the fresh one.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import static com.cyralin.newsapisdk.sdk.apiservice.Replies.field;
import static com.cyralin.newsapisdk.sdk.apiservice.Replies.json;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.NewsTestSupport.Reply;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.news.request.AdvertisementRequester;
import com.cyralin.newsapisdk.sdk.serverbean.DfttAdvertisment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads by page type from the stand-in; DSP marking; the cached reply before the fresh one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsApiServiceTest {

    @Before
    public void setUp() {
        // startSdk blocks until start-up finishes, so every request in these tests is sent with
        // the common params in place.
        NewsTestSupport.startSdk();
    }

    /** Records "cache ..." / "success ..." / "error ..." with each ad's id (and "+dsp" when marked DSP). */
    private static final class Events extends DataCallback<ArrayList<DfttAdvertisment>, LinkedList<News>> {
        final List<String> seen = new CopyOnWriteArrayList<>();

        /**
         * Builds for example " ad-detail-1 ad-detail-2+dsp"; the leading space lets it follow the
         * event word directly.
         */
        private static String ids(LinkedList<News> ads) {
            StringBuilder sb = new StringBuilder();
            for (News n : ads) {
                sb.append(' ').append(n.getId()).append(n.getAds().isDspAD() ? "+dsp" : "");
            }
            return sb.toString();
        }

        @Override
        public void onSuccess(LinkedList<News> result, ArrayList<DfttAdvertisment> raw, Response response) {
            seen.add("success" + ids(result));
        }

        @Override
        public void onCacheSuccess(LinkedList<News> result, ArrayList<DfttAdvertisment> raw, Call call) {
            seen.add("cache" + ids(result));
        }

        @Override
        public void onError(String code, String msg, Response response, Exception e) {
            seen.add("error " + code + " " + msg);
        }

        /**
         * The raw JSON hook is left empty; only the parsed ads are checked here.
         */
        @Override
        public void onCallBackJsonData(String json) {
        }

        List<String> await(int count) {
            // Waits for at least count events; the assertEquals on the whole list then catches any
            // extra ones.
            NewsTestSupport.waitFor(() -> seen.size() >= count, count + " ad callbacks");
            return seen;
        }
    }

    @Test
    public void advertisementsOfAPageType() throws Exception {
        Reply r = new Reply();
        DFTTAdsApiService.getAdvertisement("list", "toutiao", null, "1", r);
        // field joins the adv_id values with spaces, as the expected strings show.
        assertEquals("ad-list-1 ad-list-2 ad-list-3", field(json(r), "adv_id"));
        Reply video = new Reply();
        DFTTAdsApiService.getAdvertisement("video", "toutiao", null, "1", video);
        assertEquals("ad-video-1", field(json(video), "adv_id"));   // the video pause slot is matched
    }

    @Test
    public void dspAdvertisementsOfAPageType() throws Exception {
        Reply r = new Reply();
        DFTTAdsApiService.getDspAdvertisements("detail", "toutiao", "http://mini.news.example/toutiao/002.html", "1", r);
        assertEquals("ad-detail-1 ad-detail-2", field(json(r), "adv_id"));
    }

    @Test
    public void requestDspAdvertisementsMarksEveryAdAsDspWhereTheListKeepsTheServersFlag() {
        Events byType = new Events(), list = new Events();
        // The same page type and channel as the list call below, so any difference in the +dsp
        // marks comes from the method used.
        AdvertisementRequester.getInstance().requestDspAdvertisements(DFTTSdk.getInstance().getContext(), "detail", null,
                "toutiao", null, "1", byType);
        assertEquals("[success ad-detail-1+dsp ad-detail-2+dsp]", byType.await(1).toString());
        AdvertisementRequester.getInstance().requestAdvertisement(DFTTSdk.getInstance().getContext(), "detail", null,
                "toutiao", null, "1", list);
        // Through requestAdvertisement only ad-detail-2 carries +dsp, so the mark there follows
        // the server's data.
        assertEquals("[success ad-detail-1 ad-detail-2+dsp]", list.await(1).toString());
    }

    @Test
    public void requestCachedAdvertisementDeliversTheStoredReplyBeforeTheFreshOne() {
        // Both calls use identical arguments, so the second one can find what the first stored.
        String url = "http://mini.news.example/keji/004.html";
        Events first = new Events(), second = new Events();
        AdvertisementRequester.getInstance().requestCachedAdvertisement(DFTTSdk.getInstance().getContext(), "list", null,
                "keji", url, "1", first);
        // Nothing is stored before the first call, so only success arrives; ad-list-3 is the ad
        // the server flags DSP.
        assertEquals("[success ad-list-1 ad-list-2 ad-list-3+dsp]", first.await(1).toString());
        // the same request again: the stored ads first, then the fresh ones
        AdvertisementRequester.getInstance().requestCachedAdvertisement(DFTTSdk.getInstance().getContext(), "list", null,
                "keji", url, "1", second);
        // Waits for two events, the cache delivery and the fresh reply, in that order.
        assertEquals("[cache ad-list-1 ad-list-2 ad-list-3+dsp, success ad-list-1 ad-list-2 ad-list-3+dsp]",
                second.await(2).toString());
    }
}
