/*
 * Turns each crash report collected by ACRA into a form POST to the crash endpoint. The post
 * carries the device model, the current time and the stack trace.
 */
package com.mivenix.smarthome.security.application;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class MyCrashSender implements ReportSender {

    @Override
    public void send(Context context, CrashReportData data) {
           String content = data.get(ReportField.STACK_TRACE);
            final String id = Build.MODEL;
            final long time = System.currentTimeMillis();
            final String report = content;
            // The request is only queued with Volley, so send returns before the upload finishes.
            // Both listeners ignore the outcome, leaving no retry or confirmation here.
            VolleyUtil.getQueue(context).add(new StringRequest(
                    Request.Method.POST, Api.CRASHLOGCATCH, new Response.Listener<String>() {
                
                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {
                
                @Override
                public void onErrorResponse(VolleyError error) {
                }
        }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the body; the values come from the finals
                    // captured above, with time in milliseconds since the epoch.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", id);
                    map.put("time", time + "");
                    map.put("content", report);
                    map.put("type", "3");
                    return map;
                }
            });
    }

}
