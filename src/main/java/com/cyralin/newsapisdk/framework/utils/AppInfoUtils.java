/*
 * Reads values from this app's own manifest and package record through PackageManager. Every
 * lookup failure becomes a fixed fallback, "" for text and 0 for the version code, so callers
 * never receive an exception from a missing package.
 */
package com.cyralin.newsapisdk.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

public class AppInfoUtils {

    /**
     * 获取本应用meta-data的值
     *
     * @param name 键名
     * @return 返回键对应的值
     */
    public static String getMetaData(Context ctx, String name) {
        String pkgName = ctx.getPackageName();
        String result = "";
        try {
            // GET_META_DATA is required here; without it metaData stays null and every key comes
            // back as "".
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                result = ai.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bundle.getString gives null for an absent key or a non-string value, and both collapse
        // to "" here, so a caller cannot tell a missing entry from an empty one.
        result = StringUtils.isEmpty(result) ? "" : result;
        return result;
    }

    public static String readMetaData(Context ctx, String key) {
        // Alias of getMetaData with the same fallback rules.
        return AppInfoUtils.getMetaData(ctx, key);

    }

    /**
     * 获取应用的版本名称
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A null versionName, or one left unset because the lookup threw, becomes "".
        versionName = StringUtils.isEmpty(versionName) ? "" : versionName;
        return versionName;
    }

    /**
     * 获取应用的版本CODE号
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup throws.
        return versionCode;
    }
}
