/*
 * Runs its own message loop and accepts tasks before the loop exists. enqueue buffers tasks until
 * run creates the handler, which posts the buffer in order, and after that enqueue posts directly.
 */
package com.cyralin.newsapisdk.framework.init.module;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

class LooperThread extends Thread {
    private Handler handler;
    private Queue<Runnable> pending = new LinkedBlockingQueue<Runnable>();

    @Override
    public void run() {
        Looper.prepare();
        // Holding the lock that enqueue takes, so no task lands in the queue after the flush.
        synchronized (this) {
            handler = new Handler();
            for (Runnable runnable : pending) {
                handler.post(runnable);
            }
        }
        Looper.loop();
    }

    synchronized void enqueue(Runnable runnable) {
        if (handler == null) {
            pending.offer(runnable);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * run must have created the handler first. The quit request is posted, so tasks already queued
     * ahead of it still run.
     */
    synchronized void quit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
    }
}
