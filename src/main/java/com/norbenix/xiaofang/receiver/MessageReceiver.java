/*
 * Receives callbacks from the Tencent XG push SDK. A shown notification calls
 * MainActivity.playNotificationSound and sends an UPDATE_LISTVIEW broadcast, and a successful
 * registration stores the device token in UserSession. Unregister, tag and text-message results
 * are written to the log. A clicked notification goes to handleClickedResult, which parses the
 * JSON custom content and picks a screen from its "td_table" number, then calls reportPushClick to
 * send the click to the server through ApiManager. Every callback except onTextMessage returns
 * early when its context is null.
 */
package com.norbenix.xiaofang.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.activity.AuditPushActivity;
import com.norbenix.xiaofang.activity.DetailBigDataActivity;
import com.norbenix.xiaofang.activity.DetailFireContrlActivity;
import com.norbenix.xiaofang.activity.EmployeAuditActivity;
import com.norbenix.xiaofang.activity.EtMesToStaffPushActivity;
import com.norbenix.xiaofang.activity.FireNewsActivity;
import com.norbenix.xiaofang.activity.MainActivity;
import com.norbenix.xiaofang.activity.NaviActivity;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.PushUpdateEntity;
import com.norbenix.xiaofang.notification.NotificationEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MessageReceiver extends XGPushBaseReceiver {
        /**
         * One Intent, carrying only the action, is created per receiver instance and sent again
         * for each shown notification.
         */
        private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

        @Override
        public void onNotifactionShowedResult(Context context,
                                              XGPushShowedResult notifiShowedRlt) {
                // Returns before the sound and the broadcast when either argument is null.
                if (context == null || notifiShowedRlt == null) {
                        return;
                }

                MainActivity.playNotificationSound(1, 0);
                NotificationEntity n = new NotificationEntity();
                n.setNotificationId(notifiShowedRlt.getMsgId());

                n.setTitle(notifiShowedRlt.getTitle());
                n.setContent(notifiShowedRlt.getContent());
                n.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
                n.setActivity(notifiShowedRlt.getActivity());
                // update_time is the current time in the default time zone, formatted as
                // yyyy-MM-dd HH:mm:ss. A new SimpleDateFormat is built on each call, so no
                // formatter is shared between calls.
                n.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                Log.i("notifi", "+=====notofiy" + notifiShowedRlt.getCustomContent());

                // Tells receivers of the UPDATE_LISTVIEW action (MainActivity) to refresh. Nothing
                // about this notification is attached.
                context.sendBroadcast(intent);
                Log.i("通知", notifiShowedRlt.toString());
        }

        @Override
        public void onUnregisterResult(Context context, int errorCode) {
                if (context == null) {
                        return;
                }
                String text = "";
                // Error code 0 means success; any other code is appended to the failure text, so
                // code 10 gives "反注册失败10".
                if (errorCode == 0) {
                        text = "反注册成功";
                } else {
                        text = "反注册失败" + errorCode;
                }

                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        @Override
        public void onSetTagResult(Context context, int errorCode, String tagName) {
                if (context == null) {
                        return;
                }
                String text = "";
                // The tag name is quoted in the text, so tag a with code 3 logs "a"设置失败,错误码：3.
                if (errorCode == 0) {
                        text = "\"" + tagName + "\"设置成功";
                } else {
                        text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
                }
                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        @Override
        public void onDeleteTagResult(Context context, int errorCode, String tagName) {
                if (context == null) {
                        return;
                }
                String text = "";
                // Same pattern as onSetTagResult, using the delete wording.
                if (errorCode == 0) {
                        text = "\"" + tagName + "\"删除成功";
                } else {
                        text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
                }
                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        // 通知被点击
        @Override
        public void onNotifactionClickedResult(Context context,
                                               XGPushClickedResult message) {
                if (context == null || message == null) {
                        return;
                }
                String text = "";
                Log.i("notify", "====message:" + message.toString());

                // Action type 0 is a click in the notification bar and 2 is a dismissal. Only a
                // click routes to a screen; any other type logs an empty text.
                if (message.getActionType() == 0L) { // 通知在通知栏被点击
                        // APP自己处理点击的相关动作
                        text = "通知被打开 :" + message;
                        handleClickedResult(context, message);

                } else if (message.getActionType() == 2L) { // 通知被清除
                        text = "通知被清除 :" + message;
                }
                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        private void logResult(Context context, String text) {
        }

        @Override
        public void onRegisterResult(Context context, int errorCode,
                                     XGPushRegisterResult message) {
                if (context == null || message == null) {
                        return;
                }
                String text = "";
                // On success the SDK token becomes UserSession.pushId and save() persists it. The
                // assignment has to come before save() for the new token to be written. On failure
                // the stored pushId is left unchanged.
                if (errorCode == 0) {
                        text = message + "注册成功";
                        String token = message.getToken();
                        UserSession.getInstance().pushId = token;
                        UserSession.getInstance().save();
                } else {
                        text = message + "注册失败，错误码：" + errorCode;
                }
                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        @Override
        public void onTextMessage(Context context, XGPushTextMessage message) {
                String text = "收到消息:" + message.toString();
                String customContent = message.getCustomContent();
                // Custom content is parsed only when it is present and non-empty. Malformed JSON
                // is printed, and the message is still logged afterwards.
                if (customContent != null && customContent.length() != 0) {
                        try {
                                JSONObject obj = new JSONObject(customContent);
                                obj.isNull("td_table");
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }
                Log.d("TPushReceiver", text);
                logResult(context, text);

        }

        /**
         * 推送的点击处理
         * @param context
         */
        public void handleClickedResult(Context context, XGPushClickedResult result) {
                // Null or empty custom content opens no screen and sends no report.
                String cntent = result.getCustomContent();
                JSONObject obj = null;
                if (cntent != null) {
                        int customContentLen = cntent.length();
                        try {
                                if (customContentLen != 0
                                        ) {

                                        // Each branch reads every key it needs before
                                        // startActivity. A missing key or malformed JSON therefore
                                        // throws a JSONException, caught at the end, before any
                                        // screen opens.
                                        obj = new JSONObject(cntent);

                                        if (obj.equals("td_table")) {
                                                return;
                                        }

                                        Log.i("通知", obj + "");
                                        int td_table = obj.getInt("td_table");
                                        // With no logged-in user nothing opens, not even the
                                        // MainActivity fallback.
                                        if (UserSession.getInstance().loggedIn) {
                                                if (1 == td_table) {
                                                        int td_id = obj.getInt("td_id");

                                                        Intent intenta = new Intent(context, FireNewsActivity.class);
                                                        // Every intent below sets FLAG_ACTIVITY_NEW_TASK,
                                                        // because a BroadcastReceiver's context is not an
                                                        // Activity and Android requires a new task to start
                                                        // one from it.
                                                        intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        // td_id is passed as the "ADVERT" extra.
                                                        intenta.putExtra("ADVERT", td_id);
                                                        context.startActivity(intenta);
                                                        // Reports with no push id, td_table as the message
                                                        // type and td_id as the message id. Each routed
                                                        // branch reports the same way, and the MainActivity
                                                        // fallback sends no report.
                                                        reportPushClick(null, td_table, td_id, UserSession.getInstance().getUserInfo().getId());

                                                } else if (3 == td_table) {
                                                        int td_id = obj.getInt("td_id");
                                                        Intent intentc = new Intent(context, DetailBigDataActivity.class);
                                                        intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intentc.putExtra("fireC_id", td_id);
                                                        intentc.putExtra("fireC_type", 0);
                                                        intentc.putExtra("XWTS", "xwts");
                                                        context.startActivity(intentc);
                                                        reportPushClick(null, td_table, td_id, UserSession.getInstance().getUserInfo().getId());

                                                } else if (4 == td_table) {//导航
                                                        int id = obj.getInt("td_id");
                                                        Intent intentd = new Intent(context, NaviActivity.class);
                                                        // addFlags on a new intent has the same result as
                                                        // setFlags in the other branches.
                                                        intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        // The push gives GPSX as longitude and GPSY as
                                                        // latitude, so GPSX 120.1 and GPSY 30.2 become
                                                        // endLng 120.1 and endLat 30.2. The start point is
                                                        // parsed from the strings in MyApplication.latitude
                                                        // and MyApplication.longitude.
                                                        Double GPSX = obj.getDouble("GPSX");
                                                        Double GPSY = obj.getDouble("GPSY");
                                                        intentd.putExtra("startLat", Double.parseDouble(MyApplication.latitude));
                                                        intentd.putExtra("startlon", Double.parseDouble(MyApplication.longitude));
                                                        intentd.putExtra("endLat", GPSY);
                                                        intentd.putExtra("endLng", GPSX);
                                                        context.startActivity(intentd);
                                                        reportPushClick(null, td_table, id, UserSession.getInstance().getUserInfo().getId());
                                                } else if (6 == td_table) {
                                                        // td_id is read only for the report;
                                                        // EmployeAuditActivity receives no extras.
                                                        int id = obj.getInt("td_id");
                                                        Intent intentd = new Intent(context, EmployeAuditActivity.class);
                                                        intentd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intentd);
                                                        reportPushClick(null, td_table, id, UserSession.getInstance().getUserInfo().getId());
                                                } else if (2 == td_table) {
                                                        int regulatory_id = obj.getInt("td_id");
                                                        // Case 2 needs both td_id and enterprise_id. Cases 9
                                                        // and 11 open the same activity and also need "sku".
                                                        int company_id = obj.getInt("enterprise_id");
                                                        Intent intent = new Intent(context, DetailFireContrlActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("td_id", regulatory_id);
                                                        intent.putExtra("company_id", company_id);
                                                        context.startActivity(intent);
                                                        reportPushClick(null, td_table, regulatory_id, UserSession.getInstance().getUserInfo().getId());
                                                } else if (8 == td_table) {
                                                        int id = obj.getInt("td_id");
                                                        Intent intentd = new Intent(context, AuditPushActivity.class);
                                                        intentd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        // For case 8, and for case 10 below, td_id is passed
                                                        // under the "ENTERPRISE_ID" key.
                                                        intentd.putExtra("ENTERPRISE_ID", id);
                                                        context.startActivity(intentd);
                                                        reportPushClick(null, td_table, id, UserSession.getInstance().getUserInfo().getId());
                                                } else if (9 == td_table || 11 == td_table) {
                                                        int id = obj.getInt("td_id");
                                                        int enterprise_id = obj.getInt("enterprise_id");
                                                        String sku = obj.getString("sku");
                                                        Intent intentd = new Intent(context, DetailFireContrlActivity.class);
                                                        intentd.putExtra("company_id", enterprise_id);
                                                        intentd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intentd.putExtra("td_id", id);
                                                        intentd.putExtra("sku", sku);
                                                        context.startActivity(intentd);
                                                        reportPushClick(null, td_table, id, UserSession.getInstance().getUserInfo().getId());
                                                } else if (10 == td_table) { //企业内部通知
                                                        int id = obj.getInt("td_id");
                                                        Intent intentd = new Intent(context, EtMesToStaffPushActivity.class);
                                                        intentd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intentd.putExtra("ENTERPRISE_ID", id);
                                                        context.startActivity(intentd);
                                                        reportPushClick(null, td_table, id, UserSession.getInstance().getUserInfo().getId());
                                                } else {
                                                        // Any other td_table, such as 5 or 7, falls back to
                                                        // MainActivity.
                                                        Intent intentsta = new Intent(context, MainActivity.class);
                                                        intentsta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        context.startActivity(intentsta);
                                                }
                                        }


                                }
                        } catch (JSONException e) {
                                // Only JSONException is caught here; the click handling stops
                                // after the stack trace is printed.
                                e.printStackTrace();
                        }
                }

        }

        /**
         * The parameters are boxed Integers, so the callers can pass null for pushId.
         */
        private void reportPushClick(Integer pushId, Integer pushmsgid, Integer msgid, Integer userid) {
                // Without a logged-in session no request is sent, because the user id and session
                // credentials come from that session.
                if (!UserSession.getInstance().loggedIn) {
                        return;
                }
                // The request is enqueued asynchronously through Retrofit, with the session id and
                // password read at the moment of the call. The callbacks run later, after
                // handleClickedResult has returned.
                ApiManager.getDService(MyApplication.context)
                        .updatePush(pushId, 2, pushmsgid, msgid, userid, "3", 3
                                , UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                        .enqueue(new BaseNetworkCallback() {
                        @Override
                        protected void onSuccess(Object response) {
                                // The response object is cast to PushUpdateEntity before it is
                                // passed on.
                                PushUpdateEntity b = (PushUpdateEntity) response;
                                handleResult(b);

                        }

                        protected void handleResult(PushUpdateEntity r) {

                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                                // Failures are left to BaseNetworkCallback's handling; nothing is
                                // retried here.
                                super.onFailure(call, t);

                        }
                });
        }

}
