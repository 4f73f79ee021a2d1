/*
 * Keeps one instance per module class, plus a single daemon LooperThread that post hands runnables
 * to. init must run before the first getModule and before post: modules receive the context that
 * init stored, and post uses the thread that init starts.
 */
package com.cyralin.newsapisdk.framework.init.module;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块管理：保存上下文并启动一个 LooperThread；每个模块类只建一个实例，首次获取时调用一次 onCreate。
 */
public final class ModuleManager {

    private static final Map<Class<? extends Module>, Module> MODULES = new HashMap<>();
    private static Context context;
    private static LooperThread looperThread;

    private ModuleManager() {
    }

    public static synchronized void init(Context context) {
        ModuleManager.context = context;
        if (looperThread == null) {
            looperThread = new LooperThread();
            looperThread.setDaemon(true);
            looperThread.start();
        }
    }

    /**
     * The new module is put in the map before onCreate runs. So a getModule for the same class,
     * made from inside onCreate on this thread, returns that same instance instead of creating a
     * second one.
     */
    public static synchronized <T extends Module> T getModule(Class<T> clazz) {
        Module module = MODULES.get(clazz);
        if (module == null) {
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + clazz.getName(), e);
            }
            MODULES.put(clazz, module);
            module.onCreate(context);
        }
        return clazz.cast(module);
    }

    public static void post(Runnable runnable) {
        looperThread.enqueue(runnable);
    }
}
