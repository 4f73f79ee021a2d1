/*
 * Adds two static shortcuts over the inherited SpUtils methods. put forwards to putString, and the
 * two-argument getString calls the inherited three-argument overload with "" as the default.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import android.content.Context;

/**
 * 字符串存取，存在 SpUtils 的同一份 SharedPreferences 中；未存过时取得 ""
 */
public class SpHelper extends SpUtils {

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }
}
