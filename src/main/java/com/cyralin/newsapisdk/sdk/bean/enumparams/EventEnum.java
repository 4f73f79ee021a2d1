package com.cyralin.newsapisdk.sdk.bean.enumparams;

/**
 * Event kinds; each constant's doc comment names the change it signals.
 */
public enum  EventEnum {
    /**Activity 生命周期finish*/
    ACTIVITY_LIFE_CYCLE_FINISH,
    /**频道修改事件*/
    CHANNEL_MODIFY,
    /**频道选中添加 修改 事件*/
    CHANNEL_MODIFY_SELECTED,
    /**通知Config修改更换字体*/
    CONFIG_FONT_SIZE_CHANGE,
    /**返回搜索keyword搜索结果 */
    ACTIVITY_SEARCH_RESULT_KEYWORD,

    /** 发送广告展示通知 */
    AD_LIST_SHOW
}
