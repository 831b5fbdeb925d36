/*
 * Lets a logged-in user change their password. Three fields are checked locally in a fixed order,
 * and only when all checks pass is a POST sent with the user's id, the new password and the old
 * password. Each field gets its own TextatWatch listener at set-up. The server reply is parsed as
 * a BindBean: result 1000 closes the screen, while other results and network errors are shown as
 * toasts and leave the form as it was.
 */
package com.mivenix.smarthome.security.app.personal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.model.BindBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.StringUtils;
import com.mivenix.smarthome.security.utils.TextatWatch;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

public class ChangerPwdActivity extends BaseNoMainActivity {

    private EditText moldEdt;
    private EditText mnewEdt;
    private EditText mretryEdt;

    @Override
    public String getTitleData() {
        return getString(R.string.modified_pwd);
    }

    @Override
    public int getContentViewRid() {
        return R.layout.content_changer_pwd;
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public void initView() {
        moldEdt= (EditText) findViewById(R.id.personal_oldPwd);
        mnewEdt= (EditText) findViewById(R.id.personal_newPwd);
        mretryEdt= (EditText) findViewById(R.id.personal_rePwd);
        moldEdt.addTextChangedListener(new TextatWatch(moldEdt));
        mnewEdt.addTextChangedListener(new TextatWatch(mnewEdt));
        mretryEdt.addTextChangedListener(new TextatWatch(mretryEdt));
    }

    @Override
    public void initViewDataOrListener() {

    }

    /**
     * Before queuing, every request tagged with this activity is cancelled, so repeated taps leave
     * at most one change request in flight. The tag set below is what lets the next cancelAll find
     * this request.
     */
    public void updateName(int id,String password,String oldPassword) {
        // Arguments are key/value pairs in order, so the new password goes under "password" and
        // the current one under "oldPassword".
        String json = VolleyUtil.toJson("id", id, "password", password,"oldPassword",oldPassword);
        final Context context = this;
        VolleyUtil.getQueue(context).cancelAll(context);
        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                Api.CHANGEPASSWORD
                , json, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BindBean loginBean = JSON.parseObject(response, BindBean.class);
                Log.e("sssss", response);
                // 1000 is the only code treated as success; any other code is turned into a
                // message by ReturnCode.resultCode.
                if (loginBean.getResult() == 1000) {
                    Toast.makeText(ChangerPwdActivity.this,R.string.modified_succeed,Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChangerPwdActivity.this, ReturnCode.resultCode(ChangerPwdActivity.this,loginBean.getResult()), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ChangerPwdActivity.this,R.string.toast_network_anomaly,Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(context);
        VolleyUtil.getQueue(context).add(request);

    }

    /**
     * Takes the clicked View, which it ignores. The user id comes from the login bean held by
     * SecurityApplication.
     */
    public void changerPwd(View view){
        if(checkEdt()){
            updateName(SecurityApplication.getInstance().getLoginBean().getId(),mnewEdt.getText().toString(),moldEdt.getText().toString());
        }


    }

    /**
     * Stops at the first failing check and shows only that toast, so the order matters. For
     * example, an empty old field is reported before a mismatch, and the StringUtils character
     * checks run before the length check. The new password must equal the retry field exactly, be
     * rejected by isNumeric and isLetter, be accepted by isLetterDigit, and be 6 to 20 characters
     * long inclusive. A 5-character mixed value passes every check but the last.
     */
    private boolean checkEdt(){
        boolean b = false;
        if(TextUtils.isEmpty(moldEdt.getText().toString())){
            showToastShort(R.string.toast_input_oldpassword);
        }else if(TextUtils.isEmpty(mnewEdt.getText().toString())){
            showToastShort(R.string.toast_input_newpassword);
        }else if(TextUtils.isEmpty(mretryEdt.getText().toString())){
            showToastShort(R.string.toast_input_password_again);
        }else if(!mnewEdt.getText().toString().equals(mretryEdt.getText().toString())){
            showToastShort(R.string.toast_input_password_inconformity);
        }else if(StringUtils.isNumeric(mnewEdt.getText().toString())){
            showToastShort(R.string.toast_password_pure_digital);
        }else if(StringUtils.isLetter(mnewEdt.getText().toString())){
            showToastShort(R.string.toast_password_pure_letter);
        }else if(!StringUtils.isLetterDigit(mnewEdt.getText().toString())){
            showToastShort(R.string.toast_password_digandletter);
        }else if(mnewEdt.getText().toString().length()<6||mnewEdt.getText().toString().length()>20){
            showToastShort(R.string.toast_password_length);
        }else{
            b=true;
        }
        return b;
    }
}
