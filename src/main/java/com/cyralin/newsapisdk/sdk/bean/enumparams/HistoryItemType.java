package com.cyralin.newsapisdk.sdk.bean.enumparams;

/**
 *  用来获取对不同数据进行操作使用的类型
 */
public enum HistoryItemType {
    /** 实现搜索类型子项是搜索类型 */
    SEARCH,
    /** 实现搜索子项是删除搜索动作 */
    DELETE;
}
