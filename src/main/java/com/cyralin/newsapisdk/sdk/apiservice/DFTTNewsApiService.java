/*
 * Wraps NewsApi to fetch home columns, channel news pages, hot news, related recommendations and
 * topic news, and returns each result to a DfttApiServiceCallBack. Every method reads the context
 * from DFTTSdk and passes an anonymous DataCallback to the matching NewsApi request. That callback
 * leaves onSuccess empty, so the parsed lists and DfttNewsTopicInfo are dropped. It forwards
 * onCallBackJsonData to the caller's onSuccess and forwards onError with all four values.
 * getNewsListByType pages by number, while getHotNews and getNumNewsByType are driven by a url.
 * The class has no fields.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.client.news.NewsApi;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsInfo;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsTopicInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 新闻服务
 */
public final class DFTTNewsApiService {

    /**
     * 获取首页栏目列表
     */
    public static final void getNewsColumnTag(final DfttApiServiceCallBack newsCallBack) {

        // Columns come from NewsApi.requestColumns. No channel or page is passed, so every call
        // makes the same request.
        NewsApi.getInstance().requestColumns(DFTTSdk.getInstance().getContext(), new DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>>() {
            // Empty, so the ColumnTag and DfttColumn lists built by NewsApi are discarded in this
            // wrapper.
            @Override
            public void onSuccess(LinkedList<ColumnTag> columnTagList, ArrayList<DfttColumn> dfttColumns, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                newsCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The raw column JSON becomes newsCallBack's success value. newsCallBack must be
            // non-null when NewsApi calls back, because both paths dereference it.
            @Override
            public void onCallBackJsonData(String json) {
                newsCallBack.onSuccess(json);
            }
        });

    }


    /**
     * 获取一组文章
     *
     * @param type            栏目类型
     */
    public static final void getNewsListByType(String type, int page, final int channelPosition, final DfttApiServiceCallBack newsCallBack) {
        // A null goes first, with the channel type, page and channelPosition passed through
        // untouched. The parsed DfttNewsInfo list is not surfaced.
        NewsApi.getInstance().requestNewsList(DFTTSdk.getInstance().getContext(), null, type, page, channelPosition, new DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>>() {
            // Left empty, so page results reach the caller only as JSON. Changing this to deliver
            // newsList would give the caller a second success signal alongside onCallBackJsonData.
            @Override
            public void onSuccess(LinkedList<News> newsList, ArrayList<DfttNewsInfo> dfttNewsInfos, Response response) {


            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                newsCallBack.onError(errorCode, errorMsg, response, error);
            }

            // Forwards the page's JSON unchanged. channelPosition is not returned with it, so a
            // caller that has several channels loading must match replies by its own means.
            @Override
            public void onCallBackJsonData(String json) {

                newsCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取热点微闻
     */
    public static final void getHotNews(String type, String url, final DfttApiServiceCallBack newsCallBack) {
        // Unlike getNewsListByType, this request is driven by a url and takes no page or
        // channelPosition.
        NewsApi.getInstance().requestNewsByUrl(DFTTSdk.getInstance().getContext(), null, type, url, new DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>>() {
            // Empty, so the DfttNewsInfo list parsed from the url response is not exposed.
            @Override
            public void onSuccess(LinkedList<News> newses, ArrayList<DfttNewsInfo> dfttNewsInfos, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                newsCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                newsCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取相关推荐
     */
    public static final void getNumNewsByType(String type, String url, String c, final DfttApiServiceCallBack newsCallBack) {
        // Unlike the other requests in this class, no null argument comes before type. type, url
        // and c go to requestNewsByCount in that order.
        NewsApi.getInstance().requestNewsByCount(DFTTSdk.getInstance().getContext(), type, url, c, new DataCallback<ArrayList<DfttNewsInfo>, LinkedList<News>>() {
            // The parsed recommendations are dropped here, and only the JSON path below informs
            // the caller.
            @Override
            public void onSuccess(LinkedList<News> newsList, ArrayList<DfttNewsInfo> dfttNewsInfos, Response response) {


            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                newsCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                newsCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取专题新闻
     */
    public static final void getTopicNews(String topicId, final DfttApiServiceCallBack newsCallBack) {
        // Only topicId identifies the request. The parsed result type here is a single
        // DfttNewsTopicInfo rather than a list, which is why this DataCallback's first type
        // argument differs from the other methods.
        NewsApi.getInstance().requestTopic(DFTTSdk.getInstance().getContext(), topicId, new DataCallback<DfttNewsTopicInfo, LinkedList<News>>() {
            // Empty, so neither the News list nor the DfttNewsTopicInfo object reaches
            // newsCallBack.
            @Override
            public void onSuccess(LinkedList<News> newses, DfttNewsTopicInfo dfttNewsTopicInfo, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                newsCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The topic JSON is the whole success result, and the caller parses it.
            @Override
            public void onCallBackJsonData(String json) {
                newsCallBack.onSuccess(json);
            }
        });
    }


}
