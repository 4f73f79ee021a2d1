/*
 * Wraps NewsListLoader to fetch video columns, paged video lists and related videos, and returns
 * each result to a DfttApiServiceCallBack as raw JSON or as an error. Every method reads the
 * context from DFTTSdk and passes an anonymous DataCallback that leaves onSuccess empty, dropping
 * the parsed ColumnTag, DfttColumn, News and DfttVideoInfo data. It forwards onCallBackJsonData to
 * the caller's onSuccess and onError unchanged. Paged lists are requested by type and page number,
 * while related videos are requested by a url. The class has no fields.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.newslist.NewsListLoader;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttVideoInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 视频服务
 */
public final class DFTTVideoApiService {

    /**
     * 获取视频栏目
     */
    public static final void getVideoColumnTag(final DfttApiServiceCallBack videoCallBack) {
        // Video columns are loaded through NewsListLoader.loadColumns, which takes only the
        // context and the callback.
        NewsListLoader.getInstance().loadColumns(DFTTSdk.getInstance().getContext(), new DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>>() {
            // Empty, so the column objects built by NewsListLoader are not returned here.
            @Override
            public void onSuccess(LinkedList<ColumnTag> columnTagList, ArrayList<DfttColumn> dfttColumns, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                videoCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The column JSON is the only success data videoCallBack receives.
            @Override
            public void onCallBackJsonData(String json) {
                videoCallBack.onSuccess(json);
            }
        });


    }

    /**
     * 获取一组视频
     * @param type    栏目类型
     */

    public static final void getVideoNewsListByType(String type, int page, final int channelPosition, final DfttApiServiceCallBack videoCallBack) {
        // A null is passed first, and type, page and channelPosition go on unchanged to
        // loadVideoList. Callers parse the returned JSON themselves.
        NewsListLoader.getInstance().loadVideoList(DFTTSdk.getInstance().getContext(), null, type, page, channelPosition, new DataCallback<ArrayList<DfttVideoInfo>, LinkedList<News>>() {
            // Left empty, so the DfttVideoInfo list never reaches videoCallBack.
            @Override
            public void onSuccess(LinkedList<News> newses, ArrayList<DfttVideoInfo> dfttVideoInfos, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                videoCallBack.onError(errorCode, errorMsg, response, error);
            }

            // Forwards the page's JSON. channelPosition is sent to the loader but not echoed back
            // here.
            @Override
            public void onCallBackJsonData(String json) {
                videoCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取视频相关推荐
     */
    public static final void getVideoRelativeList(String type, String url, final DfttApiServiceCallBack videoCallBack) {
        // Related videos are fetched by url with no page or position. As elsewhere, only JSON
        // or the error details reach the caller.
        NewsListLoader.getInstance().loadVideoListByUrl(DFTTSdk.getInstance().getContext(), null, type, url, new DataCallback<ArrayList<DfttVideoInfo>, LinkedList<News>>() {
            // Empty, as in the other methods, so only JSON reports the related list.
            @Override
            public void onSuccess(LinkedList<News> newses, ArrayList<DfttVideoInfo> dfttVideoInfos, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                videoCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The related-video JSON goes to videoCallBack.onSuccess. videoCallBack is
            // dereferenced only when the loader calls back.
            @Override
            public void onCallBackJsonData(String json) {
                videoCallBack.onSuccess(json);
            }
        });
    }

}
