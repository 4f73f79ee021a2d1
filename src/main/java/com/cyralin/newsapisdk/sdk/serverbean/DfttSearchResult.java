/*
 * A serializable search response. Its status, two int sizes, split words and key strings sit
 * alongside the result items in data, which reuse DfttNewsInfo.
 */
package com.cyralin.newsapisdk.sdk.serverbean;

import java.io.Serializable;
import java.util.List;

public class DfttSearchResult implements Serializable {

    public String status;
    public int zixunsize;
    public int videosize;
    public List<String> splitword;
    public String splitwordsarr;
    public String lastcol_video;
    public String lastcol_zixun;
    public String stkey_video;
    public String stkey_zixun;

    public List<DfttNewsInfo> data; //搜索结果
}
