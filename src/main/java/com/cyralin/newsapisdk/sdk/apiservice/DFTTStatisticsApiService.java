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
    public static final void getPageArrival(String rowkey, String v, String tuiguang, String referrer, String c, String newsId, String pageTime, String rate, String tt, String start, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // All ten report fields are passed in this exact order to uploadNewsLog, so reordering the
        // parameters silently mislabels the data sent. The response comes back to the caller only
        // as a JSON string.
        StatisticsReporter.getInstance().uploadNewsLog(DFTTSdk.getInstance().getContext(), rowkey, v, tuiguang, referrer, c, newsId, pageTime, rate, tt, start, new DataCallback<String, String>() {
            // The parsed strings are unused, and success reaches the caller through
            // onCallBackJsonData.
            @Override
            public void onSuccess(String result, String raw, Response response) {


            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                // Upload failures are forwarded with their code and exception, so the caller
                // decides whether to retry.
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }


            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 统计服务 页面Online上报
     */
    public static final void getPageOnline(String rowkey, String v, String tuiguang, String referrer, String c, String newsId, String url, String yidunToken, String appver, String apptype, int requestType, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // The arguments are positional strings plus the int requestType, passed straight to
        // uploadOnlineLog. Their order must match that method's signature exactly.
        StatisticsReporter.getInstance().uploadOnlineLog(DFTTSdk.getInstance().getContext(), rowkey, v, tuiguang, referrer, c, newsId, url, yidunToken, appver, apptype, requestType, new DataCallback<String, String>() {
            // Empty, so the JSON callback is the single success signal.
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
     * 视频播放操作数据上报
     * 统计服务 视频操作上报
     */
    public static final void videoOperateStatistics(String rowkey, String t, String appver, String apptype, String newsId, String url, String type, String videoId, String videoType, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // Video play reports pass nine string fields in order to uploadVideoAction, and the
        // caller gets the JSON reply or the error.
        StatisticsReporter.getInstance().uploadVideoAction(DFTTSdk.getInstance().getContext(), rowkey, t, appver, apptype, newsId, url, type, videoId, videoType, new DataCallback<String, String>() {
            // Parsed values are ignored here.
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
    public static final void pageUnionAdsOperate(String rowkey, String t, String appver, String apptype, String newsId, String url, String type, String kuaishouID, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // Union ad operations are forwarded to uploadVideoPlayLog (rowkey is its URL), with kuaishouID as the last
        // string argument.
        StatisticsReporter.getInstance().uploadVideoPlayLog(DFTTSdk.getInstance().getContext(), rowkey, t, appver, apptype, newsId, url, type, kuaishouID, new DataCallback<String, String>() {
            // Empty. Only JSON or an error comes back.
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
     * DSP 广告展示数据上报
     * 统计服务 DSP广告展示上报
     */
    public static final void pageDSPAdsShow(String rowkey, String aid, String pkg, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // This method calls StatisticsReporter.reportAdShow with rowkey, aid and pkg in that
        // order.
        StatisticsReporter.getInstance().reportAdShow(DFTTSdk.getInstance().getContext(), rowkey, aid, pkg, new DataCallback<String, String>() {
            // Empty, so the caller learns of success only through the JSON callback.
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
    public static final void pageDSPAdsClick(String rowkey, String aid, String pkg, final DfttApiServiceCallBack statisticsApiServiceCallBack) {
        // This method calls StatisticsReporter.reportAdClick with the same three identifiers.
        StatisticsReporter.getInstance().reportAdClick(DFTTSdk.getInstance().getContext(), rowkey, aid, pkg, new DataCallback<String, String>() {
            @Override
            public void onSuccess(String result, String raw, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                // The failure is passed through as received.
                statisticsApiServiceCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                statisticsApiServiceCallBack.onSuccess(json);
            }
        });
    }
}
