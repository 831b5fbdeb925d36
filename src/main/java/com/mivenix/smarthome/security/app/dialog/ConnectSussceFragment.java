/*
 * Asks for a device name in a non-cancelable, titleless dialog whose text field is prefilled from
 * the DATA argument. A TextWatcher keeps OK enabled only while the field is non-empty, and OK
 * passes the typed text to OnSumitListener.onTheName. Calling setIsReName before the view is
 * created hides the prompt line and switches the title to the rename string.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.device.activity.fragment.interf.OnSumitListener;
import com.mivenix.xiaofang.R;

public class ConnectSussceFragment extends DialogFragment implements TextWatcher, View.OnClickListener {
    private TextView mTV_Prompt;
    private TextView mTV_PromptTitle;
    private Button mBTN_OK;
    private Button mBTN_Cancel;
    private EditText mEDT_DeviceName;
    private AnimationDrawable mAnimationDrawable;
    private ImageView mIV_Loadding;
    private String mDeviceName;
    private OnSumitListener mOnSumitListener;
    /**
     * Read only in onCreateView, so setIsReName must be called before the dialog's view is built
     * to have any effect.
     */
    private boolean isReName = false;
    public ConnectSussceFragment() {
    }
    public static ConnectSussceFragment newInstance(String name) {
        ConnectSussceFragment fragment = new ConnectSussceFragment();
        Bundle args = new Bundle();
        args.putString("DATA",name);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIsReName(){
        this.isReName = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches no longer dismiss the dialog; only the two buttons
        // close it.
        setCancelable(false);
        View root = inflater.inflate(R.layout.dialog_connect_sussce, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTV_Prompt = (TextView) root.findViewById(R.id.tv_prompt);
        mTV_PromptTitle = (TextView) root.findViewById(R.id.tv_prompt_title);
        mBTN_OK = (Button) root.findViewById(R.id.btn_ok);
        mBTN_Cancel = (Button) root.findViewById(R.id.btn_cancel);
        mEDT_DeviceName = (EditText) root.findViewById(R.id.edt_device_name);
        if(getArguments()!=null){
            mDeviceName = getArguments().getString("DATA");
            mEDT_DeviceName.setText(mDeviceName);
            // The watcher is attached only below, so the setText above does not trigger
            // changeEnable; this call sets OK to match the prefilled name, and an empty name
            // leaves it disabled.
            changeEnable();
        }
        mEDT_DeviceName.addTextChangedListener(this);
        mBTN_OK.setOnClickListener(this);
        mBTN_Cancel.setOnClickListener(this);
            if(isReName){
                mTV_Prompt.setVisibility(View.GONE);
                mTV_PromptTitle.setText(R.string.rename);
            }
        return root;
    }

    public void setOnSumitListener(OnSumitListener onSumitListener){
        this.mOnSumitListener = onSumitListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // Without a listener the click does nothing and the dialog stays open. The text is
                // passed untrimmed, so a name made only of spaces is accepted.
                if(mOnSumitListener!=null){
                    mOnSumitListener.onTheName(mEDT_DeviceName.getText().toString());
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
        // Length is counted as typed: "a" enables OK, and clearing the field disables it.
        mBTN_OK.setEnabled(mEDT_DeviceName.getText().length()>0);
    }
}
