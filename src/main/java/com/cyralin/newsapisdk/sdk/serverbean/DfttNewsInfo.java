/*
 * A serializable holder for one news item in which nearly every value, including counts and flags,
 * is kept as a String. It can nest another item through data. Two image types are nested inside
 * it. toString prints every field of the class.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

public class DfttNewsInfo implements Serializable {

    /**
     * Flags and counts such as isadv, comment_count and videoalltime are Strings, so any numeric
     * or boolean use needs parsing and handling of null or non-numeric text. In DfttAdvertisment,
     * videoalltime is an int instead.
     */
    public String isadv;
    public String ispicnews;
    public String miniimg_size;
    public String type;
    public String subtype;
    public String pageidx;
    public String url;
    public String urlfrom;
    public String recommendurl;
    public String recommendtype;
    public String hiddendate;
    public String source;
    public String date;
    public String isvideo;
    public String videonews;
    public String comment_count;
    public String daoPaiKey;
    public String isJian;
    public String suptop;
    public String hotnews;
    public String praisecnt;
    public String tramplecnt;
    public String istuji;
    public String picnums;
    public String urlpv;
    public String newkey;
    public String endkey;
    /**
     * The element type is left open, so readers must cast or check each element.
     */
    public List<?> kwds;
    public List<LbimgBean> lbimg;
    public List<MiniimgBean> miniimg;
    public List<String> pushtpid;
    public String bigpic;
    public String topic;
    public String isnxw;
    public String isrecom;
    public String issptopic;
    public String rowkey;
    public String video_link;
    public String videoalltime;
    public String iswkd;
    public String preload;
    public String newsidx;
    public String adv_id;

    /**
     * A nested item of the same type. toString prints it recursively, so each level adds its full
     * text and the chain has to end in null.
     */
    public DfttNewsInfo data;

    public String newsColName;


    /**
     * An int, so it reads 0 until something assigns it, unlike the String fields, which default to
     * null.
     */
    public int colType;

    /**
     * Has the same fields as MiniimgBean but is a separate type, so the two list types cannot be
     * swapped.
     */
    public static class LbimgBean implements Serializable {

        public String imgname;
        public int imgheight;
        public String alt;
        public String describe;
        public String src;
        public int imgwidth;

        /**
         * Lists the fields alphabetically rather than in declaration order.
         */
        @Override
        public String toString() {
            return "LbimgBean{" +
                    "alt='" + alt + '\'' +
                    ", describe='" + describe + '\'' +
                    ", imgheight=" + imgheight +
                    ", imgname='" + imgname + '\'' +
                    ", imgwidth=" + imgwidth +
                    ", src='" + src + '\'' +
                    '}';
        }
    }

    public static class MiniimgBean implements Serializable {

        public String src;
        public int imgwidth;
        public int imgheight;
        public String alt;
        public String describe;
        public String imgname;

        @Override
        public String toString() {
            return "MiniimgBean{" +
                    "alt='" + alt + '\'' +
                    ", describe='" + describe + '\'' +
                    ", imgheight=" + imgheight +
                    ", imgname='" + imgname + '\'' +
                    ", imgwidth=" + imgwidth +
                    ", src='" + src + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Lists the fields mostly in alphabetical order, with data, endkey and newkey first and
        // the four lists last. The list entries print through the nested toString overrides.
        return "DfttNewsInfo{" +
                "data=" + data +
                ", endkey='" + endkey + '\'' +
                ", newkey='" + newkey + '\'' +
                ", adv_id='" + adv_id + '\'' +
                ", bigpic='" + bigpic + '\'' +
                ", colType=" + colType +
                ", comment_count='" + comment_count + '\'' +
                ", daoPaiKey='" + daoPaiKey + '\'' +
                ", date='" + date + '\'' +
                ", hiddendate='" + hiddendate + '\'' +
                ", hotnews='" + hotnews + '\'' +
                ", isJian='" + isJian + '\'' +
                ", isadv='" + isadv + '\'' +
                ", isnxw='" + isnxw + '\'' +
                ", ispicnews='" + ispicnews + '\'' +
                ", isrecom='" + isrecom + '\'' +
                ", issptopic='" + issptopic + '\'' +
                ", istuji='" + istuji + '\'' +
                ", isvideo='" + isvideo + '\'' +
                ", iswkd='" + iswkd + '\'' +
                ", miniimg_size='" + miniimg_size + '\'' +
                ", newsColName='" + newsColName + '\'' +
                ", newsidx='" + newsidx + '\'' +
                ", pageidx='" + pageidx + '\'' +
                ", picnums='" + picnums + '\'' +
                ", praisecnt='" + praisecnt + '\'' +
                ", preload='" + preload + '\'' +
                ", recommendtype='" + recommendtype + '\'' +
                ", recommendurl='" + recommendurl + '\'' +
                ", rowkey='" + rowkey + '\'' +
                ", source='" + source + '\'' +
                ", subtype='" + subtype + '\'' +
                ", suptop='" + suptop + '\'' +
                ", topic='" + topic + '\'' +
                ", tramplecnt='" + tramplecnt + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", urlfrom='" + urlfrom + '\'' +
                ", urlpv='" + urlpv + '\'' +
                ", video_link='" + video_link + '\'' +
                ", videoalltime='" + videoalltime + '\'' +
                ", videonews='" + videonews + '\'' +
                ", kwds=" + kwds +
                ", lbimg=" + lbimg +
                ", miniimg=" + miniimg +
                ", pushtpid=" + pushtpid +
                '}';
    }
}
