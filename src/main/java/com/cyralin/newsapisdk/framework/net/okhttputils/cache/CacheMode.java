package com.cyralin.newsapisdk.framework.net.okhttputils.cache;

/**
 * How a request uses the body stored under its cache key. A request with no mode uses no cache.
 */
public enum CacheMode {
    /** The stored body goes to onCacheSuccess first, then the request runs and a good body is stored. */
    FIRST_CACHE_THEN_REQUEST
}
