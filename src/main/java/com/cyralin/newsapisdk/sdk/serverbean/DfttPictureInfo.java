/*
 * A serializable holder for a picture item that carries the same kinds of String fields as
 * DfttNewsInfo. It can hold a list of further picture items in data.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

public class DfttPictureInfo  implements Serializable{

    public String type;
    public String subtype;
    public String pageidx;
    public String newsidx;
    public String topic;
    public String url;
    public String source;
    public String date;
    public String isvideo;
    public String videonews;
    public String ispicnews;
    public String isrecom;
    public String comment_count;
    public String isJian;
    public String miniimg_size;
    public String hotnews;
    public String praisecnt;
    public String tramplecnt;
    public String istuji;
    public String picnums;
    public String urlpv;
    public String newkey;
    public String endkey;

    public List<LbimgBean> lbimg;

    public List<MiniimgBean> miniimg;
    public String bigpic;
    public String preload;

    public String recommendurl;
    public String recommendtype;
    public String hiddendate;
    public String urlfrom;
    /**
     * The one private field; it holds a list of this same type, so the items can form a nested
     * structure.
     */
    private List<DfttPictureInfo> data;
    public String rowkey;

    /**
     * Shaped like the image types in DfttNewsInfo but declared separately, so objects of one
     * cannot be placed in the other's lists.
     */
    public static class LbimgBean implements Serializable {
        public String imgname;
        public int imgheight;
        public String alt;
        public String describe;
        public String src;
        public int imgwidth;
    }

    public static class MiniimgBean implements Serializable {
        public String src;
        public int imgwidth;
        public int imgheight;
        public String alt;
        public String describe;
        public String imgname;
    }
}
