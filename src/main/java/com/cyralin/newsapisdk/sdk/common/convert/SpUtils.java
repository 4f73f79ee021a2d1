/*
 * Static helpers that read and write one private SharedPreferences file named by SP_NAME. Every
 * method opens that file with the given Context on first use and caches it in a static field, so
 * the Context passed to any later call is ignored. Writes use commit(), which runs synchronously
 * on the calling thread; its success result is not passed back.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储信息
 *
 */

public class SpUtils {

    private static final String SP_NAME = "eastnews";
    /**
     * Set by the first call to any method and shared by all later calls for the life of the
     * process.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * value is a Boolean unboxed for putBoolean, so passing null throws a NullPointerException.
     */
    public static void putBoolean(Context mContext, String key, Boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * defValue is unboxed as well, so a null default throws a NullPointerException even when the
     * key exists.
     */
    public static boolean getBoolean(Context mContext, String key, Boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void putString(Context mContext, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context mContext, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    public static void putInt(Context mContext, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context mContext, String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putLong(Context mContext, String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static long getLong(Context mContext, String key, long defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Removes every key in the file, not only those written by one caller.
     */
    public static void clearAll(Context mContext){
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().clear().commit();

    }

    /**
     * Removing a key that is not stored leaves the file unchanged.
     */
    public static void remove(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove(key).commit();

    }
}
