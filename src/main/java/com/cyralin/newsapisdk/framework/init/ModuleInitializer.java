/*
 * Single entry point that forwards module setup with the given context to ModuleManager.
 */
package com.cyralin.newsapisdk.framework.init;

import android.content.Context;

import com.cyralin.newsapisdk.framework.init.module.ModuleManager;

public final class ModuleInitializer {

    public static void init(Context context) {
        ModuleManager.init(context);
    }

}
