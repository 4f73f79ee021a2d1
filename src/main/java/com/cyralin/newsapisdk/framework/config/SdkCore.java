/*
 * Singleton core that runs SDK startup. It records the application and app name, collects device
 * info once, configures logging and tracking, initializes modules, creates the storage directory
 * tree and sets up the HTTP helper. The app name must be set before StoragePaths first loads,
 * because its paths read the name only once, during class initialization. The directory getters
 * simply expose those StoragePaths constants.
 */
package com.cyralin.newsapisdk.framework.config;

import android.app.Application;

import com.cyralin.newsapisdk.framework.Sdk;
import com.cyralin.newsapisdk.framework.tracker.AppTracker;
import com.cyralin.newsapisdk.framework.init.ModuleInitializer;
import com.cyralin.newsapisdk.framework.log.LogConfig;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.framework.utils.SystemUtils;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class SdkCore {
    private static final String DEFAULT_NAME = "dftt_sdk";
    private static volatile SdkCore INSTANCE = null;
    private static final String TAG = SdkCore.class.getSimpleName();
    private Application application;
    private DeviceInfo deviceInfo = null;
    private boolean debugMode = false;
    /**
     * Stays at the default unless initializeWithAppName runs before StoragePaths is loaded.
     */
    private String appName = DEFAULT_NAME;

    private SdkCore() {

    }

    public static SdkCore getInstance()
    {
        if (INSTANCE == null) {
            synchronized (SdkCore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkCore();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets the application that resolveAppName and the logger read. Sdk.setUp calls this after the
     * app name is chosen.
     */
    public void initialize(Application application) {
        this.application = application;
        // Device info is collected only on the first call, and later calls reuse that snapshot
        // even with a different application.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.collect(application);
        }


        prepareEnvironment();
        initLogger(application);
        ModuleInitializer.init(application);
        createDirectories();
        OkHttpUtils.init(application);
    }



    private void prepareEnvironment() {
    }

    /**
     * Takes the last dot-separated part of the package name, e.g. a.b.reader gives reader, and
     * keeps the default name if the split is empty. The application must be set first.
     */
    public String resolveAppName() {
        String projectName = DEFAULT_NAME;
        if (DEFAULT_NAME != null) {
            String[] packageName = StringUtils.split(application.getPackageName(), ".");
            if (!CommonUtils.isEmptyArray(packageName)) {
                projectName = packageName[packageName.length - 1];
            }
        }

        return projectName;
    }

    private void initLogger(Application application) {
        // Enabling, file output and console output all follow Sdk.initialized as read at this
        // moment, and the level is fixed at 1.
        LogConfig.getInstance()
                .setEnabled(Sdk.initialized)
                .setTag(application.getPackageName())
                .setWriteToFile(Sdk.initialized)
                .setPrintToConsole(Sdk.initialized)
                .setLevel(1);

        AppTracker.getInstance().init(application);
    }

    public String getAppName() {
        return appName;
    }

    public void initializeWithAppName(Application application, String appName) {
        this.application = application;
        // A null or empty name switches to the package-derived name, so the storage root never
        // gets an empty folder name.
        if (StringUtils.isEmpty(appName)) {
            this.appName = resolveAppName();
        } else {
            this.appName = appName;
        }
    }


    /**
     * These getters return StoragePaths constants, so their values depend on the app name set when
     * that class loaded.
     */
    public String getApkDir() {
        return StoragePaths.APK_DIR;
    }

    public String getTempDir() {
        return StoragePaths.TEMP_DIR;
    }

    public String getFileDir() {
        return StoragePaths.FILE_DIR;
    }

    public String getPicDir() {
        return StoragePaths.PIC_DIR;
    }

    public String getVideoCacheDir() { return StoragePaths.VIDEO_CACHE_DIR; }

    public String getCameraCacheDir() {
        return StoragePaths.CAMERA_CACHE_DIR;
    }

    public String getLogDir() {
        return StoragePaths.LOG_DIR;
    }

    public String getUpdateDir() {
        return StoragePaths.UPDATE_DIR;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Each directory is created with its parents only if it is missing, and with no card mounted
     * the method does nothing. Referencing StoragePaths here can trigger its class initialization,
     * which fixes the app name in every path.
     */
    private void createDirectories() {
        if (SystemUtils.isSdCardMounted()) {
            // 创建项目目录
            File rootDir = new File(StoragePaths.ROOT_DIR);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            // apk本地存储目录
            File apkDir = new File(StoragePaths.APK_DIR);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            // 本地缓存目录
            File cacheDir = new File(StoragePaths.CACHE_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 临时文件目录
            File tempDir = new File(StoragePaths.TEMP_DIR);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // 文件存储目录
            File fileDir = new File(StoragePaths.FILE_DIR);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // 图片存储目录
            File picDir = new File(StoragePaths.PIC_DIR);
            if (!picDir.exists()) {
                picDir.mkdirs();
            }

            // 视频缓存目录
            File videoCacheDir = new File(StoragePaths.VIDEO_CACHE_DIR);
            if (!videoCacheDir.exists()) {
                videoCacheDir.mkdirs();
            }

            // camera缓存目录
            File cameraCacheDir = new File(StoragePaths.CAMERA_CACHE_DIR);
            if (!cameraCacheDir.exists()) {
                cameraCacheDir.mkdirs();
            }

            // 日志存储目录
            File logDir = new File(StoragePaths.LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // 更新文件目录
            File updateDir = new File(StoragePaths.UPDATE_DIR);
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
        }
    }


}
