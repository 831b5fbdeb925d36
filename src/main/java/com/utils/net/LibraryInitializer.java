/*
 * Holds one shared OkHttp client. init builds it with timeouts and a 50 MB disk cache under the
 * app cache directory. getHttpClient returns that client, or, if init has not run, builds one with
 * the same timeouts and no cache.
 */
package com.utils.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 共享的 OkHttp 客户端（图片加载等使用），init 时带上 50MB 的磁盘缓存。
 */
public class LibraryInitializer {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the L suffix keeps the multiplication in long
     * arithmetic.
     */
    private static final long CACHE_SIZE = 50L * 1024 * 1024;
    private static OkHttpClient httpClient;

    /**
     * Each call replaces the stored client; any caller that already fetched the old one keeps
     * using it.
     */
    public static synchronized void init(Context context) {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE))
                .build();
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }
}
