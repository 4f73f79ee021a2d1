/*
 * Two video event kinds, told apart only by identity; no data.
 */
package com.cyralin.newsapisdk.sdk.bean.enumparams;

public enum  VideoGenericEnum {
    /** 视频播放 界面转屏时的处理 */
    ORIENTATION_CHANGED,
    /** 进入详情页面 */
    VIDEO_DETAILS,
}
