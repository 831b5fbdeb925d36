/*
 * Adapts an OkHttp client to Picasso's Downloader interface. load turns Picasso's network-policy
 * flags into an OkHttp CacheControl, runs the request synchronously and wraps the body stream
 * together with its cache origin and length. shutdown closes the client's disk cache. The cache is
 * captured once at construction, so shutdown acts on the cache the client had then.
 */
package com.misarex.loader;

import android.net.Uri;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A {@link Downloader} backed by OkHttp.
 */
public final class OkHttpLoader implements Downloader {
    /**
     * Held as a Call.Factory because load only needs newCall.
     */
    private final Call.Factory client;
    private final Cache cache;

    public OkHttpLoader(OkHttpClient client) {
        this.client = client;
        this.cache = client.cache();
    }

    @Override public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 has no flags set, so the request carries no cache directive and OkHttp's
        // default caching applies.
        if (networkPolicy != 0) {
            // Offline-only takes precedence over the other flags: FORCE_CACHE answers from the
            // cache only and never uses the network.
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any status of 300 or above, including unfollowed redirects, closes the body to release
        // the connection and becomes a ResponseException carrying the code, e.g. "404 Not Found".
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // A non-null cacheResponse means the cache took part, including a conditional hit that the
        // network revalidated.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // The body stream is handed to the caller unclosed; contentLength is -1 when the length is
        // unknown.
        return new Downloader.Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    // Closes the client's disk cache, if it has one.
    @Override public void shutdown() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }

}
