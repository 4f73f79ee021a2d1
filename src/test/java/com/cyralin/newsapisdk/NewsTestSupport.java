package com.cyralin.newsapisdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyralin.newsapisdk.framework.net.okhttputils.OkHttpUtils;
import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.sdk.apiservice.listener.DfttApiServiceCallBack;
import com.cyralin.newsapisdk.sdk.common.net.listener.DataCallback;
import com.cyralin.newsapisdk.sdk.global.DFTTSdk;
import com.cyralin.newsapisdk.sdk.global.DFTTSdkConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared test support: the news stand-in (one per Robolectric sandbox, i.e. per class loader) reached through the
 * JVM's proxy settings, the SDK's start-up with a full config, and waiting for async results on the PAUSED main looper.
 * Use: {@code NewsServer server = NewsTestSupport.startSdk();} in @Before, then {@code await(holder, "what")}, or pass a
 * {@link Got} (DataCallback) / {@link Reply} (DfttApiServiceCallBack) and call its await.
 */
public final class NewsTestSupport {

    /**
     * Upper bound for every waitFor; results delivered to the main looper only show up while it is
     * being idled, so this is the only thing that ends a wait that never succeeds.
     */
    public static final long TIMEOUT_MS = 10_000;
    private static NewsServer server;

    private NewsTestSupport() {
    }

    /** The stand-in for this sandbox, started on first use; the http/https proxy properties point at it. */
    public static synchronized NewsServer server() {
        if (server == null) {
            try {
                server = NewsServer.start(0);
            } catch (IOException e) {
                // Rethrown unchecked so that @Before methods calling startSdk() need no throws
                // clause.
                throw new UncheckedIOException(e);
            }
        }
        // another sandbox (other @Config) may have pointed the JVM at its own stand-in: point back at ours
        String port = String.valueOf(server.port());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return server;
    }

    /** A config with every field set (DFTTSdkConfig is one shared instance: each caller sets all fields). */
    public static DFTTSdkConfig fullConfig() {
        return DFTTSdkConfig.getInstance().setAppId("test-appid").setAppKey("test-appkey").setAppQid("test-qid")
                .setAdsQid("test-adsqid").setSoftType("TestSoftType").setSoftName("TestSoftName")
                .setAppTypeId("TESTTYPE").setStoreDir("dftt_sdk_test").setDebug(false);
    }

    /** Starts the stand-in, runs init with the full config and waits for start-up (key, server time, common params). */
    public static NewsServer startSdk() {
        NewsServer s = server();
        Application app = RuntimeEnvironment.getApplication();
        // This must be taken before init. awaitStartup waits for a different object, so a snapshot
        // taken after start-up had finished would never change and the wait would time out.
        HttpParams before = OkHttpUtils.getInstance().getCommonParams();
        DFTTSdk.getInstance().init(app, fullConfig());
        awaitStartup(before);
        return s;
    }

    /** Waits until start-up has replaced the common params that were current before it ran. */
    public static HttpParams awaitStartup(HttpParams before) {
        // An identity test rather than equals: start-up replaces the params object, and filling in
        // the old one would not count.
        waitFor(() -> OkHttpUtils.getInstance().getCommonParams() != before,
                "SDK start-up (key -> server time -> common params)");
        return OkHttpUtils.getInstance().getCommonParams();
    }

    /** Idles the main looper until the holder is filled; fails with what was awaited on timeout. */
    public static <T> T await(AtomicReference<T> holder, String what) {
        waitFor(() -> holder.get() != null, what);
        return holder.get();
    }

    /** Idles the main looper (where results are delivered) until done holds, at most TIMEOUT_MS. */
    public static void waitFor(BooleanSupplier done, String what) {
        // A wall-clock deadline, checked only after a failed check of done.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // With the looper PAUSED, callbacks posted to the main thread run only when it is
            // idled, so this runs before every check of done.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after done, so a result that arrives in the last round still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out after " + TIMEOUT_MS + " ms waiting for " + what);
            }
            try {
                // The short sleep lets the network threads make progress without a busy spin.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before the test fails.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** A DataCallback that keeps what it is given; await() idles the main looper until onSuccess or onError. */
    public static class Got<T, R> extends DataCallback<T, R> {
        /**
         * Volatile because the callbacks write these fields on the delivering thread while the
         * test thread reads them in waitFor.
         */
        public volatile R result;
        public volatile T raw;
        public volatile String code, msg, json;
        public volatile Exception error;
        public volatile boolean success, failed;

        @Override
        public void onSuccess(R result, T raw, Response response) {
            this.result = result;
            this.raw = raw;
            success = true;
        }

        @Override
        public void onError(String code, String msg, Response response, Exception e) {
            this.code = code;
            this.msg = msg;
            this.error = e;
            failed = true;
        }

        @Override
        public void onCallBackJsonData(String json) {
            this.json = json;
        }

        public Got<T, R> await(String what) {
            // This returns on either outcome; the caller checks success or failed.
            waitFor(() -> success || failed, what);
            return this;
        }
    }

    /**
     * A DfttApiServiceCallBack that keeps what it is given. The services hand every body (error replies too) to
     * onSuccess before onError: await() waits for onSuccess, awaitError() for onError.
     */
    public static class Reply implements DfttApiServiceCallBack {
        public volatile String json, code, msg;
        public volatile Exception error;
        public volatile boolean failed;

        @Override
        public void onSuccess(String json) {
            this.json = json;
        }

        @Override
        public void onError(String errorCode, String errorMsg, Response response, Exception error) {
            code = errorCode;
            msg = errorMsg;
            this.error = error;
            failed = true;
        }

        public String await(String what) {
            // Because every body goes to onSuccess first, json is still null here only when
            // onError came with no body at all.
            waitFor(() -> json != null || failed, what);
            return json;
        }

        public Reply awaitError(String what) {
            waitFor(() -> failed, what);
            return this;
        }
    }
}
