/*
 * Fetches a URL with a blocking GET on the shared OkHttp client and returns the body as text.
 */
package com.norbenix.xiaofang.utils;

import com.utils.net.LibraryInitializer;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /** 同步 GET，返回响应正文；失败返回 null。不要在主线程调用 */
    public static String httpGet(String url) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response on every path. A malformed url throws
        // IllegalArgumentException, which also yields null, and non-2xx statuses still return
        // their body.
        try (Response response = LibraryInitializer.getHttpClient().newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
