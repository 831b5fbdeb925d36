/*
 * Lets the user type an invitation code and accept a shared device with it. receiveRequest(View)
 * checks through checkEdt that the field is not empty, then acceptInvitation sends the code
 * through ApiManager's bindShare, along with the logged-in user's id and session credentials. Any
 * server reply shows a toast and closes the screen. receiveRequest(int, String) is a separate
 * Volley path that posts accountId and captcha as JSON behind a loading dialog. Dismissing that
 * dialog cancels every queued request tagged with this activity.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;
import com.utils.ToastUtils;

public class ReceiveRequestActivity extends BaseNoMainActivity implements DialogInterface.OnDismissListener {
    /**
     * Invitation code input, bound in initView; checkEdt and receiveRequest(View) both read it, so
     * initView has to run before either is called.
     */
    private EditText mreceiveNum;

    @Override
    public String getTitleData() {
        return getString(R.string.input_invitation_code);
    }

    @Override
    public void initView() {
        mreceiveNum = (EditText) findViewById(R.id.receivenum);
    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.receive_requestnum;
    }

    /**
     * 确定展示并对接口返回数据处理
     *
     * @param id      账户ID
     * @param captcha 邀请码
     */
    public void receiveRequest(int id, String captcha) {
        // The JSON body carries exactly two keys, the numeric account id and the code as typed.
        String datas = VolleyUtil.toJson(
                "accountId", id,
                "captcha", captcha);
        // This activity is the dismiss listener, so closing the dialog in any way, including from
        // the callbacks below, runs onDismiss and cancels requests tagged with this activity.
        final MaterialDialog materialDialog = MaterialDialogUtil.getLoadingDialog(getContext()).show();
        materialDialog.setOnDismissListener(this);
        // Drops any earlier request still queued under this activity's tag, so only the newest one
        // can deliver a response.
        VolleyUtil.getQueue(ReceiveRequestActivity.this).cancelAll(ReceiveRequestActivity.this);
        NetworkRequest netWorkRequest = new NetworkRequest(1, Api.SHAREACCEPT, datas, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                BindBean bean = JSON.parseObject(response, BindBean.class);
                // The code treats result 1000 as success; any other value is turned into a
                // readable message by ReturnCode and the screen stays open.
                if (bean.getResult() != 1000)
                    Toast.makeText(ReceiveRequestActivity.this, ReturnCode.resultCode(ReceiveRequestActivity.this, bean.getResult()), Toast.LENGTH_SHORT).show();
                else {
                    Toast.makeText(ReceiveRequestActivity.this, R.string.toast_invite_successful, Toast.LENGTH_SHORT).show();
                    finish();
                }
                // On the success path this runs after finish(), so the loading dialog is closed
                // whichever branch was taken.
                materialDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(ReceiveRequestActivity.this, R.string.toast_network_anomaly, Toast.LENGTH_SHORT).show();
                materialDialog.dismiss();
            }
        });
        // Tagging with the activity lets the cancelAll calls in this method and in onDismiss find
        // this request.
        netWorkRequest.setTag(ReceiveRequestActivity.this);
        VolleyUtil.getQueue(ReceiveRequestActivity.this).add(netWorkRequest);
    }

    /**
     * The Retrofit path runs only when checkEdt passes, so an empty field never reaches the
     * network.
     */
    public void receiveRequest(View view) {
        if (checkEdt()) {
            acceptInvitation(mreceiveNum.getText().toString());
        }
    }

    private boolean checkEdt() {
        boolean flag = true;
        String phoneStr = mreceiveNum.getText().toString();
        // An empty field shows the same prompt string used as the screen title and returns false;
        // any non-empty text, even spaces, passes.
        if (TextUtils.isEmpty(phoneStr)) {
            showToastShort(R.string.input_invitation_code);
            flag = false;
        }

        return flag;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VolleyUtil.getQueue(ReceiveRequestActivity.this).cancelAll(ReceiveRequestActivity.this);
    }



    private void acceptInvitation(String code) {
        // An empty code shows a toast and sends nothing.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "验证码不能为空");

        } else {
            ApiManager.getEService(this).bindShare
                    (
                            UserSession.getInstance().getUserInfo().getId(),
                            code,
                            "3",
                            3,
                            UserSession.getInstance().getSessionId(),
                            UserSession.getInstance().getSessionPwd()
                    )
                    .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<String>>() {
                        @Override
                        protected void onSuccess(NewHomeBaseEntity<String> entity) {
                            // Both branches call finish(), so any reply from the server closes the
                            // screen; only the toast text differs, a fixed success text or the
                            // server's message.
                            if (entity.isSuccess()) {
                                ToastUtils.show(ReceiveRequestActivity.this, "接受邀请成功");
                                finish();
                            } else {
                                ToastUtils.show(ReceiveRequestActivity.this, entity.getMsg());
                                finish();
                            }
                        }
                    });
        }
    }


}
