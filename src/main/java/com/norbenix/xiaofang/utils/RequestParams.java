/*
 * Builds a Retrofit client rooted at MyApplication.BASE_URL, with Gson conversion and callbacks
 * posted to the main thread, and creates API proxies from it through create. getInstance compares
 * the cached instance's captured URL with the current BASE_URL on every call and rebuilds when
 * they differ, so a reference held across a server switch keeps pointing at the old server. When
 * BASE_URL is null or unparsable a client is still built, but every call fails with IOException.
 * The nested Builder gathers ordered multipart parts for uploads.
 */
package com.norbenix.xiaofang.utils;

import android.os.Handler;
import android.os.Looper;

import com.norbenix.xiaofang.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂：以 MyApplication.BASE_URL 为根地址，Gson 解析。实例缓存在 cachedInstance，
 * BASE_URL 变化（切换服务器）后 getInstance 会重新创建。Builder 用来拼 multipart 上传参数。
 */
public class RequestParams {

    public static RequestParams cachedInstance;
    public static Retrofit retrofit;

    private final String baseUrl;
    private final Retrofit service;

    public RequestParams() {
        // The URL is captured once here, and getInstance compares this field with the current
        // BASE_URL to decide whether to rebuild.
        baseUrl = MyApplication.BASE_URL;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        // Retrofit rejects a missing base URL, so a placeholder host is used and the interceptor
        // throws before any network I/O; for example, a null BASE_URL produces an IOException
        // whose message ends in "null".
        if (url == null) {
            // 还没有选择服务器（或地址无效）：请求不发出，直接以失败回调
            url = HttpUrl.parse("http://localhost/");
            client.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    throw new IOException("服务器地址无效: " + baseUrl);
                }
            });
        }
        // Every construction overwrites the static retrofit field, so that field holds the most
        // recently built client.
        service = retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行（与 Retrofit 在 Android 上的默认一致）
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static RequestParams getInstance() {
        RequestParams instance = cachedInstance;
        // A new client is built on first use and again whenever BASE_URL changes; switching from
        // one server to another gives a fresh client on the next call.
        if (instance == null || !equals(instance.baseUrl, MyApplication.BASE_URL)) {
            instance = new RequestParams();
            cachedInstance = instance;
        }
        return instance;
    }

    public <T> T create(Class<T> api) {
        return service.create(api);
    }

    /**
     * Two nulls count as equal, so an unset server does not force a rebuild on every call.
     */
    private static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * multipart 参数：文字参数为 text/plain，文件参数带文件名。
     */
    public static class Builder {

        private final Map<String, RequestBody> params = new LinkedHashMap<>();

        public Builder add(String key, String value) {
            // A null value is sent as an empty text part rather than dropped. A repeated key
            // replaces the earlier part but keeps the position it first had in the LinkedHashMap.
            params.put(key, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
            return this;
        }

        public Builder add(String key, int value) {
            return add(key, String.valueOf(value));
        }

        public Builder add(String key, File file) {
            // If the map is used as a Retrofit part map, the key is written inside name="...", so
            // the embedded quotes close the name and add a filename attribute taken from the
            // file's name.
            params.put(key + "\"; filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public Map<String, RequestBody> getParams() {
            return params;
        }
    }
}
