/*
 * A lazily created singleton that keeps the context given to init. track does nothing here, and
 * getInstance only ever creates a plain AppTracker.
 */
package com.cyralin.newsapisdk.framework.tracker;

import android.content.Context;

/**
 * 事件追踪基类：保存应用上下文，track 由子类实现具体上报。
 */
public class AppTracker {

    private static AppTracker instance;
    protected Context context;

    protected AppTracker() {
    }

    public static synchronized AppTracker getInstance() {
        if (instance == null) {
            instance = new AppTracker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    protected void track(String eventName) {
    }
}
