/*
 * Sends statistics reports through StatisticsReporter: page arrival, page online time, video
 * actions, union ad operations, and DSP ad shows and clicks. Each method takes the report fields
 * as positional strings, reads the context from DFTTSdk, and hands StatisticsReporter an anonymous
 * DataCallback typed String, String. That callback ignores the parsed result, passes the JSON
 * reply to the caller's onSuccess, and passes errors on. No method here validates or changes a
 * field before it is sent. Because most arguments share the type String, a caller that passes them
 * in the wrong order still compiles and sends mislabelled data. The class holds no fields.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.stats.StatisticsReporter;

import okhttp3.Response;

/**
 * 统计上报
 */
public final class DFTTStatisticsApiService {



    /**
     * 页面到达上报
     * 统计服务 页面到达上报
     */
    public static final void getPageArrival(String from, String newsType, String to, String pageNum, String index, String isHot, String recommendType, String recommendUrl, String isPush, String supTop, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // Although the method name starts with get, it calls uploadNewsLog and passes on the ten
        // strings from from through supTop in the declared order.
        StatisticsReporter.getInstance().uploadNewsLog(DFTTSdk.getInstance().getContext(), from, newsType, to, pageNum, index, isHot, recommendType, recommendUrl, isPush, supTop, new DataCallback<String, String>() {
            // Empty, so the parsed result and raw strings are ignored. Only onCallBackJsonData
            // signals success to the caller.
            @Override
            public void onSuccess(String result, String raw, Response response) {


            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                // Upload failures are forwarded with their code and exception, so the caller
                // decides whether to retry.
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }


            // The server's JSON reply to the arrival report is handed back as the success value.
            // statisticsApiServiceCallBack must be non-null by the time this runs.
            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 统计服务 页面Online上报
     */
    public static final void getPageOnline(String from, String newsType, String to, String pageNum, String index, String isHot, String recommendType, String recommendUrl, String isPush, String supTop, int interval, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // The arguments are positional strings plus the int interval, passed straight to
        // uploadOnlineLog. Their order must match that method's signature exactly.
        StatisticsReporter.getInstance().uploadOnlineLog(DFTTSdk.getInstance().getContext(), from, newsType, to, pageNum, index, isHot, recommendType, recommendUrl, isPush, supTop, interval, new DataCallback<String, String>() {
            // Left empty as in the other reports. interval has no effect on how the reply is
            // delivered.
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            // Forwards the online report's JSON reply.
            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }

    /**
     * 视频播放操作数据上报
     * 统计服务 视频操作上报
     */
    public static final void videoOperateStatistics(String newsType, String videoType, String index, String url, String duration, String playingTime, String currentTime, String action, String playPos, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // Video play reports pass nine string fields in order to uploadVideoAction, and the
        // caller gets the JSON reply or the error.
        StatisticsReporter.getInstance().uploadVideoAction(DFTTSdk.getInstance().getContext(), newsType, videoType, index, url, duration, playingTime, currentTime, action, playPos, new DataCallback<String, String>() {
            // Empty, so no parsed acknowledgement is returned for video actions.
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }

    /**
     * 页面联运广告操作数据上传
     * 统计服务 联运广告流操作上报
     */
    public static final void pageUnionAdsOperate(String url, String newsType, String from, String to, String index, String refer, String reportUrl, String reqType, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // Union ad operations are forwarded to uploadVideoPlayLog, which requests url, with reqType as the last
        // string argument.
        StatisticsReporter.getInstance().uploadVideoPlayLog(DFTTSdk.getInstance().getContext(), url, newsType, from, to, index, refer, reportUrl, reqType, new DataCallback<String, String>() {
            // Empty here too, so the caller sees only JSON or an error for union ad reports.
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The reply JSON is forwarded. The method's reqType and reportUrl are not echoed back,
            // so callers that send several reports cannot tell the replies apart from this
            // callback alone.
            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }

    /**
     * DSP 广告展示数据上报
     * 统计服务 DSP广告展示上报
     */
    public static final void pageDSPAdsShow(String frUrl, String ggUrl, String ggId, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // This method calls StatisticsReporter.reportAdShow with frUrl, ggUrl and ggId in that
        // order.
        StatisticsReporter.getInstance().reportAdShow(DFTTSdk.getInstance().getContext(), frUrl, ggUrl, ggId, new DataCallback<String, String>() {
            // Empty, so the show report's parsed String result is dropped.
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });

    }

    /**
     * DSP 广告点击数据上报
     * 统计服务 DSP广告点击上报
     */
    public static final void pageDSPAdsClick(String frUrl, String ggUrl, String ggId, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // This method calls StatisticsReporter.reportAdClick with the same three identifiers.
        StatisticsReporter.getInstance().reportAdClick(DFTTSdk.getInstance().getContext(), frUrl, ggUrl, ggId, new DataCallback<String, String>() {
            // The click report differs from pageDSPAdsShow only in calling reportAdClick. This
            // handler is equally empty.
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The click report's JSON reply goes to the caller's onSuccess.
            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }
}
