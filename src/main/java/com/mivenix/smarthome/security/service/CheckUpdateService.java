/*
 * Checks the server for an app update on an IntentService worker thread. startActionCheckUpdata
 * sends the CHECKUPDATA action, onHandleIntent dispatches it, and handleActionCheckUpdata queues a
 * Volley GET. The JSON reply is parsed into ApkModel and its data is passed to ApkUpdateReceiver.
 * Requests are tagged with the service instance, so a new check cancels any still pending under
 * that tag.
 */
package com.mivenix.smarthome.security.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.model.ApkModel;
import com.mivenix.smarthome.security.receiver.ApkUpdateReceiver;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

public class CheckUpdateService extends IntentService {
    public static final String CLASSTAG = CheckUpdateService.class.getSimpleName();
    private static final String ACTION_CHECKUPDATA = "CHECKUPDATA";

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    public static void startActionCheckUpdata(Context context) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_CHECKUPDATA);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CHECKUPDATA.equals(action)) {
                handleActionCheckUpdata();
            }
        }
    }

    private void handleActionCheckUpdata() {
        StringBuffer url =new StringBuffer();
        // The query is fixed and gets appended to Api.UPDATE, giving Api.UPDATE followed by
        // ?appName=newshome.
        url.append("?").append("appName=").append("newshome");
        // 取消之前仍在进行的检查更新请求
        VolleyUtil.getQueue(getApplicationContext()).cancelAll(this);
        NetworkRequest request =new NetworkRequest(Request.Method.GET, Api.UPDATE+url.toString(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this through its queue, possibly after onHandleIntent has
                // already returned.
                ApkModel apkModel = JSON.parseObject(response, ApkModel.class);
                NM.e(this, response);
                ApkUpdateReceiver.startApkUpdateReceiver(getApplicationContext(), apkModel.getData());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or server error only shows a short toast; no retry is scheduled
                // here.
                Toast.makeText(getApplicationContext(), R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();
            }
        });
        // cancelAll(this) above matches only requests tagged with this same instance.
        request.setTag(this);
        VolleyUtil.getQueue(getApplicationContext()).add(request);
    }
}
