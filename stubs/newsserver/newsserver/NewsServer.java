/*
 * STAND-IN for the SDK's news servers (columns, news, video, picture, search, hot-word, topic, ad, statistics and
 * start-up servers under news-sdk.example, news.example and sdk-onlinelog.example), which can't be had here.
 * Written from the SDK's own requests and parse classes; it serves the data file stubs/newsserver/newsdata.json.
 *
 * It is reached as an HTTP proxy on 127.0.0.1 (http.proxyHost/Port, https.proxyHost/Port): plain requests come as
 * "GET http://host/path?... HTTP/1.1" (or POST with a form body); https ones as "CONNECT host:443", after which it
 * speaks TLS with the key in the PKCS12 keystore named by the system property tls.keystore (password changeit).
 * A request carrying a ts (the SDK's common parameters) more than TS_WINDOW seconds off the servers' clock is refused
 * with errorcode -1 and the SDK's "client timestamp" message, except the key and server-time requests start-up uses.
 * Tests: NewsServer.start(0), port(), reports(...), advanceClock(seconds), stop(). From a shell: main(PORT).
 */
package newsserver;

import com.cyralin.newsapisdk.sdk.common.convert.HashEncoder;
import com.cyralin.newsapisdk.sdk.common.convert.KeyEncoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class NewsServer {

    /** One statistics report as received: host, path and parameters (query and form body, in order). */
    public static final class Report {
        public final String host;
        public final String path;
        public final Map<String, String> params;

        Report(String host, String path, Map<String, String> params) {
            this.host = host;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        @Override
        public String toString() {
            return host + path + " " + params;
        }
    }

    /** A request the servers refuse: answered with this errorcode (never 1) and message. */
    private static final class Fault extends Exception {
        final int code;

        Fault(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Route {
        JsonObject answer(String host, String path, Map<String, String> p) throws Fault;
    }

    private static final int BAD_REQUEST = -3, NO_DATA = -2, RETRY = -1;
    private static final long TS_WINDOW = 600;
    private static final String TOPIC_DIR = "/sharefolder/mtheme_json/";
    /** The ad slot (slotid/slottype) the ad server knows for each page type. */
    private static final Map<String, String> SLOTS = Map.of("list", "ALIST/101", "detail", "ADETAILLIST/", "video", "AVIDEOPAUSE/106");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final int pageSize;
    private final String key = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> kindOf = new HashMap<>();          // channel type -> news / video / pic
    private final Map<String, JsonObject> topicFiles = new HashMap<>();  // file name the SDK asks for -> topic
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "news-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private volatile boolean log;
    private volatile long clockOffset;

    private NewsServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.pageSize = data.get("pageSize").getAsInt();
        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("columns").entrySet()) {
            for (JsonElement c : kind.getValue().getAsJsonArray()) {
                kindOf.put(c.getAsJsonObject().get("type").getAsString(), kind.getKey());
            }
        }
        // topic files are named as the SDK names them (NewsApi.requestTopic)
        for (Map.Entry<String, JsonElement> t : data.getAsJsonObject("topics").entrySet()) {
            topicFiles.put(HashEncoder.hash(KeyEncoder.encode(t.getKey())) + ".json", t.getValue().getAsJsonObject());
        }
        this.tls = loadTls();
        addRoutes();
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptLoop);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with the data file, -Dnewsserver.data to override. */
    public static NewsServer start(int port) throws IOException {
        String file = System.getProperty("newsserver.data", "stubs/newsserver/newsdata.json");
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new NewsServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : open) {
            closeQuietly(s);
        }
        pool.shutdownNow();
    }

    /** Moves the servers' clock on by seconds (negative: back), as if that much time had passed for them. */
    public void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** Every statistics report received so far, in arrival order. */
    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** The reports received on one path, e.g. "/actlog_sdk/data". */
    public List<Report> reports(String path) {
        List<Report> found = new ArrayList<>();
        for (Report r : reports()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("tls.keystore") == null && new File("target/tls/server.p12").isFile()) {
            System.setProperty("tls.keystore", "target/tls/server.p12");
        }
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.log = true;
        System.out.println("News servers' stand-in: proxy on 127.0.0.1:" + s.port()
                + (s.tls == null ? " (no tls.keystore: https not served)" : ""));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes (host + path, as ApiUrls and the SDK name them)

    private void addRoutes() {
        String cols = "columns.news-sdk.example/columns_sdk/", news = "newsapi.news-sdk.example/",
                video = "videoapi.news-sdk.example/videoapi_sdk/", pic = "picapi.news-sdk.example/picapi_sdk/",
                act = "actlog.news-sdk.example/", ad = "nativeadv.news-sdk.example/admethod/", dsp = "dspadv.news-sdk.example/dspdatalog/";
        for (String kind : new String[]{"news", "video", "pic"}) {
            routes.put(cols + kind, (h, path, p) -> ok(columns(kind)));
        }
        routes.put(news + "newsapi_sdk/newspool", (h, path, p) -> page("news", p.get("type"), p));
        routes.put(news + "newsapi_sdk/getnews", (h, path, p) -> byUrl(p));
        routes.put(news + "morenews_sdk/checknews", (h, path, p) -> related(p));
        routes.put(video + "getvideos", (h, path, p) -> page("video", p.get("categoryId"), p));
        routes.put(video + "morevideos", (h, path, p) -> after("video", p.get("categoryId"), p.get("url"), 1));
        routes.put(pic + "picnewspool", (h, path, p) -> page("pic", p.get("categoryId"), p));
        routes.put(pic + "picmore", (h, path, p) -> after("pic", p.get("type"), p.get("url"), number(p, "num", 1)));
        routes.put("key.news-sdk.example/getkey/key", (h, path, p) -> ok(new JsonPrimitive(key)));
        routes.put("serverts.news-sdk.example/serverts/getserverts", (h, path, p) -> serverTime());
        Route hot = (h, path, p) -> hotWords(p), search = (h, path, p) -> search(p);
        routes.put("sdk-hotwords.news.example/hotwords_sdk/hot", hot);
        routes.put("hotwords.news-sdk.example/hotwords_sdk/hot", hot);
        routes.put("sdk-search.news.example/search_sdk/appsearch", search);
        routes.put("search.news-sdk.example/search_sdk/appsearch", search);
        routes.put(ad + "appad", (h, path, p) -> ads(p));
        // DSP ads come from the ad detail upload, which is recorded like the other reports
        routes.put(ad + "detail", (h, path, p) -> {
            record(h, path, p, "param", "pgtype", "newstype", "url", "pgnum");
            return ads(p);
        });
        String[] log = {"from", "newstype", "to", "pgnum", "idx", "ishot", "recommendtype", "recommendurl", "ispush", "suptop"};
        String[] online = Arrays.copyOf(log, log.length + 1);
        online[log.length] = "interval";
        stats(act + "actlog_sdk/data", log);
        stats("onlinelog.news-sdk.example/onlinelog_sdk/online", online);
        stats("sdk-onlinelog.example/onlinelog_sdk/online", online);
        stats(act + "actlog_sdk/videoact", "newstype", "browser_type", "videotype", "idx", "url", "duration",
                "playingTime", "currentTime", "action", "play_pos");
        stats(act + "sdkclick");
        // the union-ads log: the ads' reporturl in the data file
        stats(act + "actlog_sdk/unionads", "newstype", "from", "to", "idx", "refer", "reporturl", "reqtype");
        stats(dsp + "show", "fr_url", "gg_url", "gg_id");
        stats(dsp + "click", "fr_url", "gg_url", "gg_id");
    }

    private void stats(String hostPath, String... required) {
        routes.put(hostPath, (h, path, p) -> ok(new JsonPrimitive(String.valueOf(record(h, path, p, required)))));
    }

    /** Records a report that carries every required parameter; answers its number (1, 2, ...). */
    private int record(String host, String path, Map<String, String> p, String... required) throws Fault {
        for (String name : required) {
            need(p, name);
        }
        synchronized (reports) {
            reports.add(new Report(host, path, p));
            return reports.size();
        }
    }

    private JsonArray columns(String kind) {
        return data.getAsJsonObject("columns").getAsJsonArray(kind);
    }

    private JsonArray channel(String kind, String type) throws Fault {
        if (type == null || type.isEmpty()) {
            throw new Fault(BAD_REQUEST, "missing channel type");
        }
        if (!kind.equals(kindOf.get(type))) {
            throw new Fault(BAD_REQUEST, "no " + kind + " channel " + type);
        }
        return data.getAsJsonObject("items").getAsJsonArray(type);
    }

    /**
     * A page of a channel, newest first. pgnum 1 (or no cursor) starts over; pgnum > 0 gives the items older than
     * startkey, pgnum < 0 those newer than newkey. endkey/newkey name the oldest/newest item the client then holds.
     */
    private JsonObject page(String kind, String type, Map<String, String> p) throws Fault {
        JsonArray items = channel(kind, type);
        int pg = number(p, "pgnum", Integer.MIN_VALUE);
        if (pg == 0) {
            throw new Fault(BAD_REQUEST, "pgnum must not be 0");
        }
        String start = p.getOrDefault("startkey", ""), newest = p.getOrDefault("newkey", "");
        boolean over = pg == 1 || (pg > 0 ? start.isEmpty() : newest.isEmpty());
        int from, to;
        if (over) {
            start = "";
            newest = "";
            from = 0;
            to = Math.min(items.size(), pageSize);
        } else if (pg > 0) {
            from = indexOf(items, "rowkey", start, "startkey") + 1;
            to = Math.min(items.size(), from + pageSize);
        } else {
            to = indexOf(items, "rowkey", newest, "newkey");
            from = Math.max(0, to - pageSize);
        }
        JsonObject reply = list(items, from, to, type, Math.abs(pg));
        if (to == from) {
            reply.addProperty("msg", pg > 0 ? "no older items" : "no newer items");
        }
        boolean some = to > from;
        reply.addProperty("endkey", pg > 0 ? (some ? key(items, to - 1) : start) : (!start.isEmpty() ? start : some ? key(items, to - 1) : ""));
        reply.addProperty("newkey", pg < 0 || over ? (some ? key(items, from) : newest) : (!newest.isEmpty() ? newest : some ? key(items, from) : ""));
        return reply;
    }

    /** The news item with the url (getnews). */
    private JsonObject byUrl(Map<String, String> p) throws Fault {
        String type = need(p, "type");
        JsonArray items = channel("news", type);
        int i = indexOf(items, "url", need(p, "url"), "url");
        return withKeys(list(items, i, i + 1, type, 1));
    }

    /** reqnum items of the channel related to the item whose url comes as num: most shared keywords first (checknews). */
    private JsonObject related(Map<String, String> p) throws Fault {
        String type = need(p, "type");
        JsonArray items = channel("news", type);
        JsonObject item = items.get(indexOf(items, "url", need(p, "num"), "num (url)")).getAsJsonObject();
        int wanted = number(p, "reqnum", 1);
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : items) {
            if (e != item) {
                others.add(e.getAsJsonObject());
            }
        }
        others.sort((a, b) -> shared(b, item) - shared(a, item)); // stable: channel order among equals
        JsonArray chosen = new JsonArray();
        others.stream().limit(wanted).forEach(chosen::add);
        return withKeys(list(chosen, 0, chosen.size(), type, 1));
    }

    private static int shared(JsonObject a, JsonObject b) {
        int n = 0;
        for (JsonElement k : a.getAsJsonArray("kwds")) {
            n += b.getAsJsonArray("kwds").contains(k) ? 1 : 0;
        }
        return n;
    }

    /** Page pageNum of the items after the one with url (morevideos, picmore). */
    private JsonObject after(String kind, String type, String url, int pageNum) throws Fault {
        JsonArray items = channel(kind, type);
        int from = indexOf(items, "url", url, "url") + 1 + (pageNum - 1) * pageSize;
        return withKeys(list(items, from, Math.min(items.size(), from + pageSize), type, pageNum));
    }

    private JsonObject list(JsonArray items, int from, int to, String type, int pageIdx) {
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject item = items.get(i).getAsJsonObject().deepCopy();
            item.addProperty("type", type);
            item.addProperty("pageidx", String.valueOf(pageIdx));
            item.addProperty("newsidx", String.valueOf(i - from + 1));
            out.add(item);
        }
        JsonObject reply = ok(out);
        if (out.size() == 0) {
            reply.addProperty("errorcode", NO_DATA);
            reply.addProperty("msg", "no more data");
        }
        return reply;
    }

    private static JsonObject withKeys(JsonObject reply) {
        JsonArray out = reply.getAsJsonArray("data");
        if (out.size() > 0) {
            reply.addProperty("endkey", key(out, out.size() - 1));
            reply.addProperty("newkey", key(out, 0));
        }
        return reply;
    }

    private JsonObject serverTime() {
        JsonObject t = new JsonObject();
        t.addProperty("ts", now());
        t.addProperty("number", ThreadLocalRandom.current().nextInt(1, 10));
        t.add("position", data.get("position"));
        return ok(t);
    }

    private JsonObject hotWords(Map<String, String> p) throws Fault {
        JsonElement words = data.getAsJsonObject("hotwords").get(need(p, "type"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", words == null ? "0" : "1");
        reply.add("ret", words == null ? new JsonArray() : words);
        return reply;
    }

    /**
     * Titles containing any of the keywords: a page of news ("zixun") and a page of videos. stkey_* carries the
     * keywords a cursor belongs to, lastcol_* the rowkey of the last item given; the next page follows it.
     */
    private JsonObject search(Map<String, String> p) throws Fault {
        List<String> words = new ArrayList<>();
        for (String w : need(p, "keywords").toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!w.isEmpty() && !words.contains(w)) {
                words.add(w);
            }
        }
        if (words.isEmpty()) {
            throw new Fault(BAD_REQUEST, "empty keywords");
        }
        String stkey = String.join(",", words);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        JsonArray splitword = new JsonArray();
        words.forEach(splitword::add);
        reply.add("splitword", splitword);
        reply.addProperty("splitwordsarr", stkey);
        JsonArray out = new JsonArray();
        for (String kind : new String[]{"news", "video"}) {
            String col = kind.equals("news") ? "zixun" : "video";
            JsonArray hits = new JsonArray();
            for (JsonElement c : columns(kind)) {
                String type = c.getAsJsonObject().get("type").getAsString();
                for (JsonElement e : data.getAsJsonObject("items").getAsJsonArray(type)) {
                    String title = e.getAsJsonObject().get("topic").getAsString().toLowerCase(Locale.ROOT);
                    if (words.stream().anyMatch(title::contains)) {
                        JsonObject hit = e.getAsJsonObject().deepCopy();
                        hit.addProperty("type", type);
                        if (kind.equals("video")) {
                            hit.addProperty("videonews", "1");
                            hit.addProperty("isvideo", "1");
                        }
                        hits.add(hit);
                    }
                }
            }
            String last = stkey.equals(p.get("stkey_" + col)) ? p.getOrDefault("lastcol_" + col, "") : "";
            int from = last.isEmpty() ? 0 : indexOf(hits, "rowkey", last, "lastcol_" + col) + 1;
            int to = Math.min(hits.size(), from + pageSize);
            for (int i = from; i < to; i++) {
                out.add(hits.get(i));
            }
            reply.addProperty(col + "size", to - from);
            reply.addProperty("stkey_" + col, stkey);
            reply.addProperty("lastcol_" + col, to > from ? key(hits, to - 1) : last);
        }
        reply.add("data", out);
        return reply;
    }

    /** Ads of the page type (pgtype): list, detail, video, videodetail; a slot named in paramjson must be the type's own. */
    private JsonObject ads(Map<String, String> p) throws Fault {
        JsonArray ads = data.getAsJsonObject("ads").getAsJsonArray(need(p, "pgtype"));
        JsonObject slot = JsonParser.parseString(p.getOrDefault("paramjson", "{}")).getAsJsonObject();
        if (slot.has("slotid") && !(slot.get("slotid").getAsString() + "/" + slot.get("slottype").getAsString()).equals(SLOTS.get(p.get("pgtype")))) {
            ads = null;
        }
        JsonObject reply = ok(ads == null ? new JsonArray() : ads);
        if (ads == null) {
            reply.addProperty("errorcode", NO_DATA);
            reply.addProperty("msg", "no ads for pgtype " + p.get("pgtype"));
        }
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorcode", 1);
        reply.addProperty("msg", "");
        reply.add("data", data);
        return reply;
    }

    private static String need(Map<String, String> p, String name) throws Fault {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fault(BAD_REQUEST, "missing parameter " + name);
        }
        return v;
    }

    /** An int parameter; when absent, fallback (Integer.MIN_VALUE = required). */
    private static int number(Map<String, String> p, String name, int fallback) throws Fault {
        String v = p.get(name);
        if ((v == null || v.isEmpty()) && fallback != Integer.MIN_VALUE) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(need(p, name).trim());
            if (fallback != Integer.MIN_VALUE && n < 1) {
                throw new Fault(BAD_REQUEST, name + " must be at least 1");
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Fault(BAD_REQUEST, "parameter " + name + " is not a number: " + v);
        }
    }

    private void checkTs(String ts) throws Fault {
        try {
            if (Math.abs(now() - Long.parseLong(ts.trim())) <= TS_WINDOW) {
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fault(RETRY, "客户端时间戳异常！");
    }

    private static int indexOf(JsonArray items, String field, String value, String what) throws Fault {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(field).getAsString().equals(value)) {
                return i;
            }
        }
        throw new Fault(BAD_REQUEST, "no item for " + what + ": " + value);
    }

    private static String key(JsonArray items, int i) {
        return items.get(i).getAsJsonObject().get("rowkey").getAsString();
    }

    // ---------------------------------------------------------------- HTTP proxy and TLS

    private static SSLSocketFactory loadTls() throws IOException {
        String file = System.getProperty("tls.keystore");
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            char[] pass = System.getProperty("tls.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getSocketFactory();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load " + file, e);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                pool.execute(() -> serve(s, null));
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or refused after shutdown
            }
        }
    }

    /** Answers the requests on one connection; tunnelHost is the CONNECT target once TLS is on. */
    private void serve(Socket s, String tunnelHost) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                String[] req = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                if (req[0].equals("CONNECT")) {
                    String host = req[1].substring(0, req[1].lastIndexOf(':'));
                    if (tls == null) {
                        send(out, 502, "{\"errorcode\":-3,\"msg\":\"https not served: no tls.keystore\"}");
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    open.add(ssl);
                    serve(ssl, host);
                    return;
                }
                // absolute form "http://host[:port]/path?query" through the proxy, origin form "/path?query" in a tunnel
                String target = req[1], host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    host = target.substring(7, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(q < 0 ? "" : target.substring(q + 1), params);
                parseForm(new String(body, StandardCharsets.UTF_8), params);
                answer(out, req[0], host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT), q < 0 ? target : target.substring(0, q), params);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is not HTTP
        } finally {
            closeQuietly(s);
            open.remove(s);
        }
    }

    private void answer(OutputStream out, String method, String host, String path, Map<String, String> params) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            Route route = routes.get(host + path);
            if (route != null) {
                if (params.containsKey("ts") && !path.startsWith("/getkey/") && !path.startsWith("/serverts/")) {
                    checkTs(params.get("ts"));
                }
                reply = route.answer(host, path, params);
            } else if (path.startsWith(TOPIC_DIR) && (host.equals("mini.news.example") || host.equals("theme.news-sdk.example"))) {
                reply = topicFiles.get(path.substring(TOPIC_DIR.length()));
                if (reply == null) {
                    status = 404;
                    throw new Fault(BAD_REQUEST, "no topic file " + path);
                }
            } else {
                status = 404;
                throw new Fault(BAD_REQUEST, "no such service: " + host + path);
            }
        } catch (Fault f) {
            reply = new JsonObject();
            reply.addProperty("errorcode", f.code);
            reply.addProperty("msg", f.getMessage());
            if (path.contains("search_sdk") || path.contains("hotwords_sdk")) {
                reply.addProperty("status", "0"); // these replies are read whole, not as an envelope
            }
        }
        if (log) {
            System.out.println(method + " " + host + path + " " + params + " -> " + status + " errorcode "
                    + (reply.has("errorcode") ? reply.get("errorcode") : "-"));
        }
        send(out, status, GSON.toJson(reply));
    }

    private static void send(OutputStream out, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Bad Gateway")
                + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
