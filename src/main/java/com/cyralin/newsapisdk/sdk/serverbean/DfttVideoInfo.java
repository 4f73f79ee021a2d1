/*
 * Plain Gson target for one video entry. Its public fields are named after the JSON keys, and it
 * has two image lists of one-field beans.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表接口返回的单条视频数据（Gson 解析）
 */
public class DfttVideoInfo implements Serializable {

    /**
     * Every scalar field is a String, including counts and durations such as comment_count and
     * videoalltime, so callers must convert them themselves.
     */
    public String topic;
    public String type;
    public String source;
    public String url;
    public String date;
    public String comment_count;
    public String urlpv;
    public String video_link;
    public String videoalltime;
    public String preload;
    public String hotnews;
    public String recommendtype;
    public String recommendurl;
    /**
     * Both lists stay null, not empty, when the reply lacks the key.
     */
    public List<MiniimgBean> miniimg;
    public List<LbimgBean> lbimg;

    public static class MiniimgBean implements Serializable {
        public String src;
    }

    public static class LbimgBean implements Serializable {
        public String src;
    }
}
