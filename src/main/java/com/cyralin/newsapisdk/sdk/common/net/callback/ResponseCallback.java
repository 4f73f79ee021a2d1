/*
 * Has no members, and the private constructor prevents instances, leaving only the class itself to
 * be referenced.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback;

/**
 * 响应回调的名称标记（ActivityResponseCallback 以其类名作日志 TAG）
 */
public final class ResponseCallback {

    private ResponseCallback() {
    }
}
