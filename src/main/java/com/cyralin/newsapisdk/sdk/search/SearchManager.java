/*
 * Sends hot-word and keyword-search GET requests and passes their results to a DataCallback, both
 * converted and raw. Each request clears and refills one shared HttpParams, so parameters from one
 * call never carry into the next, but every call on the instance writes into the same map.
 * searchNews stores the paging cursors from each non-null result in fields. fillParams sends those
 * cursors back on the next non-refresh search, so later pages depend on searches being made in
 * order on the same instance.
 */
package com.cyralin.newsapisdk.sdk.search;

import android.content.Context;

import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.convert.NewsConverter;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchHotWords;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchResult;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchManager extends ServiceLocator {

    private static final String NEW_KEY_PARAM = "newkey";
    private static final String END_KEY_PARAM = "endkey";
    /**
     * Cleared at the start of each request before that request's parameters are put in.
     */
    private HttpParams params = new HttpParams();
    /**
     * Written only by parseKeys; a key absent from the parsed JSON keeps its earlier value.
     */
    private String endKey = "";
    private String newKey = "";
    /**
     * These five cursor fields come from the last non-null search result and are sent back by
     * fillParams; a refresh empties them.
     */
    private String splitWords;
    private String videoKeyword;
    private String videoLastCol;
    private String newsKeyword;
    private String newsLastCol;

    public static SearchManager getInstance() {
        return create(SearchManager.class);
    }

    /**
     * 解析JSON字符串得到endKey和newKey
     *
     * @param headerStr JSON字符串
     */
    private void parseKeys(String headerStr) {
        // Invalid JSON is swallowed, which leaves endKey and newKey unchanged.
        try {
            JSONObject jsonObject = new JSONObject(headerStr);
            if (jsonObject.has(END_KEY_PARAM)) {
                endKey = jsonObject.getString(END_KEY_PARAM);
            }
            if (jsonObject.has(NEW_KEY_PARAM)) {
                newKey = jsonObject.getString(NEW_KEY_PARAM);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 获取热词数据
     *
     * @param context  Context
     * @param hotType  热词类型
     * @param callback DataCallback
     */
    public void fetchHotWords(Context context, String hotType, final DataCallback<DfttSearchHotWords, ArrayList<String>> callback) {
        // Clearing first drops any keywords or cursors left in the map by an earlier search.
        params.clear();
        params.put("type", hotType);
        OkHttpUtils.get("https://sdk-hotwords.news.example/hotwords_sdk/hot").tag(context).params(params).execute(new RequestCallback<DfttSearchHotWords>() {
            @Override
            public void onSuccess(DfttSearchHotWords hotWords, Call call, Response response) {
                // The listener receives both the converted word list and the raw bean.
                callback.onSuccess(NewsConverter.toHotWords(hotWords), hotWords, response);
            }

            @Override
            public void onError(String stateCode, String errorInfo, Call call, Response response, Exception exception) {
                // Errors are forwarded unchanged; the Call object is not passed on.
                callback.onError(stateCode, errorInfo, response, exception);
            }

            @Override
            public void onJsonData(String info) {
                callback.onCallBackJsonData(info);
            }
        });
    }

    /**
     * 根据关键词搜索新闻
     *
     * @param context  Context
     * @param refresh  是否刷新（清空分页参数）
     * @param keyword  关键词
     * @param mainType 主类型
     * @param callback DataCallback
     */
    public void searchNews(Context context, boolean refresh, String keyword, String mainType
            , final DataCallback<DfttSearchResult, LinkedList<News>> callback) {
        params.clear();
        // Concatenating with "" sends the text "null" when keyword is null, instead of omitting
        // the parameter.
        params.put("keywords", keyword + "");
        params.put("maintype", mainType);
        // Runs after the clear and the keyword puts, because it only adds to the map.
        fillParams(refresh);
        OkHttpUtils.get("https://sdk-search.news.example/search_sdk/appsearch").tag(context).params(params).execute(new RequestCallback<DfttSearchResult>() {
            @Override
            public void onSuccess(DfttSearchResult result, Call call, Response response) {
                // A null result leaves the earlier cursors in place, yet the converter and the
                // listener are still called with it.
                if (!CommonUtils.isNull(result)) {
                    splitWords = result.splitwordsarr;
                    videoKeyword = result.stkey_video;
                    videoLastCol = result.lastcol_video;
                    newsKeyword = result.stkey_zixun;
                    newsLastCol = result.lastcol_zixun;
                    Logger.d("\nsplitwordsarr>>" + splitWords + "\nstkey_video>>" + videoKeyword + "\nlastcol_video>>" + videoLastCol + "\nstkey_zixun>>" + newsKeyword + "\nlastcol_zixun>>" + newsLastCol);
                }
                callback.onSuccess(NewsConverter.toSearchNews(result), result, response);
            }

            @Override
            public void onError(String stateCode, String errorInfo, Call call, Response response, Exception exception) {
                callback.onError(stateCode, errorInfo, response, exception);
            }

            @Override
            public void onJsonData(String info) {
                // The raw text goes to the listener before it is logged.
                callback.onCallBackJsonData(info);
                Logger.d(info);
            }
        }.setJsonParse(true)); //直接解析整个响应
    }

    /**
     * 填充请求参数
     *
     * @param refresh 是否刷新（清空分页参数）
     */
    private void fillParams(boolean refresh) {
        // A refresh empties the cursors and adds none, so the request carries only keywords and
        // maintype; after a result with stkey_zixun "a", a non-refresh call adds stkey_zixun=a.
        if (refresh) {
            splitWords = "";
            videoKeyword = "";
            videoLastCol = "";
            newsKeyword = "";
            newsLastCol = "";
        } else {
            // Empty cursors are left out instead of being sent as blank values.
            if (!StringUtils.isEmpty(newsKeyword))
                params.put("stkey_zixun", newsKeyword);
            if (!StringUtils.isEmpty(newsLastCol))
                params.put("lastcol_zixun", newsLastCol);
            if (!StringUtils.isEmpty(videoKeyword))
                params.put("stkey_video", videoKeyword);
            if (!StringUtils.isEmpty(videoLastCol))
                params.put("lastcol_video", videoLastCol);
            if (!StringUtils.isEmpty(splitWords))
                params.put("splitwordsarr", splitWords);
        }
    }
}
