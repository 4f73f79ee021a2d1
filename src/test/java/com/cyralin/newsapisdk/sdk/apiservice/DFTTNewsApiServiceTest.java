/*
 * Runs the news service calls against the local NewsServer after a full SDK start-up and reads
 * each reply's JSON with Gson. The calls cover column tags, paged channel lists, an item found by
 * URL, related items and a topic. Each test creates a Reply, issues one call and blocks on
 * Reply.await, which idles the main looper until JSON or an error arrives.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.cyralin.newsapisdk.NewsTestSupport;
import com.cyralin.newsapisdk.NewsTestSupport.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news service's calls against the stand-in, each handing the reply's JSON to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DFTTNewsApiServiceTest {

    @Before
    public void startSdk() {
        NewsTestSupport.startSdk();
    }

    /** The given field of each item in the reply's data array. */
    private static List<String> field(String json, String name) {
        List<String> out = new ArrayList<>();
        // A reply without a data array makes getAsJsonArray return null and the loop throw
        // NullPointerException; an item missing the field throws as well.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get(name).getAsString());
        }
        return out;
    }

    @Test
    public void columnTagsAreTheServersColumns() {
        Reply r = new Reply();
        DFTTNewsApiService.getNewsColumnTag(r);
        // The list is compared in order, so the columns must come back in the server's order.
        assertEquals(List.of("toutiao", "keji", "tiyu"), field(r.await("columns"), "type"));
    }

    /** Pages 1, 2, 3 follow each other, the page after the last is empty, and page 1 starts over. */
    @Test
    public void channelPagesFollowInOrderAndPageOneStartsOver() {
        List<List<String>> pages = new ArrayList<>();
        // Page 4 lies past the twelve tiyu items at four per page, and the last 1 checks that
        // returning to page 1 starts over rather than continuing after page 4.
        for (int pg : new int[]{1, 2, 3, 4, 1}) {
            Reply r = new Reply();
            DFTTNewsApiService.getNewsListByType("tiyu", pg, 0, r);
            pages.add(field(r.await("tiyu page " + pg), "rowkey"));
        }
        assertEquals(List.of(List.of("tiyu001", "tiyu002", "tiyu003", "tiyu004"),
                List.of("tiyu005", "tiyu006", "tiyu007", "tiyu008"),
                List.of("tiyu009", "tiyu010", "tiyu011", "tiyu012"),
                List.of(),
                List.of("tiyu001", "tiyu002", "tiyu003", "tiyu004")), pages);
    }

    @Test
    public void hotNewsIsTheItemForTheUrl() {
        Reply r = new Reply();
        DFTTNewsApiService.getHotNews("keji", "http://mini.news.example/keji/003.html", r);
        assertEquals(List.of("keji003"), field(r.await("news by url"), "rowkey"));
    }

    /** reqnum other items of the channel, never the item itself. */
    @Test
    public void numNewsAreRelatedItemsOfTheChannel() {
        Reply r = new Reply();
        // reqnum is passed as the string "3" and fixes the size of the related list.
        DFTTNewsApiService.getNumNewsByType("toutiao", "http://mini.news.example/toutiao/001.html", "3", r);
        List<String> related = field(r.await("related news"), "rowkey");
        assertEquals(3, related.size());
        assertFalse(related.contains("toutiao001"));
        // r.json is already set because await returned it above, so no second wait is needed.
        assertEquals(List.of("toutiao", "toutiao", "toutiao"), field(r.json, "type"));
    }

    @Test
    public void topicNewsIsTheTopicFile() {
        Reply r = new Reply();
        DFTTNewsApiService.getTopicNews("river2026", r);
        // The topic reply is a single object rather than a data array, so it is parsed directly
        // instead of through field.
        JsonObject topic = JsonParser.parseString(r.await("topic")).getAsJsonObject();
        assertEquals("Life along the river", topic.get("title").getAsString());
        assertEquals(2, topic.getAsJsonArray("main_news_info").size());
    }
}
