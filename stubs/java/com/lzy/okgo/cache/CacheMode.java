// Stand-in for OkGo's cache modes: the app only names NO_CACHE.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
