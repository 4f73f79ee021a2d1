/*
 * A Java-serializable data holder for one advertisement, made of public fields and two nested
 * image types, with no logic of its own. Counts and flags such as isdsp, adtype and videoalltime
 * are ints here. isadv and cachetime pair with a String date.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

public class DfttAdvertisment implements Serializable {

    public String adv_id;
    public String adidx;
    public int cachetime;
    public String date;
    public String isadv;
    public String topic;
    public String source;
    public String url;
    public String accurateurl;
    public String type;
    /**
     * Lists of strings whose contents this class never reads; null unless a parser fills them.
     */
    public List<String> clickrep;
    public List<String> showrep;
    public String reporturl;
    public String position;
    public int isdsp;
    public int templateid;
    public String appstoreid;

    public String bigpic;
    public String miniimg_size;
    public String video_link;
    public int videoalltime;


    public int adtype;
    public int money;
    public int totalmoney;
    public int isdownload;
    public int isaccurate;
    public int cost_perShow;

    public List<MiniimgBean> miniimg;
    public List<LbimgBean> lbimg;

    /**
     * The nested types must be Serializable as well, because the outer object holds lists of them
     * and writing it would otherwise throw NotSerializableException.
     */
    public static class MiniimgBean implements Serializable{

        public int imgheight;
        public String src;
        public int imgwidth;
    }

    public static class LbimgBean implements Serializable{

        public String imgname;
        public int imgheight;
        public String alt;
        public String describe;
        public String src;
        public int imgwidth;
    }
}
