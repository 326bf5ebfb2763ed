// Stand-in for the OkGo library (com.lzy.okgo.cache.CacheMode), written from this app's calls.
package com.lzy.okgo.cache;

/**
 * How a request uses the last good body stored under its cache key.
 */
public enum CacheMode {
    /** No cache read (the default). */
    NO_CACHE,
    /** Request; when it fails, the cached body goes to onCacheSuccess, or to onError without one. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached body goes to onCacheSuccess first, then the request runs as usual. */
    FIRST_CACHE_THEN_REQUEST
}
