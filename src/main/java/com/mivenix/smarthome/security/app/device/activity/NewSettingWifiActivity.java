/*
 * Wi-Fi credential step of device setup. While setting up its view data, it reads the phone's
 * current connection and prefills the SSID field with the unquoted network name. It also derives
 * an authentication mode byte by matching the connection's BSSID against the latest scan results.
 * On click, once the SSID field is non-empty, it launches NewConnectDeviceActivity with the SSID,
 * password, mode byte, device type and the forwarded DeviceBean. A static mActivity reference
 * exposes the live instance between initView and onDestroy.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mediatek.elian.ElianNative;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewSettingWifiActivity extends BaseNoMainActivity implements View.OnClickListener {

    private EditText mEDT_SSID;
    private EditText mEDT_PWD;
    private Button mBTN_Connect;
    private String mConnectedSSID;
    private String mConnectedMac;
    /**
     * Mode byte from getAuthModeByMac; it is one of the AUTHMODE constants below and is sent on as
     * the AUTHMODEL extra.
     */
    byte mConnectedAuthModel;
    private static final byte AUTHMODEOPEN = 0;// Open
    private static final byte AUTHMODESHARED = 1;// Shared
    private static final byte AUTHMODEAUTOSWITCH = 2;// Auto Switch
    private static final byte AUTHMODEWPA = 3;// WPA
    private static final byte AUTHMODEWPAPSK = 4;// WPA-PSK
    private static final byte AUTHMODEWPANONE = 5;// WPA-None

    private static final byte AUTHMODEWPA2 = 6;// WPA2
    private static final byte AUTHMODEWPA2PSK = 7;// WPA2-PSK
    private static final byte AUTHMODEWPA1WPA2 = 8;// WPA1WPA2
    private static final byte AUTHMODEWPA1PSKWPA2PSK = 9;// WPA1PSKWPA2PSK


    @Override
    public String getTitleData() {
        return getString(R.string.title_wifi);
    }

    @Override
    public void initView() {
        mActivity = this;
        // The result is preset to OK, so a caller that started this screen for a result sees OK
        // whenever it closes.
        this.setResult(Activity.RESULT_OK);
        mEDT_SSID = (EditText) findViewById(R.id.edt_ssid);
        mEDT_PWD = (EditText) findViewById(R.id.edt_pwd);
        mBTN_Connect = (Button) findViewById(R.id.btn_connect);
    }

    @Override
    public void initViewDataOrListener() {
        mBTN_Connect.setOnClickListener(this);

        // finish() does not return early, so the Wi-Fi lookup below still runs after it.
        if (!ElianNative.GL()) {
            finish();
        }
        // getConnectWifi returns null only when Wi-Fi is switched off; the screen then shows a
        // toast and closes.
        WifiInfo mConnectedWifiInfo = getConnectWifi();
        if (mConnectedWifiInfo == null) {
            showToastShort(R.string.nowifi);
            finish();
        } else {
            mConnectedSSID = getSSIDByWifiInfo(mConnectedWifiInfo);
            mEDT_SSID.setText(mConnectedSSID);
            mConnectedMac = getMacByWifiInfo(mConnectedWifiInfo);
            mConnectedAuthModel = getAuthModeByMac(mConnectedMac);
        }
    }

    public String getMacByWifiInfo(WifiInfo wifiInfo) {
        return wifiInfo.getBSSID();
    }


    /**
     * Set in initView and cleared in onDestroy, so other code reaches the open instance through
     * it, or sees null once the screen is gone.
     */
    public static NewSettingWifiActivity mActivity;

    /**
     * An empty SSID becomes null. A name wrapped in double quotes is unwrapped: for a 6-character
     * quoted Home, the end index becomes 5 and substring(1, 5) yields Home. Unquoted names are
     * returned as is.
     */
    public String getSSIDByWifiInfo(WifiInfo wifiInfo) {
        String SSID = null;
        SSID = wifiInfo.getSSID();
        int m_length = SSID.length();
        if (m_length == 0) {
            SSID = null;
        } else {
            // strip the surrounding quotes Android adds to the SSID
            if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
                m_length = m_length - 1;
                SSID = SSID.substring(1, m_length);
            }
        }

        return SSID;
    }

    /**
     * Callers treat the null returned for disabled Wi-Fi as having no network to configure.
     */
    public WifiInfo getConnectWifi() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            final WifiInfo mConnectedWifiInfo = wifi.getConnectionInfo();
            return mConnectedWifiInfo;
        }
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivity = null;
        EventBus.getDefault().post(UPDATE);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Walks the last scan results to the first entry whose BSSID equals mac and maps its
     * capabilities string to a mode. The tests run in this order: WEP, both PSK kinds, WPA2-PSK,
     * WPA-PSK, both EAP kinds, WPA2-EAP, WPA-EAP. For example, [WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]
     * passes both PSK tests and gives 9. No matching entry, or a match with none of these tokens,
     * gives 0.
     */
    public byte getAuthModeByMac(String mac) {
        byte authModel = AUTHMODEOPEN;
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> listResult = wifi.getScanResults();
        boolean WPA = false;
        boolean WPA2 = false;
        boolean WPAPSK = false;
        boolean WPPAPSK2 = false;
        boolean isWEP = false;
        for (ScanResult scan : listResult) {
            if (!scan.BSSID.equals(mac)) {
                continue;
            } else {
                // The WPA-PSK test cannot match WPA2-PSK text, because the 2 breaks the substring,
                // so the two PSK flags are independent.
                WPAPSK = scan.capabilities.contains("WPA-PSK");
                WPPAPSK2 = scan.capabilities.contains("WPA2-PSK");
                WPA = scan.capabilities.contains("WPA-EAP");
                WPA2 = scan.capabilities.contains("WPA2-EAP");
                isWEP = scan.capabilities.contains("WEP");
                if (isWEP) {
                    // WEP is reported with the open mode byte, 0, and wins over every other token.
                    authModel = AUTHMODEOPEN;
                } else if (WPAPSK && WPPAPSK2) {
                    authModel = AUTHMODEWPA1PSKWPA2PSK;
                } else if (WPPAPSK2) {
                    authModel = AUTHMODEWPA2PSK;
                } else if (WPAPSK) {
                    authModel = AUTHMODEWPAPSK;
                } else if (WPA && WPA2) {
                    authModel = AUTHMODEWPA1WPA2;
                } else if (WPA2) {
                    authModel = AUTHMODEWPA2;
                } else if (WPA) {
                    authModel = AUTHMODEWPA;
                }
                return authModel;
            }
        }

        return authModel;

    }

    public static final String UPDATE = "update";

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_new_setting_wifi;
    }

    @Override
    public void onClick(View view) {
        // Only the SSID is required; an empty password is sent unchanged.
        if (isCanSend()) {
            String ssid = mEDT_SSID.getText().toString();
            String pwd = mEDT_PWD.getText().toString();
            int type = getIntent().getIntExtra("DEVICE_TYPE",-1);
            Intent intent = new Intent(this, NewConnectDeviceActivity.class);
            intent.putExtra("SSID", ssid);
            intent.putExtra("PWD", pwd);
            intent.putExtra("AUTHMODEL", mConnectedAuthModel);
            intent.putExtra("DEVICE_TYPE", type);
            // The bean is passed through from this screen's own intent as received, and is null
            // when none was given.
            intent.putExtra("DEVICEBEAN", getIntent().getSerializableExtra("DEVICEBEAN"));
            startActivity(intent);
        }
    }


    private boolean isCanSend() {
        String ssid = mEDT_SSID.getText().toString();
        String pwd = mEDT_PWD.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            showToastShort(R.string.empty_wifissid);
            return false;
        }
        return true;
    }
}
