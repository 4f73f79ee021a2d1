/*
 * A single shared holder for app identity values and options that the caller fills in through
 * chained setters before passing it to DFTTSdk.init. Each setter returns the same instance. Only
 * the store directory is checked, and the version name, read-count threshold and ad flag have no
 * setters, so they keep their field values.
 */
package com.cyralin.newsapisdk.sdk.global;

import org.apache.commons.lang3.StringUtils;

public class DFTTSdkConfig {

    private static DFTTSdkConfig mInstance;

    /**
     * Fallback directory name; storeDir starts with this value and setStoreDir returns to it.
     */
    private String LOCAL_STORE_DIR = "dftt_sdk_api";
    private String storeDir = LOCAL_STORE_DIR;
    private boolean debug; //默认为false
    /**
     * Fixed value, exposed only through getSdkVersionName.
     */
    private String sdkVersionName="1.1.1";

    private String appId;
    private String appKey;
    private String appQid;
    private String adsQid;
    private String appTypeId;
    private String softName;
    private String softType;
    /**
     * Fixed at 100 and true; the class offers getters for these two fields but no setters.
     */
    private int showItemNewsReadNumThreshold = 100;
    private boolean isAdSWork = true;

    private DFTTSdkConfig() {
    }

    /**
     * Same lazy double-checked creation as DFTTSdk.getInstance, so all callers share one config
     * object.
     */
    public static DFTTSdkConfig getInstance() {
        if (mInstance == null) {
            synchronized (DFTTSdkConfig.class) {
                if (mInstance == null) {
                    mInstance = new DFTTSdkConfig();
                }
            }
        }
        return mInstance;
    }

    public String getStoreDir() {
        return storeDir;
    }

    public DFTTSdkConfig setStoreDir(String storeDir) {
        // StringUtils.isEmpty is true for null and "", so setStoreDir(null) or setStoreDir("")
        // stores "dftt_sdk_api". A blank " " is not empty and is kept as given.
        this.storeDir = StringUtils.isEmpty(storeDir) ? LOCAL_STORE_DIR : storeDir;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public DFTTSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DFTTSdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public DFTTSdkConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public DFTTSdkConfig setAppQid(String appQid) {
        this.appQid = appQid;
        return this;
    }

    public DFTTSdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    public DFTTSdkConfig setSoftName(String softName) {
        this.softName = softName;
        return this;
    }

    public DFTTSdkConfig setSoftType(String softType) {
        this.softType = softType;
        return this;
    }
    public DFTTSdkConfig setAdsQid(String adsQid) {
        this.adsQid = adsQid;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppQid() {
        return appQid;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftType() {
        return softType;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }
    public boolean isAdSWork() {
        return isAdSWork;
    }
    public String getAdsQid() {
        return adsQid;
    }

    public int getShowItemNewsReadNumThreshold() {
        return showItemNewsReadNumThreshold;
    }

    @Override
    public String toString() {
        // Prints every field except isAdSWork; the threshold is wrapped in quotes even though it
        // is an int.
        return "DFTTSdkConfig{" +
                "LOCAL_STORE_DIR='" + LOCAL_STORE_DIR + '\'' +
                ", storeDir='" + storeDir + '\'' +
                ", debug=" + debug +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appQid='" + appQid + '\'' +
                ", adsQid='" + adsQid + '\'' +
                ", appTypeId='" + appTypeId + '\'' +
                ", softName='" + softName + '\'' +
                ", softType='" + softType + '\'' +
                ", showItemNewsReadNumThreshold='" + showItemNewsReadNumThreshold + '\'' +
                '}';
    }
}
