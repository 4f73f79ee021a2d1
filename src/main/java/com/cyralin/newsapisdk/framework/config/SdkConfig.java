/*
 * Process-wide configuration held in one lazily created instance. Builder collects the
 * application, local store directory, debug flag and status bar height, and build copies them into
 * that shared instance, so every build overwrites the previous settings. Setters write through to
 * both the instance and its stored builder. Static fields hold a clock offset that turns local
 * time into synced time.
 */
package com.cyralin.newsapisdk.framework.config;

import android.app.Application;

public class SdkConfig {

    private static SdkConfig INSTANCE = null;

    private SdkConfig() {
    }

    public static SdkConfig getInstance()
    {
        if (INSTANCE == null) {
            synchronized (SdkConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkConfig();
                }
            }
        }
        return INSTANCE;
    }

    private Builder builder;
    private Application application;
    private String localStoreDir;
    private boolean debug;
    private int statusBarHeight;

    /**
     * Keeps a reference to the builder so later setters can update it along with these copied
     * values.
     */
    private void applyBuilder(Builder builder) {
        this.builder = builder;
        this.application = builder.application;
        this.localStoreDir = builder.localStoreDir;
        this.debug = builder.debug;
        this.statusBarHeight = builder.statusBarHeight;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Unlike the other setters, this one does not write to the builder, so builder.application
     * keeps its old value.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    public String getLocalStoreDir() {
        return localStoreDir;
    }

    public void setLocalStoreDir(String localStoreDir) {
        // Needs a builder already applied through build or setBuilder, because the value is also
        // written into it.
        builder.localStoreDir = localStoreDir;
        this.localStoreDir = localStoreDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        builder.debug = debug;
        this.debug = debug;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        builder.statusBarHeight = statusBarHeight;
        this.statusBarHeight = statusBarHeight;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
        applyBuilder(builder);
    }


    public static long timeOffset;
    public static long syncedAt;

    /**
     * Records the synced time and the local clock at that moment, kept apart from the matching
     * pair in StoragePaths.
     */
    public static void setTimeOffset(long offset) {
        timeOffset = offset;
        syncedAt = System.currentTimeMillis();
    }

    /**
     * Adds the local time elapsed since the sync to the offset, e.g. offset 1000000 synced at
     * local 400 gives 1000300 at local 700. An offset of 0 counts as unsynced and returns plain
     * local time.
     */
    public static long getCurrentTime() {
        if (timeOffset != 0) {
            return timeOffset + (System.currentTimeMillis() - syncedAt);
        } else {
            return System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        return "DFTTSdkConfig{" +
                "builder=" + builder +
                ", application=" + application +
                ", localStoreDir='" + localStoreDir + '\'' +
                ", isDebug=" + debug +
                ", statusBarHeight=" + statusBarHeight +
                '}';
    }

    public static class Builder {
        private Application application;
        private String localStoreDir;
        private boolean debug;
        private int statusBarHeight;


        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setLocalStoreDir(String localStoreDir) {
            this.localStoreDir = localStoreDir;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStatusBarHeight(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public SdkConfig build() {
            // Returns the shared instance rather than a new object, so earlier references see
            // these values too.
            SdkConfig config = SdkConfig.getInstance();
            config.applyBuilder(this);
            return config;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "application=" + application +
                    ", localStoreDir='" + localStoreDir + '\'' +
                    ", isDebug=" + debug +
                    ", statusBarHeight=" + statusBarHeight +
                    '}';
        }
    }
}
