/*
 * Holds the endpoint URLs the SDK posts to, as string constants built once at class
 * initialization. A single isRelease flag picks a release or a test host for each service, and
 * each endpoint is that host plus a fixed path, so changing the flag's initializer moves every
 * host-based endpoint together. The key, server-time, theme, online-log, hot-words and search URLs
 * are fixed strings that the flag does not affect. Nothing here changes after class loading, since
 * the flag has no setter.
 */
package com.cyralin.newsapisdk.sdk.common.net;

import org.apache.commons.lang3.StringUtils;

/**
 * 接口地址类
 */

public class ApiUrls {
    private static final String THEME_URL = "https://theme.news-sdk.example/sharefolder/mtheme_json";
    private static final String THEME_TEST_URL = "https://theme.news-sdk.example/sharefolder/test_mtheme_json";
    /**
     * Bound directly to the release theme address, so isRelease does not switch the theme
     * endpoint.
     */
    public static final String THEME_JSON = THEME_URL;

    //获取key
    public static final String GET_KEY = "https://key.news-sdk.example/getkey/key";

    //获取服务器时间
    public static final String SERVER_TIME = "http://serverts.news-sdk.example/serverts/getserverts";


    /**
     * Read only by the static initializers below, which run once in declaration order; this
     * initializer is the one switch between release and test for all the host-based endpoints.
     */
    private static boolean isRelease = true;// true为正式地址，false为测试地址

    private static final String VIDEO_RELEASE_HOST = "http://videoapi.news-sdk.example/";// 视频正式地址

    private static final String VIDEO_TEST_HOST = "http://203.0.113.20/";// 视频测试地址

    /**
     * VIDEO_HOST builds no endpoint path here; it only feeds isVideoRelease, which compares it
     * case-insensitively with the release video host. With isRelease true they match, so SDK_CLICK
     * becomes the action-log host plus "sdkclick"; with false it becomes the action-log host plus
     * "actlog_sdk/sdkclick".
     */
    private static final String VIDEO_HOST = isRelease ? VIDEO_RELEASE_HOST : VIDEO_TEST_HOST;
    //使用视频正式地址时点击接口用短路径
    private static boolean isVideoRelease = StringUtils.equalsIgnoreCase(VIDEO_HOST, VIDEO_RELEASE_HOST);

    private static final String AD_RELEASE_HOST = "http://nativeadv.news-sdk.example/";// 广告正式地址

    /**
     * Ad requests and ad-detail uploads both build on the host chosen from this pair.
     */
    private static final String AD_TEST_HOST = "http://test-nativeadv.news-sdk.example/";// 广告测试地址

    //基础域名
    private static final String AD_HOST = isRelease ? AD_RELEASE_HOST : AD_TEST_HOST;

    private static final String DSP_RELEASE_HOST = "http://dspadv.news-sdk.example/";// DSP广告正式地址

    /**
     * DSP show and click uploads share the host chosen from this pair.
     */
    private static final String DSP_TEST_HOST = "http://203.0.113.10/";// DSP广告测试地址

    //基础域名
    private static final String DSP_HOST = isRelease ? DSP_RELEASE_HOST : DSP_TEST_HOST;

    /**
     * The columns host serves the news, video and picture list endpoints; the video and picture
     * hosts are not used for these.
     */
    private static final String COLUMNS_RELEASE_HOST = "http://columns.news-sdk.example/";// 主线正式地址

    /**
     * The columns, news, video, video-channel, picture and action-log test hosts are the same
     * address, so in test mode all of those endpoints reach one server and differ only by path.
     */
    private static final String COLUMNS_TEST_HOST = "http://203.0.113.20/";// 主线测试地址
    //基础域名
    private static final String COLUMNS_HOST = isRelease ? COLUMNS_RELEASE_HOST : COLUMNS_TEST_HOST;

    private static final String NEWS_RELEASE_HOST = "http://newsapi.news-sdk.example/";// 头条正式地址

    private static final String NEWS_TEST_HOST = "http://203.0.113.20/";// 头条测试地址

    //基础域名
    private static final String NEWS_HOST = isRelease ? NEWS_RELEASE_HOST : NEWS_TEST_HOST;

    /**
     * Same value as VIDEO_RELEASE_HOST but a separate constant; GET_VIDEOS and MORE_VIDEOS read
     * the host chosen from this pair.
     */
    private static final String VIDEO_CHANNEL_RELEASE_HOST = "http://videoapi.news-sdk.example/";// 视频频道正式地址

    private static final String VIDEO_CHANNEL_TEST_HOST = "http://203.0.113.20/";// 视频频道测试地址

    //基础域名
    private static final String VIDEO_CHANNEL_HOST = isRelease ? VIDEO_CHANNEL_RELEASE_HOST : VIDEO_CHANNEL_TEST_HOST;

    private static final String PIC_RELEASE_HOST = "http://picapi.news-sdk.example/";// 图集频道正式地址

    private static final String PIC_TEST_HOST = "http://203.0.113.20/";// 图集频道测试地址

    //基础域名
    private static final String PIC_HOST = isRelease ? PIC_RELEASE_HOST : PIC_TEST_HOST;

    /**
     * The action-log host carries the click, behaviour-data and video-action endpoints.
     */
    private static final String ACTLOG_RELEASE_HOST = "http://actlog.news-sdk.example/";// 行为收集正式地址

    private static final String ACTLOG_TEST_HOST = "http://203.0.113.20/";// 行为收集测试地址

    //基础域名
    private static final String ACTLOG_HOST = isRelease ? ACTLOG_RELEASE_HOST : ACTLOG_TEST_HOST;

    /**
     * 分页获取频道数据
     */
    public static final String COLUMN_NEWS = COLUMNS_HOST + "columns_sdk/news";

    /**
     * 获取视频列表
     */
    public static final String COLUMN_VIDEO = COLUMNS_HOST + "columns_sdk/video";

    /**
     * 获取图集列表
     */
    public static final String COLUMN_PIC = COLUMNS_HOST + "columns_sdk/pic";

    /**
     * 头条类型ID获取新闻列表
     */
    public static final String NEWS_POOL = NEWS_HOST + "newsapi_sdk/newspool";

    /**
     * 新闻是否需要更新
     */
    public static final String CHECK_NEWS = NEWS_HOST + "morenews_sdk/checknews";

    /**
     * 获取新闻详情
     */
    public static final String GET_NEWS = NEWS_HOST + "newsapi_sdk/getnews";

    /**
     * 视频频道ID获取视频列表
     */
    public static final String GET_VIDEOS = VIDEO_CHANNEL_HOST + "videoapi_sdk/getvideos";

    /**
     * 视频查看更多
     */
    public static final String MORE_VIDEOS = VIDEO_CHANNEL_HOST + "videoapi_sdk/morevideos";

    /**
     * 图集分页
     */
    public static final String PIC_MORE = PIC_HOST + "picapi_sdk/picmore";

    /**
     * 图集频道ID获取图集列表
     */
    public static final String PIC_NEWS_POOL = PIC_HOST + "picapi_sdk/picnewspool";

    /**
     * 点击
     */
    public static final String SDK_CLICK = ACTLOG_HOST + (isVideoRelease ? "sdkclick" : "actlog_sdk/sdkclick");

    /**
     * 行为数据上报
     */
    public static final String ACT_DATA = ACTLOG_HOST + "actlog_sdk/data";
    /**
     * Video action reports, built on the action-log host like ACT_DATA.
     */
    public static final String VIDEO_ACT = ACTLOG_HOST + "actlog_sdk/videoact";

    /**
     * 广告请求
     */
    public static final String AD_REQUEST = AD_HOST + "admethod/appad";

    /**
     * 在线即时统计
     */
    public static final String ONLINE_LOG = "http://onlinelog.news-sdk.example/onlinelog_sdk/online";

    /**
     * 热词
     */
    public static final String HOT_WORDS = "http://hotwords.news-sdk.example/hotwords_sdk/hot";

    /**
     * 搜索
     */
    public static final String SEARCH = "http://search.news-sdk.example/search_sdk/appsearch";

    /**
     * 广告详情页上传
     */
    public static final String AD_DETAIL = AD_HOST + "admethod/detail";

    /**
     * DSP广告请求展示数上传
     */
    public static final String DSP_SHOW = DSP_HOST + "dspdatalog/show";

    /**
     * DSP广告请求点击数上传
     */
    public static final String DSP_CLICK = DSP_HOST + "dspdatalog/click";

}
