/*
 * Lets the user edit three numeric settings for one camera, identified by the "uid" intent extra,
 * and send them to the device. initIntentData loads row names and default values from resources,
 * and initView shows them through SelectTimeAdpter. Tapping a row opens a wheel dialog whose
 * choice is written back into mValues. The submit menu item parses the three values and passes
 * them to CameraManager.setSensorThreshold. DeviceResultListener is registered on the camera found
 * by UID and handles two reply types: one reports whether a set command succeeded, the other
 * carries current values that overwrite mValues and refresh the list.
 */
package com.mivenix.smarthome.security.app.setting;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.norbenix.xiaofang.utils.PreferenceHelper;
import com.norbenix.xiaofang.utils.ServerUtils;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.app.setting.adpter.SelectTimeAdpter;
import com.mivenix.smarthome.security.component.WheelView;
import com.mivenix.xiaofang.R;
import com.sylato.IOTC.Camera;
import com.sylato.IOTC.IRegisterIOTCListener;
import com.sylato.IOTC.Packet;
import cn.sylato.camera.CameraManager;
import cn.sylato.device.Camera2;

import java.util.ArrayList;

//温感的一些设置
public class CameraTHSetting extends BaseNoMainActivity implements SelectTimeAdpter.ItemClick {
    /**
     * Device id from the "uid" extra; every CameraManager lookup, request and set call in this
     * class is keyed by it.
     */
    private String UID;
    private RecyclerView mRecyclerView;
    private SelectTimeAdpter mSelectTimeAdpter;
    /**
     * Row values at indexes 0, 1 and 2, shown by the adapter and sent on submit; every change is
     * followed by notifyDataSetChanged so the list redraws.
     */
    private String[] mValues;
    private String[] mNames;
    private Camera2 mCamera;
    /**
     * Wheel of the most recently opened dialog; the dialog's button callback reads it when the
     * button is pressed.
     */
    private WheelView wv_choice;

    @Override
    public String getTitleData() {
        return mTitle;
    }

    @Override
    public void initViewDataOrListener() {
        // Relies on UID being set by initIntentData first; the same resultListener instance is
        // later unregistered in onDestroy.
        mCamera = CameraManager.getInstance().findCamera(UID);
        resultListener = new DeviceResultListener();
        mCamera.registerIOTCListener(resultListener);
    }

    private String mTitle;

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_select_time;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_date);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is cast to four divider provider interfaces, so it must implement all of
        // them or the casts throw ClassCastException.
        mSelectTimeAdpter = new SelectTimeAdpter(this, mNames, mValues);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawableProvider((FlexibleDividerDecoration.DrawableProvider) mSelectTimeAdpter)
                .marginProvider((HorizontalDividerItemDecoration.MarginProvider) mSelectTimeAdpter)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) mSelectTimeAdpter)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) mSelectTimeAdpter)
                .build());
        mRecyclerView.setAdapter(mSelectTimeAdpter);
        mSelectTimeAdpter.setOnItemClick(this);
        mRecyclerView.invalidateItemDecorations();
    }

    @Override
    public void initIntentData() {
        // initTHData fills mValues, mNames and UID, which initView and initViewDataOrListener
        // read, and initTitle sets mTitle for getTitleData, so both must run before those methods.
        initTHData();
        initTitle();
        initViewDataFromSp();
        super.initIntentData();

    }

    private void initViewDataFromSp() {
    }

    private void initTitle() {
        mTitle = getString(R.string.title_setting_th);
    }

    private void initTHData() {
        mValues = getResources().getStringArray(R.array.defalut_select_th_seeting);
        mNames = getResources().getStringArray(R.array.title_select_th_seeting);
        UID = getIntent().getStringExtra("uid");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                sendIOCtrl();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 发送设置给摄像头
     */
    private synchronized void sendIOCtrl() {
        //开始时间
        int startTime = ServerUtils.parseRangeValue(10, 240, mValues[0]);
        // Each row is parsed with the same bounds used to format it elsewhere: rows 0 and 1 use 10
        // to 240, row 2 uses 10 to 100000.
        Log.e("已发送", String.valueOf(startTime));
        //结束的时间
        int endTime = ServerUtils.parseRangeValue(10, 240, mValues[1]);
        //间隔时间
        int interval = ServerUtils.parseRangeValue(10, 100000, mValues[2]);
        // All three values go out in one call; nothing waits here, and success or failure is
        // reported later through receiveIOCtrlData.
        CameraManager.getInstance().setSensorThreshold(UID, startTime, endTime, interval);


    }

    /**
     * Opens a one-button wheel dialog for the tapped row; on the positive button the chosen text
     * replaces that row's value.
     */
    @Override
    public void onItemClick(final int position) {
        //通过自定义布局去实现
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.custom_view_wheel, true)
                .positiveText("确定")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if (which == DialogAction.POSITIVE) {

                            // wv_choice is assigned only after show() returns, but that still
                            // happens before any button can be pressed.
                            String s = wv_choice.getSelectedText();

                            // Rows 0 and 1 are checked against the 10 to 240 range and any other
                            // row against 10 to 100000; the formatted result is only logged.
                            if (position == 0 || position == 1) {
                            String time = ServerUtils.formatRangeValue(10, 240, Integer.valueOf(s), true);
                            Log.e("setting", "你设置了" + time);
                            dialog.dismiss();

                            } else {
                                //间隔时间  10 - 100000，
                                String interval = ServerUtils.formatRangeValue(10, 100000, Integer.valueOf(s), true);
                                Log.e("setting", "你设置了" + interval);
                                dialog.dismiss();
                            }


                            // The raw wheel text is stored, not the formatted string; picking "5"
                            // on row 2 puts "5" into mValues[2], which sendIOCtrl later parses.
                            mValues[position] = String.valueOf(s);
                            mSelectTimeAdpter.notifyDataSetChanged();

                        }


                    }
                }).show();
        View customView = dialog.getCustomView();

        wv_choice = (WheelView) customView.findViewById(R.id.wv_choice);
        ArrayList<String> hour = new ArrayList<>();
        // The choices are the strings "1" to "10", so Integer.valueOf in the callback always
        // receives digits.
        for (int i = 1; i <= 10; i++) {
            hour.add(String.valueOf(i));
        }
        wv_choice.setData(hour);

    }

    @Override
    protected void onResume() {
        // Status is requested on every resume so the rows can be refreshed from the device's
        // reply.
        super.onResume();
        //每次都要请求一次

        CameraManager.getInstance().requestStatusInfo(UID);


    }

    private void setViewDataToSp() {
        PreferenceHelper.getInstance(this).putString("Timed_Photos_start_time", mValues[0]);
        PreferenceHelper.getInstance(this).putString("Timed_Photos_end_time", mValues[1]);
        PreferenceHelper.getInstance(this).putString("Timed_Photos_time_interval", mValues[2]);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViewDataOrListener.
        super.onDestroy();
        //取消注册监听
        mCamera.unregisterIOTCListener(resultListener);
    }

    /**
     * Kept as a field because registration and unregistration need the same instance.
     */
    private DeviceResultListener resultListener;

    /**
     * 设备的返回结果
     */
    class DeviceResultListener implements IRegisterIOTCListener {
        @Override
        public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

        }

        @Override
        public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {

        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
            // Only IOCtrl data is acted on; every other callback of this listener is empty.
            switch (type) {
                case 8471:
                    //一个字节 0:SET OK 1:SET FAIL
                    if (data != null) {
                        // Only the first byte is used; converting a one-byte array to an int
                        // yields that byte, and 0 means the set succeeded.
                        byte[] array = new byte[1];
                        System.arraycopy(data, 0, array, 0, 1);
                        if (Packet.byteArrayToInt_Little(array) == 0) {
                            //请求后重设值
                            CameraManager.getInstance().requestStatusInfo(UID);
                            // The toast is posted to the UI thread, while the request and finish()
                            // run on the callback's thread; finish() leads to onDestroy, which
                            // unregisters this listener.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(CameraTHSetting.this, "设置成功");
                                }
                            });
                            //设置成功的话界面销毁
                            finish();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(CameraTHSetting.this, getString(R.string.send_cmd_failed));
                                }
                            });
                        }
                    }
                    break;
            }
            //获取到摄像机的返回结果
            if (8469 == type) {
                // Byte 0 and byte 1 become rows 0 and 1, and the int at offset 4 becomes row 2.
                byte[] isensorValue = new byte[1];
                System.arraycopy(data, 0, isensorValue, 0, 1);
                int iSensorSwitch = isensorValue[0];
                // Java bytes are signed, so adding 256 gives the unsigned value: a byte of -16
                // becomes 240.
                if (iSensorSwitch < 0) {
                    iSensorSwitch += 256;
                }
                Log.e("获取到烟感设定的阀值", String.valueOf(iSensorSwitch));

                byte[] stemperatureValue = new byte[1];
                System.arraycopy(data, 1, stemperatureValue, 0, 1);
                int iSensorValue = stemperatureValue[0];
                if (iSensorValue < 0) {
                    iSensorValue += 256;
                }
                // Both ints are read with Packet.byteArrayToInt_Little at byte offsets 4 and 8.
                int startHour = Packet.byteArrayToInt_Little(data, 4);
                int endHour = Packet.byteArrayToInt_Little(data, 8);

                //重新设置
                mValues[0] = ServerUtils.formatRangeValue(10, 240, iSensorSwitch, false);
                mValues[1] = ServerUtils.formatRangeValue(10, 240, iSensorValue, false);

                mValues[2] = ServerUtils.formatRangeValue(10, 100000, startHour, false);

                // mValues is written on the callback's thread, while the adapter refresh and toast
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectTimeAdpter.notifyDataSetChanged();
                        ToastUtils.showToast(getContext(), "接受到烟感燃气的阀值了");
                    }
                });
            }
        }

        @Override
        public void receiveCameraCtl(Camera camera, int i, int i1, byte[] bytes) {

        }
    }
}
