package com.cyralin.newsapisdk.sdk.bean.enumparams;

/**
 * 请求新闻列表的挂接对象
 */
public enum RequestViewExpansionEnum {

    /** 列表 */
    LIST,
    /** 栏目展示 */
    COLUMN,
    /** 搜索列表 */
    SEARCH_RESULT,
    /** 普通新闻详情 */
    NEWS_DETAILS_NORMAL
}
