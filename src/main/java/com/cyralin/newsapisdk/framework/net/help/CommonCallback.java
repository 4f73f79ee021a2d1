package com.cyralin.newsapisdk.framework.net.help;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request reports to. convertResponse runs off the main thread; onSuccess, onError and
 * onCacheSuccess are delivered on the main thread (OkHttpUtils.getDelivery()).
 */
public abstract class CommonCallback<T> {

    /**
     * false unless setJsonParse(true) is called.
     */
    private boolean jsonParse;

    public CommonCallback() {
    }

    /** The context is the caller's; this layer needs none. */
    public CommonCallback(Context context) {
    }

    /** Turns the reply into T; an HttpException thrown here reaches onError with its code and message. */
    public abstract T convertResponse(Response response) throws Exception;

    /**
     * Runs on the main thread. response is the in-memory copy that convertResponse got, so its
     * body may already have been read.
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * code and msg: an HttpException's, or the HTTP status and its reason; both null when the
     * request could not be made (no connection) or the reply could not be read.
     */
    public void onError(String code, String msg, Call call, Response response, Exception e) {
    }

    /** The body stored under the request's cache key, converted, before the request runs. */
    public void onCacheSuccess(T t, Call call) {
    }

    /** The raw body, handed on to onCallBackJsonData unless overridden. */
    public void onJsonData(String json) {
        // An override of onJsonData that does not call super stops onCallBackJsonData.
        onCallBackJsonData(json);
    }

    public void onCallBackJsonData(String json) {
    }

    /** true: the whole body is parsed as T, with no envelope to unwrap. */
    public boolean isJsonParse() {
        return jsonParse;
    }

    public CommonCallback<T> setJsonParse(boolean jsonParse) {
        this.jsonParse = jsonParse;
        return this;
    }
}
