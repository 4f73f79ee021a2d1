/*
 * Filters messages through LogConfig's switch and minimum level, then sends them to logcat, to a
 * daily file under StoragePaths.LOG_DIR, or to both, as the config says. d, e and log fix the
 * priority as DEBUG, ERROR and INFO. An Object[] becomes its elements as Arrays.toString gives
 * them; any other value goes through String.valueOf, so null becomes "null".
 */
package com.cyralin.newsapisdk.framework.log;

import android.util.Log;

import com.cyralin.newsapisdk.framework.config.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 日志输出，受 LogConfig 控制（开关、级别）；打印用 android.util.Log，写文件时写入 StoragePaths.LOG_DIR。
 */
public final class Logger {

    private Logger() {
    }

    public static void d(Object msg) {
        print(Log.DEBUG, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, msg);
    }

    public static void log(String msg) {
        print(Log.INFO, msg);
    }

    private static void print(int priority, Object msg) {
        LogConfig config = LogConfig.getInstance();
        // Example: with the level set to Log.INFO (4), d (DEBUG, 3) returns here, while log (INFO,
        // 4) and e (ERROR, 6) go on.
        if (!config.isEnabled() || priority < config.getLevel()) {
            return;
        }
        String text = msg instanceof Object[] ? Arrays.toString((Object[]) msg) : String.valueOf(msg);
        if (config.isPrintToConsole()) {
            Log.println(priority, config.getTag(), text);
        }
        if (config.isWriteToFile()) {
            writeToFile(config.getTag(), text);
        }
    }

    /**
     * StoragePaths 只在此处才加载：它在类加载时就需要 SdkCore 已有 application
     */
    private static synchronized void writeToFile(String tag, String text) {
        // If the folder is missing and cannot be made, the line is dropped without any report.
        File dir = new File(StoragePaths.LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The day names the file, so each calendar day gets its own file, opened in append mode
        // below. The method is synchronized, so only one thread at a time writes through it.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, day + ".log"), true);
            writer.write(time + " " + tag + " " + StoragePaths.LOG_PREFIX + text + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file write failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
