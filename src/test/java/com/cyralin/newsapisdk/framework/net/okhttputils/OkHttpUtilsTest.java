/*
 * Tests OkHttpUtils' request building and callback delivery against a JDK HttpServer on a free
 * local port. The server logs each request as the method, the decoded query and the decoded body.
 * It answers /fail with 500 and /count with a rising counter v1, v2 and so on, and echoes the path
 * for anything else. A Recorder callback logs every event and notes whether onSuccess ran on the
 * main looper. await idles the main looper until the expected number of events has arrived. The
 * tests cover how common and request params are merged and copied, how failures map to onError
 * codes, and the FIRST_CACHE_THEN_REQUEST cache mode.
 */
package com.cyralin.newsapisdk.framework.net.okhttputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyralin.newsapisdk.framework.net.help.CommonCallback;
import com.cyralin.newsapisdk.framework.net.okhttputils.cache.CacheMode;
import com.cyralin.newsapisdk.framework.net.okhttputils.exception.HttpException;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String base;
    /** What the server received: "METHOD path?query|body", decoded. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * JUnit creates a new instance for every test, so this counter, and with it the /count
     * replies, start again at v1 in each test.
     */
    private final AtomicInteger count = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read for every method; GET requests simply yield an empty string.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            received.add(exchange.getRequestMethod() + " " + decode(query) + "|" + decode(body));
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/fail") ? 500 : 200;
            // /count replies v plus the incremented counter (first v1, then v2); every other path
            // replies with its own path, such as /get.
            byte[] reply = (path.equals("/count") ? "v" + count.incrementAndGet() : path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
        // An empty common set is registered before each test; addCommonParams replaces the
        // previous set (the first test shows old=0 vanishing), so no test sees another's common
        // params.
        OkHttpUtils.getInstance().addCommonParams(new HttpParams());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String decode(String s) {
        // URLDecoder also turns + into a space; a null query or body becomes an empty string.
        return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Records what reaches it, on which thread; convertResponse hands back the body. */
    private static class Recorder extends CommonCallback<String> {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile Exception error;

        @Override
        public String convertResponse(Response response) throws Exception {
            String body = response.body().string();
            // Throwing HttpException here lets a 200 reply still end in onError, carrying the
            // exception's code and message.
            if (body.equals("/bad")) throw new HttpException("-3", "server says no");
            return body;
        }

        @Override
        public void onSuccess(String s, Call call, Response response) {
            // The thread prefix lets tests assert that onSuccess is delivered on the main looper.
            events.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + "success " + s);
        }

        @Override
        public void onCacheSuccess(String s, Call call) {
            events.add("cache " + s);
        }

        @Override
        public void onError(String code, String msg, Call call, Response response, Exception e) {
            error = e;
            events.add("error " + code + " " + msg);
        }
    }

    /**
     * Polls for up to ten seconds, idling the main looper on each pass because callbacks are
     * posted there. The final assertion shows the events seen, and it fails both on too few events
     * and on too many.
     */
    private static void await(Recorder recorder, int events) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (recorder.events.size() < events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(recorder.events.toString(), events, recorder.events.size());
    }

    @Test
    public void commonThenRequestParamsAreSentAsQueryOrFormAndCopiedAtExecute() throws Exception {
        HttpParams common = new HttpParams();
        common.put("ts", "1");
        HttpParams old = new HttpParams();
        old.put("old", "0");
        // old is registered first and then replaced by common, so the expected query carries ts=1
        // but no old=0.
        OkHttpUtils.getInstance().addCommonParams(old);
        OkHttpUtils.getInstance().addCommonParams(common);
        // late is put into common after it was registered, yet it is missing from both requests,
        // so the common set is copied when it is added.
        common.put("late", "x");
        HttpParams params = new HttpParams();
        // The key with a trailing space is sent unchanged, as province =Zhejiang.
        params.put("province ", "Zhejiang");
        params.put("pgnum", "1");
        // Passing false adds a second value instead of replacing the first, so the query carries
        // pgnum=1&pgnum=2.
        params.put("pgnum", "2", false);

        Recorder get = new Recorder();
        OkHttpUtils.get(base + "/get").tag(this).params(params).execute(get);
        // Clearing and refilling params right after execute leaves the GET's query untouched,
        // which shows execute copies the request params.
        params.clear();
        // The value contains ?, & and =, yet it arrives intact in the POST form body, so the form
        // value is encoded.
        params.put("url", "http://a.example/?b=1&c");
        Recorder post = new Recorder();
        OkHttpUtils.post(base + "/post").params(params).execute(post);
        params.clear();
        await(get, 1);
        await(post, 1);

        assertEquals("main success /get", get.events.get(0));
        // GET sends the common params and then the request params as the query, with an empty
        // body; POST sends them as a form body, with an empty query.
        assertTrue(received.contains("GET ts=1&province =Zhejiang&pgnum=1&pgnum=2|"));
        assertTrue(received.toString(), received.contains("POST |ts=1&url=http://a.example/?b=1&c"));
    }

    @Test
    public void failuresReachOnError() throws Exception {
        Recorder status = new Recorder();
        OkHttpUtils.get(base + "/fail").execute(status);
        Recorder thrown = new Recorder();
        OkHttpUtils.post(base + "/bad").execute(thrown);
        int closedPort;
        // Binding port 0 and closing the socket at once yields a local port that, most likely,
        // nothing listens on, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder noConnection = new Recorder();
        OkHttpUtils.get("http://127.0.0.1:" + closedPort + "/").execute(noConnection);
        await(status, 1);
        await(thrown, 1);
        await(noConnection, 1);

        // A 500 status maps to code "500", with the reason phrase as the message.
        assertEquals("error 500 Internal Server Error", status.events.get(0));
        assertEquals("error -3 server says no", thrown.events.get(0));
        // A connection failure carries no code and no message; only the exception is passed on.
        assertEquals("error null null", noConnection.events.get(0));
        assertTrue(noConnection.error instanceof IOException);
    }

    @Test
    public void firstCacheThenRequestDeliversTheStoredBodyFirstAndStoresTheNewOne() throws Exception {
        Recorder first = new Recorder();
        // All three calls use cacheKey ads, so each one reads what the previous call stored.
        OkHttpUtils.post(base + "/count").cacheKey("ads").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(first);
        await(first, 1);
        Recorder second = new Recorder();
        OkHttpUtils.post(base + "/count").cacheKey("ads").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(second);
        await(second, 2);
        Recorder failed = new Recorder();
        OkHttpUtils.post(base + "/fail").cacheKey("ads").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(failed);
        await(failed, 2);

        assertEquals("[main success v1]", first.events.toString());
        // The second call first delivers the stored v1 through onCacheSuccess, then the fresh v2
        // on the main looper.
        assertEquals("[cache v1, main success v2]", second.events.toString());
        // A 500 still gets the cached v2 delivered first, followed by the error.
        assertEquals("[cache v2, error 500 Internal Server Error]", failed.events.toString());
        // A key that was never used has no entry, so getCache returns null.
        assertNull(OkHttpUtils.getInstance().getCache("other"));
    }
}
