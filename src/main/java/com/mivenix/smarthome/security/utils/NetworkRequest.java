/*
 * Volley request that sends the given JSON text as its body, decodes the response body to a String
 * and hands it to the listener on delivery. utf-8 is always used for sending and is the fallback
 * for decoding when the response headers name no charset.
 */
package com.mivenix.smarthome.security.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 安防后台的 Volley 请求：请求体为 JSON 文本（GET 时为 null），应答按文本交给 listener。
 */
public class NetworkRequest extends Request<String> {
    private static final String PROTOCOL_CHARSET = "utf-8";
    private final Response.Listener<String> mListener;
    private final String mRequestBody;

    public NetworkRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.mRequestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        // Returning null sends no body, which is how requests built with a null requestBody, such
        // as GETs, go out.
        if (mRequestBody == null) {
            return null;
        }
        try {
            return mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            return mRequestBody.getBytes();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // A charset named in the response's Content-Type wins; utf-8 applies only when none is
            // given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The cache entry is built from the response headers, so Volley's caching follows what the
        // server sends.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null listener drops successful responses; errors still go to the ErrorListener given
        // to the constructor.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
