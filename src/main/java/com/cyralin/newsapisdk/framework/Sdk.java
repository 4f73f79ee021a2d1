/*
 * Static entry point that hands startup to the SdkCore singleton: setConfig accepts the first
 * non-null configuration and calls initialize, which records the app name before setUp sets debug
 * mode and runs the core's full initialization.
 */
package com.cyralin.newsapisdk.framework;

import android.app.Application;

import com.cyralin.newsapisdk.framework.config.SdkConfig;
import com.cyralin.newsapisdk.framework.config.SdkCore;
import com.cyralin.newsapisdk.framework.log.Logger;

public class Sdk {
    /**
     * Public and mutable, and its value when SdkCore sets up logging decides whether logging is
     * enabled.
     */
    public static boolean initialized = false;
    public static void setUp(Application context, boolean debug) {
        SdkCore.getInstance().setDebugMode(debug);
        SdkCore.getInstance().initialize(context);
    }

    public static void initialize(boolean debug, Application context, String appName) {
        // Runs first so the app name is fixed before SdkCore.initialize touches StoragePaths,
        // whose paths read the name only once.
        SdkCore.getInstance().initializeWithAppName(context, appName);
        setUp(context, debug);
    }

    public static SdkCore getCore() {
        return SdkCore.getInstance();
    }


    private static SdkConfig config;
    public static void setConfig(SdkConfig config) {
        if (config == null) throw new IllegalArgumentException("DFTTSdkConfig configuration can not be initialized with null");
        // Later calls are ignored without error, so the first configuration wins, and its local
        // store directory is passed on as the app name.
        if (Sdk.config == null) {
            Sdk.config = config;
            initialize(Sdk.config.isDebug(), Sdk.config.getApplication(), Sdk.config.getLocalStoreDir());
            Logger.log("configuration>>" + config.toString());
        }
    }
}
