/*
 * Base class for modules: create and post delegate to ModuleManager, and subclasses override the
 * lifecycle hooks that take a context.
 */
package com.cyralin.newsapisdk.framework.init.module;

import android.content.Context;

public abstract class Module {

    public static final <T extends Module> T create(Class<T> intf) {
        return ModuleManager.getModule(intf);
    }

    // Lifecycle hooks, empty by default
    protected void onCreate(Context context) {}

    protected void onDestroy(Context context) {}

    protected final void post(Runnable runnable) {
        ModuleManager.post(runnable);
    }


}
