/*
 * Sends form-encoded POST requests through one shared Volley queue and reports each stage to a
 * Callback. request checks connectivity first and creates the queue on demand. It builds a
 * StringRequest from a RequestBuilder's url and parameters, then calls onStart and onBefore before
 * queueing. Results come back through Volley's response delivery as onSuccess, onNetworkError or
 * onError.
 */
package com.norbenix.xiaofang.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norbenix.xiaofang.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于 Volley 的简单请求：POST 表单参数，结果以字符串交给 Callback。
 */
public class AppConfig {

    /**
     * 15 seconds per attempt; because request sets zero retries, this is also the total wait.
     */
    private static final int TIMEOUT_MS = 15000;
    private static RequestQueue queue;

    /** 准备请求队列；context 还没有设置时，在第一次请求时再创建 */
    public static void init() {
        // Skips creation while MyApplication.context is null; request calls init again, so a later
        // call can still build the queue.
        if (queue == null && MyApplication.context != null) {
            queue = Volley.newRequestQueue(MyApplication.context);
        }
    }

    public static void request(RequestBuilder builder, final Callback callback) {
        // When offline, onNetworkError runs and neither onStart nor onBefore is called, so
        // anything a caller sets up in onStart needs no cleanup.
        if (!NetworkUtils.isNetWorkConnected(MyApplication.context)) {
            callback.onNetworkError();
            return;
        }
        // If MyApplication.context were null, the network check above would already have returned,
        // so the queue always exists by the time add is reached.
        init();
        // The map is captured by reference, not copied, so later addParam calls on the same
        // builder still change what getParams returns.
        final Map<String, String> params = builder.params;
        StringRequest request = new StringRequest(Request.Method.POST, builder.url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError, a failure to reach the server, is reported
                        // separately; HTTP errors and timeouts go to onError.
                        if (error instanceof NoConnectionError) {
                            callback.onNetworkError();
                        } else {
                            callback.onError(error);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Zero retries means each POST is sent at most once, even after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // onStart and then onBefore both run before the request is queued, so onBefore can still
        // adjust the request.
        callback.onStart();
        callback.onBefore(request);
        queue.add(request);
    }

    public static class RequestBuilder {

        private final String url;
        /**
         * Insertion order is kept, so parameters are encoded in the order they were added.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder addParam(String key, String value) {
            // Null values become empty strings, so the params map never holds a null; a repeated
            // key overwrites the earlier value.
            params.put(key, value == null ? "" : value);
            return this;
        }
    }

    /**
     * 请求各阶段的回调：onStart、onBefore（请求即将发出）、onSuccess / onError / onNetworkError。
     */
    public static class Callback {

        public void onStart() {
        }

        public void onBefore(Request<?> request) {
        }

        public void onSuccess(String response) {
        }

        public void onError(VolleyError error) {
        }

        public void onNetworkError() {
        }
    }
}
