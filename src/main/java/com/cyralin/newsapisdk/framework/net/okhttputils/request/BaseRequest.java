/*
 * Subclasses supply only build, which turns the merged parameter list into an OkHttp
 * Request.Builder; the fluent setters return R so chains keep the subclass type. execute gathers
 * the parameters on the caller's thread. Everything else runs on the client's dispatcher executor:
 * the cached body when a cache mode is set, the blocking call, conversion through the callback,
 * and storing the new body. Each outcome is posted to the main-thread Handler in that order, so
 * onCacheSuccess runs before onSuccess or onError.
 */
package com.cyralin.newsapisdk.framework.net.okhttputils.request;

import com.cyralin.newsapisdk.framework.net.help.CommonCallback;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.cache.CacheMode;
import com.cyralin.newsapisdk.framework.net.okhttputils.exception.HttpException;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * What GET and POST requests share: the settings, and execute, which sends the common then the
 * request's own parameters, converts the reply off the main thread and delivers the result on it.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * Used by both subclasses to build the request, and as the cache key when none is set.
     */
    protected final String url;
    private Object tag;
    private HttpParams params;
    private String cacheKey;
    private CacheMode cacheMode;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Builds the request for these parameters, each key with its value (null sent as ""). */
    protected abstract Request.Builder build(List<String[]> params);

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast holds as long as each subclass names itself as R, as GetRequest and
        // PostRequest do.
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /** Where the body is stored; the url when not set. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public <T> void execute(final CommonCallback<T> callback) {
        // Read now: callers clear and refill one HttpParams for their next request.
        List<String[]> all = new ArrayList<>();
        // Common parameters come first, then the request's own. A key present in both is sent
        // twice, not overridden: common uid=1 and own uid=2 give uid=1&uid=2 in a GET query.
        addAll(all, OkHttpUtils.getInstance().getCommonParams());
        addAll(all, params);
        final Request request = build(all).tag(tag).build();
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final OkHttpClient client = utils.getOkHttpClient();
        final Call call = client.newCall(request);
        // A key exists only when a cache mode is set. With a mode set but no cacheKey, the url is
        // the key; with no mode, the cache is neither read nor written.
        final String key = cacheMode == null ? null : (cacheKey != null ? cacheKey : url);
        // Runs on OkHttp's executor, so the blocking call.execute never holds up the caller's
        // thread.
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (key != null) {
                    // Called before the network call starts, so the stored body is posted ahead of
                    // any fresh result.
                    deliverCache(utils, key, request, call, callback);
                }
                Response response;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    // No connection, a timeout or another IOException reaches onError with null
                    // code and message and no response.
                    deliverError(utils, null, null, call, null, e, callback);
                    return;
                }
                if (!response.isSuccessful()) {
                    // A non-2xx reply is closed at once; its status becomes the code and its
                    // reason phrase the message, in onError and in the HttpException alike.
                    response.close();
                    String code = String.valueOf(response.code());
                    deliverError(utils, code, response.message(), call, response, new HttpException(code, response.message()), callback);
                    return;
                }
                try {
                    byte[] body = response.body().bytes();
                    // The body is read once into bytes and wrapped in a new response, so
                    // convertResponse can read it and the same bytes can still be stored.
                    Response copy = response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
                    final T t = callback.convertResponse(copy);
                    // Stored only after conversion succeeds, so a body that convertResponse
                    // rejects never replaces the cached one. It is kept as UTF-8 text.
                    if (key != null) {
                        utils.putCache(key, new String(body, "UTF-8"));
                    }
                    final Response delivered = copy;
                    utils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t, call, delivered);
                        }
                    });
                } catch (HttpException e) {
                    // An HttpException thrown by convertResponse keeps its own code and message;
                    // any other exception reaches onError with null code and message.
                    deliverError(utils, e.getCode(), e.getMessage(), call, response, e, callback);
                } catch (Exception e) {
                    deliverError(utils, null, null, call, response, e, callback);
                } finally {
                    // Closes the original response on every path after the read; the copy's body
                    // is already held in memory.
                    response.close();
                }
            }
        });
    }

    private static void addAll(List<String[]> all, HttpParams params) {
        // A request without params contributes nothing beyond the common parameters.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : params.getParams().entrySet()) {
            for (String value : entry.getValue()) {
                // A null value is sent as an empty string, so build never receives null.
                all.add(new String[]{entry.getKey(), value == null ? "" : value});
            }
        }
    }

    /** A stored body that can't be converted is left unreported; the request runs anyway. */
    private static <T> void deliverCache(OkHttpUtils utils, String key, Request request, final Call call, final CommonCallback<T> callback) {
        String body = utils.getCache(key);
        if (body == null) {
            return;
        }
        // A made-up 200 OK reply on the real request gives convertResponse the same shape as a
        // network reply; its body has no media type.
        Response cached = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(null, body)).build();
        try {
            final T t = callback.convertResponse(cached);
            utils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(t, call);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private static void deliverError(OkHttpUtils utils, final String code, final String msg, final Call call,
                                     final Response response, final Exception e, final CommonCallback<?> callback) {
        // Posted through the main-thread Handler, so onError always runs on the main thread.
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg, call, response, e);
            }
        });
    }
}
