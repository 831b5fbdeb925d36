/*
 * Bound Android Service that keeps a registry of peer-to-peer camera devices in DevicesManage and
 * gives clients one place to add, open, close and remove them, play live or remote video, send
 * commands and download alarm pictures. Clients bind, take the instance from DevicesBinder, and
 * should call setDevicesHanlder before adding devices so each new device is given that handler.
 * Command results and picture-download progress arrive through callbacks and are rebroadcast as
 * intents limited to this app's package. Status changes are written to DeviceStatus, whose stored
 * status must equal 1 before recording-history requests are sent. Decoded frames reach
 * getOriginDate once bound and go to a recorder only while one exists.
 */
package com.mivenix.smarthome.security.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.TextureView;
import android.widget.Toast;

import com.syrevio.imp.SoftAudioDecode;
import com.syrevio.imp.SoftVideoDecode;
import com.milelia.Recorder;
import com.milelia.OriginDataCallback;
import com.milelia.VideoRecorder;
import com.milelia.RecordListener;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.JpushAlarmModel;
import com.mivenix.smarthome.security.model.Paging;
import com.mivenix.smarthome.security.p2pconnect.DevicesManage;
import com.mivenix.smarthome.security.p2pconnect.connect.PPCSConnect;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.CmdCoder;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.p2pconnect.devices.Devices;
import com.mivenix.smarthome.security.p2pconnect.devices.config.DeviceStatus;
import com.mivenix.smarthome.security.p2pconnect.hanlder.BaseDeviceHanlder;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceCmdResultListner;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceStatusListner;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceVideoListener;
import com.mivenix.smarthome.security.p2pconnect.interf.IDevices;
import com.mivenix.smarthome.security.p2pconnect.interf.IDownloadPictureListener;
import com.mivenix.smarthome.security.receiver.WifiStatusBroadcastReceiver;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesService extends Service implements
        OriginDataCallback,
        IDownloadPictureListener,
        WifiStatusBroadcastReceiver.WifiStatusChangeListener{
    private final static String TAG = DevicesService.class.getSimpleName();
    /**
     * Registered in onCreate for connectivity changes and unregistered in onDestroy; it calls back
     * into this service as the WifiStatusChangeListener.
     */
    WifiStatusBroadcastReceiver mWifiStatusBroadcastReceiver =
            new WifiStatusBroadcastReceiver();
    /**
     * Returned from every onBind so clients can call getService() and use this instance directly.
     */
    private final IBinder mBinder = new DevicesBinder();
    /**
     * 视频解码器
     **/
    SoftVideoDecode mVideoDecode = new SoftVideoDecode();
    /**
     * 声音解码器
     **/
    SoftAudioDecode mAudioDecode = new SoftAudioDecode();
    /**
     * Id of the device whose live video or audio was last opened; closeVideoAudioByNow and the
     * one-argument setDevicesDrawLinseter act on it and do nothing while it is null.
     */
    String nowOptDeviceId = null;
    /**
     * Handler passed to each device at creation time; it stays null until setDevicesHanlder is
     * called.
     */
    BaseDeviceHanlder mBaseDeviceHanlder;
    /**
     * Set to true on any frame callback and set back to false only by a frame of kind 3 while no
     * recorder exists; startRecode refuses to record while it is false.
     */
    private boolean isHasVideo;
    /**
     * 录像生成
     **/
    private Recorder mMediaHelper;
    /**
     * Shared by every device this service creates: parses the raw command reply and rebroadcasts
     * it as SENDCMD_ACTION with the device id, the short command code and the parsed text, limited
     * to this app's package.
     */
    IDeviceCmdResultListner mDeviceCmdResult = new IDeviceCmdResultListner() {
        @Override
        public void deviceCmdResultSend(String did, short cmd, String resultStr) {
            String re = CmdCoder.parseData(cmd, resultStr);
            Intent mIntent = new Intent();
            mIntent.setAction("SENDCMD_ACTION");
            mIntent.setPackage(getApplicationContext().getPackageName());
            mIntent.putExtra("DEVICEID", did);
            mIntent.putExtra("CMD", cmd);
            mIntent.putExtra("RESULT", re);
            getApplicationContext().sendBroadcast(mIntent);
        }
    };
    /**
     * 设备状态发生改变
     */
    private IDeviceStatusListner mDeviceStatusListner = new IDeviceStatusListner() {

        @Override
        public void setDevicesStatus(String did, int connectStatus, int pppState) {
            DeviceStatus.modifyDeviceStatus(getApplicationContext(),
                    did, connectStatus, pppState);
        }
    };

    @Override
    public void getOriginDate(int fIsAudio, byte[] frameData, int fNWidth, long timestamp) {
        isHasVideo = true;
        if (mMediaHelper != null) {
            if (fIsAudio == 1) {
                mMediaHelper.onFrame(true, frameData, fNWidth, timestamp);
            } else if (fIsAudio == 2) {
                mMediaHelper.onFrame(false, frameData, fNWidth, timestamp);
            }
        } else {
            if (fIsAudio == 3) {
                isHasVideo = false;
            }
        }
    }

    @Override
    public void onStartDownload(JpushAlarmModel mJpushAlarmModel) {
        // 开始下载了
        mJpushAlarmModel.setStatus(1);
        mJpushAlarmModel.save();
        sendReceiver(this, 1000,
                1, mJpushAlarmModel);
    }

    @Override
    public void onStopDownload(JpushAlarmModel mJpushAlarmModel, boolean success,
                               boolean complete) {
        // 停止下载了
        mJpushAlarmModel.setStatus(complete ? (success ? 2
                : 0) : 3);
        mJpushAlarmModel.save();
        sendReceiver(this, success ? 1000
                        : 1001,
                success ? 2 : 0, mJpushAlarmModel);
    }

    @Override
    public void onDownloadProgress(JpushAlarmModel mJpushAlarmModel, long total, long progress) {
        // 进度
        mJpushAlarmModel.setStatus(1);
        mJpushAlarmModel.save();
        sendReceiver(this, 1000,
                1, mJpushAlarmModel);
    }

    @Override
    public IBinder onBind(Intent intent) {
        mVideoDecode.setMediaOriginalData(this);
        mAudioDecode.setMediaOriginalData(this);
        return mBinder;
    }

    /**
     * Binder handed to clients; getService returns the live service instance, so its methods run
     * in the caller's process.
     */
    public class DevicesBinder extends Binder {
        public DevicesService getService() {
            // Return this instance of DevicesService so clients can call public methods
            return DevicesService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mVideoDecode.setMediaOriginalData(null);
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWifiStatusBroadcastReceiver.setmWifiStatusChangeListener(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mWifiStatusBroadcastReceiver, mIntentFilter);
    }

    /**
     * Adds each bean in order; return codes are discarded, so beans whose id is already registered
     * are skipped with only a log line.
     */
    public void addAllDevices(List<DeviceBean> mDeviceBeans) {
        for (DeviceBean mDeviceBean : mDeviceBeans) {
            addDevices(mDeviceBean);
        }
    }

    /**
     * 添加设备
     *
     * @param deviceid 设备id
     */
    public int addDevices(String deviceid) {
        DeviceBean mDeviceBean = new DeviceBean();
        mDeviceBean.setId(deviceid);
        return addDevices(mDeviceBean);
    }

    /**
     * 添加设备
     *
     * @param mDeviceBean
     */
    public int addDevices(DeviceBean mDeviceBean) {
        int flag = 0;
        // 获取设备id
        String deviceid = mDeviceBean.getId();
        // 判断当前设备是否添加了
        boolean isAddDevices = DevicesManage
                .isHaveDevices(deviceid);
        if (!isAddDevices) {
            String name;
            String pass = "123456";
            P2PCMD mP2PCMD;
            // indexOf > -1 matches "NAB" anywhere in the id, not only as a prefix.
            if (deviceid.indexOf("NAB") > -1) {
                name = "admin";
                pass = "admin";
                if (deviceid.equals("NAB-000010-DPLVE")) {
                    pass = "123456";
                }
                mP2PCMD = new P2PCMD(name, pass, name, pass);
            } else {
                name = "admin";
                pass = "123456";
                mP2PCMD = new P2PCMD(name, pass, name, pass);
            }

            // 获取到设备相关信息
            Devices mDevices = new Devices(mP2PCMD, deviceid);
            mDevices.setDeviceBean(mDeviceBean);
            // 设置设备回调
            mDevices.setDeviceCmdReusltListner(mDeviceCmdResult);
            // 设置设备状态监听回调
            mDevices.setDeviceStatusListner(mDeviceStatusListner);
            // 设置连接方式
            mDevices.setIP2PConnect(new PPCSConnect());
            // 设备注册
            DevicesManage.registDevices(deviceid, mDevices);
            //初始化
            mDevices.setDeviceListner(mBaseDeviceHanlder);
            mDevices.initDevices();
            // The device is opened only when a network is present; otherwise every registered
            // device, not just this one, is told there is no network.
            if (WifiFactory.isHaveNet(getApplicationContext())) {
                // 开启设备
                mDevices.open();
            } else {
                onChangeToNoNetwork();
            }
            flag = 0;
        } else {
            NM.e(this, "\u5df2\u7ecf\u6dfb\u52a0\u8be5\u8bbe\u5907\uff0c\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0");
            flag = -1;
        }

        return flag;
    }

    /**
     * Replaces the bean of an already registered device; ids that are not registered are ignored.
     */
    public void setDeviceBean(DeviceBean mDeviceBean) {
        Devices mDevices = (Devices) DevicesManage
                .getDevices(mDeviceBean.getId());
        if (mDevices != null) {
            mDevices.setDeviceBean(mDeviceBean);
        }
    }

    /**
     * 添加设备
     *
     * @param deviceid 设备id
     * @return 0添加成功 -1 已经添加该设备，不能重复添加
     */
    public int addDevices(String deviceid, P2PCMD mP2PCMD) {
        NM.e(this, "addDevices;deviceid:" + deviceid);
        int flag = 0;
        // 判断当前设备是否添加了
        boolean isAddDevices = DevicesManage
                .isHaveDevices(deviceid);
        if (!isAddDevices) {
            // 获取到设备相关信息
            Devices mDevices = new Devices(mP2PCMD, deviceid);
            // 设置设备回调
            mDevices.setDeviceCmdReusltListner(mDeviceCmdResult);
            // 设置设备状态监听回调
            mDevices.setDeviceStatusListner(mDeviceStatusListner);
            // 设置连接方式
            mDevices.setIP2PConnect(new PPCSConnect());
            // 设备注册
            DevicesManage.registDevices(deviceid, mDevices);
            //初始化
            mDevices.setDeviceListner(mBaseDeviceHanlder);
            mDevices.initDevices();
            if (WifiFactory.isHaveNet(getApplicationContext())) {
                // 开启设备
                mDevices.open();
            } else {
                onChangeToNoNetwork();
            }
            flag = 0;
        } else {
            NM.e(this, "\u5df2\u7ecf\u6dfb\u52a0\u8be5\u8bbe\u5907\uff0c\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0");
            flag = -1;
        }

        return flag;
    }

    @Override
    public void onChangeToNoNetwork() {
        // 网络断开，通知所有设备
        DevicesManage.setNoNetwork();
    }

    @Override
    public void onChangeToWifi(NetworkInfo mWifiinfo) {
    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo mWifiinfo) {
    }

    /**
     * Shows a toast and creates nothing until at least one frame has arrived. The recorder is
     * reused across calls and only the listener is replaced, so frames are recorded from this
     * point until closeRecode.
     */
    public void startRecode(RecordListener mRecordListener) {
        if (!isHasVideo) {
            Toast.makeText(this, R.string.link_video, Toast.LENGTH_SHORT).show();
        } else {
            if (mMediaHelper == null) {
                mMediaHelper = new VideoRecorder();
            }
            mMediaHelper.setRecordListener(mRecordListener);
        }
    }

    /**
     * Assumes startRecode created a recorder; it does not clear it, so frames keep flowing to it
     * until closeRecode.
     */
    public void stopRecode() {
        mMediaHelper.stopRecord();
    }

    /**
     * Dropping the reference stops getOriginDate from forwarding frames and lets the next
     * startRecode build a fresh recorder.
     */
    public void closeRecode() {
        mMediaHelper = null;
    }

    /**
     * Becomes the current device, then reinitialises the shared audio decoder before attaching it,
     * so only one device's audio is decoded at a time.
     */
    public void openDevicesAudio(String did) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        if (mDevices != null) {
            nowOptDeviceId = did;
            initAudioDecode();
            mDevices.setAudioDecode(mAudioDecode);
            mDevices.openAudio();
        }
    }

    /**
     * 关闭设备的音频
     *
     * @param did
     */
    public void closeDevicesAudio(String did) {
        // Stops the device's audio but leaves the shared decoder running; closeVideoAudioById
        // stops the decoder as well.
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        if (mDevices != null) {
            mDevices.closeAudio();
        }
    }

    /**
     * 获取所以设备的录像历史记录
     *
     * @param page 页数
     * @param size 分页大小
     */
    public List<Paging> getRemoteVideo(int page, int size) {
        HashMap<String, IDevices> datas = DevicesManage.getmDatas();
        List<Paging> mPagings = new ArrayList<Paging>();
        for (Map.Entry<String, IDevices> item : datas.entrySet()) {
            String did = item.getKey();
            Devices value = (Devices) item.getValue();
            DeviceStatusModel mDeviceStatusModel = getDeviceStatus(did);
            // Devices with no stored status are skipped; the logged live status is not used in the
            // decision.
            if(mDeviceStatusModel != null) {
                NM.e(this, "did:getRemoteVideo" + did + ";value.getDeviceStatus()" + value.getDeviceStatus());
                if (mDeviceStatusModel.getStatus() == 1) {
                    Paging mPaging = new Paging();
                    mPaging.setDeviceid(did);
                    mPaging.setPage(page);
                    mPaging.setSize(size);
                    mPagings.add(mPaging);
                    P2PCMD mP2PCMD = (P2PCMD) value.getP2pCMD();
                    String cmdStr = mP2PCMD.getRecordFile(page, size);
                    NM.e(this, "did:getRemoteVideo" + cmdStr);
                    value.sendCmd(cmdStr);
                }
            }
        }
        return mPagings;
    }

    /**
     * 获取所以设备的信息
     */
    public List<DeviceBean> getAllDeviceBean() {
        HashMap<String, IDevices> datas = DevicesManage.getmDatas();
        List<DeviceBean> mDeviceBeans = new ArrayList<DeviceBean>();
        for (Map.Entry<String, IDevices> item : datas.entrySet()) {
            Devices value = (Devices) item.getValue();
            mDeviceBeans.add(value.getDeviceBean());
        }
        return mDeviceBeans;
    }
    
    /**
     * Returns the registered ids in HashMap iteration order.
     */
    public List<String> getAllDeviceId() {
        HashMap<String, IDevices> datas = DevicesManage.getmDatas();
        List<String> mDeviceBeans = new ArrayList<String>();
        for (Map.Entry<String, IDevices> item : datas.entrySet()) {
            mDeviceBeans.add(item.getKey());
        }
        return mDeviceBeans;
    } 

    /**
     * Returns null when the id is not registered.
     */
    public DeviceBean getDeviceBeanById(String did) {
        Devices value = (Devices) DevicesManage.getDevices(did);
        if (value != null) {
            return value.getDeviceBean();
        }
        return null;
    }

    /**
     * Does nothing when the id is not registered.
     */
    public void setDeviceBeanById(String did,
                                  DeviceBean mDeviceBean) {
        Devices value = (Devices) DevicesManage.getDevices(did);
        if (value != null) {
            value.setDeviceBean(mDeviceBean);
        }
    }

    /**
     * 获取指定设备的录像历史记录
     *
     * @param did  设备id
     * @param page 页数
     * @param size 分页大小
     */
    public boolean getRemoteVideo(String did, int page, int size) {
        boolean isRemote = false;
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        NM.e(this, "getRemoteVideo:" + "getRemoteVideo:deviceid:" + did + ";page:" + page + ";size:" + size);
        DeviceStatusModel mDeviceStatusModel = getDeviceStatus(did);

        if(mDeviceStatusModel == null){
            isRemote = false;
        }else{
            if (mDevices != null && mDeviceStatusModel.getStatus() == 1) {
                P2PCMD mP2PCMD = (P2PCMD) mDevices.getP2pCMD();
                // 获取当前所有录像指令
                String cmdStr = mP2PCMD.getRecordFile(page, size);
                NM.e(this, "getRemoteVideo:" + "cmdstr:" + cmdStr);
                // 发送到设备
                mDevices.sendCmd(cmdStr);
                isRemote = true;
            }else{
                isRemote = false;
            }
        }
        return isRemote;
    }

    /**
     * 关闭所以设备
     */
    public void closeAll() {
        DeviceStatus.removeDeviceStatus(getApplicationContext());
        DevicesManage.unRegistAllDevices();
    }

    /**
     * 关闭设备
     */
    public void close(String did) {
        DeviceStatus.removeDeviceStatus(getApplicationContext(), did);
        Devices mDevices = (Devices) DevicesManage
                .getDevices(did);
        if (mDevices != null)
            mDevices.close();
    }

    /**
     * Calls open only on a registered device that reports it is not already open, so repeated
     * calls do not reopen it.
     */
    public void open(String did) {
        Devices mDevices = (Devices) DevicesManage
                .getDevices(did);
        /** 判断当前设备是否在开启状态 **/
        if (mDevices != null && !mDevices.isOpen()) {
            mDevices.open();// 开启设备
        }
    }

    /**
     * 判断当前设备是否已添加
     *
     * @param deviceid
     * @return true 当前设备在列表中
     */
    public boolean isHaveDevice(String deviceid) {
        if (DevicesManage.isHaveDevices(deviceid)) {
            // 当前设备在列表中
            return true;
        } else
            return false;
    }

    /**
     * Unregistered ids are ignored; for registered ones the stored status is cleared before the
     * device is destroyed.
     */
    public void removeDevice(String deviceid) {
        Devices value = (Devices) DevicesManage.getDevices(deviceid);
        if (value != null) {
            DeviceStatus.removeDeviceStatus(getApplicationContext(), deviceid);
            DevicesManage.destroyDevices(deviceid);
        }
    }

    /**
     * Forwards the data buffer and its width to the device; ids that are not registered are
     * ignored.
     */
    public void pressTaking(String did, byte[] data, int width) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        if (mDevices != null) {
            mDevices.pressTaking(data, width);
        }
    }

    /**
     * 开启当前设备视频
     **/
    public void openDevicesVideo(String did) {
        // 使用软件还原
        if (mVideoDecode == null) {
            NM.e(this, "\u5c1a\u672a\u8bbe\u7f6e\u89c6\u9891\u89e3\u7801\u5668");
            return;
        }
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        // 判断当前设备是否添加了
        if (mDevices != null) {

            nowOptDeviceId = did;
            initVideoDecode();
            mDevices.setVideoDecoder(mVideoDecode);
            mDevices.openVideo();
        } else {
            // 没有添加当前设备
            NM.e(this, "\u5c1a\u672a\u6dfb\u52a0\u8be5\u8bbe\u5907");
        }
    }

    /**
     * 开启当前设备视频
     **/
    public void openDevicesVideo(String did, int fream) {
        // 使用软件还原
        if (mVideoDecode == null) {
            NM.e(this, "\u5c1a\u672a\u8bbe\u7f6e\u89c6\u9891\u89e3\u7801\u5668");
            return;
        }
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        // 判断当前设备是否添加了
        if (mDevices != null) {

            nowOptDeviceId = did;
            initVideoDecode();

            switch (fream) {
                case 0:
                    initHighVidoDecode();
                    break;
                case 3:
                    initFluencyVidoDecode();
                    break;
                default:
                    break;
            }
            initHighVidoDecode();
            mDevices.setVideoDecoder(mVideoDecode);
            mDevices.openVideo("10", "" + fream);
        } else {
            // 没有添加当前设备
            NM.e(this, "\u5c1a\u672a\u6dfb\u52a0\u8be5\u8bbe\u5907");
        }
    }

    /**
     * Reinitialises the shared decoder with mode 1.
     */
    public void initHighVidoDecode() {
        if (mVideoDecode != null) {
            mVideoDecode.init(1);
        }
    }

    /**
     * Passes the caller's value straight to the decoder's init.
     */
    public void initFluencyVidoDecode(int fream) {
        if (mVideoDecode != null) {
            mVideoDecode.init(fream);
        }
    }

    /**
     * Reinitialises the shared decoder with mode 0.
     */
    public void initFluencyVidoDecode() {
        if (mVideoDecode != null) {
            mVideoDecode.init(0);
        }
    }

    /**
     * 获取设备的状态
     *
     * @param did
     * @return
     */
    public DeviceStatusModel getDeviceStatus(String did) {
        return DeviceStatus.getDeviceStatus(getApplicationContext(), did);
    }

    /**
     * Closes video and audio of the device, then stops the shared audio decoder, which also
     * affects any other device using it.
     */
    public void closeVideoAudioById(String did) {
        this.closeDevicesVideo(did);
        this.closeDevicesAudio(did);
        this.closeAudioDecode();
    }

    private void closeAudioDecode() {
        if (mAudioDecode != null) {
            mAudioDecode.stop();
        }
    }

    /**
     * No-op when no device is current; otherwise closes it and clears nowOptDeviceId so a second
     * call does nothing.
     */
    public void closeVideoAudioByNow() {
        if (nowOptDeviceId != null) {
            this.closeVideoAudioById(nowOptDeviceId);
            this.closeAudioDecode();
            nowOptDeviceId = null;
        }
    }

    /**
     * Reinitialises both shared decoders before playing the named recording, which resets any live
     * stream using them. It does not change nowOptDeviceId.
     */
    public void openRemoteVideo(String did, String file) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        // 判断当前设备是否添加了
        if (mDevices != null) {
            initVideoDecode();
            initAudioDecode();
            mDevices.setVideoDecoder(mVideoDecode);
            mDevices.setAudioDecode(mAudioDecode);
            mDevices.openRemoteVideo(file);
        }
    }

    /**
     * Ignores ids that are not registered; the shared decoders are left running.
     */
    public void closeRemoteVideo(String did) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        // 判断当前设备是否添加了
        if (mDevices != null) {
            mDevices.closeRemoteVideo();
        }
    }

    /**
     * 关闭当前设备的视频
     *
     * @param did 设备id
     **/
    public void closeDevicesVideo(String did) {
        // Ignores ids that are not registered; the shared video decoder is not stopped.
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        // 判断当前设备是否添加了
        if (mDevices != null) {
            mDevices.closeVideo();
        }
    }

    /**
     * Reinitialises the shared audio decoder used by every device.
     */
    public void initAudioDecode() {
        if (mAudioDecode != null) {

            mAudioDecode.init();
        }
    }

    /**
     * Reinitialises the shared video decoder used by every device.
     */
    public void initVideoDecode() {
        if (mVideoDecode != null) {
            mVideoDecode.init();
        }
    }

    /**
     * 设置画布
     *
     * @param mTextureView
     */
    public void setTextureView(TextureView mTextureView) {

    }

    /**
     * 設置設備監聽，用於設置提示之類的
     *
     * @param mBaseDeviceHanlder
     */
    public void setDevicesHanlder(BaseDeviceHanlder mBaseDeviceHanlder) {
        this.mBaseDeviceHanlder = mBaseDeviceHanlder;
        //将监听设置到设备管理中
        DevicesManage.setDeviceHanlder(mBaseDeviceHanlder);
    }

    /**
     * Targets the current device; does nothing when none is current or it has been removed.
     */
    public void setDevicesDrawLinseter(IDeviceVideoListener mIDeviceVideoListener) {
        if (nowOptDeviceId != null) {
            Devices mDevices = (Devices) DevicesManage
                    .getDevices(nowOptDeviceId);
            if (mDevices != null)
                mDevices.setIDeviceVideoListener(mIDeviceVideoListener);
        }
    }

    /**
     * Attaches the drawing listener to the given device; ids that are not registered are ignored.
     */
    public void setDevicesDrawLinseter(String did,
                                       IDeviceVideoListener mIDeviceVideoListener) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        if (mDevices != null)
            mDevices.setIDeviceVideoListener(mIDeviceVideoListener);
    }

    /**
     * Clears the device's drawing listener by setting it to null.
     */
    public void removeDevicesDrawLinseter(String did) {
        Devices mDevices = (Devices) DevicesManage
                .getDevices(did);
        if (mDevices != null)
            mDevices.setIDeviceVideoListener(null);
    }

    /**
     * 发送指令给对应设备
     *
     * @param didslist
     * @param cmdstr
     */
    public void sendCmdToDevices(List<String> didslist, String cmdstr) {
        for (String did : didslist) {
            sendCmdToDevices(did, cmdstr);
        }
    }

    /**
     * 发送到对应设备
     *
     * @param did
     * @param cmdstr
     */
    public void sendCmdToDevices(String did, String cmdstr) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        if (mDevices != null)
            mDevices.sendCmd(cmdstr);
    }

    /**
     * 获取对应设备的指令头
     *
     * @param did
     */
    public P2PCMD getCmdObjectByDeviceid(String did) {
        Devices mDevices = (Devices) DevicesManage.getDevices(did);
        NM.e(this, "getCmdObjectByDeviceid:" + mDevices);
        if (mDevices != null) {
            NM.e(this, "getCmdObjectByDeviceid:"
                    + mDevices.getP2pCMD());
            return (P2PCMD) mDevices.getP2pCMD();
        } else {
            String name;
            String pass = "123456";
            if (did.indexOf("NAB") > -1) {
                name = "admin";
                pass = "admin";
            } else {
                name = "admin";
                pass = "123456";
            }
            return new P2PCMD(name, pass, name, pass);
        }

    }

    /**
     * 获取对应设备
     *
     * @param did
     */
    public Devices getDeviceByDeviceId(String did) {
        return (Devices) DevicesManage.getDevices(did);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DevicesManage.unRegistAllDevices();
        this.unregisterReceiver(mWifiStatusBroadcastReceiver);
    }

    /**
     * 客戶端手動點擊下載圖片
     *
     * @param mJpushAlarmModel
     */
    public int downloadPicture(final JpushAlarmModel mJpushAlarmModel) {
        int state = 1;
        if (TextUtils.isEmpty(mJpushAlarmModel.getSnappath())
                || mJpushAlarmModel.getSnappath().equals("null")
                || mJpushAlarmModel.getSnappath().equals("NULL")) {
            // 没有图片路径
            return 3;
        }
        // 判断当前设备是否添加了
        Devices mDevices = (Devices) DevicesManage
                .getDevices(mJpushAlarmModel.getDeviceId());
        if (mDevices != null
                && mDevices.getDeviceStatus() == 1) {
            state = mDevices.downloadPicture(mJpushAlarmModel,
                    DevicesService.this);
        }
        return state;
    }

    /**
     * Returns false when the device is not registered; otherwise returns the device's answer for
     * that picture path.
     */
    public boolean closeDownloadPicture(String deviceId, String pictruePath){
        Devices value = (Devices)DevicesManage.getDevices(deviceId);
        if (value != null) {
            return value.closeDownloadPicture(pictruePath);
        }else{
            return false;
        }
    }

    public void closeDownloadPicture(){
        HashMap<String, IDevices> datas = DevicesManage.getmDatas();
        if(datas != null) {
            for (Map.Entry<String, IDevices> item : datas.entrySet()) {
                String key = item.getKey();
                IDevices value = item.getValue();
            }
        }
    }

    /**
     * 发送当前下载的通知
     *
     * @param mJpushAlarmModel
     */
    public static void sendReceiver(Context context, int type, int state,
                                    JpushAlarmModel mJpushAlarmModel) {
        Intent mIntent = new Intent();
        mIntent.setAction("DOWNLOADPICTUREACTION");
        mIntent.setPackage(context.getPackageName());
        mIntent.putExtra("RESULT", type);
        mIntent.putExtra("TYPE", state);
        mIntent.putExtra("JPUSHALARMMODEL", mJpushAlarmModel);
        context.sendBroadcast(mIntent);
    }

}
