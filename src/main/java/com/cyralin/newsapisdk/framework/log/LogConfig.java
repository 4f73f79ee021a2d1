/*
 * Holds the single, process-wide logging settings that Logger reads on every call. The setters
 * return the same instance so they can be chained. By default logging is off, console printing is
 * on, file writing is off and the level is VERBOSE.
 */
package com.cyralin.newsapisdk.framework.log;

import android.util.Log;

/**
 * 日志配置：是否输出、标签、是否写文件、是否打印到控制台、最低级别（android.util.Log 的级别，小于 VERBOSE 时全部输出）
 */
public class LogConfig {

    private static final LogConfig INSTANCE = new LogConfig();

    /**
     * Off by default, so Logger prints and writes nothing until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private String tag = "LogConfig";
    private boolean writeToFile = false;
    private boolean printToConsole = true;
    /**
     * Each message's android.util.Log priority is compared with this value, and the message passes
     * only when its priority is at least this. With VERBOSE (2) or lower, every message passes.
     */
    private int level = Log.VERBOSE;

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public LogConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LogConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogConfig setWriteToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
        return this;
    }

    public LogConfig setPrintToConsole(boolean printToConsole) {
        this.printToConsole = printToConsole;
        return this;
    }

    public LogConfig setLevel(int level) {
        this.level = level;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isWriteToFile() {
        return writeToFile;
    }

    public boolean isPrintToConsole() {
        return printToConsole;
    }

    public int getLevel() {
        return level;
    }
}
