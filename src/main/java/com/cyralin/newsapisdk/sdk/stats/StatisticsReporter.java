/*
 * Uploads statistics and ad-tracking events to the server as asynchronous HTTP GET requests whose
 * query parameters describe the event. Each upload method clears the shared HttpParams holder and
 * puts in one entry per field, replacing empty or null text with a placeholder. It then sends the
 * request tagged with the caller's Context. Every reply goes through forwardTo, which hands the
 * plain string reply, errors and raw JSON to the caller's DataCallback.
 */
package com.cyralin.newsapisdk.sdk.stats;

import android.content.Context;

import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.net.ApiUrls;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述：统计数据相关上传
 */
public class StatisticsReporter extends ServiceLocator {
    /**
     * Every upload of this instance reuses this holder. Each method clears it first, so fields
     * from an earlier event are never sent with the next one.
     */
    private HttpParams params;

    public StatisticsReporter() {
        params = new HttpParams();
    }

    public static StatisticsReporter getInstance() {
        return ServiceLocator.create(StatisticsReporter.class);
    }

    /**
     * @param from          频道来源标识
     * @param newsType      新闻类型标识
     * @param to            新闻标识
     * @param pageNum       分页页码
     * @param index         新闻索引
     * @param isHot         是否热点新闻
     * @param recommendType 推荐来源
     * @param recommendUrl  推荐URL
     * @param isPush        是否push新闻，为空时上报0
     * @param supTop        置顶标识
     */
    public void uploadNewsLog(Context context, String from, String newsType, String to, String pageNum, String index, String isHot, String recommendType, String recommendUrl, String isPush, String supTop, final DataCallback<String, String> callback) {
        params.clear();
        // StringUtils.isEmpty is true for both null and "", so either becomes the text "null"; for
        // example, from=null and from="" are both sent as from=null. A single space is kept as is,
        // because whitespace does not count as empty.
        params.put("from", StringUtils.isEmpty(from) ? "null" : from);
        params.put("newstype", StringUtils.isEmpty(newsType) ? "null" : newsType);
        params.put("to", StringUtils.isEmpty(to) ? "null" : to);
        params.put("pgnum", StringUtils.isEmpty(pageNum) ? "null" : pageNum);
        params.put("idx", StringUtils.isEmpty(index) ? "null" : index);
        params.put("ishot", StringUtils.isEmpty(isHot) ? "null" : isHot);
        params.put("recommendtype", StringUtils.isEmpty(recommendType) ? "null" : recommendType);
        params.put("recommendurl", StringUtils.isEmpty(recommendUrl) ? "null" : recommendUrl);
        // Only the push flag defaults to "0" instead of "null", so an empty isPush is reported as
        // ispush=0.
        params.put("ispush", StringUtils.isEmpty(isPush) ? "0" : isPush);
        params.put("suptop", StringUtils.isEmpty(supTop) ? "null" : supTop);

        // forwardTo passes the reply on unchanged, and this method does no parsing of its own.
        OkHttpUtils.get(ApiUrls.ACT_DATA).tag(context).params(params).execute(forwardTo(callback));


    }

    /**
     * @param from          频道来源标识
     * @param newsType      新闻类型标识
     * @param to            新闻标识
     * @param pageNum       分页页码
     * @param index         新闻索引
     * @param isHot         是否热点新闻
     * @param recommendType 推荐来源
     * @param recommendUrl  推荐URL
     * @param isPush        是否push新闻，为空时上报0
     * @param supTop        置顶标识
     * @param interval      上报的间隔值
     */
    public void uploadOnlineLog(Context context, String from, String newsType, String to, String pageNum, String index, String isHot, String recommendType, String recommendUrl, String isPush, String supTop, int interval, final DataCallback<String, String> callback) {
        // This method uses the same ten fields and placeholder rules as uploadNewsLog, plus one
        // extra field for the interval.
        params.clear();
        params.put("from", StringUtils.isEmpty(from) ? "null" : from);
        params.put("newstype", StringUtils.isEmpty(newsType) ? "null" : newsType);
        params.put("to", StringUtils.isEmpty(to) ? "null" : to);
        params.put("pgnum", StringUtils.isEmpty(pageNum) ? "null" : pageNum);
        params.put("idx", StringUtils.isEmpty(index) ? "null" : index);
        params.put("ishot", StringUtils.isEmpty(isHot) ? "null" : isHot);
        params.put("recommendtype", StringUtils.isEmpty(recommendType) ? "null" : recommendType);
        params.put("recommendurl", StringUtils.isEmpty(recommendUrl) ? "null" : recommendUrl);
        params.put("ispush", StringUtils.isEmpty(isPush) ? "0" : isPush);
        params.put("suptop", StringUtils.isEmpty(supTop) ? "null" : supTop);
        // Because interval is an int, it is always sent and never replaced by a placeholder; for
        // example, 30 becomes interval=30, and a negative value goes out as written.
        params.put("interval", "" + interval);

        // Here the endpoint is a fixed address written into the method, while the other uploads
        // take theirs from ApiUrls.
        OkHttpUtils.get("http://sdk-onlinelog.example/onlinelog_sdk/online").tag(context).params(params).execute(forwardTo(callback));
    }

    public void uploadVideoAction(Context context, String newsType, String videoType, String index, String url, String duration, String playingTime, String currentTime, String action, String playPos, final DataCallback<String, String> callback) {
        params.clear();
        params.put("newstype", StringUtils.isEmpty(newsType) ? "null" : newsType);
        // browser_type has no matching argument and is always sent as the text "null".
        params.put("browser_type", "null");
        params.put("videotype", StringUtils.isEmpty(videoType) ? "null" : videoType);
        params.put("idx", StringUtils.isEmpty(index) ? "null" : index);
        params.put("url", StringUtils.isEmpty(url) ? "null" : url);
        params.put("duration", StringUtils.isEmpty(duration) ? "null" : duration);
        params.put("playingTime", StringUtils.isEmpty(playingTime) ? "null" : playingTime);
        params.put("currentTime", StringUtils.isEmpty(currentTime) ? "null" : currentTime);
        params.put("action", StringUtils.isEmpty(action) ? "null" : action);
        // The keys mix naming styles, such as playingTime and play_pos, and go to the server
        // exactly as written.
        params.put("play_pos", StringUtils.isEmpty(playPos) ? "null" : playPos);
        OkHttpUtils.get(ApiUrls.VIDEO_ACT).tag(context).params(params).execute(forwardTo(callback));
    }

    public void uploadVideoPlayLog(Context context, String url, String newsType, String from, String to, String index, String refer, String reportUrl, String reqType, final DataCallback<String, String> callback) {
        params.clear();
        params.put("newstype", StringUtils.isEmpty(newsType) ? "null" : newsType);
        params.put("from", StringUtils.isEmpty(from) ? "null" : from);
        params.put("to", StringUtils.isEmpty(to) ? "null" : to);
        params.put("idx", StringUtils.isEmpty(index) ? "null" : index);//索引
        params.put("refer", StringUtils.isEmpty(refer) ? "null" : refer);
        params.put("reporturl", StringUtils.isEmpty(reportUrl) ? "null" : reportUrl);//上报的url
        params.put("reqtype", StringUtils.isEmpty(reqType) ? "null" : reqType);

        // The request goes to the caller's url rather than to a fixed constant, while reportUrl is
        // sent separately as the reporturl parameter.
        OkHttpUtils.get(url).tag(context).params(params).execute(forwardTo(callback));
    }

    /**
     * DSP上报广告点击日志
     */
    public void reportAdClick(Context context, String frUrl, String ggUrl, String ggId, final DataCallback<String, String> callback) {
        // The click and show reports send the same three fields and differ only in their endpoint:
        // DSP_CLICK here and DSP_SHOW in reportAdShow.
        params.clear();
        params.put("fr_url", StringUtils.isEmpty(frUrl) ? "null" : frUrl);
        params.put("gg_url", StringUtils.isEmpty(ggUrl) ? "null" : ggUrl);
        params.put("gg_id", StringUtils.isEmpty(ggId) ? "null" : ggId);
        OkHttpUtils.get(ApiUrls.DSP_CLICK).tag(context).params(params).execute(forwardTo(callback));
    }

    /**
     * 上报广告展示日志
     */
    public void reportAdShow(Context context, String frUrl, String ggUrl, String ggId, final DataCallback<String, String> callback) {
        params.clear();
        params.put("fr_url", StringUtils.isEmpty(frUrl) ? "null" : frUrl);
        params.put("gg_url", StringUtils.isEmpty(ggUrl) ? "null" : ggUrl);
        params.put("gg_id", StringUtils.isEmpty(ggId) ? "null" : ggId);
        OkHttpUtils.get(ApiUrls.DSP_SHOW).tag(context).params(params).execute(forwardTo(callback));
    }

    /**
     * Hands the reply on to the caller's callback: the raw response string as both arguments of
     * onSuccess, errors to onError and the JSON to onCallBackJsonData.
     */
    private static RequestCallback<String> forwardTo(final DataCallback<String, String> callback) {
        // A new adapter is created for each request and holds only the caller's callback.
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply string is passed as both the converted and the raw value, because no
                // conversion takes place.
                callback.onSuccess(s, s, response);
            }

            @Override
            public void onError(String code, String message, Call call, Response response, Exception e) {
                callback.onError(code, message, response, e);
            }

            @Override
            public void onCallBackJsonData(String json) {
                callback.onCallBackJsonData(json);
            }
        };
    }
}
