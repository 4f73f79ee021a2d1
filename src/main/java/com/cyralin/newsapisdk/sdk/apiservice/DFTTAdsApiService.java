/*
 * Exposes two static calls that fetch advertisement lists through AdvertisementRequester and
 * report back only as raw JSON or as an error. Each call reads the context from the DFTTSdk
 * singleton and passes it to the requester with the caller's arguments, together with an anonymous
 * DataCallback that acts as an adapter. That adapter discards the parsed News and DfttAdvertisment
 * lists, sends the JSON string to the caller's onSuccess, and passes failures on. The class has no
 * fields, so nothing is shared between the two calls.
 */
package com.cyralin.newsapisdk.sdk.apiservice;

import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttAdvertisment;
import com.cyralin.newsapisdk.sdk.news.request.AdvertisementRequester;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 广告服务
 */
public final class DFTTAdsApiService {

    /**
     * 获取广告列表
     * @param adType  广告的类型
     * @param newsType 新闻类型
     * @param url      请求入参，为空时传"null"
     * @param pageNum  分页加载页码
     */
    public static final void getAdvertisement(final String adType, final String newsType, final String url, String pageNum, final DfttApiServiceCallBack adCallBack) {
        // The context is read from DFTTSdk on every call rather than stored here. The third
        // argument is always null, and adType, newsType, url and pageNum follow in the requester's
        // order, so swapping any two of these strings would still compile.
        AdvertisementRequester.getInstance().requestAdvertisement(DFTTSdk.getInstance().getContext(), adType, null, newsType, url, pageNum,
                new DataCallback<ArrayList<DfttAdvertisment>, LinkedList<News>>() {
                    // Left empty, so the parsed News and DfttAdvertisment lists and the Response
                    // are dropped. The only data a caller of this class receives is the JSON
                    // string from onCallBackJsonData.
                    @Override
                    public void onSuccess(LinkedList<News> newsList, ArrayList<DfttAdvertisment> adList, Response response) {

                    }

                    // Failures pass through unchanged, with the same code, message, response
                    // and exception.
                    @Override
                    public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                        adCallBack.onError(errorCode, errorMsg, response, error);
                    }

                    // The raw JSON becomes the caller's success result. adCallBack is dereferenced
                    // here and in onError, so a null callback only fails once the requester calls
                    // back.
                    @Override
                    public void onCallBackJsonData(String json) {
                        adCallBack.onSuccess(json);
                    }
                });

    }

    /**
     * 获取第三方联运广告列表
     * @param adType  广告的类型
     * @param newsType 新闻类型
     * @param url      请求入参，为空时传"null"
     * @param pageNum  分页加载页码
     */
    public static final void getDspAdvertisements(final String adType, final String newsType, final String url, String pageNum, final DfttApiServiceCallBack adCallBack) {
        // Takes the same arguments in the same order as getAdvertisement, with null again in the
        // third slot, but calls requestDspAdvertisements. The adapter below is identical, so the
        // two methods differ only in which requester method they call.
        AdvertisementRequester.getInstance().requestDspAdvertisements(DFTTSdk.getInstance().getContext(), adType, null, newsType, url, pageNum,
                new DataCallback<ArrayList<DfttAdvertisment>, LinkedList<News>>() {
                    @Override
                    public void onSuccess(LinkedList<News> newsList, ArrayList<DfttAdvertisment> adList, Response response) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Response response, Exception error) {
                        adCallBack.onError(errorCode, errorMsg, response, error);
                    }

                    @Override
                    public void onCallBackJsonData(String json) {
                        adCallBack.onSuccess(json);
                    }
                });

    }

}
