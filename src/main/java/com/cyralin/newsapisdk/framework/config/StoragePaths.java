/*
 * Builds the SDK's storage paths under the SD card root and a folder named after SdkCore's app
 * name, all fixed once when the class loads. It also keeps a log prefix and a synced clock offset
 * in static fields.
 */
package com.cyralin.newsapisdk.framework.config;

import com.cyralin.newsapisdk.framework.utils.SystemUtils;

import java.io.File;

public class StoragePaths {

    /**
     * E.g. card path /sdcard and app name reader give /sdcard/reader/, and APK_DIR becomes
     * /sdcard/reader/apk/.
     */
    public static final String ROOT_DIR = SystemUtils.getSdCardPath() + File.separator
            + SdkCore.getInstance().getAppName() + File.separator;
    public static final String APK_DIR = ROOT_DIR + "apk" + File.separator;
    public static final String CACHE_DIR = ROOT_DIR + "cache" + File.separator;
    public static final String VIDEO_CACHE_DIR = ROOT_DIR + "video_cache" + File.separator;
    public static final String CAMERA_CACHE_DIR = ROOT_DIR + "camera_cache" + File.separator;
    public static final String TEMP_DIR = ROOT_DIR + "temp" + File.separator;
    public static final String FILE_DIR = ROOT_DIR + "file" + File.separator;
    public static final String PIC_DIR = ROOT_DIR + "pic" + File.separator;
    public static final String LOG_DIR = ROOT_DIR + "log" + File.separator;
    public static final String UPDATE_DIR = ROOT_DIR + "update" + File.separator;


    /**
     * Calls resolveAppName, so SdkCore's application must already be set when this class loads.
     * The prefix uses the package-derived name, not getAppName.
     */
    public static final String APP_LOG_PREFIX = SdkCore.getInstance().resolveAppName() + ">>";
    public static final String LOG_PREFIX = APP_LOG_PREFIX;

    public static long TIME_OFFSET_MS; // 同步时设置的基准时间
    public static long SYNCED_AT_MS; // 设置基准时间时的本地系统时间
    private static StoragePaths INSTANCE = null;

    private StoragePaths() {
    }

    public static StoragePaths getInstance()
    {
        if (INSTANCE == null) {
            synchronized (StoragePaths.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoragePaths();
                }
            }
        }
        return INSTANCE;
    }
    public static void setTimeOffset(long offset) {
        TIME_OFFSET_MS = offset;
        SYNCED_AT_MS = System.currentTimeMillis();
    }

    /**
     * Works like SdkConfig.getCurrentTime but with this class's own offset and sync time: the
     * offset plus the local time elapsed since setTimeOffset.
     */
    public static long getCurrentTime() {
        if (TIME_OFFSET_MS != 0) {   //已经初始化
            return TIME_OFFSET_MS + (System.currentTimeMillis() - SYNCED_AT_MS);
        } else {
            return System.currentTimeMillis();
        }
    }

}
