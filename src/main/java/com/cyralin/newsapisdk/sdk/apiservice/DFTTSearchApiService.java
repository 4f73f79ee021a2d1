/*
 * Wraps SearchManager for two calls, hot search words and search results, and returns each result
 * to a DfttApiServiceCallBack as raw JSON or as an error. Both methods read the context from
 * DFTTSdk and pass an anonymous DataCallback that ignores the parsed DfttSearchHotWords or
 * DfttSearchResult and forwards onCallBackJsonData to the caller's onSuccess. The class keeps no
 * state.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.search.SearchManager;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchHotWords;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchResult;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 搜索服务 搜索功能
 */
public final class DFTTSearchApiService {


    /**
     * 搜索的热词
     */
    public static final void getHotSearchKeyword(String hotType, final DfttApiServiceCallBack searchCallBack) {

        // hotType is passed straight to fetchHotWords. The parsed form here is an ArrayList of
        // String rather than News, as the DataCallback type arguments show.
        SearchManager.getInstance().fetchHotWords(DFTTSdk.getInstance().getContext(), hotType, new DataCallback<DfttSearchHotWords, ArrayList<String>>() {
            // Empty, so the word list and the DfttSearchHotWords object are dropped.
            @Override
            public void onSuccess(ArrayList<String> newses, DfttSearchHotWords dfttSearchHotWords, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                searchCallBack.onError(errorCode, errorMsg, response, error);
            }

            // Hot words reach the caller only inside this JSON string.
            @Override
            public void onCallBackJsonData(String json) {
                searchCallBack.onSuccess(json);
            }
        });

    }

    /**
     * 获取搜索结果
     */
    public static final void getSearchResult(boolean refresh,String mainType,   String keyword,final DfttApiServiceCallBack searchCallBack) {
        // The boolean flag is passed first to searchNews along with the keyword and mainType. The
        // parsed DfttSearchResult and news list are not handed back.
        SearchManager.getInstance().searchNews(DFTTSdk.getInstance().getContext(), refresh, keyword, mainType, new DataCallback<DfttSearchResult, LinkedList<News>>() {
            // Left empty, so the search hits arrive only as JSON through onCallBackJsonData.
            @Override
            public void onSuccess(LinkedList<News> newses, DfttSearchResult dfttSearchResult, Response response) {
            }

            // Search errors are passed through with nothing added, including the Exception, which
            // may be whatever SearchManager supplies.
            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {

                searchCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                searchCallBack.onSuccess(json);
            }
        });
    }



}
