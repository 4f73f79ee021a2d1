/*
 * Shared constants plus a few mutable static values, layered on ConfigConstants.
 */
package com.cyralin.newsapisdk.sdk.global;

import com.cyralin.newsapisdk.framework.config.ConfigConstants;

public class SdkConstants extends ConfigConstants {
    
    /**
     * Evaluated once, when this class is first loaded, from OkHttpUtils.debug at that moment. If
     * the class loads before DFTTSdk.init, it stays false, and later changes to the flag are never
     * seen.
     */
    public static final boolean DEBUG = DFTTSdk.getInstance().isDebug();
    /**
     * Plain mutable statics with no synchronization; they start at 0, 0 and true until some caller
     * assigns them.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    public static boolean locationEnabled = true;
    public static CharSequence[] imageExtensions = {".jpe", ".jpg", ".jpeg", ".png", ".bmp", ".dib", ".jfif", ".tif", ".ico", ".gif"};
    public static CharSequence[] apkExtensions = {".apk"};
    public static final int defaultPageSize = 20;
    public static final String INVALID_VALUE = "-1";
    public static final String ENABLED_VALUE = "1";
    public static final String DISABLED_VALUE = "0";
    public static final String errorText = "客户端时间戳异常！";
}
