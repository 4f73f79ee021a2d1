/*
 * Holds constant strings for statistics events: five-digit event codes paired with event names,
 * grouped by the page they belong to, plus placeholder, action and content-type values. The first
 * two digits of each code give the page (10 news list, 20 news detail, 30 gallery detail, 40 video
 * list, 50 video page), and the last three number the action within that page.
 */
package com.cyralin.newsapisdk.sdk.stats;

//统计
public class EventCodes {
    /**
     * The detail-page image click uses 20004, the number left free between detailClickCode and
     * detailLongpressCode below, so it belongs to page 20 even though it is declared at the top.
     */
    public static final String clickDetailImageName = "clickDetailImage";
    public static final String detailImageClickCode = "20004";
    /**
     * ********************************************
     * page:10   新闻列表
     * ******************************************
     */
    public static final String listLeftCode = "10001";
    public static final String listRightCode = "10002";
    public static final String listClickCode = "10003";
    public static final String clickListTitleCode = "10004";
    public static final String clickListTitleName = "clickListTitle";//点击新闻标题
    public static final String listLongpressCode = "10005";
    public static final String longpressListName = "longpressList";//长按列表

    /**
     * ********************************************
     * page:20   新闻详情页
     * ******************************************
     */
    public static final String detailLeftCode = "20001";
    public static final String detailRightCode = "20002";
    public static final String detailClickCode = "20003";
    public static final String detailLongpressCode = "20005";
    public static final String longpressDetailName = "longpressDetail";
    public static final String detailClickbackCode = "20006";
    public static final String clickbackDetailName = "clickbackDetail";//点击返回按钮

    /**
     * ********************************************
     * page  : 30 图集详情页
     * ******************************************
     */
    public static final String galleryLeftCode = "30001";
    public static final String galleryRightCode = "30002";
    public static final String rightGalleryName = "rightGallery";
    public static final String galleryClickCode = "30003";
    public static final String clickGalleryName = "clickGallery";
    public static final String galleryLongpressCode = "30004";
    public static final String longpressGalleryName = "longpressGallery";
    public static final String galleryClickbackCode = "30005";
    public static final String clickbackGalleryName = "clickbackGallery";
    /**
     * Video list events use the 40 prefix. This group has no banner of its own, and its names are
     * declared further down together with the other event names.
     */
    public static final String videoListLeftCode = "40001";
    public static final String videoListRightCode = "40002";
    public static final String videoListClickCode = "40003";
    public static final String videoListLongpressCode = "40004";
    public static final String videoListClickbackCode = "40005";
    //********************************************
    //* page:50   视频页面
    //********************************************
    public static final String nullValue = "null";
    public static final String videoLeftCode = "50001";
    public static final String videoRightCode = "50002";
    public static final String videoClickCode = "50003";
    public static final String videoLongpressCode = "50004";
    public static final String videoZoomCode = "50005";
    public static final String videoPauseCode = "50006";
    /**
     * This matches the default that StatisticsReporter sends for ispush when the push flag is
     * empty.
     */
    public static final String zeroValue = "0";
    public static final String detailPageName = "detailpg";
    /**
     * These are action strings for playback events. uploadVideoAction puts whatever action it
     * receives into its action parameter and replaces only an empty one with "null".
     */
    public static final String playAction = "play";
    public static final String pauseAction = "pause";
    public static final String playEndAction = "playend";
    /**
     * These are type tags for an event's content. Like every constant here they are plain strings,
     * so any comparison must match them exactly, including case.
     */
    public static final String newsType = "news";
    public static final String videoType = "video";
    public static final String picType = "pic";
    public static final String detailType = "detail";
    /**
     * These are the event names for the codes above, and each pairs with one code by page and
     * action. For example, leftListName goes with listLeftCode 10001, and clickPauseName goes with
     * videoPauseCode 50006.
     */
    public static final String leftListName = "leftList";
    public static final String rightListName = "rightList";
    public static final String clickListName = "clickList";
    public static final String leftDetailName = "leftDetail";
    public static final String rightDetailName = "rightDetail";
    public static final String clickDetailName = "clickDetail";
    public static final String leftGalleryName = "leftGallery";
    public static final String leftVideoListName = "leftVideoList";
    public static final String rightVideoListName = "rightVideoList";
    public static final String clickVideoListName = "clickVideoList";
    public static final String longpressVideoListName = "longpressVideoList";
    public static final String clickbackVideoListName = "clickbackVideoList";
    public static final String leftVideoName = "leftVideo";
    public static final String rightVideoName = "rightVideo";
    public static final String clickVideoName = "clickVideo";
    public static final String longpressVideoName = "longpressVideo";
    /**
     * The zoom and pause names are all lower case, unlike the camel-case names above, and are sent
     * exactly as written.
     */
    public static final String clickZoomName = "clickzoom";
    public static final String clickPauseName = "clickpause";
}
