/*
 * Holds process-wide SDK state. init checks its two arguments, stores them, and copies the
 * config's debug flag into the static OkHttpUtils.debug. It records the calling thread as the main
 * thread, registers a framework SdkConfig, and then sets up the HTTP client, request parameters
 * and tracker, in that order. Getters expose this state plus display flags whose setters are
 * private, so from outside they read as their field defaults. isDebug reads OkHttpUtils.debug, not
 * the stored config, so it reflects whatever that static field currently holds.
 */
package com.cyralin.newsapisdk.sdk.global;

import android.app.Application;
import android.os.Handler;

import com.cyralin.newsapisdk.framework.Sdk;
import com.cyralin.newsapisdk.framework.config.ConfigConstants;
import com.cyralin.newsapisdk.framework.config.SdkConfig;
import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;

import java.util.logging.Level;

/**
 * 设置配置以及获取配置
 */
public final class DFTTSdk {
    private static final String TAG = DFTTSdk.class.getSimpleName();
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static DFTTSdk instance;

    /**
     * Display defaults: the error and progress pages are shown, picture ids are 0, and news detail
     * uses the network mode only.
     */
    private boolean isShowErrorPage = true;
    private int errorPagePic = 0;
    private boolean isShowProgressPage = true;
    private int progressPagePic = 0;
    private String errorPageProm;
    private boolean newsDetailLocal = false;
    private boolean newsDetailH5 = false;
    private boolean newsDetailNet = true;
    private String xListViewRingColor;

    private Application mContext;
    private Handler mHandler;
    private int mMainThreadId;
    private Thread mMainThread;
    private String userId;

    private DFTTSdkConfig dFTTSdkConfig;

    /**
     * Protected rather than private, so code in this package or a subclass can still create
     * instances outside getInstance.
     */
    protected DFTTSdk() {
    }

    /**
     * Uses double-checked locking: the lock is taken only while instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static DFTTSdk getInstance() {
        if (instance == null) {
            synchronized (DFTTSdk.class) {
                if (instance == null) {
                    instance = new DFTTSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the getters are used, because until then getContext, getHandler and
     * getdFTTSdkConfig return null and the thread id is 0. A null argument throws
     * IllegalArgumentException before any state changes. Calling it again overwrites everything
     * and reruns the network and tracker setup.
     */
    public DFTTSdk init(Application application, DFTTSdkConfig dFTTSdkConfig) {
        if (CommonUtils.isNull(application)) {
            throw new IllegalArgumentException("application can't be null!!!");
        }
        if (CommonUtils.isNull(dFTTSdkConfig)) {
            throw new IllegalArgumentException("dFTTSdkConfig can't be null!!!");
        }

        mContext = application;
        this.dFTTSdkConfig = dFTTSdkConfig;
        // Set first because the SdkConfig builder and the OkHttp logger below both read this
        // static flag.
        OkHttpUtils.debug = dFTTSdkConfig.isDebug();
        // The no-argument Handler binds to the calling thread's Looper, so init has to run on a
        // thread that has one, normally the main thread.
        mHandler = new Handler();
        // These two values are correct only if init is called on the main thread, since they
        // capture whichever thread makes the call.
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();

        SdkConfig config = new SdkConfig.Builder()
                .setApplication(application)
                .setDebug(OkHttpUtils.debug)
                .setLocalStoreDir(dFTTSdkConfig.getStoreDir())
                .build();
        // Registered before initNetwork so the framework config exists before the client and
        // request parameters are built.
        Sdk.setConfig(config);

        initNetwork();
        new SdkTracker().init(mContext);

        return this;
    }

    private void initNetwork() {
        // No certificates are passed. All three timeouts are 60 * 1000 = 60000 ms, one
        // minute each.
        OkHttpUtils.getInstance()
                .setCertificates()
                .setLogger(TAG, Level.INFO, OkHttpUtils.debug)
                .setConnectTimeout(ConfigConstants.CONNECT_TIMEOUT)
                .setReadTimeout(60 * 1000)
                .setWriteTimeout(60 * 1000);

        // Runs after the client is configured, so the parameters are built once the timeouts and
        // logger are already in place.
        com.cyralin.newsapisdk.sdk.common.net.SdkInitializer.getInstance()
                .buildParams();
    }

    public Application getContext() {
        return mContext;
    }

    public boolean isDebug() {
        return OkHttpUtils.debug;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public int getMainThreadId() {
        return mMainThreadId;
    }

    public Thread getMainThread() {
        return mMainThread;
    }

    public boolean isShowErrorPage() {
        return isShowErrorPage;
    }

    private DFTTSdk setShowErrorPage(boolean showErrorPage) {
        isShowErrorPage = showErrorPage;
        return this;
    }

    public int getErrorPagePic() {
        return errorPagePic;
    }

    private DFTTSdk setErrorPagePic(int errorPagePic) {
        this.errorPagePic = errorPagePic;
        return this;
    }

    public boolean isShowProgressPage() {
        return isShowProgressPage;
    }

    private DFTTSdk setShowProgressPage(boolean showProgressPage) {
        isShowProgressPage = showProgressPage;
        return this;
    }

    public int getProgressPagePic() {
        return progressPagePic;
    }

    private DFTTSdk setProgressPagePic(int progressPagePic) {
        this.progressPagePic = progressPagePic;
        return this;
    }

    public String getErrorPageProm() {
        return errorPageProm;
    }

    private DFTTSdk setErrorPageProm(String errorPageProm) {
        this.errorPageProm = errorPageProm;
        return this;
    }

    public boolean isNewsDetailLocal() {
        return newsDetailLocal;
    }

    private DFTTSdk setNewsDetailLocal(boolean newsDetailLocal) {
        this.newsDetailLocal = newsDetailLocal;
        return this;
    }

    public boolean isNewsDetailH5() {
        return newsDetailH5;
    }

    private DFTTSdk setNewsDetailH5(boolean newsDetailH5) {
        this.newsDetailH5 = newsDetailH5;
        return this;
    }

    public boolean isNewsDetailNet() {
        return newsDetailNet;
    }

    private DFTTSdk setNewsDetailNet(boolean newsDetailNet) {
        this.newsDetailNet = newsDetailNet;
        return this;
    }

    public String getxListViewRingColor() {
        return xListViewRingColor;
    }

    private DFTTSdk setxListViewRingColor(String xListViewRingColor) {
        this.xListViewRingColor = xListViewRingColor;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Public and not touched by init, so userId stays null until a caller sets it. It returns this
     * so calls can be chained.
     */
    public DFTTSdk setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DFTTSdkConfig getdFTTSdkConfig() {
        return dFTTSdkConfig;
    }
}
