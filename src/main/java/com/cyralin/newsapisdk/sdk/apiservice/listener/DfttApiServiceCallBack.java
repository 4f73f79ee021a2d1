package com.cyralin.newsapisdk.sdk.apiservice.listener;

import okhttp3.Response;

/**
 * 回调json数据接口
 *
 */
public interface DfttApiServiceCallBack {

    /**
     * 成功回调
     *
     * @param json response后得到的json字符串
     */
    void onSuccess(String json);

    /**
     * 失败的回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param response  网络请求返回
     * @param error     异常
     */
    void onError(String errorCode, String errorMsg, Response response, Exception error);

}
