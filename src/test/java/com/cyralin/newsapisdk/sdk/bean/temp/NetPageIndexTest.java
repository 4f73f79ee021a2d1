/*
 * Exercises NetPageIndex, which merges fetched News pages into a displayed CopyOnWriteArrayList.
 * The merge stamps each item's StatisticsLog with page and index, places ads at their slots and
 * keeps at most one refresh marker. Items are built by hand. titles prints any item whose layout
 * enum is REFRESH_LIST as |marker|, so whole lists compare as string lists. The tests call the
 * index in a fixed order: merge the first page, clear the first-refresh flag, then call
 * updateRefreshState before each later merge.
 */
package com.cyralin.newsapisdk.sdk.bean.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyralin.newsapisdk.sdk.bean.Ads;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.bean.StatisticsLog;
import com.cyralin.newsapisdk.sdk.bean.enumparams.NewsLinkUIEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetPageIndexTest {

    private static News news(String title, boolean pinned) {
        News n = new News();
        n.setTitle(title);
        n.setForceInTop(pinned);
        // log reads page and index back from this StatisticsLog, so every item is given one before
        // merging.
        n.setStatisticsLog(new StatisticsLog());
        return n;
    }

    private static News ad(String title, int slot) {
        News n = news(title, false);
        Ads ads = new Ads();
        // The slot is the 1-based position the ad takes in the merged list.
        ads.setIndex(slot);
        n.setAds(ads);
        return n;
    }

    private static LinkedList<News> page(News... items) {
        return new LinkedList<>(Arrays.asList(items));
    }

    private static List<String> titles(List<News> list) {
        List<String> out = new ArrayList<>();
        for (News n : list) {
            out.add(n.getNewsLinkUIEnum() == NewsLinkUIEnum.REFRESH_LIST ? "|marker|" : n.getTitle());
        }
        return out;
    }

    private static String log(News n) {
        return n.getStatisticsLog().getPage() + "/" + n.getStatisticsLog().getIndex();
    }

    @Test
    public void mergeNewsListKeepsPinnedOnTopAndCountsPagesBothWays() {
        NetPageIndex index = new NetPageIndex();
        CopyOnWriteArrayList<News> list = new CopyOnWriteArrayList<>();
        News a = news("a", false), pin = news("pin", true);
        index.mergeNewsList(list, page(a, pin));
        // On the first merge the pinned item moves to the top and is logged with index 0, while a
        // is logged as page 1, index 1.
        assertEquals(Arrays.asList("pin", "a"), titles(list));
        assertEquals("1/1", log(a));
        assertEquals("1/0", log(pin));

        index.setFirstRefresh(false);
        // A refresh after the first turns the page counter negative. getPage reads -2 here, while
        // the item merged next is logged as -1/-1.
        index.updateRefreshState(true);
        assertEquals(-2, index.getPage());
        News fresh = news("fresh", false);
        index.mergeNewsList(list, page(fresh));
        // The refreshed item goes below the pinned one but above the older a.
        assertEquals(Arrays.asList("pin", "fresh", "a"), titles(list));
        assertEquals("-1/-1", log(fresh));

        index.updateRefreshState(false);
        // Load-more counts upward: getPage reads 2, and old is appended at the end, logged as page
        // 2, index 3.
        assertEquals(2, index.getPage());
        News old = news("old", false);
        index.mergeNewsList(list, page(old));
        assertEquals(Arrays.asList("pin", "fresh", "a", "old"), titles(list));
        assertEquals("2/3", log(old));

        // an empty page steps back, so the same page is asked for again
        index.updateRefreshState(false);
        index.mergeNewsList(list, page());
        assertEquals(2, index.getPageLoadmore());
        assertEquals(4, list.size());
    }

    @Test
    public void aPinnedItemReturnedAgainIsOnTopOnceAndResetForgetsIt() {
        NetPageIndex index = new NetPageIndex();
        CopyOnWriteArrayList<News> list = new CopyOnWriteArrayList<>();
        // Both pages carry a pinned item with the same title and content url. The merged list
        // holds it only once, on top, with the new b ahead of a.
        index.mergeNewsList(list, page(pinned("pin"), news("a", false)));
        index.setFirstRefresh(false);
        index.updateRefreshState(true);
        index.mergeNewsList(list, page(pinned("pin"), news("b", false)));
        assertEquals(Arrays.asList("pin", "b", "a"), titles(list));

        // After reset, a new list's first pinned item is again logged as page 1, index 0.
        index.reset();
        CopyOnWriteArrayList<News> fresh = new CopyOnWriteArrayList<>();
        News other = pinned("other");
        index.mergeNewsList(fresh, page(other));
        assertEquals(Arrays.asList("other"), titles(fresh));
        assertEquals("1/0", log(other));
    }

    private static News pinned(String title) {
        News n = news(title, true);
        n.setContent("http://mini.news.example/toutiao/" + title + ".html");
        return n;
    }

    @Test
    public void mergeAdsIntoListPutsEachAdAtItsSlot() {
        NetPageIndex index = new NetPageIndex();
        CopyOnWriteArrayList<News> list = new CopyOnWriteArrayList<>();
        // The ads are given out of slot order, and each still lands at its slot: ad1 first, ad3
        // third, ad6 sixth. The news fills the gaps in page order.
        LinkedList<News> ads = page(ad("ad6", 6), ad("ad1", 1), ad("ad3", 3));
        index.mergeAdsIntoList(list, page(news("n1", false), news("n2", false), news("n3", false),
                news("n4", false)), ads);
        assertEquals(Arrays.asList("ad1", "n1", "ad3", "n2", "n3", "ad6", "n4"), titles(list));

        // with no news the ads are left out
        CopyOnWriteArrayList<News> empty = new CopyOnWriteArrayList<>();
        new NetPageIndex().mergeAdsIntoList(empty, page(), page(ad("ad1", 1)));
        assertTrue(empty.isEmpty());
    }

    @Test
    public void insertRefreshMarkerKeepsOneMarkerAfterTheRefreshedItems() {
        NetPageIndex index = new NetPageIndex();
        CopyOnWriteArrayList<News> list = new CopyOnWriteArrayList<>(page(news("a", false), news("b", false),
                news("c", false)));
        index.insertRefreshMarker(list, 1, true, 0L);
        assertEquals(3, list.size());   // nothing before the first refresh

        index.setFirstRefresh(false);
        // Once the first-refresh flag is cleared, calling with 1 and then 2 leaves one marker,
        // placed after the first two items, not two markers.
        index.insertRefreshMarker(list, 1, true, 0L);
        index.insertRefreshMarker(list, 2, true, 0L);
        assertEquals(Arrays.asList("a", "b", "|marker|", "c"), titles(list));
        // 7 is the display type the marker item carries.
        assertEquals(7, list.get(2).getDisplayType());
        // 5 is past the three news items, so the marker moves to the end.
        index.insertRefreshMarker(list, 5, true, 0L);
        assertEquals(Arrays.asList("a", "b", "c", "|marker|"), titles(list));
        // With false, the existing marker is taken out and none is added.
        index.insertRefreshMarker(list, 1, false, 0L);
        assertEquals(Arrays.asList("a", "b", "c"), titles(list));
    }
}
