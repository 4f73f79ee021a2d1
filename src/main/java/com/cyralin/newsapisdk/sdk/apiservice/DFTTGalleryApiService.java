/*
 * Wraps ChannelNewsService to fetch gallery columns and gallery picture lists, and returns every
 * result to a DfttApiServiceCallBack as raw JSON. Each method reads the context from DFTTSdk and
 * hands ChannelNewsService an anonymous DataCallback. That callback ignores the parsed ColumnTag,
 * DfttColumn, News and DfttPictureInfo lists, forwards onCallBackJsonData to the caller's
 * onSuccess, and forwards onError unchanged. The first page of a type is requested by page number
 * through getGalleryNewsListByType. Later pages come through getMoreGalleryNews, which takes a url
 * from the caller. The class keeps no state between these calls.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.news.service.ChannelNewsService;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttPictureInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 图集服务
 */
public final class DFTTGalleryApiService {

    /**
     * 获取图集栏目
     */
    public static final void getGalleryNewsColumnTag(final DfttApiServiceCallBack galleryCallBack) {
        // Gallery columns are loaded through ChannelNewsService.loadColumns. The method takes no
        // arguments besides the callback, so the same column request is made on every call.
        ChannelNewsService.getInstance().loadColumns(DFTTSdk.getInstance().getContext(), new DataCallback<ArrayList<DfttColumn>, LinkedList<ColumnTag>>() {
            // Left empty, so the parsed ColumnTag and DfttColumn lists never reach
            // galleryCallBack.
            @Override
            public void onSuccess(LinkedList<ColumnTag> columnTagList, ArrayList<DfttColumn> dfttColumns, Response response) {
            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                galleryCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The raw JSON string is the whole success payload. Callers of this method must parse
            // it themselves to get the column data.
            @Override
            public void onCallBackJsonData(String json) {
                galleryCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取一组图集
     */
    public static final void getGalleryNewsListByType(String type, int page, final int channelPosition, final DfttApiServiceCallBack galleryCallBack) {
        // A null is passed in the position the other loaders also fill with null. The type,
        // page and channelPosition values go on unchanged to loadPictures.
        ChannelNewsService.getInstance().loadPictures(DFTTSdk.getInstance().getContext(), null, type, page, channelPosition, new DataCallback<ArrayList<DfttPictureInfo>, LinkedList<News>>() {
            // Empty on purpose of this adapter's design as shown: the News and DfttPictureInfo
            // lists built by loadPictures are not passed on.
            @Override
            public void onSuccess(LinkedList<News> newses, ArrayList<DfttPictureInfo> pictureInfos, Response response) {


            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                galleryCallBack.onError(errorCode, errorMsg, response, error);
            }

            // The JSON reply for this page is handed to galleryCallBack.onSuccess. galleryCallBack
            // is captured as final and is used only inside these callbacks.
            @Override
            public void onCallBackJsonData(String json) {
                galleryCallBack.onSuccess(json);
            }
        });
    }


    /**
     * 获取更多图集数据
     */
    public static final void getMoreGalleryNews(String type, String url, final int channelPosition,final DfttApiServiceCallBack galleryCallBack) {
        // The next page is fetched from the url the caller supplies, not from a page number. As
        // with the first page, only JSON or an error comes back.
        ChannelNewsService.getInstance().loadPicturesByUrl(DFTTSdk.getInstance().getContext(), null, type, url, channelPosition, new DataCallback<ArrayList<DfttPictureInfo>, LinkedList<News>>() {
            // Left empty, like every other onSuccess in this class, so only the JSON path below
            // delivers data.
            @Override
            public void onSuccess(LinkedList<News> newsList, ArrayList<DfttPictureInfo> dfttNewsInfos, Response response) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                // Errors keep their code and message.
                galleryCallBack.onError(errorCode, errorMsg, response, error);
            }

            @Override
            public void onCallBackJsonData(String json) {
                // The caller receives the JSON for the page fetched from url. channelPosition goes
                // to ChannelNewsService and is not echoed back here.
                galleryCallBack.onSuccess(json);
            }
        });
    }


}
