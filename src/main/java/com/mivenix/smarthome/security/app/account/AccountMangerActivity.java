/*
 * Lets the user register an account or reset a password, by phone number or by email. getTitleData
 * reads the "type" extra and sets isRegist, which later picks the endpoints, the code type and the
 * dialog titles. A dialog that cannot be dismissed asks for the account type, which sets isEmail,
 * and changeVisable then shows either the phone and code cards or the email card. In phone mode,
 * getCode requests a verification code and, when the result is 1000, setTime runs a 60-second
 * countdown on the button. The finish button runs checkEdt and then setRegist, which posts JSON to
 * the register or find-password endpoint. All requests are tagged with this activity, so each new
 * request, and onDestroy, cancels the ones still pending.
 */
package com.mivenix.smarthome.security.app.account;

import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.model.BaseAccountBean;
import com.mivenix.smarthome.security.tools.Api;
import com.mivenix.smarthome.security.utils.MaterialDialogUtil;
import com.mivenix.smarthome.security.utils.NetworkRequest;
import com.mivenix.smarthome.security.utils.NumberUtil;
import com.mivenix.smarthome.security.utils.ReturnCode;
import com.mivenix.smarthome.security.utils.StringUtils;
import com.mivenix.smarthome.security.utils.TextatWatch;
import com.mivenix.smarthome.security.utils.VolleyUtil;
import com.mivenix.xiaofang.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户管理
 */
public class AccountMangerActivity extends BaseNoMainActivity implements View.OnClickListener {
    private MaterialDialog mDialog;

    private static final int ACCOUNT_TYPE_EMAIL = 0;
    private static final int ACCOUNT_TYPE_PHONE_NUMBER = 1;

    public static final int REGIST = 1;
    public static final int RESET = 2;
    /**
     * Set again by getTitleData from the intent extra; anything that reads it depends on
     * getTitleData having run first.
     */
    boolean isRegist = true;

    /**
     * Starts false, so the phone layout shows until the user picks a type or toggles it.
     */
    boolean isEmail = false;

    // 控件
    private TextView mTV_Right;
    private CardView mCV_Code;
    private CardView mCV_Phone;
    private CardView mCV_Email;

    private EditText mphoneEdt;
    private EditText memailEdt;
    private EditText mcodeEdt;
    private TextView mgetCodeBtn;
    private EditText mpwdEdt;
    private EditText mrepwdEdt;
    private Button mFinishBtn;

    private Timer timer;

    @Override
    public String getTitleData() {
        // Only the value 1 (REGIST) gives registration; a missing extra also defaults to 1, and
        // any other value, not only RESET, gives the reset flow.
        int type = getIntent().getIntExtra("type", 1);
        if(type == REGIST){
            isRegist = true;
            return getString(R.string.title_regist);
        } else {
            isRegist = false;
            return getString(R.string.title_repwd);
        }
    }

    @Override
    public void initView() {
        mTV_Right = (TextView) findViewById(R.id.tv_right);
        mCV_Code = (CardView) findViewById(R.id.cv_code);
        mCV_Phone = (CardView) findViewById(R.id.cv_phone);
        mCV_Email = (CardView) findViewById(R.id.cv_email);

        mphoneEdt = (EditText) findViewById(R.id.account_phone);
        memailEdt = (EditText) findViewById(R.id.account_email);
        mcodeEdt = (EditText) findViewById(R.id.account_code);
        mpwdEdt = (EditText) findViewById(R.id.account_password);
        mpwdEdt.addTextChangedListener(new TextatWatch(mpwdEdt));
        mrepwdEdt = (EditText) findViewById(R.id.account_repassword);
        mrepwdEdt.addTextChangedListener(new TextatWatch(mrepwdEdt));
        mFinishBtn = (Button) findViewById(R.id.account_btn_finish);
        mgetCodeBtn = (TextView) findViewById(R.id.account_getcode);

        mgetCodeBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mTV_Right.setOnClickListener(this);

        mTV_Right.setVisibility(View.VISIBLE);
        // Applies the starting isEmail value so that exactly one of the phone and email cards is
        // visible.
        changeVisable();
    }

    @Override
    public void initViewDataOrListener() {
        String title;
        if(isRegist)
            title = getString(R.string.pt_am_regest);
        else
            title = getString(R.string.pt_am_findpwd);
        ArrayAdapter arrayAdapter = new ArrayAdapter(AccountMangerActivity.this,android.R.layout.simple_list_item_1, this.getResources().getTextArray(R.array.accountType));
        // autoDismiss(false) keeps the dialog open until the selection callback dismisses it;
        // cancel finishes the whole activity, and setCanceledOnTouchOutside(false) means the only
        // ways out are picking a type or cancelling.
        MaterialDialogUtil.getMaterialDialog(getContext()).items(this.getResources().getTextArray(R.array.accountType)).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Only position 0 means email; position 1, or any other position, means phone.
                isEmail =  position == ACCOUNT_TYPE_EMAIL;
                changeVisable();
                dialog.dismiss();
            }
        }).autoDismiss(false).title(R.string.dialog_title_account_type).negativeText(android.R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }).show().setCanceledOnTouchOutside(false);
    }

    /**
     * 改变UI显示
     */
    private void changeVisable(){
        // Email mode hides the code card because setRegist sends no captcha for email, and the
        // right-hand text always names the other mode so that tapping it toggles.
        if(isEmail){
            mCV_Phone.setVisibility(View.GONE);
            mCV_Email.setVisibility(View.VISIBLE);
            mCV_Code.setVisibility(View.GONE);
            mTV_Right.setText(R.string.pt_am_phone);
        } else {
            mCV_Phone.setVisibility(View.VISIBLE);
            mCV_Email.setVisibility(View.GONE);
            mCV_Code.setVisibility(View.VISIBLE);
            mTV_Right.setText(R.string.pt_am_email);
        }
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_account_manger;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.account_getcode:
                // The number is checked for being non-empty and passing NumberUtil.isMobileNO
                // before a code is requested, and each failure shows its own toast.
                if(TextUtils.isEmpty(mphoneEdt.getText().toString())){
                    showToastShort(R.string.toast_input_number);
                }else {
                    if (!NumberUtil.isMobileNO(mphoneEdt.getText().toString()))
                        Toast.makeText(this, R.string.toast_input_correcnt_number, Toast.LENGTH_SHORT).show();
                    else
                        getCode();
                }
                break;
            case R.id.account_btn_finish:
                if (checkEdt()){
                    // The first argument carries the email or the phone number, depending on the
                    // mode; in email mode the code field is still read, but setRegist leaves it
                    // out of the body.
                    setRegist(isEmail?memailEdt.getText().toString():mphoneEdt.getText().toString(),mpwdEdt.getText().toString(),
                            mcodeEdt.getText().toString(),isRegist ? Api.REGIST:Api.FINDPWD);
                }
                break;
            case R.id.tv_right:
                // Flips the mode without clearing any field, so text typed in the hidden card is
                // kept.
                isEmail = !isEmail;
                changeVisable();
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCode(){
        int type ;
        // The code type is 0 for registration and 1 for password reset.
        if (isRegist)
            type = 0;
        else
            type = 1;
        StringBuffer stringBuffer = new StringBuffer();
        // Builds the query by hand with the phone number in both fields; for example, number N in
        // the reset flow gives "?phoneNumber=N&requester=N&type=1". No URL encoding is applied.
        stringBuffer.append("?").append("phoneNumber=").append(mphoneEdt.getText().toString())
                .append("&requester=").append(mphoneEdt.getText().toString()).append("&type=").append(type);
        // Drops every pending request tagged with this activity, including a submit that is still
        // in flight, so only the newest request can call back.
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(0,Api.GETCODE + stringBuffer.toString(),
                null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                BaseAccountBean baseAccountBean = JSON.parseObject(s,BaseAccountBean.class);
                // Only a result of 1000 disables the button and starts the countdown; any other
                // code is turned into a message by ReturnCode, and the button stays enabled for a
                // retry.
                if (baseAccountBean.getResult() == 1000) {
                    mgetCodeBtn.setEnabled(false);
                    setTime();
                    showToastShort(R.string.send_success);
                } else
                    showToastShort(ReturnCode.resultCode(AccountMangerActivity.this, baseAccountBean.getResult()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToastShort(R.string.toast_network_anomaly);
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);
    }

    /**
     * Timer callbacks run off the UI thread, so each tick posts its view changes to mgetCodeBtn.
     */
    private void setTime() {
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // time is decremented only inside the posted runnable, so the button shows 60, 59 … 1,
            // one value per second, and the tick that finds 0 restores it after about 60 seconds.
            int time = 60;

            @Override
            public void run() { // 运行在非UI线程
                if (time > 0) {
                    mgetCodeBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            mgetCodeBtn.setText(getString(R.string.hint_retry,time));
                            time--;
                        }
                    }); }
                else {
                    mgetCodeBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            mgetCodeBtn.setText(R.string.btn_get_verification_code);
                            mgetCodeBtn.setEnabled(true);
                            // Stops the schedule and clears the field, so onDestroy's null check
                            // skips a timer that has already ended.
                            timer.cancel();
                            timer = null;
                        }
                    }); } }
        };
        // The first tick runs at once and the rest follow every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    /**
     * 校验所填资料
     */
    private boolean checkEdt() {
        // Phone mode needs a number, a valid number and a code; email mode needs only a valid
        // email. The password rules below apply to both modes.
        if(!isEmail){
            if(TextUtils.isEmpty(mphoneEdt.getText().toString())){
                showToastShort(R.string.toast_input_number);
                return false;
            }
            if (!NumberUtil.isMobileNO(mphoneEdt.getText().toString())) {
                Toast.makeText(this, R.string.toast_input_correcnt_number, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(mcodeEdt.getText().toString())){
                showToastShort(R.string.toast_input_code);
                return false;
            }
        } else{
            if(TextUtils.isEmpty(memailEdt.getText().toString())){
                showToastShort(R.string.toast_input_email);
                return false;
            }
            if (!NumberUtil.isEmail(memailEdt.getText().toString())) {
                Toast.makeText(this, R.string.toast_input_correcnt_email, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The checks run in order and the first failure shows one toast and returns false, so the
        // user sees one problem at a time.
        if(TextUtils.isEmpty(mpwdEdt.getText().toString())){
            showToastShort(R.string.toast_input_password);
            return false;
        }
        if (TextUtils.isEmpty(mrepwdEdt.getText().toString())){
            showToastShort(R.string.toast_input_password_again);
            return false;
        }
        if (!mpwdEdt.getText().toString().equals(mrepwdEdt.getText().toString())){
            showToastShort(R.string.toast_input_password_inconformity);
            return false;
        }
        if(StringUtils.isNumeric(mpwdEdt.getText().toString())){
            showToastShort(R.string.toast_password_pure_digital);
            return false;
        }
        if(StringUtils.isLetter(mpwdEdt.getText().toString())){
            showToastShort(R.string.toast_password_pure_letter);
            return false;
        }
        if(!StringUtils.isLetterDigit(mpwdEdt.getText().toString())){
            showToastShort(R.string.toast_password_digandletter);
            return false;
        }
        // The length check comes last; for example, 5 and 21 characters fail, while 6 and 20 pass.
        if(mpwdEdt.getText().toString().length()<6 || mpwdEdt.getText().toString().length() >20){
            showToastShort(R.string.toast_password_length);
            return false;
        }
        return true;
    }

    /**
     * 提交注册或找回密码
     */
    private void setRegist(String mPhone,String mPwd,String mcode,String url){
        // The progress dialog is built once and reused. Its title is fixed at that first build by
        // isRegist, which does not change after getTitleData.
        if(mDialog == null){
            mDialog = new MaterialDialog.Builder(this).title(isRegist?R.string.pt_registing:R.string.pt_modifying)
                    .content(R.string.watting).progress(true, 0).progressIndeterminateStyle(true).build();
        }
        mDialog.show();
        String jsonregist = VolleyUtil.toJson("phoneNumber",mPhone,"password",mPwd
                ,"captcha",mcode);
        // Phone mode sends phoneNumber, password and captcha; email mode replaces the body with
        // email and password, taking the email from mPhone.
        String json = jsonregist;
        if (isEmail){
            json = VolleyUtil.toJson("email",mPhone,"password",mPwd);
        }
        VolleyUtil.getQueue(this).cancelAll(this);
        NetworkRequest request = new NetworkRequest(1,url,json,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The progress dialog is dismissed before the response is parsed, so it
                        // closes whatever the result code is.
                        mDialog.dismiss();
                        BaseAccountBean baseAccountBean = JSON.parseObject(s,BaseAccountBean.class);
                        if (baseAccountBean.getResult() == 1000){
                            if(isEmail){
                                MaterialDialog materialDialog = MaterialDialogUtil.getMaterialDialog(getContext()).title(R.string.error_warmprompt)
                                        .content(R.string.pt_regist_sussce_to_email).negativeText(R.string.btn_ok).onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).build();
                                // In email mode, success shows a notice, and the activity finishes
                                // only when that notice is dismissed, by the button or any other
                                // way.
                                materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                materialDialog.show();
                            } else {
                                // In phone mode, success closes the screen at once without a
                                // notice.
                                finish();
                            }
                        } else
                            showToastShort(ReturnCode.resultCode(AccountMangerActivity.this, baseAccountBean.getResult()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToastShort(R.string.toast_network_anomaly);
                mDialog.dismiss();
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(this).add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its ticks stop posting to this activity's button after it is
        // gone, and tagged requests are cancelled so their callbacks never run.
        if (timer != null) {timer.cancel(); }
        timer = null;
        //去除请求
        VolleyUtil.getQueue(this).cancelAll(this);
    }
}
