/*
 * A dialog for one device that shows its name and four action rows: Wi‑Fi setup, reconnect, help
 * and unbind. newInstance packs the device and its list position into the arguments. onCreate
 * unpacks them and caches the name and id. onCreateView shows the name, or the id when the name is
 * empty, and wires each row to onClick. onClick hands the matching data to the optional
 * OnSelectListener and then always dismisses. onStart sizes the window to four fifths of the
 * screen width.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.xiaofang.R;

public class SettingSelectFragment extends DialogFragment implements View.OnClickListener {
    private RelativeLayout mRL_GoSetWifi;
    private RelativeLayout mRL_ReConnect;
    private RelativeLayout mRL_GoHelp;
    private RelativeLayout mRL_GoUnbind;
    private TextView mTV_DevicesName;
    private DeviceBean mData;
    private int mPosition;
    private String mDeviceName;
    private String mDeviceId;

    public SettingSelectFragment() {
    }

    /**
     * Stores the device under "DATA" and the position under "POSITION" in the argument bundle, so
     * both can be read back in onCreate after the fragment is recreated.
     */
    public static SettingSelectFragment newInstance(DeviceBean data,int position) {
        SettingSelectFragment fragment = new SettingSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的数据
        if (getArguments() != null) {
            mData = (DeviceBean) getArguments().get("DATA");
            mPosition = getArguments().getInt("POSITION");
            // Name and id are cached apart from mData so that setData can change the label and the
            // Wi‑Fi id. Reconnect and unbind still pass the original mData.
            mDeviceName = mData.getName();
            mDeviceId = mData.getId();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置Dialog大小 4/5
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math is applied before the cast: a 1080 px wide screen gives 1080*4/5 = 864 px.
        // The height keeps the window's current attribute value.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 4 / 5), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs in onCreateView rather than later. ColorDrawable(0) is fully transparent, so only
        // the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View viewSetting = inflater.inflate(R.layout.fragment_setting_select, container, false);

        mTV_DevicesName = (TextView) viewSetting.findViewById(R.id.tv_devicename);
        mRL_GoSetWifi = (RelativeLayout) viewSetting.findViewById(R.id.rl_gosetwifi);
        mRL_ReConnect = (RelativeLayout) viewSetting.findViewById(R.id.rl_reconnect);
        mRL_GoHelp = (RelativeLayout) viewSetting.findViewById(R.id.rl_gohelp);
        mRL_GoUnbind = (RelativeLayout) viewSetting.findViewById(R.id.rl_unbind);

        mTV_DevicesName.setText(TextUtils.isEmpty(mDeviceName) ? mDeviceId : mDeviceName);
        mRL_GoSetWifi.setOnClickListener(this);
        mRL_ReConnect.setOnClickListener(this);
        mRL_GoHelp.setOnClickListener(this);
        mRL_GoUnbind.setOnClickListener(this);
        return viewSetting;
    }

    /**
     * Writes straight to the TextView, so it must only be called after onCreateView has assigned
     * mTV_DevicesName.
     */
    public void setData(String deviceName, String deviceId) {
        this.mDeviceName = deviceName;
        this.mDeviceId = deviceId;
        mTV_DevicesName.setText(TextUtils.isEmpty(mDeviceName) ? deviceId : deviceName);
    }

    @Override
    public void onClick(View view) {
        // Wi‑Fi setup receives only the id, reconnect the bean, help nothing, and unbind the bean
        // plus the newInstance position. Every branch dismisses even when no listener is set.
        switch (view.getId()) {
            case R.id.rl_gosetwifi:
                if (mOnSelectListener != null)
                    mOnSelectListener.onGoSettingWifiClick(mDeviceId);
                dismiss();
                break;
            case R.id.rl_reconnect:
                if (mOnSelectListener != null)
                    mOnSelectListener.onReConnectClick(mData);
                dismiss();
                break;
            case R.id.rl_gohelp:
                if (mOnSelectListener != null)
                    mOnSelectListener.onGoHelpClick();
                dismiss();
                break;
            case R.id.rl_unbind:
                if (mOnSelectListener != null)
                    mOnSelectListener.onUnbindClick(mData, mPosition);
                dismiss();
                break;
        }
    }


    /**
     * Null until setmOnSelectListener is called; clicks then just close the dialog.
     */
    OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onGoSettingWifiClick(String camId);

        void onReConnectClick(DeviceBean data);

        void onGoHelpClick();

        void onUnbindClick(DeviceBean data, int position);
    }

    public void setmOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }
}
