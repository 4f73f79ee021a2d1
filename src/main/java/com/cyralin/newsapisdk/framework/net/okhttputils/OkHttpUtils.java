/*
 * A lazily created singleton holds the settings for the OkHttpClient that every request uses. Each
 * setter clears the cached client, and getOkHttpClient rebuilds it from the current timeouts,
 * certificates and logger on its next call, so a change affects only calls made after it. It also
 * keeps the common parameters that BaseRequest.execute sends ahead of each request's own, and a
 * Handler on the main looper through which callbacks are delivered. Cached bodies are stored in
 * SharedPreferences, which needs init(Application) first; get and post only create request
 * objects.
 */
package com.cyralin.newsapisdk.framework.net.okhttputils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cyralin.newsapisdk.framework.net.okhttputils.model.HttpParams;
import com.cyralin.newsapisdk.framework.net.okhttputils.request.GetRequest;
import com.cyralin.newsapisdk.framework.net.okhttputils.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry to the HTTP layer: settings for the shared OkHttpClient (built when first needed after a
 * change), the common parameters sent with every request, the main-thread delivery, and the
 * store of cached bodies.
 */
public class OkHttpUtils {

    public static boolean debug = false;

    private static final String CACHE_PREFS = "okhttputils_cache";
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OkHttpUtils instance;
    private static Application context;

    /**
     * Created along with the instance and bound to the main looper, whatever thread first calls
     * getInstance.
     */
    private final Handler delivery = new Handler(Looper.getMainLooper());
    /**
     * null means the client must be rebuilt on the next getOkHttpClient; each setter resets it to
     * null under the instance lock.
     */
    private OkHttpClient client;
    private X509TrustManager trustManager;
    private javax.net.ssl.SSLSocketFactory sslSocketFactory;
    private Logger logger;
    private Level logLevel;
    /**
     * The three timeouts default to 10 000 ms each.
     */
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    /**
     * Replaced as a whole and never changed in place, so execute on any thread reads a complete
     * set without locking.
     */
    private volatile HttpParams commonParams = new HttpParams();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /** Keeps the application, where cached bodies are stored. */
    public static void init(Application application) {
        // Until this is called, getCache returns null and putCache does nothing.
        context = application;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** A Handler on the main looper: every callback is delivered through it. */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * Trust only these X.509 certificates; with none, the platform's default trust stays.
     */
    public OkHttpUtils setCertificates(InputStream... certificates) {
        X509TrustManager manager = null;
        javax.net.ssl.SSLSocketFactory factory = null;
        // With null or no streams, manager and factory stay null, so the next client uses the
        // platform's default trust.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty keystore for the given certificates to be
                // added into.
                keyStore.load(null, null);
                for (int i = 0; i < certificates.length; i++) {
                    Certificate certificate = certificateFactory.generateCertificate(certificates[i]);
                    // The aliases certificate0, certificate1 and so on keep each entry distinct.
                    // Each stream is closed once read, and a failed close is ignored.
                    keyStore.setCertificateEntry("certificate" + i, certificate);
                    try {
                        certificates[i].close();
                    } catch (IOException ignored) {
                    }
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Built from this keystore alone, this trust manager accepts only the certificates
                // added above.
                manager = (X509TrustManager) trustManagers[0];
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{manager}, null);
                factory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException | IOException e) {
                // The fields below are assigned only after every certificate has been parsed, so a
                // failure here leaves the earlier trust settings in place.
                throw new IllegalArgumentException("certificates can't be read", e);
            }
        }
        // Both fields and the client reset change together under the lock that getOkHttpClient
        // also holds. This keeps a client from being built with one call's factory and another
        // call's trust manager.
        synchronized (this) {
            trustManager = manager;
            sslSocketFactory = factory;
            client = null;
        }
        return this;
    }

    /**
     * @param isLog true: each request, its status and time, and each failure are logged at level
     *              on the java.util.logging logger named tag
     */
    public synchronized OkHttpUtils setLogger(String tag, Level level, boolean isLog) {
        // With isLog false the logger is dropped, so the next client gets no LogInterceptor; the
        // level is stored either way.
        logger = isLog ? Logger.getLogger(tag) : null;
        logLevel = level;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(long milliseconds) {
        // Each timeout setter takes effect on the next client built; a Call already created keeps
        // the client it came from.
        connectTimeout = milliseconds;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeout(long milliseconds) {
        readTimeout = milliseconds;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeout(long milliseconds) {
        writeTimeout = milliseconds;
        client = null;
        return this;
    }

    /** Sent before each later request's own parameters; a later call replaces them. */
    public OkHttpUtils addCommonParams(HttpParams params) {
        // The copy means that clearing or refilling params afterwards does not change what is
        // sent. null gives an empty set.
        commonParams = new HttpParams(params);
        return this;
    }

    /** The current common parameters (a copy, never changed afterwards). */
    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** The client for the current settings, built on first use after a change. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            // sslSocketFactory is only ever set together with its matching trust manager, in
            // setCertificates.
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            if (logger != null) {
                // Added as an application interceptor, so it logs once per call, not once per
                // network hop.
                builder.addInterceptor(new LogInterceptor(logger, logLevel));
            }
            client = builder.build();
        }
        return client;
    }

    /** The body stored under key, or null (also before init). */
    public String getCache(String key) {
        SharedPreferences preferences = cachePreferences();
        return preferences == null ? null : preferences.getString(key, null);
    }

    public void putCache(String key, String body) {
        SharedPreferences preferences = cachePreferences();
        if (preferences != null) {
            // apply writes to disk in the background, but the in-memory preferences update at
            // once, so a getCache that follows sees the new body.
            preferences.edit().putString(key, body).apply();
        }
    }

    private SharedPreferences cachePreferences() {
        // All cached bodies share the one private preferences file, each stored under its cache
        // key.
        return context == null ? null : context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    private static class LogInterceptor implements Interceptor {
        private final Logger logger;
        private final Level level;

        LogInterceptor(Logger logger, Level level) {
            this.logger = logger;
            this.level = level;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            logger.log(level, "--> " + request.method() + " " + request.url());
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                // Example: a start of 1 000 000 000 ns and an end of 1 250 000 000 ns give the
                // line "<-- 200 OK url (250ms)".
                long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                logger.log(level, "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)");
                return response;
            } catch (IOException e) {
                logger.log(level, "<-- FAILED " + request.url() + ": " + e);
                // The exception is rethrown, so logging never turns a failed call into a
                // successful one.
                throw e;
            }
        }
    }
}
