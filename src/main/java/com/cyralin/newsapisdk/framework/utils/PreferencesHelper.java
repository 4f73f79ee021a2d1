/*
 * Stores and reads app state in Android SharedPreferences, grouping keys into named files. User
 * identity and upload tokens go in the user file, update details in the update file, and free-form
 * values in the app and global settings files. Each setter opens its file, writes one or more keys
 * and calls commit, which writes synchronously before returning. Each getter supplies a default
 * when the key is absent. Most methods assume a non-null Context, while the update methods check
 * it and then write nothing or return null.
 */
package com.cyralin.newsapisdk.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyralin.newsapisdk.framework.log.Logger;

import java.util.Calendar;

public class PreferencesHelper {
    /**
     * 位置：省、市
     */
    public static final String positionProvince = "postion_province";
    /**
     * Of the key constants, this class's own methods read only userCode, the three third-party
     * open IDs and the two upload tokens; the rest are not used by any method here.
     */
    public static final String positionCity = "postion_city";
    public static final String fontSizeNewsTitle = "font_size_news_title";
    public static final String fontSizeNewsTag = "font_size_news_tag";
    public static final String fontSizeNewsTitleScale = "font_size_news_title_scale";


    public static final String firstInstallTime = "firstinstall_time";
    public static final String firstInstallFlag = "isFirstInstall";
    public static final String recommendPlayFriendFlag = "isRecommendPlayFriend";

    public static final String businessCenter = "business_center";
    public static final String storeCity = "store_city";
    /**
     * A fallback city value, not a key.
     */
    public static final String defaultCity = "上海";

    public static final String imToken = "im_token";
    public static final String imUserId = "im_user_id";


    /**
     * 七牛token
     */
    public static final String qiniuTokenPic = "qiniu_token_pic";
    public static final String qiniuTokenVideo = "qiniu_token_video";

    /**
     * 用户登录的信息
     */
    public static final String userCode = "userCode";
    public static final String userLgName = "user_lg_name";
    public static final String userLgTag = "user_lg_tag";
    public static final String openId = "openid";

    /**
     * 用户第三方登陆的信息
     */
    public static final String openIdQq = "open_id_qq";
    public static final String openIdWx = "open_id_wx";
    public static final String openIdWb = "open_id_wb";


    /**
     * 各种SharedPreferences的文件名
     */
    // 用户信息
    public static final String userPrefsName = "user_prefs";
    // 升级
    public static final String updatePrefsName = "update_prefs";
    // 缓存数据
    public static final String cacheDataName = "cache_data";
    // 应用设置
    public static final String appSettingName = "app_setting ";
    // 应用全局设置
    public static final String appGlobalSettingName = "app_global_setting ";
    // app第一次启动
    public static final String appGlobalFirstInstallName = "app_global_first_install ";

    // 字体大小
    public static final String fontSize = "font_size";
    //缓存频道列表
    public static final String channelListLocal = "channel_list_local";


    // 搜索历史
    public static final String searchHistoryName = "SEARCH_HISTORY";


    /**
     * TAG is concatenated directly in front of each message passed to Logger.e.
     */
    private static final String TAG = PreferencesHelper.class.getSimpleName();

    public static String getUserCode(Context ctx) {
        // Returns "" when no user code has been stored; no method in this class writes that key.
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(userCode, "");
    }

    public static String getOpenIdQq(Context ctx) {
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(openIdQq, "");
    }

    /**
     * commit blocks until the user file is written. The Wx and Wb setters below repeat this
     * pattern for their own keys in the same file.
     */
    public static void setOpenIdQq(Context ctx, String str) {
        SharedPreferences preferences = ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(openIdQq, str);
        editor.commit();
    }

    public static String getOpenIdWx(Context ctx) {
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(openIdWx, "");
    }

    public static void setOpenIdWx(Context ctx, String str) {
        SharedPreferences preferences = ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(openIdWx, str);
        editor.commit();
    }

    public static String getOpenIdWb(Context ctx) {
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(openIdWb, "");
    }

    public static void setOpenIdWb(Context ctx, String str) {
        SharedPreferences preferences = ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(openIdWb, str);
        editor.commit();
    }

    /**
     * 保存升级信息
     * <p/>
     * update_prefs.xml
     */

    public static void saveUpdateInfo(Context ctx, String versionName,
                                      String versionCode, String description) {
        // Writes the version name, code and description together with the device calendar's
        // current day of year (1 to 366) under "dateOfYear". With a null ctx, nothing is written.
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
        } else {
            SharedPreferences preferences = ctx.getSharedPreferences(
                    updatePrefsName, Context.MODE_PRIVATE);
            Calendar cal = Calendar.getInstance();
            int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            Editor editor = preferences.edit();
            editor.putString("versionName", versionName);
            editor.putString("versionCode", versionCode);
            editor.putString("description", description);
            editor.putInt("dateOfYear", dayOfYear);
            editor.commit();
        }
    }


    /**
     * Same as saveUpdateInfo, but leaves any stored versionName untouched, so the stored name and
     * code can come from different saves.
     */
    public static void saveUpdateCodeAndDescription(Context ctx,
                                                    String versionCode, String description) {
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
        } else {
            SharedPreferences preferences = ctx.getSharedPreferences(
                    updatePrefsName, Context.MODE_PRIVATE);
            Calendar cal = Calendar.getInstance();
            int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            Editor editor = preferences.edit();
            editor.putString("versionCode", versionCode);
            editor.putString("description", description);
            editor.putInt("dateOfYear", dayOfYear);
            editor.commit();
        }
    }


    /**
     * Overwrites only dateOfYear; the value is stored as given, with no range check.
     */
    public static void saveUpdateDate(Context ctx,
                                      int dayOfYear) {
        if (ctx == null) {
            Logger.e(TAG + "keepUpdateInfo ctx is null.");
        } else {
            SharedPreferences preferences = ctx.getSharedPreferences(
                    updatePrefsName, Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putInt("dateOfYear", dayOfYear);
            editor.commit();
        }
    }


    /**
     * 获取升级的版本名称
     */
    public static String getVersionName(Context ctx) {
        // A null Context gives null while a missing key gives "", so callers must handle both.
        if (ctx == null) {
            Logger.e(TAG + "getVerName ctx is null.");
            return null;
        } else {
            return ctx.getSharedPreferences(updatePrefsName, Context.MODE_PRIVATE).getString("versionName", "");
        }
    }

    /**
     * 获取升级内容
     */
    public static String getDescription(Context ctx) {
        if (ctx == null) {
            Logger.e(TAG + "getDescription ctx is null.");
            return null;
        } else {
            return ctx.getSharedPreferences(updatePrefsName, Context.MODE_PRIVATE).getString("description", "");
        }
    }

    /**
     * 获取升级版本号
     */
    public static String getVersionCode(Context ctx) {
        if (ctx == null) {
            Logger.e(TAG + "getVerCode ctx is null.");
            return null;
        } else {
            // The save methods store the version code as a String, so it is read back as one; ""
            // when it was never saved.
            return ctx.getSharedPreferences(updatePrefsName, Context.MODE_PRIVATE).getString("versionCode", "");
        }
    }

    /**
     * 清除文件
     */
    public static boolean clearPrefs(Context ctx, String prefsName) {
        // Returns true once commit returns without throwing, even if commit itself reports false;
        // returns false for a null Context. Every key in the named file is removed, so passing
        // userPrefsName drops the open IDs and upload tokens together.
        boolean isOk = false;
        if (ctx != null) {
            try {
                ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                        .edit().clear().commit();
                isOk = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOk;
    }

    /**
     * app setup settings   string
     */
    public static void putAppSetting(Context ctx, String key, String value) {
        // The string, float and boolean app settings share one file. A key reused with a different
        // type replaces the earlier value, and reading it with the wrong getter throws
        // ClassCastException.
        SharedPreferences preferences = ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 默认返回 ""
     */
    public static String getAppSetting(Context ctx, String key) {
        return ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * app setup settings   float
     */
    public static void putAppSettingFloat(Context ctx, String key, float value) {
        SharedPreferences preferences = ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 默认返回 0
     */
    public static float getAppSettingFloat(Context ctx, String key) {
        // 0f when the key is absent.
        return ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE).getFloat(key, 0f);
    }

    /**
     * app setup settings   boolean
     */
    public static void putAppSettingBoolean(Context ctx, String key, boolean value) {
        SharedPreferences preferences = ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 默认返回 true
     */
    public static boolean getAppSettingBoolean(Context ctx, String key) {
        // Absent keys read as true, so a flag is off only after false has been stored explicitly.
        return ctx.getSharedPreferences(appSettingName, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setQiniuTokenPic(Context ctx, String str) {
        // Upload tokens live in the user file, so clearPrefs on userPrefsName also removes them.
        SharedPreferences preferences = ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(qiniuTokenPic, str);
        editor.commit();
    }

    public static String getQiniuTokenPic(Context ctx) {
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(qiniuTokenPic, "");
    }

    public static void setQiniuTokenVideo(Context ctx, String str) {
        SharedPreferences preferences = ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(qiniuTokenVideo, str);
        editor.commit();
    }

    public static String getQiniuTokenVideo(Context ctx) {
        return ctx.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE).getString(qiniuTokenVideo, "");
    }

    /**
     * app全局设置  boolean
     */
    public static void putGlobalSettingBoolean(Context ctx, String key,
                                               boolean value) {
        // Global settings use a different file from putAppSettingBoolean, so the same key can hold
        // different values in the two.
        SharedPreferences preferences = ctx.getSharedPreferences(
                appGlobalSettingName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 默认返回 true
     */
    public static boolean getGlobalSettingBoolean(Context ctx, String key) {
        // Same true default as getAppSettingBoolean.
        return ctx.getSharedPreferences(appGlobalSettingName,
                Context.MODE_PRIVATE).getBoolean(key, true);
    }

}
