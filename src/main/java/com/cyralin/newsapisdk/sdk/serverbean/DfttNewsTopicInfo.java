/*
 * A tree-shaped holder for topics in which list_info, s_news_list and main_news_info each contain
 * more instances of this same type. It is the only holder here that does not implement
 * Serializable.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.util.List;

public class DfttNewsTopicInfo {

    public String preload;
    public int is_3   ;
    public int id;
    public String title;
    public String img3;

    public List<DfttNewsTopicInfo> list_info;
    public List<DfttNewsTopicInfo> s_news_list;
    public String url;
    public int news_load_key;
    public String source;
    public String time;
    public String img1;
    public String img2;
    public String name;

    public List<DfttNewsTopicInfo> main_news_info;
}
