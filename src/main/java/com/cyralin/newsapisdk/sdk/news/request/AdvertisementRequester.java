/*
 * Builds ad requests, posts them to two endpoints, and turns each answer into News items for a
 * DataCallback. The three public request methods share one flow. Each checks the SDK ad switch,
 * clears the shared mHttpParams and fills it with a tab-separated common string from
 * buildCommonParams. The two AD_REQUEST calls also add a JSON string from buildParamJson, which
 * writes pgtype into the same params object as a side effect. The request is then posted through
 * OkHttpUtils, tagged with the context. Answers come back through a RequestCallback, are converted
 * by NewsConverter.toAdNews and forwarded to the caller's callback, while raw JSON is forwarded
 * unchanged.
 */
package com.cyralin.newsapisdk.sdk.news.request;

import android.content.Context;

import com.google.gson.Gson;
import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.cache.CacheMode;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.framework.utils.ScreenUtils;
import com.cyralin.newsapisdk.sdk.bean.Ads;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.common.base.core.ServiceLocator;
import com.cyralin.newsapisdk.sdk.common.convert.DeviceInfoUtils;
import com.cyralin.newsapisdk.sdk.common.convert.NewsConverter;
import com.cyralin.newsapisdk.sdk.common.convert.SpHelper;
import com.cyralin.newsapisdk.sdk.common.net.ApiUrls;
import com.cyralin.newsapisdk.sdk.common.net.DefaultParameter;
import com.cyralin.newsapisdk.sdk.common.net.callback.RequestCallback;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttAdvertisment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求接口
 */


public class AdvertisementRequester extends ServiceLocator {
    /**
     * Page type values passed as pgtype. In buildParamJson only list, detail and video select a
     * slot, so videodetail adds no slotid, slottype or pgtype there.
     */
    public static final String PGTYPE_LIST = "list";
    public static final String PGTYPE_DETAIL = "detail";
    public static final String PGTYPE_VIDEO_DETAIL = "videodetail";
    public static final String PGTYPE_VIDEO = "video";

    /**
     * Literal text sent in place of an empty url, page number or user id.
     */
    public static final String NULL_STRING = "null";
    /**
     * One params object reused by every request, so each request method clears it before filling
     * it again.
     */
    private HttpParams mHttpParams = new HttpParams();
    private Gson mGson = new Gson();
    /**
     * When true, both param builders report fixedVersionCode instead of the app version from
     * DefaultParameter.
     */
    private boolean isFixedVersionCode = false;
    private static final String fixedVersionCode = "1.6.2";
    /**
     * Appended to the app type id for the typeid field, so a type id of X is sent as X_SDK.
     */
    private static final String SDK_SUFFIX = "_SDK";

    /**
     * Paging keys filled only by parseKeys from a JSON answer; they start empty.
     */
    private String mEndKey = "";
    private String mNewKey = "";
    private static final String END_KEY_NAME = "endkey";
    private static final String NEW_KEY_NAME = "newkey";

    /**
     * Returns the instance supplied by ServiceLocator.create for this class.
     */
    public static AdvertisementRequester getInstance() {
        return create(AdvertisementRequester.class);
    }

    /**
     * 请求广告列表数据
     *
     * @param pgtype     请求类型{@code PGTYPE_LIST}/{@code PGTYPE_DETAIL}/{@code PGTYPE_VIDEO}
     * @param columnTag      {@code ColumnTag}
     * @param newsType   新闻类型
     * @param url        请求入参，为空时传"null"
     * @param pageNum    分页加载页码
     * @param callback   请求回调
     */


    public void requestAdvertisement(Context context, String pgtype, ColumnTag columnTag,
                                String newsType, String url
            , String pageNum, final DataCallback<ArrayList<DfttAdvertisment>
            , LinkedList<News>> callback) {

        // With the ad switch off, no request is made and onError receives four nulls, so callers
        // must accept a null code and message.
        if (!DFTTSdk.getInstance().getdFTTSdkConfig().isAdSWork()) {
            callback.onError(null, null, null, null);
            return;
        }

        if (StringUtils.isEmpty(url)) {
            url = NULL_STRING;
        }

        // Clearing must come before buildParamJson, because that method writes pgtype into
        // mHttpParams. Clearing afterwards would drop pgtype, and not clearing would keep values
        // from an earlier call.
        mHttpParams.clear();
        String commonParam = buildCommonParams();
        mHttpParams.put("param", commonParam);

        // Here pgtype is sent only through buildParamJson, so it reaches the server for list,
        // detail and video and is absent for any other type such as videodetail.
        String paramJson = buildParamJson(context, mHttpParams, url, pgtype);
        mHttpParams.put("paramjson", paramJson);

        mHttpParams.put("newstype", newsType);
        mHttpParams.put("url", StringUtils.isEmpty(url) ? NULL_STRING : url);
        mHttpParams.put("pgnum", pageNum);
        // Location fields are read from stored values each time a request is built, so they
        // reflect whatever was last saved under these keys.
        mHttpParams.put("province", SpHelper.getString(context, "postion_province"));
        mHttpParams.put("city", SpHelper.getString(context, "postion_city"));

        // AD_REQUEST is the same endpoint requestCachedAdvertisement uses; the context serves as
        // the request tag.
        OkHttpUtils.post(ApiUrls.AD_REQUEST)
                .tag(context)
                .params(mHttpParams)
                .execute(new RequestCallback<ArrayList<DfttAdvertisment>>() {

                    @Override
                    public void onSuccess(ArrayList<DfttAdvertisment> data, Call call, Response response) {
                        // Server ads become News items tied to columnTag, and the caller receives
                        // both the converted list and the raw list.
                        LinkedList<News> newsList = NewsConverter.toAdNews(data, columnTag, false);

                        callback.onSuccess(newsList, data, response);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response, Exception e) {
                        // The error passes through unchanged except for the Call, which
                        // DataCallback.onError does not take.
                        callback.onError(code, msg, response, e);
                    }

                    @Override
                    public void onCallBackJsonData(String jsondata) {
                        // Raw JSON text is forwarded as received, with no conversion.
                        callback.onCallBackJsonData(jsondata);
                    }
                });
    }

    /**
     * 请求广告数据，返回的广告均标记为DSP广告
     * @param context
     * @param pgType   请求类型{@code PGTYPE_LIST}/{@code PGTYPE_DETAIL}/{@code PGTYPE_VIDEO}
     * @param columnTag    {@code ColumnTag}
     * @param newsType     新闻类型
     * @param url      请求入参，为空时传"null"
     * @param pageNum  分页加载页码，为空时传"null"
     * @param callback   请求回调
     */
    public void requestDspAdvertisements(Context context, String pgType, ColumnTag columnTag,
                                  String newsType, String url, String pageNum
            , final DataCallback<ArrayList<DfttAdvertisment>, LinkedList<News>> callback) {

        // Same ad switch as requestAdvertisement: no request, and onError receives only nulls.
        if (!DFTTSdk.getInstance().getdFTTSdkConfig().isAdSWork()) {
            callback.onError(null, null, null, null);
            return;
        }

        // This request sends only the common param string and plain fields to AD_DETAIL, with
        // no paramjson and no province or city.
        mHttpParams.clear();
        String commonParam = buildCommonParams();
        mHttpParams.put("param", commonParam);
        // pgtype is put directly for any value, since buildParamJson is not called on this path.
        mHttpParams.put("pgtype", pgType);
        mHttpParams.put("newstype", newsType);
        mHttpParams.put("url", StringUtils.isEmpty(url) ? NULL_STRING : url);
        // Unlike the other two methods, this one also replaces an empty page number with the null
        // string.
        mHttpParams.put("pgnum", StringUtils.isEmpty(pageNum) ? NULL_STRING : pageNum);

        OkHttpUtils.post(ApiUrls.AD_DETAIL)
                .tag(context)
                .params(mHttpParams)
                .execute(new RequestCallback<ArrayList<DfttAdvertisment>>() {

                    @Override
                    public void onSuccess(ArrayList<DfttAdvertisment> data, Call call, Response response) {
                        // The third argument is true here, while both AD_REQUEST paths pass false.
                        LinkedList<News> newsList = NewsConverter.toAdNews(data, columnTag, true);
                        // A null list is passed on as is. Inside the list, any News without Ads is
                        // skipped and the rest are flagged as DSP before the callback sees them.
                        if (!CommonUtils.isNull(newsList)) {
                            for (News news : newsList) {
                                Ads ads = news.getAds();
                                 if(!CommonUtils.isNull(ads)){
                                     ads.setDspAD(true);
                                 }
                            }
                        }
                        callback.onSuccess(newsList, data, response);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response, Exception e) {
                        callback.onError(code, msg, response, e);
                    }

                    @Override
                    public void onCallBackJsonData(String jsondata) {
                        callback.onCallBackJsonData(jsondata);
                    }
                });

    }


    /**
     * 功能描述：广告接口增加缓存策略支持
     *
     * @param pgtype  请求类型
     * @param url        请求入参，为空时传"null"
     * @param newsType   新闻类型
     * @param pageNum    分页加载页码
     * @param callback   请求结果回调函数
     */
    public void requestCachedAdvertisement(Context context, String pgtype, ColumnTag columnTag, String newsType, String url, String pageNum
            , final DataCallback<ArrayList<DfttAdvertisment>, LinkedList<News>> callback) {

        // Same ad switch check as the other two request methods.
        if (!DFTTSdk.getInstance().getdFTTSdkConfig().isAdSWork()) {
            callback.onError(null, null, null, null);
            return;
        }

        // The url is normalized before the cache key is built, so an empty url and a null url both
        // put the text null into the key.
        if (StringUtils.isEmpty(url)) {
            url = NULL_STRING;
        }

        mHttpParams.clear();
        String commonParam = buildCommonParams();
        mHttpParams.put("param", commonParam);

        // Same order rule as requestAdvertisement. The explicit pgtype below then sets pgtype for every
        // type, not only the three handled in buildParamJson.
        String paramJson = buildParamJson(context, mHttpParams, url, pgtype);
        mHttpParams.put("paramjson", paramJson);

        mHttpParams.put("pgtype", pgtype);
        mHttpParams.put("newstype", newsType);
        mHttpParams.put("url", StringUtils.isEmpty(url) ? NULL_STRING : url);
        mHttpParams.put("pgnum", pageNum);
        mHttpParams.put("province", SpHelper.getString(context, "postion_province"));
        mHttpParams.put("city", SpHelper.getString(context, "postion_city"));

        // The cache key joins the context class name, url, pgtype, newsType and pageNum with no
        // separator. For example, class com.app.MainActivity with url null, list, 1 and 2 gives
        // com.app.MainActivitynulllist12.
        OkHttpUtils.post(ApiUrls.AD_REQUEST)
                .tag(context)
                .params(mHttpParams)
                .cacheKey(context.getClass().getName() + url + pgtype + newsType + pageNum)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new RequestCallback<ArrayList<DfttAdvertisment>>() {

                    @Override
                    public void onCallBackJsonData(String jsondata) {
                        callback.onCallBackJsonData(jsondata);
                    }

                    @Override
                    public void onSuccess(ArrayList<DfttAdvertisment> data, Call call, Response response) {
                        LinkedList<News> newsList = NewsConverter.toAdNews(data, columnTag, false);
                        callback.onSuccess(newsList, data, response);
                    }

                    // Cached data arrives here and network data arrives in onSuccess. Both are
                    // converted the same way, with false as the third argument.
                    @Override
                    public void onCacheSuccess(ArrayList<DfttAdvertisment> data, Call call) {
                        LinkedList<News> newsList = NewsConverter.toAdNews(data, columnTag, false);
                        callback.onCacheSuccess(newsList, data, call);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, Response response, Exception e) {
                        callback.onError(code, msg, response, e);
                    }
                });
    }


    /**
     * 组装公共参数
     */
    private String buildCommonParams() {

        // An empty or null user id is sent as the null string, so the user id field is never
        // blank.
        String userID = DFTTSdk.getInstance().getUserId();
        if (StringUtils.isEmpty(userID)) {
            userID = NULL_STRING;
        }

        // Field order is the format. Each append adds one field and one tab, ten in all, so the
        // result ends with a tab.
        StringBuilder sb = new StringBuilder();
        DefaultParameter defaultParameter = DefaultParameter.getInstance();
        String version = isFixedVersionCode ? fixedVersionCode : defaultParameter.getAppVer();
        sb.append(defaultParameter.getSoftType()).append("\t");//软件编号

        sb.append(defaultParameter.getSoftName()).append("\t");//软件名

        sb.append(defaultParameter.getDeviceId()).append("\t");//设备号

        sb.append(defaultParameter.getAppQid()).append("\t");

        sb.append(defaultParameter.getAppTypeId()).append("\t");

        sb.append(defaultParameter.getOs()).append("\t");

        sb.append(defaultParameter.getVer()).append("\t");

        sb.append(userID).append("\t");//userId

        //将版本号中的小数点换为0传给服务器
        String appver = StringUtils.replace(version, ".", "0");
        // For example, version 1.6.2 is sent as 10602.
        sb.append(appver).append("\t");//版本号换0

        sb.append(defaultParameter.getNetwork()).append("\t");

        return sb.toString();

    }

    /**
     * 组装paramjson参数
     */
    private String buildParamJson(Context context, HttpParams params, String url, String type) {
        // Same empty-to-null rule for the user id as in buildCommonParams; here it fills ttaccid.
        String userID = DFTTSdk.getInstance().getUserId();

        if (StringUtils.isEmpty(userID)) {
            userID = NULL_STRING;
        }

        DefaultParameter defaultParameter = DefaultParameter.getInstance();
        String version = isFixedVersionCode ? fixedVersionCode : defaultParameter.getAppVer();
        // LinkedHashMap keeps insertion order, so Gson writes the JSON keys in the order they are
        // put below.
        Map<String, String> paramJsonMap = new LinkedHashMap<String, String>();
        // An empty type, or one other than list, detail and video, adds no slot fields and leaves
        // pgtype unset in params.
        if (!StringUtils.isEmpty(type)) {
            switch (type) {
                case "list":
                    paramJsonMap.put("slotid", "ALIST");
                    paramJsonMap.put("slottype", "101");
                    params.put("pgtype", type);
                    break;
                case "detail":
                    paramJsonMap.put("slotid", "ADETAILLIST");
                    // Detail ads send slottype as an empty string rather than leaving the key out.
                    paramJsonMap.put("slottype", "");
                    params.put("pgtype", type);
                    break;
                case "video":
                    paramJsonMap.put("slotid", "AVIDEOPAUSE");
                    paramJsonMap.put("slottype", "106");
                    params.put("pgtype", type);
                    break;
            }
        }

        // The slot size is always sent as 0 by 0.
        paramJsonMap.put("slotheight", "0");//广告位高
        paramJsonMap.put("slotwidth", "0");//广告位宽
        paramJsonMap.put("deviceid", defaultParameter.getDeviceId());//设备号

        paramJsonMap.put("devicetype", "1");
        paramJsonMap.put("vendor", DeviceInfoUtils.getVendor(context));
        paramJsonMap.put("model", DeviceInfoUtils.getModel());
        paramJsonMap.put("devicewidth", ScreenUtils.getScreenWidth(context) + "");
        paramJsonMap.put("deviceheight", ScreenUtils.getScreenHeight(context) + "");
        // imei repeats the device id from DefaultParameter.
        paramJsonMap.put("imei", defaultParameter.getDeviceId());
        paramJsonMap.put("os", "Android");
        paramJsonMap.put("osver", DeviceInfoUtils.getOsVersion());
        paramJsonMap.put("mac", DeviceInfoUtils.getMacAddress(context));
        // The network label maps to a code: empty or null gives 0, 2g gives 2, 3g gives 3, 4g
        // gives 4 and wifi gives 100. Any other label, such as 5g, gives 999. The match is
        // case-sensitive, so WIFI also gives 999.
        String nettype = defaultParameter.getNetwork();
        if (StringUtils.isEmpty(nettype)) {
            paramJsonMap.put("network", "0");//网络类型
        } else if (StringUtils.equals(nettype, "2g")) {
            paramJsonMap.put("network", "2");//网络类型
        } else if (StringUtils.equals(nettype, "3g")) {
            paramJsonMap.put("network", "3");//网络类型
        } else if (StringUtils.equals(nettype, "4g")) {
            paramJsonMap.put("network", "4");//网络类型
        } else if (StringUtils.equals(nettype, "wifi")) {
            paramJsonMap.put("network", "100");//网络类型
        } else {
            paramJsonMap.put("network", "999");//网络类型
        }

        paramJsonMap.put("operatortype", DeviceInfoUtils.getOperatorType(context));
        paramJsonMap.put("softtype", defaultParameter.getSoftType());
        paramJsonMap.put("softname", defaultParameter.getSoftName());
        paramJsonMap.put("position", SpHelper.getString(context, "postion_city"));
        // srcurl carries the url after each caller has replaced an empty value with the null
        // string.
        paramJsonMap.put("srcurl", url);
        paramJsonMap.put("qid", defaultParameter.getAppQid());
        paramJsonMap.put("typeid", defaultParameter.getAppTypeId()+SDK_SUFFIX);

        // appver keeps its dots here, unlike the dot-to-0 form in the common params.
        paramJsonMap.put("appver", version);
        paramJsonMap.put("ttaccid", userID);
        String[] appver = StringUtils.split(version, ".");
        Logger.d(appver);

        return mGson.toJson(paramJsonMap);
    }

    /**
     * Reads endkey and newkey from a JSON string into the fields. A missing key leaves its field
     * unchanged, and text that is not a JSON object changes neither field.
     */
    private void parseKeys(String callbackString) {
        try {
            JSONObject object = new JSONObject(callbackString);
            if (object.has(END_KEY_NAME)) {
                mEndKey = object.getString(END_KEY_NAME);
            }
            if (object.has(NEW_KEY_NAME)) {
                mNewKey = object.getString(NEW_KEY_NAME);
            }
        } catch (JSONException e) {
        }
    }

}
