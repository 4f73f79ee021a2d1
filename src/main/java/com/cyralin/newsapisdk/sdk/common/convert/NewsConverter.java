/*
 * Converts server beans into the SDK's display models. toNewsList, toSearchNews and the video,
 * picture and ad converters each build a fresh LinkedList of News, and each returns an empty list
 * for null or empty input. For ordinary news, toNews copies the text fields, chooses a displayType
 * and image fields with applyImageLayout, adds tag Types with buildTypes, and attaches a
 * StatisticsLog. applyImageLayout, toVideoNews and toPictureNews call applyDetailMode, which reads
 * the DFTTSdk settings to decide which detail page (NewsLinkUIEnum) an item opens. Ads always open
 * with NewsLinkUIEnum.AD and carry an Ads object holding report URLs, an index, flags and a
 * position.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.sdk.bean.Ads;
import com.cyralin.newsapisdk.sdk.bean.ColumnTag;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.bean.Pic;
import com.cyralin.newsapisdk.sdk.bean.StatisticsLog;
import com.cyralin.newsapisdk.sdk.bean.Type;
import com.cyralin.newsapisdk.sdk.bean.Video;
import com.cyralin.newsapisdk.sdk.bean.enumparams.NewsLinkUIEnum;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.serverbean.DfttAdvertisment;
import com.cyralin.newsapisdk.sdk.serverbean.DfttColumn;
import com.cyralin.newsapisdk.sdk.serverbean.DfttNewsInfo;
import com.cyralin.newsapisdk.sdk.serverbean.DfttPictureInfo;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchHotWords;
import com.cyralin.newsapisdk.sdk.serverbean.DfttSearchResult;
import com.cyralin.newsapisdk.sdk.serverbean.DfttVideoInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 数据转换器--将网络数据转换为本地数据
 */
public class NewsConverter {

    /**
     * 根据详情页配置设置新闻的打开方式
     */
    private static void applyDetailMode(News news, NewsLinkUIEnum newsLinkUIEnum, String preload) {
        // All three settings are read on every call, so a change in DFTTSdk affects only items
        // converted after it.
        boolean isNewsDetailLocal = DFTTSdk.getInstance().isNewsDetailLocal();
        boolean isNewsDetailH5 = DFTTSdk.getInstance().isNewsDetailH5();
        boolean isNewsDetailNet = DFTTSdk.getInstance().isNewsDetailNet();
        // Local wins over H5, and H5 wins over net. If none of the three is set, no NewsLinkUIEnum
        // is assigned here and the News keeps whatever value it already had.
        if (isNewsDetailLocal) {//访问原生详情页
            news.setNewsLinkUIEnum(newsLinkUIEnum);
        } else {
            if (isNewsDetailH5) {//都访问H5详情页
                news.setNewsLinkUIEnum(NewsLinkUIEnum.H5);
            } else if (isNewsDetailNet) {//根据接口返回值preload的是否预加载进行判断，选用哪个详情页
                // In net mode, preload "0" routes the item to H5. Any other value, including null,
                // keeps the suggested page; for example preload "1" with GALLERY yields GALLERY.
                if (StringUtils.equals("0",preload)) {
                    news.setNewsLinkUIEnum(NewsLinkUIEnum.H5);
                }else{
                    news.setNewsLinkUIEnum(newsLinkUIEnum);
                }
            }
        }
    }


    /**
     * 栏目接口数据转换
     * @param dfttColumnList
     * @return
     */
    public static LinkedList<ColumnTag> toColumnTags(ArrayList<DfttColumn> dfttColumnList){

        // Always a new list, returned even when the input is null or empty.
        LinkedList<ColumnTag> sdkNewsColumnList = new LinkedList<>();

        if (!CommonUtils.isEmptyCollection(dfttColumnList)){
            for (DfttColumn dfttColumn:dfttColumnList){
                ColumnTag columnTag = new ColumnTag();
                // The server's type is copied into both type and typeId.
                columnTag.setType(dfttColumn.type);
                columnTag.setTypeId(dfttColumn.type);
                columnTag.setName(dfttColumn.name);
                // isup "1" gives true; any other value, or null, gives false.
                columnTag.setUp(StringUtils.equals("1",dfttColumn.isup));
                sdkNewsColumnList.add(columnTag);
            }
        }

        return sdkNewsColumnList;
    }


    /**
     * 新闻列表数据转换
     * @param dfttNewsInfoList
     * @param columnTag
     * @return
     */
    public static LinkedList<News> toNewsList(ArrayList<? extends DfttNewsInfo> dfttNewsInfoList, ColumnTag columnTag){

        LinkedList<News> news = new LinkedList<>();

        // Order is preserved and each bean maps to exactly one News; null or empty input yields an
        // empty list.
        if (!CommonUtils.isEmptyCollection(dfttNewsInfoList)){
            for (DfttNewsInfo dfttNewsInfo:dfttNewsInfoList){
                News newsSingle = toNews(dfttNewsInfo,columnTag);
                news.add(newsSingle);
            }
        }

        return news;
    }


    /**
     * 单一新闻数据转换
     * @param dfttNewsInfo
     * @param columnTag
     * @return
     */
    private static News toNews(DfttNewsInfo dfttNewsInfo, ColumnTag columnTag){

        News news = new News();
        news.setTitle(dfttNewsInfo.topic);
        news.setType(dfttNewsInfo.type);
        news.setSource(dfttNewsInfo.source);
        // The article url is stored as the News content.
        news.setContent(dfttNewsInfo.url);
        news.setPublishTime(dfttNewsInfo.date);
        // suptop "1001" marks the item as forced to the top; buildTypes checks the same value to
        // add tag type 7.
        news.setForceInTop(StringUtils.equals(dfttNewsInfo.suptop,"1001"));
        // Besides returning the layout number, applyImageLayout sets the video, thumbnail or
        // gallery and the detail mode on this same News, so it must receive the object that is
        // returned.
        news.setDisplayType(applyImageLayout(news,dfttNewsInfo));
        ArrayList<Type> types = buildTypes(dfttNewsInfo);
        news.setTags(types);
        news.setComentNum(dfttNewsInfo.comment_count);
        news.setReadNum(dfttNewsInfo.urlpv);
        news.setPicNum(dfttNewsInfo.picnums);
        // Runs for every item, so every News produced by toNews has a non-null StatisticsLog.
        fillStatistics(news,dfttNewsInfo);
        // With a null column, for example from requestNewsByCount or toSearchNews, the ColumnTag
        // is left unset.
        if (!CommonUtils.isNull(columnTag)){
            news.setColumnTag(columnTag);
        }

        return news;
    }


    /**
     * 构建统计信息
     * @param news
     * @param dfttNewsInfo
     */
    private static void fillStatistics(Type news, DfttNewsInfo dfttNewsInfo) {
        // The parameter is typed Type yet receives a News, so News must be a subtype of Type. Only
        // the hot, recommend, suptop and subtype values are copied; page and index are left for
        // callers such as requestNewsByUrl to fill.
        StatisticsLog statisticsLog = new StatisticsLog();
        statisticsLog.setIsHot(dfttNewsInfo.hotnews);
        statisticsLog.setRecommendType(dfttNewsInfo.recommendtype);
        statisticsLog.setRecommendUrl(dfttNewsInfo.recommendurl);
        statisticsLog.setSupTop(dfttNewsInfo.suptop);
        statisticsLog.setSubType(dfttNewsInfo.subtype);
        news.setStatisticsLog(statisticsLog);
    }


    /**
     * 图片布局选择
     * @param dfttNewsInfo
     */
    private static int applyImageLayout(News news, DfttNewsInfo dfttNewsInfo) {
        // Returns the displayType: 5 for a video with bigpic "1", 4 for other videos, 6 for a
        // gallery, 3 for a single big picture, 2 for three or more small images, 1 for one or two,
        // and 0 otherwise. The checks run in this order, so videonews beats istuji and bigpic; for
        // example videonews "1" with bigpic "1" gives 5.
        int imageLayout = 0;

        if (StringUtils.equals(dfttNewsInfo.videonews,"1")){      //视频新闻
            Video video = new Video();
            // The video, gallery and big-picture branches read miniimg.get(0), so for those items
            // the server must send at least one mini image.
            video.setThumbnail(dfttNewsInfo.miniimg.get(0).src);
            video.setDuration(dfttNewsInfo.videoalltime);
            video.setUrl(dfttNewsInfo.video_link);
            news.setVideo(video);
            imageLayout = StringUtils.equals(dfttNewsInfo.bigpic,"1")?5:4;
            // The item opens natively only if applyDetailMode's settings allow it; otherwise it
            // opens in H5.
            applyDetailMode(news, NewsLinkUIEnum.VIDEO_LOCAL, dfttNewsInfo.preload);
        }else if (StringUtils.equals(dfttNewsInfo.istuji,"1")){   //图集新闻
            news.setThumbnail(dfttNewsInfo.miniimg.get(0).src);
            imageLayout = 6;
            applyDetailMode(news, NewsLinkUIEnum.GALLERY, dfttNewsInfo.preload);
        }else if (StringUtils.equals(dfttNewsInfo.bigpic,"1")){   //单大图
            news.setThumbnail(dfttNewsInfo.miniimg.get(0).src);
            imageLayout = 3;
            applyDetailMode(news, NewsLinkUIEnum.NORMAL, dfttNewsInfo.preload);
        }else if (StringUtils.equals(dfttNewsInfo.bigpic,"-1")){//没有图
            imageLayout = 0;
            applyDetailMode(news, NewsLinkUIEnum.NORMAL, dfttNewsInfo.preload);
        }else {                                             //根据小图张数来排列
            List<DfttNewsInfo.MiniimgBean> miniimg = dfttNewsInfo.miniimg;
            // -1 stands for a null or empty list and falls through to the last branch. For example
            // two images give 1, and four images give 2 with all four placed in the gallery.
            int picCount = CommonUtils.isEmptyCollection(miniimg)?-1:miniimg.size();
            if (picCount >= 3) {                            //有3张小图
                ArrayList<Pic> pics = new ArrayList<>();
                for (DfttNewsInfo.MiniimgBean mm : miniimg) {
                    Pic pic = new Pic();
                    pic.setPic(mm.src);
                    pics.add(pic);
                    news.setGallery(pics);
                }
                applyDetailMode(news, NewsLinkUIEnum.NORMAL, dfttNewsInfo.preload);
                imageLayout = 2;
            }else if (picCount > 0) {                       //有1到2张小图
                news.setThumbnail(dfttNewsInfo.miniimg.get(0).src);
                applyDetailMode(news, NewsLinkUIEnum.NORMAL, dfttNewsInfo.preload);
                imageLayout = 1;
            }else {                                         //无小图
                // Layout stays at its initial 0.
                applyDetailMode(news, NewsLinkUIEnum.NORMAL, dfttNewsInfo.preload);
            }
        }
        return imageLayout;
    }


    /**
     * 创建副标题
     * @param dfttNewsInfo
     * @return
     */
    private static ArrayList<Type> buildTypes(DfttNewsInfo dfttNewsInfo) {

        // Adds one selected Type per flag that is set, always in this order: 7 for suptop "1001",
        // 0 for isadv, 1 for hotnews, 2 for isvideo, 3 for issptopic and 5 for isJian. For
        // example, suptop "1001" with hotnews "1" gives types [7, 1]; no flags give an empty list.
        ArrayList<Type> types = new ArrayList<>();

        if (StringUtils.equals(dfttNewsInfo.suptop,"1001")){
            Type type = new Type();
            type.setType(7);
            type.setSelected(true);
            types.add(type);
        }
        if (StringUtils.equals("1",dfttNewsInfo.isadv)){
            Type type = new Type();
            type.setType(0);
            type.setSelected(true);
            types.add(type);
        }
        if (StringUtils.equals("1",dfttNewsInfo.hotnews)){
            Type type = new Type();
            type.setType(1);
            type.setSelected(true);
            types.add(type);
        }
        if (StringUtils.equals("1",dfttNewsInfo.isvideo)){
            Type type = new Type();
            type.setType(2);
            type.setSelected(true);
            types.add(type);
        }
        if (StringUtils.equals("1",dfttNewsInfo.issptopic)) {
            Type type = new Type();
            type.setType(3);
            type.setSelected(true);
            types.add(type);
        }

        if (StringUtils.equals("1", dfttNewsInfo.isJian)) {
            Type type = new Type();
            type.setType(5);
            type.setSelected(true);
            types.add(type);
        }
        return types;
    }

    /**
     * 视频新闻数据转换
     * @param itemsBeen
     * @param columnTag
     * @return
     */
    public static LinkedList<News> toVideoNews(ArrayList<DfttVideoInfo> itemsBeen,
            ColumnTag columnTag) {
        LinkedList<News> videoNews = new LinkedList<>();

        // Video items get no tags and no forced-top flag, because this path does not go through
        // toNews or buildTypes.
        if (!CommonUtils.isEmptyCollection(itemsBeen)){
            for (DfttVideoInfo dfttVideoInfo:itemsBeen){
                News newsSingle = new News();
                newsSingle.setTitle(dfttVideoInfo.topic);
                newsSingle.setType(dfttVideoInfo.type);
                newsSingle.setSource(dfttVideoInfo.source);
                newsSingle.setContent(dfttVideoInfo.url);
                newsSingle.setPublishTime(dfttVideoInfo.date);
                newsSingle.setComentNum(dfttVideoInfo.comment_count);
                newsSingle.setReadNum(dfttVideoInfo.urlpv);
                if (!CommonUtils.isNull(columnTag)){
                    newsSingle.setColumnTag(columnTag);
                }

                Video video = new Video();
                video.setTitle(dfttVideoInfo.topic);
                video.setUrl(dfttVideoInfo.video_link);
                video.setDuration(dfttVideoInfo.videoalltime);
                List<DfttVideoInfo.MiniimgBean> miniimg = dfttVideoInfo.miniimg;
                // The thumbnail is set only on the Video, from the first miniimg; with an empty
                // list it stays unset.
                if (!CommonUtils.isEmptyCollection(miniimg)){
                    video.setThumbnail(miniimg.get(0).src);
                }
                newsSingle.setVideo(video);

                // The native choice offered is VIDEO_LOCAL, but the DFTTSdk settings can still
                // switch the item to H5.
                applyDetailMode(newsSingle, NewsLinkUIEnum.VIDEO_LOCAL, dfttVideoInfo.preload);
                fillVideoStatistics(newsSingle, dfttVideoInfo);
                // Always displayType 4, whatever bigpic says.
                newsSingle.setDisplayType(4);
                videoNews.add(newsSingle);
            }
        }
        return videoNews;
    }

    /**
     * 视频新闻数据转换（缩略图取自lbimg）
     * @param itemsBeen
     * @param columnTag
     * @return
     */
    public static LinkedList<News> toLbVideoNews(ArrayList<DfttVideoInfo> itemsBeen,
        ColumnTag columnTag) {
        LinkedList<News> videoNews = new LinkedList<>();

        if (!CommonUtils.isEmptyCollection(itemsBeen)){
            for (DfttVideoInfo dfttVideoInfo:itemsBeen){
                News newsSingle = new News();
                newsSingle.setTitle(dfttVideoInfo.topic);
                newsSingle.setType(dfttVideoInfo.type);
                newsSingle.setSource(dfttVideoInfo.source);
                newsSingle.setContent(dfttVideoInfo.url);
                newsSingle.setPublishTime(dfttVideoInfo.date);
                newsSingle.setComentNum(dfttVideoInfo.comment_count);
                newsSingle.setReadNum(dfttVideoInfo.urlpv);
                if (!CommonUtils.isNull(columnTag)){
                    newsSingle.setColumnTag(columnTag);
                }

                Video video = new Video();
                video.setTitle(dfttVideoInfo.topic);
                video.setUrl(dfttVideoInfo.video_link);
                video.setDuration(dfttVideoInfo.videoalltime);
                // This variant takes the first lbimg and sets it as the thumbnail of both the
                // Video and the News.
                List<DfttVideoInfo.LbimgBean> lbimg = dfttVideoInfo.lbimg;
                if (!CommonUtils.isEmptyCollection(lbimg)){
                    DfttVideoInfo.LbimgBean lbimgBean = lbimg.get(0);
                    video.setThumbnail(lbimgBean.src);
                    newsSingle.setThumbnail(lbimgBean.src);
                }
                newsSingle.setVideo(video);

                // Always VIDEO_LOCAL; applyDetailMode is skipped, so the DFTTSdk settings have no
                // effect on these items.
                newsSingle.setNewsLinkUIEnum(NewsLinkUIEnum.VIDEO_LOCAL);
                fillVideoStatistics(newsSingle, dfttVideoInfo);
                // displayType 5, the same value applyImageLayout gives a video with bigpic "1".
                newsSingle.setDisplayType(5);
                videoNews.add(newsSingle);
            }
        }
        return videoNews;
    }


    /**
     * 视频统计信息构建
     * @param newsSingle
     * @param dfttVideoInfo
     */
    private static void fillVideoStatistics(Type newsSingle, DfttVideoInfo dfttVideoInfo) {
        // Copies only the hot and recommend fields; suptop and subtype stay unset, unlike
        // fillStatistics.
        StatisticsLog statisticsLog = new StatisticsLog();
        statisticsLog.setIsHot(dfttVideoInfo.hotnews);
        statisticsLog.setRecommendType(dfttVideoInfo.recommendtype);
        statisticsLog.setRecommendUrl(dfttVideoInfo.recommendurl);
        newsSingle.setStatisticsLog(statisticsLog);

    }


    /**
     * 图集新闻数据转换
     * @param itemsBeen
     * @param columnTag
     * @return
     */
    public static LinkedList<News> toPictureNews(ArrayList<DfttPictureInfo> itemsBeen,
            ColumnTag columnTag) {
        LinkedList<News> pictureNews = new LinkedList<>();

        if (!CommonUtils.isEmptyCollection(itemsBeen)){
            for (DfttPictureInfo dfttPictureInfo:itemsBeen){
                News newsSingle = new News();
                newsSingle.setTitle(dfttPictureInfo.topic);
                newsSingle.setType(dfttPictureInfo.type);
                newsSingle.setSource(dfttPictureInfo.source);
                newsSingle.setContent(dfttPictureInfo.url);
                newsSingle.setPublishTime(dfttPictureInfo.date);
                newsSingle.setComentNum(dfttPictureInfo.comment_count);
                newsSingle.setReadNum(dfttPictureInfo.urlpv);
                if (!CommonUtils.isNull(columnTag)) {
                    newsSingle.setColumnTag(columnTag);
                }

                // The thumbnail comes from the first lbimg only; miniimg is not consulted.
                List<DfttPictureInfo.LbimgBean> lbimg = dfttPictureInfo.lbimg;
                if (!CommonUtils.isEmptyCollection(lbimg)){
                    DfttPictureInfo.LbimgBean lbimgBean = lbimg.get(0);
                    newsSingle.setThumbnail(lbimgBean.src);
                }
                newsSingle.setPicNum(dfttPictureInfo.picnums);
                // GALLERY is offered as the native page, subject to the DFTTSdk settings.
                applyDetailMode(newsSingle, NewsLinkUIEnum.GALLERY, dfttPictureInfo.preload);

                fillPictureStatistics(newsSingle, dfttPictureInfo);

                pictureNews.add(newsSingle);
            }
        }
        return pictureNews;
    }

    /**
     * 图集统计信息构建
     * @param newsSingle
     * @param dfttPictureInfo
     */
    private static void fillPictureStatistics(Type newsSingle,
            DfttPictureInfo dfttPictureInfo) {
        // Copies the same three fields as fillVideoStatistics, read from a picture bean.
        StatisticsLog statisticsLog = new StatisticsLog();
        statisticsLog.setIsHot(dfttPictureInfo.hotnews);
        statisticsLog.setRecommendType(dfttPictureInfo.recommendtype);
        statisticsLog.setRecommendUrl(dfttPictureInfo.recommendurl);
        newsSingle.setStatisticsLog(statisticsLog);

    }


    /**
     * 搜索热词
     * @param hotWords
     * @return
     */
    public static ArrayList<String> toHotWords(DfttSearchHotWords hotWords){
        // A null bean or empty ret gives an empty list; otherwise every string is copied into a
        // new list.
        ArrayList<String> strings = new ArrayList<>();
        if (CommonUtils.isNull(hotWords))
            return strings;
        List<String> ret = hotWords.ret;
        if (!CommonUtils.isEmptyCollection(ret)){
            strings.addAll(ret);
        }

        return strings;
    }


    /**
     * 搜索新闻数据
     * @param result
     * @return
     */
    public static LinkedList<News> toSearchNews(DfttSearchResult result){

        // Search hits reuse toNews with no column, so they get the same layout, tags, statistics
        // and detail mode as feed items.
        LinkedList<News> news = new LinkedList<>();
        if (CommonUtils.isNull(result))
            return news;
        List<DfttNewsInfo> data = result.data;
        if (!CommonUtils.isEmptyCollection(data)){
            for (DfttNewsInfo dfttNewsInfo:data){
                News newsSingle = toNews(dfttNewsInfo,null);
                news.add(newsSingle);
            }
        }
        return news;
    }


    /**
     * 广告新闻数据转换
     *
     * @param advertisments
     * @param columnTag
     * @return
     */
    public static LinkedList<News> toAdNews(ArrayList<DfttAdvertisment> advertisments, ColumnTag columnTag,
                                            boolean isList) {
        LinkedList<News> adNews = new LinkedList<>();

        // Each advertisement becomes one News; null or empty input gives an empty list.
        if (!CommonUtils.isEmptyCollection(advertisments)) {
            for (DfttAdvertisment advertisment : advertisments) {
                News news = new News();
                // Only ads set a News id here, taken from adv_id.
                news.setId(advertisment.adv_id);
                news.setTitle(advertisment.topic);
                news.setSource(advertisment.source);
                news.setContent(advertisment.url);
                news.setPublishTime(advertisment.date);
                // Ads always open through the AD link; applyDetailMode and the DFTTSdk settings
                // are not applied.
                news.setNewsLinkUIEnum(NewsLinkUIEnum.AD);

                List<DfttAdvertisment.LbimgBean> lbimg = advertisment.lbimg;
                List<DfttAdvertisment.MiniimgBean> miniimg = advertisment.miniimg;
                // bigpic "1" gives displayType 3 with the first lbimg as thumbnail. Otherwise the
                // miniimg count picks 2 for three or more and 1 for one or two; with no miniimg,
                // no displayType is set.
                if (StringUtils.equals("1",advertisment.bigpic)){   //单大图
                    news.setDisplayType(3);
                    if (!CommonUtils.isEmptyCollection(lbimg) && !CommonUtils.isNull(lbimg.get(0)))
                        news.setThumbnail(lbimg.get(0).src);
                }else {                                             //根据小图张数来排列
                    int picCount = CommonUtils.isEmptyCollection(miniimg)?-1:miniimg.size();
                    if (picCount >= 3) {                            //有3张小图
                        ArrayList<Pic> pics = new ArrayList<>();
                        for (DfttAdvertisment.MiniimgBean mm : miniimg) {
                            Pic pic = new Pic();
                            pic.setPic(mm.src);
                            pics.add(pic);
                            news.setGallery(pics);
                        }
                        if (!CommonUtils.isNull(miniimg.get(0)))
                            news.setThumbnail(miniimg.get(0).src);
                        news.setDisplayType(2);
                    }else if (picCount > 0) {                       //有1到2张小图
                        if (!CommonUtils.isNull(miniimg.get(0)))
                            news.setThumbnail(miniimg.get(0).src);
                        news.setDisplayType(1);
                    }
                }


                // 内容为空时用第一张图片作为缩略图
                String adContentStr = news.getContent();
                if (StringUtils.isEmpty(adContentStr)){
                    // When the content is empty, lbimg is preferred over miniimg, and the result
                    // replaces any thumbnail chosen above.
                    if (!CommonUtils.isEmptyCollection(lbimg)){
                        DfttAdvertisment.LbimgBean lbimgBean = lbimg.get(0);
                        if (!CommonUtils.isNull(lbimgBean))
                            news.setThumbnail(lbimgBean.src);
                    }else if (!CommonUtils.isEmptyCollection(miniimg)){
                        DfttAdvertisment.MiniimgBean miniimgBean = miniimg.get(0);
                        if (!CommonUtils.isNull(miniimgBean))
                            news.setThumbnail(miniimgBean.src);
                    }
                }

                // Every ad carries exactly one selected tag of type 0, the same type buildTypes
                // gives items with isadv "1".
                ArrayList<Type> types = new ArrayList();
                Type type = new Type();
                type.setType(0);
                type.setSelected(true);
                types.add(type);
                news.setTags(types);
                Ads ads = new Ads();
                ads.setReportUrl(advertisment.reporturl);
                List<String> clickrep = advertisment.clickrep;
                // Null or empty URLs are dropped. If the source list itself is null or empty, the
                // setter is never called.
                if (!CommonUtils.isEmptyCollection(clickrep)){
                    ArrayList<String> clickReportUrlList = new ArrayList<>();
                    for (String str:clickrep){
                        if (StringUtils.isEmpty(str))
                            continue;
                        clickReportUrlList.add(str);
                    }
                    ads.setClickReportUrlList(clickReportUrlList);
                }
                List<String> showrep = advertisment.showrep;
                if (!CommonUtils.isEmptyCollection(showrep)) {
                    ArrayList<String> showReportUrlList = new ArrayList<>();
                    for (String str : showrep) {
                        if (StringUtils.isEmpty(str))
                            continue;
                        showReportUrlList.add(str);
                    }
                    ads.setShowReportUrlList(showReportUrlList);
                }
                // NumberUtils.toInt returns 0 for a null or non-numeric adidx, for example "3"
                // gives 3 and "x" gives 0.
                ads.setIndex(NumberUtils.toInt(advertisment.adidx));
                // Whatever type isdsp has, its text form is compared, so a number 1 or a string
                // "1" gives true and null, which becomes "null", gives false; isdownload is
                // handled the same way.
                ads.setDspAD(StringUtils.equals("1", "" + advertisment.isdsp));
                ads.setDownload(StringUtils.equals("1", "" + advertisment.isdownload));
                // position 判空，避免 switch 时出现 NPE
                String position = advertisment.position;
                // isList forces the position to "list", overriding any value the server sent.
                if (isList) {
                    position = "list";
                }
                if (!StringUtils.isEmpty(position)) {
                    // Only top, middle, list and bottom are copied; any other value leaves the Ads
                    // position unset.
                    switch (position) {
                        case "top": {
                            ads.setPosition("top");
                            break;
                        }
                        case "middle": {
                            ads.setPosition("middle");
                            break;
                        }
                        case "list": {
                            ads.setPosition("list");
                            break;
                        }
                        case "bottom": {
                            ads.setPosition("bottom");
                            break;
                        }
                    }
                }
                news.setAds(ads);
                if (!CommonUtils.isNull(columnTag)) {
                    news.setColumnTag(columnTag);
                }
                // Ads get a new empty StatisticsLog, so getStatisticsLog is non-null for them as
                // for other news.
                news.setStatisticsLog(new StatisticsLog());

                adNews.add(news);
            }
        }

        return adNews;
    }
}
