/*
 * Collects Wi-Fi credentials in a non-cancelable, titleless dialog built from a WifiInfo and a
 * list position. When the WifiInfo has no show name the SSID is fixed and shown as a title;
 * otherwise it is an editable field, and the password field is prefilled from ap_pwd. Edits to
 * either field re-run changeEnable, and OK writes both fields back into the same WifiInfo and
 * passes it with the position to OnSumitListener.onSetWifiSumit.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.device.activity.fragment.interf.OnSumitListener;
import com.mivenix.smarthome.security.model.WifiInfo;
import com.mivenix.xiaofang.R;

public class InputWifiPwdDialogFragment extends DialogFragment implements TextWatcher, View.OnClickListener {
    private Button mBTN_OK;
    private Button mBTN_Cancel;
    private EditText mEDT_SSID;
    private EditText mEDT_PWD;
    private String mTitle;
    private String mPWD;
    OnSumitListener mOnSumitListener;
    /**
     * List position, passed back unchanged to onSetWifiSumit.
     */
    private int mPosition;
    private TextView mTV_Title;
    private WifiInfo mWifiInfo;

    public InputWifiPwdDialogFragment() {
    }
    public static InputWifiPwdDialogFragment newInstance(WifiInfo wifiInfo,int position) {
        InputWifiPwdDialogFragment fragment = new InputWifiPwdDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("WIFIINFO",wifiInfo);
        args.putInt("POSITION",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set once in onCreate so back presses and outside touches never dismiss the dialog; only
        // OK or Cancel closes it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_connect_input_pwd, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBTN_OK = (Button) root.findViewById(R.id.btn_ok);
        mBTN_Cancel = (Button) root.findViewById(R.id.btn_cancel);
        mEDT_PWD = (EditText) root.findViewById(R.id.edt_pwd);
        mEDT_SSID = (EditText) root.findViewById(R.id.edt_ssid);
        mTV_Title = (TextView) root.findViewById(R.id.tv_title);
        if(getArguments()!=null){
            // wifiInfo must be non-null here, because getShowName is called on it right away.
            mWifiInfo = (WifiInfo) getArguments().getSerializable("WIFIINFO");
            mPosition = getArguments().getInt("POSITION");
            // changeEnable later tests the visibility chosen here, so it has to be set before
            // changeEnable runs below.
            if (mWifiInfo.getShowName()==null){
                mEDT_SSID.setVisibility(View.GONE);
                mTV_Title.setVisibility(View.VISIBLE);
            }else{
                mEDT_SSID.setVisibility(View.VISIBLE);
                mTV_Title.setVisibility(View.GONE);
            }
            mTitle = mWifiInfo.ap_ssid;
            mPWD = mWifiInfo.ap_pwd;
            mEDT_SSID.setText(mTitle);
            mTV_Title.setText(mTitle);
            // changeEnable is only called when a saved password exists; otherwise OK keeps its
            // layout state until the first edit.
            if(mPWD!=null&&!mPWD.equals("")){
                mEDT_PWD.setText(mPWD);
                changeEnable();
            }
        }
        // Password and SSID edits both re-run changeEnable so OK follows either field.
        mEDT_PWD.addTextChangedListener(this);
        mEDT_SSID.addTextChangedListener(this);
        mBTN_OK.setOnClickListener(this);
        mBTN_Cancel.setOnClickListener(this);
        return root;
    }

    public void setOnSetWifiSumitListener(OnSumitListener onSetWifiSumitListener){
        this.mOnSumitListener = onSetWifiSumitListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                if(mOnSumitListener!=null){
                    // Mutates the WifiInfo read from the arguments instead of building a new one,
                    // so the listener receives that object carrying the edited SSID and password.
                    mWifiInfo.ap_ssid = mEDT_SSID.getText().toString();
                    mWifiInfo.ap_pwd = mEDT_PWD.getText().toString();
                    mOnSumitListener.onSetWifiSumit(mWifiInfo,mPosition);
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
            changeEnable();
    }

    public void changeEnable(){
        if(mEDT_SSID.getVisibility()==View.GONE){
            // With the SSID fixed only the password counts: 7 characters keep OK disabled, and 8
            // enable it.
            mBTN_OK.setEnabled(mEDT_PWD.getText().length()<8?false:true);
        }else{
            // With an editable SSID both rules apply: SSID "x" with an 8-character password
            // enables OK, while an empty SSID disables it whatever the password.
            mBTN_OK.setEnabled(mEDT_SSID.getText().length()>0&&mEDT_PWD.getText().length()>=8?true:false);
        }
    }
}
