/*
 * Three loading-progress states; the constants carry no values or behavior.
 */
package com.cyralin.newsapisdk.sdk.bean.enumparams;

/**
 * loading 进度更新类型
 */
public enum LoadingProgressTypeEnum {

    LOADING_NONE,
    LOADING_EMPTY,
    LOADING
}
