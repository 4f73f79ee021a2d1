/*
 * Sends the SDK's news HTTP requests through OkHttpUtils and hands the results to a caller's
 * DataCallback. Each request is tagged with the caller's Context. An anonymous RequestCallback
 * converts the server beans with NewsConverter, then forwards the converted list, the raw server
 * list and the HTTP response. The list, detail and count requests rebuild the shared httpParams
 * before posting. Their raw JSON also passes through parseKeys, which stores the server's endkey
 * and newkey in instance fields. requestNewsList sends those keys back on the next page, so pages
 * must be requested in order, and page 1 resets them. Errors are forwarded unchanged; the
 * early-exit checks report an error with all four arguments null.
 */
package com.cyralin.newsapisdk.sdk.client.news;

import android.content.Context;

import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.bean.StatisticsLog;
import com.cyralin.newsapisdk.sdk.common.convert.HashEncoder;
import com.cyralin.newsapisdk.sdk.common.convert.KeyEncoder;
import com.cyralin.newsapisdk.sdk.common.convert.NewsConverter;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.net.ApiUrls;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsInfo;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsTopicInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ServiceLocator so that getInstance can obtain an instance through its create method.
 */
public class NewsApi extends ServiceLocator {

    /**
     * Shared by every request that sends parameters; each such method clears it first so keys from
     * an earlier call never reach the next request body.
     */
    private HttpParams httpParams = new HttpParams();
    /** 新闻----请求参数---endkey */
    private String endKey = "";
    /** 新闻----请求参数---newkey */
    private String newKey = "";
    /** 新闻----返回json数据参数---endkey */
    private static final String END_KEY = "endkey";
    /** 新闻----返回json数据参数---newkey */
    private static final String NEW_KEY = "newkey";


    /**
     * The endKey/newKey paging cursor belongs to whichever instance create returns, so all calls
     * paging one list must go through the same instance.
     */
    public static NewsApi getInstance() {
        return create(NewsApi.class);
    }


    /**
     * 获取新闻栏目
     * @param callback
     */
    public void requestColumns(Context context,final DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>> callback){
        // Without a connected network no request is made and onError receives null code, message,
        // response and exception, so callers must accept all-null arguments.
        if (!CommonUtils.hasConnectedNetworkState(context)) {
            callback.onError(null, null, null, null);
            return;
        }

        // Clears leftovers from earlier calls; this column request posts no params of its own.
        httpParams.clear();
        OkHttpUtils.post(ApiUrls.COLUMN_NEWS).tag(context).execute(new RequestCallback<ArrayList<DfttColumn>>() {
            // Field of the anonymous callback, replaced with a freshly converted list on each
            // success.
            LinkedList<ColumnTag> newsChannelBeans = new LinkedList<>();
            @Override
            public void onSuccess(ArrayList<DfttColumn> list, Call call, Response response) {
                // toColumnTags returns an empty list for a null or empty response, so onSuccess
                // always receives a non-null list of tags.
                newsChannelBeans = NewsConverter.toColumnTags(list);
                callback.onSuccess(newsChannelBeans, list, response);
            }

            @Override
            public void onError(String code, String msg, Call call, Response response,
                             Exception e) {
                // The Call is dropped; the caller sees only the code, message, response and
                // exception.
                callback.onError(code, msg, response, e);
            }

            @Override
            public void onJsonData(String response) {
                // Column JSON is forwarded without parseKeys, so it leaves the paging cursor
                // untouched.
                callback.onCallBackJsonData(response);
            }
        });
    }


    /**
     * 获取新闻列表
     * @param context
     * @param columnTag
     * @param shortType
     * @param page
     * @param idx
     * @param callback
     */
    public void requestNewsList(Context context, final ColumnTag columnTag, String shortType, int page, final int idx, final DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>> callback){
        // Page 1 empties both cursor fields. Any other page reuses what parseKeys stored from the
        // previous response, so asking for page 2 before page 1's JSON has arrived resends the
        // older keys.
        if (page == 1) {
            endKey = "";
            newKey = "";
        }
        httpParams.clear();
        // The stored endKey goes out under the name startkey: the previous response's endkey
        // becomes this request's start.
        httpParams.put("startkey", endKey);
        httpParams.put("newkey", newKey);
        httpParams.put("type", shortType);
        // page and idx are sent as decimal text, for example page 3 becomes "3".
        httpParams.put("pgnum", "" + page);
        httpParams.put("idx", "" + idx);

        OkHttpUtils.post(ApiUrls.NEWS_POOL).tag(context)
                .params(httpParams)
                .execute(new RequestCallback<ArrayList<DfttNewsInfo>>() {
            @Override
            public void onSuccess(ArrayList<DfttNewsInfo> list, Call call, Response response) {
                // Every converted News gets this columnTag attached, because toNews sets it
                // whenever it is non-null.
                LinkedList<News> newsList = NewsConverter.toNewsList(list, columnTag);
                callback.onSuccess(newsList, list, response);
            }

            @Override
            public void onError(String code, String msg, Call call, Response response,
                             Exception e) {
                callback.onError(code, msg, response, e);
            }

            @Override
            public void onJsonData(String response) {
                // parseKeys runs before the JSON is forwarded, so by the time the caller sees this
                // response the cursor already holds its endkey and newkey.
                parseKeys(response);
                callback.onCallBackJsonData(response);
            }
        });
    }



    /**
     * 解析json数据，获取endkey和newkey
     * @param response
     */
    private void parseKeys(String response) {
        // A key missing from the JSON leaves its field at the previous value, and a body that does
        // not parse as a JSON object changes nothing, so the cursor only moves when the server
        // supplies a key.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has(END_KEY)) {
                endKey = jsonObject.getString(END_KEY);
            }
            if (jsonObject.has(NEW_KEY)) {
                newKey = jsonObject.getString(NEW_KEY);
            }
        } catch (JSONException e) {
        }
    }




    /**
     * 根据url获取新闻详情
     * @param context
     * @param columnTag
     * @param shortType
     * @param url
     * @param callback
     */
    public void requestNewsByUrl(Context context, final ColumnTag columnTag, String shortType, String url, final DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>> callback) {
        // Posts only type and url with no cursor keys. The response still goes through parseKeys,
        // so it can move the cursor used by requestNewsList.
        httpParams.clear();
        httpParams.put("type", shortType);
        httpParams.put("url", url);
        OkHttpUtils.post(ApiUrls.GET_NEWS).tag(context)
                .params(httpParams)
                .execute(new RequestCallback<ArrayList<DfttNewsInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<DfttNewsInfo> list, Call call, Response response) {
                        LinkedList<News> newsList = NewsConverter.toNewsList(list, columnTag);
                        // Stamps every item as page 1 with a 1-based position, for example the
                        // third News gets index 3.
                        for (int i = 0; i < newsList.size(); i++) {
                            News news = newsList.get(i);
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            // toNews attaches a StatisticsLog to every item, so this check only
                            // skips items whose log was cleared afterwards.
                            if (!CommonUtils.isNull(statisticsLog)) {
                                statisticsLog.setPage(1);
                                statisticsLog.setIndex((i + 1));
                            }
                        }
                        callback.onSuccess(newsList,list,response);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response,
                                     Exception e) {
                        callback.onError(code, msg, response, e);
                    }

                    @Override
                    public void onJsonData(String response) {
                        parseKeys(response);
                        callback.onCallBackJsonData(response);
                    }
                });
    }



    /**
     * 按照新闻篇数获取新闻列表
     * @param context
     * @param type
     * @param num
     * @param reqnum
     * @param callback
     */
    public void requestNewsByCount(Context context,String type, String num, String reqnum, final DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>> callback){
        // Only type, num and reqnum are posted; unlike requestNewsList, no cursor keys are
        // included.
        httpParams.clear();
        httpParams.put("type", type);
        httpParams.put("num", "" + num);
        httpParams.put("reqnum", reqnum);
        OkHttpUtils.post(ApiUrls.CHECK_NEWS).tag(context)
                .params(httpParams)
                .execute(new RequestCallback<ArrayList<DfttNewsInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<DfttNewsInfo> list, Call call, Response response) {
                        // Passing null as the column leaves each News without a ColumnTag, because
                        // toNews skips that setter when the column is null.
                        LinkedList<News> newsList = NewsConverter.toNewsList(list, null);
                        callback.onSuccess(newsList,list,response);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response,
                                     Exception e) {
                        callback.onError(code, msg, response, e);
                    }

                    @Override
                    public void onJsonData(String response) {
                        // As in the other news requests, this JSON can overwrite the shared endKey
                        // and newKey.
                        parseKeys(response);
                        callback.onCallBackJsonData(response);
                    }
                });

    }



    /**
     * 请求专题新闻信息
     * @param callback
     */
    public void requestTopic(final Context context,  String shortType, final DataCallback<DfttNewsTopicInfo, LinkedList<News>> callback) {
        if (!CommonUtils.hasConnectedNetworkState(context)) {          //如果网络连接不可用, return
            callback.onError(null, null, null, null);
            return;
        }
        // A null or empty shortType also fails at once with all-null arguments, before any URL is
        // built.
        if (StringUtils.isEmpty(shortType)){
            callback.onError(null, null, null, null);
            return;
        }

        // The JSON file name comes from encoding shortType with KeyEncoder, hashing the result
        // with HashEncoder and appending ".json". This is a GET with no params, so httpParams is
        // neither cleared nor used.
        OkHttpUtils.get("https://mini.news.example/sharefolder/mtheme_json/" + HashEncoder.hash(KeyEncoder.encode(shortType))+".json").tag(context)
                .execute(new RequestCallback<DfttNewsTopicInfo>() {
                    @Override
                    public void onSuccess(DfttNewsTopicInfo dfttNewsTopicInfo, Call call,
                                     Response response) {
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response,
                                     Exception e) {
                        callback.onError(code, msg, response, e);
                    }

                    @Override
                    public void onJsonData(String response) {
                        // Topic JSON is forwarded without parseKeys, so topic requests never
                        // change the list cursor.
                        callback.onCallBackJsonData(response);
                    }
                });
    }
}
