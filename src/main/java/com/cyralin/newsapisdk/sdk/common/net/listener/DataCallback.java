/*
 * Declares the callbacks a business request reports to. A success carries the converted result,
 * the raw data and the HTTP response; an error carries a code and message. The raw JSON text
 * arrives separately, and cached results are optional.
 */
package com.cyralin.newsapisdk.sdk.common.net.listener;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 业务数据回调
 *
 * @param <T> 服务器返回的原始数据类型
 * @param <R> 转换后交给调用方的数据类型
 */
public abstract class DataCallback<T, R> {

    public abstract void onSuccess(R result, T raw, Response response);

    public abstract void onError(String code, String msg, Response response, Exception e);

    public abstract void onCallBackJsonData(String json);

    /**
     * 缓存数据回调，默认不处理
     */
    public void onCacheSuccess(R result, T raw, Call call) {
    }
}
