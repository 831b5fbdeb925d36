/*
 * Shows the live video of one device from the bound DevicesService, with a one-page detail
 * fragment below it that lists sensor readings, and handles recording, snapshots, push-to-talk and
 * rotation. The DeviceBean arrives in the intent; once the service binds, onBindServiceEnd
 * registers this activity as the frame listener, opens video and audio, and starts two polling
 * loops on mHandler: camera parameters every 3 s and smoke/humidity readings. Device status
 * changes come in through onSharedPreferenceChanged and onStatusChange, and decoded frames come in
 * through drawTextureView. Both post STATIC_* states to mHandler, and setPlayStatus turns each
 * state into button, progress, matte and control-enable changes. Rotation switches between
 * portrait, with the detail pager shown, and full-screen landscape; a delayed message on handler
 * later hands orientation back to the sensor. On leaving, setResult saves the last frame as the
 * device's cached thumbnail and returns the list position.
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.syrevio.draw.DecoderResult;
import com.syrevio.draw.DrawTextureView;
import com.syrevio.util.AdpcmCodec;
import com.media.audio.record.AudioRecorder;
import com.milelia.RecordListener;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.app.device.activity.basedata.FeelData;
import com.mivenix.smarthome.security.app.device.activity.fragment.DeviceinfoDetailFragment;
import com.mivenix.smarthome.security.application.SecurityApplication;
import com.mivenix.smarthome.security.component.RippleBackground;
import com.mivenix.smarthome.security.component.VideoMenuPopoView;
import com.mivenix.smarthome.security.model.CameraParpamsModel;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.DeviceInfo;
import com.mivenix.smarthome.security.model.HumidityModel;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.smarthome.security.model.SmokeModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceVideoListener;
import com.mivenix.smarthome.security.service.DevicesService;
import com.mivenix.smarthome.security.tools.FileFactory;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.tools.WifiFactory;
import com.mivenix.smarthome.security.utils.DateUtil;
import com.mivenix.smarthome.security.utils.PhotoUtil;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.utils.UserSession;
import com.p2p.pppp_api.FixAspectFrameLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment, the popup menu, the audio recorder and the service all call back into this one
 * activity through the interfaces it implements, so their state is kept in the fields below.
 */
public class DevicesInfoActivity extends BaseNoMainDevicesActivity implements View.OnClickListener, View.OnTouchListener, AudioRecorder.DataListener,
        DeviceinfoDetailFragment.OnVideoOpt, VideoMenuPopoView.VideoMenuClickListener,IDeviceVideoListener {
    public static final int HAVEDATA = 60000;
    public static final int NODATA = 10000;
    /**
     * Message codes for RecodeHandler: STARTRECODE shows the elapsed recording time and re-posts
     * itself each second; STOPRECODE hides the time and cancels any pending tick.
     */
    private static final int STARTRECODE = 1;
    private static final int STOPRECODE = 2;

    /**
     * Reads the device under "DEVICESINFO" and the caller's list position under "POSITION" (-1
     * when absent); setResult sends the position back. initView dereferences mDeviceBean, so this
     * must have run first. The recorder is made here so it exists for onPressedTalk and for the
     * release in onDestroy.
     */
    @Override
    public void initIntentData() {
        super.initIntentData();
        this.mDeviceBean = (DeviceBean) this.getIntent().getSerializableExtra("DEVICESINFO");
        mPosition = getIntent().getIntExtra("POSITION", -1);
        initAudioRecord();
    }

    /**
     * Command builder for this device, taken from the service in onBindServiceEnd; it is null
     * until then, and sendSmokeHumiture tries to fetch it again while it is null.
     */
    private P2PCMD mP2PCMD;
    private FixAspectFrameLayout mFixAspectFrameLayout;
    private TextureView mTextureView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View mFlashView;
    private TextView mPlayButton;
    private ProgressBar mProgressBar;
    private FrameLayout mMatte;
    private RelativeLayout rootview;

    public TextureView getmTextureView() {
        return mTextureView;
    }

    private LinearLayout mShowRecode;
    private TextView mRecodeTv;
    private Handler mMainhandler;
    public DeviceBean mDeviceBean;
    DrawTextureView mDrawTextureView;
    private DeviceinfoDetailFragment mDetailFragment;
    private MediaPlayer shootMP;
    private RippleBackground mRippleBackground;
    private AudioRecorder mAudioRecord;
    /**
     * One popup menu instance serves the whole activity; its orientation is set to 0 in portrait
     * and to 1 in landscape.
     */
    private VideoMenuPopoView mVideoMenuPopoView = new VideoMenuPopoView(this);
    /**
     * Stays true until binding yields a command object, so onResume calls onRestartMedia only on
     * later resumes; on the first resume onBindServiceEnd opens the streams.
     */
    boolean isFrist = true;
    /**
     * Set by setResult when the screen is being left; onPause then skips closing the device
     * connection.
     */
    boolean isEnd = false;
    /**
     * Posted 200 ms after each resume to show the menu over the video container; onPause removes
     * it so it cannot fire on a paused screen.
     */
    private Runnable mShowPopoRunnable=new Runnable() {
        @Override
        public void run() {
            if (mVideoMenuPopoView!=null&&!mVideoMenuPopoView.isShowing()){
                mVideoMenuPopoView.showPopupWindow(mFixAspectFrameLayout);
            }
        }
    };


    /**
     * Builds the 16:9 video container and a pager that holds only the detail fragment, which gets
     * the DeviceBean and its id as arguments and this activity as its OnVideoOpt. The texture view
     * is handed to DrawTextureView, which paints decoded frames, and touching it shows the menu.
     */
    @Override
    public void initView() {
        mPlayButton = (TextView) this.findViewById(R.id.play_button);
        mFlashView = this.findViewById(R.id.record_take_picture_flash);
        mProgressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        mMatte = (FrameLayout) this.findViewById(R.id.fl_matte);
        mRippleBackground = (RippleBackground) this.findViewById(R.id.rb_talking);
        mFixAspectFrameLayout = (FixAspectFrameLayout) this.findViewById(R.id.surface_view_container);
        this.mShowRecode = (LinearLayout) this.findViewById(R.id.video_showvideo);
        this.mRecodeTv = (TextView) this.findViewById(R.id.video_time);
        mMainhandler = new Handler(Looper.getMainLooper());
        mFixAspectFrameLayout.setAspectRatioFromSize(16, 9);
        viewPager = (ViewPager) findViewById(R.id.device_info_vp);
        tabLayout = (TabLayout) findViewById(R.id.device_info_tab);
        // TabLayout mode 1 is MODE_FIXED; the strip is hidden anyway, because there is just one
        // page.
        this.tabLayout.setTabMode(1);
        this.mDetailFragment = new DeviceinfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mDeviceBean", mDeviceBean);
        bundle.putString("mdeviceId", this.mDeviceBean.getId());
        mDetailFragment.setArguments(bundle);
        mDetailFragment.setOnOnVideoOpt(this);
        ArrayList mList = new ArrayList();
        mList.add(mDetailFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                mList));

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);
        mTextureView = (TextureView) mFixAspectFrameLayout.findViewById(R.id.texture_view);
        mTextureView.setOnTouchListener(this);
        mDrawTextureView = new DrawTextureView();
        mDrawTextureView.isCanDraw(true);
        mDrawTextureView.setTextureView(mTextureView);
        mVideoMenuPopoView.setOrientation(0);
        mVideoMenuPopoView.setVideoMenuClickListener(this);
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_deviceinfo);
    }

    @Override
    public void initViewDataOrListener() {
        this.mPlayButton.setOnClickListener(this);
    }

    @Override
    public void initViewVisable() {

    }

    /**
     * True from the service's startRecode callback until its stopRecode callback. Pause, destroy,
     * loss of network, leaving, and any state other than playing all call stopRecode while it is
     * set.
     */
    private boolean isRecoding;

    /**
     * The service drives the recording and answers through the RecordListener. The tick handler is
     * created on first use, and the start time is taken with nanoTime so the on-screen timer is
     * measured from the moment the service confirms the start.
     */
    public void startRecode() {
        if (recodeHandler == null) {
            recodeHandler = new RecodeHandler();
        }
        mService.startRecode(new RecordListener() {
            @Override
            public void startRecode() {
                Log.e("sss","startRecode2");
                mDetailFragment.startRecode();
                isRecoding = true;
                mVideoMenuPopoView.setVideoRecord(true);
                // The menu's record state is refreshed only while in landscape (island true).
                if (island) mVideoMenuPopoView.changeVideoRecord();
                currenttime = System.nanoTime();
                recodeHandler.sendEmptyMessage(STARTRECODE);
            }

            @Override
            public void stopRecode(String fileName) {
                Log.e("path", fileName);
                mDetailFragment.stopRecode();
                isRecoding = false;
                mVideoMenuPopoView.setVideoRecord(false);
                if (island) mVideoMenuPopoView.changeVideoRecord();
                // STOPRECODE hides the timer and cancels the pending per-second tick, so the
                // counter stops at once.
                recodeHandler.sendEmptyMessage(STOPRECODE);
                Date datetime = new Date();
                MediaModel mediaModel = new MediaModel();
                mediaModel.setLocation(true);
                mediaModel.setDatetime(datetime);
                mediaModel.setPath(fileName);
                // Type 1 marks the saved media entry as a video; the snapshot path in handler
                // saves entries without setting a type.
                mediaModel.setType(1);
                mediaModel.setName("smarthome");
                mediaModel.setDeviceId(UserSession.getInstance().getUserInfo().getPhone().trim());
                mediaModel.setAuthor(SecurityApplication.getInstance().getLoginBean().getNickName());
                mediaModel.setAccountid(SecurityApplication.getInstance().getLoginBean().getId());
                mediaModel.save();

            }

            @Override
            public void errorRecode(int errorStatus) {
                String[] error_arrays = getResources().getStringArray(R.array.error_record);
                // errorStatus is used directly as an index into R.array.error_record, so the array
                // needs an entry for every status the service can report.
                showToastShort(error_arrays[errorStatus]);
            }
        });
    }

    /**
     * Only asks the service to stop; isRecoding and the UI are reset in the listener's stopRecode
     * callback, so isRecoding stays true until the service answers.
     */
    public void stopRecode() {
        mService.stopRecode();
    }

    /**
     * Toggles recording based on isRecoding alone.
     */
    @Override
    public void onRecode() {
        if (isRecoding) {
            stopRecode();
        } else {
            startRecode();
        }
    }

    /**
     * Like onRecode, it decides by isRecoding, not by isStart.
     */
    @Override
    public void onClickTakeVideo(boolean isStart) {
        if (isRecoding) {
            stopRecode();
        } else {
            startRecode();
        }
    }

    /**
     * Forces landscape while the view is held and drops any pending what-1 message, so the sensor
     * orientation is not restored mid-touch; onViewUp re-arms it.
     */
    @Override
    public void onViewTouch() {
        isAuto = false;
        handler.removeMessages(1);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * After 3 s, the what-1 message returns orientation to the sensor if isAuto is still true, so
     * a new touch within that time cancels the hand-back.
     */
    @Override
    public void onViewUp() {
        isAuto = true;
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * The menu is dismissed first because it is anchored to the container whose layout changes
     * here. Portrait brings back the toolbar, the pager, normal window flags and a 16:9 box.
     * Landscape hides them and goes full screen with no layout limits. The pending orientation
     * message is cleared and posted again only when isAuto is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVideoMenuPopoView.disMiss();
        handler.removeMessages(1);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.mToolbar.setVisibility(View.VISIBLE);
            island = false;
            viewPager.setVisibility(View.VISIBLE);
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mFixAspectFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFixAspectFrameLayout.setAspectRatioFromSize(16, 9);
            mVideoMenuPopoView.setOrientation(0);
        } else {
            this.mToolbar.setVisibility(View.GONE);
            island = true;
            viewPager.setVisibility(View.GONE);
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mFixAspectFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFixAspectFrameLayout.setAspectRatio(0.0);
            mVideoMenuPopoView.setOrientation(1);
        }
        if (isAuto) handler.sendEmptyMessageDelayed(1, 3000L);
    }

    /**
     * Besides giving the layout, keeps the screen on for as long as this window is shown.
     */
    @Override
    public int getContentViewRid() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_devices_info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_button:
                // A click is ignored while an earlier play request is still waiting (isClickPlay);
                // if onRestartMedia declines, a network-failure toast is shown.
                if (!isClickPlay) if (!onRestartMedia())
                    showToastShort(R.string.error_netfail);
                break;
        }
    }

    /**
     * Needs a bound service and WifiFactory.isHaveWIFI to be true; otherwise returns false and
     * changes nothing. It opens the device, asks for camera parameters and sets isClickPlay, so
     * the next status-1 report in onStatusChange opens the video stream. Meanwhile the UI shows
     * loading.
     */
    public boolean onRestartMedia() {
        if (mService != null && WifiFactory.isHaveWIFI(getContext())) {
            mService.open(mDeviceBean.getId());
            mService.sendCmdToDevices(mDeviceBean.getId(), mP2PCMD.getCameraParpams());
            isClickPlay = true;
            mHandler.obtainMessage(STATIC_LOADING).sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plays the shutter sound only when the notification volume is not zero. The player is created
     * once and reused; MediaPlayer.create returns null on failure, hence the second check.
     */
    public void shootSound() {
        AudioManager meng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        if (volume != 0) {
            if (shootMP == null) {
                shootMP = MediaPlayer.create(this, R.raw.kca);
            }
            if (shootMP != null) {
                shootMP.start();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only a change to the preference whose key equals this device's id triggers a fresh
        // status read.
        if (key.equals(this.mDeviceBean.getId())) {

            this.onStatusChange();

        }

    }

    @Override
    public void onChangeToWifi(NetworkInfo networkInfo) {
        super.onChangeToWifi(networkInfo);

    }

    /**
     * Losing the network ends any recording and stops the sensor polling chain.
     */
    @Override
    public void onChangeToNoNetwork() {
        super.onChangeToNoNetwork();
        if (isRecoding) stopRecode();
        mHandler.removeCallbacks(mSendSmokeHumiture);
    }

    @Override
    public void onChangeToDataNetwork(NetworkInfo networkInfo) {
        super.onChangeToDataNetwork(networkInfo);
    }

    /**
     * Status 2 clears a pending play click, shows the stopped state and stops sensor polling.
     * Status 1 after a play click opens video, plus audio if the menu has audio on, and leaves the
     * loading view until the first frame arrives through drawTextureView. Status 1 without a click
     * shows playing directly. A null status counts as stopped, and any other value changes
     * nothing.
     */
    public void onStatusChange() {
        if (mDeviceBean != null && mService != null) {
            DeviceStatusModel status = mService.getDeviceStatus(mDeviceBean.getId());
            NM.e(this,"DeviceStatusModel:"+status);
            if (status != null) {
                NM.e(this,"DeviceStatusModel:"+status.toString());
                if (status.getStatus() == 2) {
                    if (isClickPlay) {
                        isClickPlay = false;
                    }
                    mHandler.obtainMessage(STATIC_STOP).sendToTarget();
                    mHandler.removeCallbacks(mSendSmokeHumiture);
                } else if (status.getStatus() == 1) {
                    if (isClickPlay) {
                        mService.openDevicesVideo(mDeviceBean.getId());
                        if (mVideoMenuPopoView.isAudioStart()){
                            mService.openDevicesAudio(mDeviceBean.getId());
                        }
                    } else {
                        mHandler.obtainMessage(STATIC_PLAYING).sendToTarget();
                    }
                    // Removing before posting keeps only one sensor-polling chain running,
                    // whatever posts were already queued.
                    mHandler.removeCallbacks(mSendSmokeHumiture);
                    mHandler.post(mSendSmokeHumiture);
                }
            } else {
                mHandler.obtainMessage(STATIC_STOP).sendToTarget();
                mHandler.removeCallbacks(mSendSmokeHumiture);
            }
        }
    }

    /**
     * Created at construction on the activity's thread, so the runnables posted here and every
     * play-state change run on the main looper. Each message's what is a STATIC_* value passed to
     * setPlayStatus.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setPlayStatus(msg.what);
        }
    };
    static final int STATIC_STOP = 0, STATIC_PLAYING = 1, STATIC_LOADING = 2;

    /**
     * Only STATIC_PLAYING enables the fragment and menu controls. Every other state, including an
     * unknown value that matches no case and leaves the views untouched, disables them, ends
     * push-to-talk if the ripple is showing and stops recording. For example, the STATIC_LOADING
     * posted by onResume stops a recording still in progress.
     */
    public void setPlayStatus(int state) {
        boolean isEnagle = false;
        switch (state) {
            case STATIC_STOP:
                this.mPlayButton.setVisibility(View.VISIBLE);
                this.mProgressBar.setVisibility(View.GONE);
                mMatte.setVisibility(View.VISIBLE);
                break;
            case STATIC_PLAYING:
                isClickPlay = false;
                this.mPlayButton.setVisibility(View.GONE);
                this.mProgressBar.setVisibility(View.GONE);
                mMatte.setVisibility(View.GONE);
                isEnagle = true;
                break;
            case STATIC_LOADING:
                this.mPlayButton.setVisibility(View.GONE);
                this.mProgressBar.setVisibility(View.VISIBLE);
                mMatte.setVisibility(View.VISIBLE);
                break;
        }

        if (mVideoMenuPopoView != null) {
            mVideoMenuPopoView.changeEnable(isEnagle);
        }
        if (mDetailFragment != null) {
            mDetailFragment.changeEnable(isEnagle);
        }
        if (!isEnagle && mRippleBackground.getVisibility() == View.VISIBLE)
            onPressedTalk(false);
        if (!isEnagle&&isRecoding) stopRecode();
    }

    /**
     * Set by onRestartMedia and cleared when playing starts or the device reports status 2; it
     * blocks repeated play clicks.
     */
    boolean isClickPlay = false;

    /**
     * Cancels both polling runnables and frees the recorder. The popup runnable was already
     * removed in onPause.
     */
    @Override
    protected void onDestroy() {
        if (isRecoding) stopRecode();
        mHandler.removeCallbacks(mGetP);
        mHandler.removeCallbacks(mSendSmokeHumiture);
        mAudioRecord.release();
        super.onDestroy();
    }

    /**
     * Every resume starts in the loading state. Camera-parameter polling restarts 3 s later once
     * mGetP exists; onPause removed it, so the repost does not double the chain. Frame drawing is
     * re-enabled, and the menu is shown after 200 ms.
     */
    @Override
    protected void onResume() {
        if (!isFrist) onRestartMedia();
        mHandler.obtainMessage(STATIC_LOADING).sendToTarget();
        if (mGetP != null) {
            mHandler.postDelayed(mGetP, 3 * 1000l);
        }
        mDrawTextureView.isCanDraw(true);
        mHandler.postDelayed(mShowPopoRunnable,200);
        refenshView();
        super.onResume();
    }

    private void refenshView(){

    }



    /**
     * Stops recording and drawing, and cancels the popup and camera-parameter runnables. The
     * device is closed unless setResult has marked the screen as being left; the sensor polling
     * runnable is not cancelled here.
     */
    @Override
    protected void onPause() {
        if (isRecoding) {
            stopRecode();
        }
        mHandler.removeCallbacks(mShowPopoRunnable);
        mHandler.removeCallbacks(mGetP);
        mDrawTextureView.isCanDraw(false);
        if (mService != null && mDeviceBean != null&&!isEnd) {
            mService.close(mDeviceBean.getId());
        }
        mDrawTextureView.isCanDraw(false);
        if (mVideoMenuPopoView.isShowing()){
            mVideoMenuPopoView.disMiss();
        }
        super.onPause();
    }

    /**
     * what 1 hands orientation back to the sensor only if isAuto is still true. what 2 carries the
     * snapshot path from onClickTakePhoto's worker thread: a null path shows a failure toast, and
     * otherwise the photo is stored as a MediaModel with the same user and account fields as a
     * recording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isAuto)
                        DevicesInfoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                case 2:
                    if (msg.obj == null) {
                        showToastShort(R.string.fail_takephoto);
                    } else {
                        String image = msg.obj.toString();
                        Date datetime = new Date();
                        MediaModel mediaModel = new MediaModel();
                        mediaModel.setLocation(true);
                        mediaModel.setDatetime(datetime);
                        mediaModel.setPath(image);
                        mediaModel.setName("smarthome");
                        mediaModel.setDeviceId(UserSession.getInstance().getUserInfo().getPhone().trim());
                        mediaModel.setAuthor(SecurityApplication.getInstance().getLoginBean().getNickName());
                        mediaModel.setAccountid(SecurityApplication.getInstance().getLoginBean().getId());
                        mediaModel.save();
                    }
                    break;
            }
        }
    };
    /**
     * isAuto is false while a control holds the orientation; island is true in landscape and is
     * set only in onConfigurationChanged.
     */
    private boolean isAuto = true, island;

    /**
     * Sensor polling interval in ms: 10 s until the first smoke or humidity reply, then 60 s for
     * the rest of the activity's life, even when that reply fails to parse.
     */
    public int mSendDelayed = 10 * 1000;

    /**
     * Results for other devices, or results that arrive before the fragment's adapter exists, are
     * ignored. A parse failure leaves the model null, so the display keeps its old values.
     */
    @Override
    public void deviceCmdResultSend(String did, short cmd, String result) {
        NM.e(this,"did:"+did+";cmd:"+cmd+";result:"+result);
        if (did.equals(this.mDeviceBean.getId())&&this.mDetailFragment.getAdpter()!=null) {
            switch (cmd) {
                case 24693:
                    mSendDelayed = 1 * 60 * 1000;
                    HumidityModel mHumidityModel = null;
                    try {
                        mHumidityModel = JSON.parseObject(result, HumidityModel.class);
                    } catch (JSONException e) {

                    }
                    // Info entries 0, 1 and 2 take the FeelData-converted temperature and humidity
                    // and the raw pm25 value; the adapter is then told that items 1 to 3 changed.
                    if (mHumidityModel != null) {
                        ((DeviceInfo)mDetailFragment.getInfos().get(0)).setVaule(String.valueOf(FeelData.cstTemperature(mHumidityModel.getTemperature())));
                        ((DeviceInfo)mDetailFragment.getInfos().get(1)).setVaule(String.valueOf(FeelData.cstHumidity(mHumidityModel.getHumidity())));
                        ((DeviceInfo)mDetailFragment.getInfos().get(2)).setVaule(String.valueOf(mHumidityModel.getPm25()));
                        mDetailFragment.getAdpter().setInfos(mDetailFragment.getInfos());
                        mDetailFragment.getAdpter().notifyItemRangeChanged(1,3);
                    }
                    break;
                case 24694:
                    mSendDelayed = 1 * 60 * 1000;
                    SmokeModel mSmokeModel = null;
                    try {
                        mSmokeModel = JSON.parseObject(result,SmokeModel.class);
                    } catch (JSONException e) {

                    }
                    if (mSmokeModel != null) {
                        // Smoke and gas readings go to the adapter directly and refresh only item
                        // 4.
                        this.mDetailFragment.getAdpter().setSmoke(String.valueOf(mSmokeModel.getSmoke()),String.valueOf(mSmokeModel.getGas()));
                        mDetailFragment.getAdpter().notifyItemChanged(4);
                    }
                    break;
                case 24579:
                    try {
                        // The camera-parameter reply updates just the definition shown in the
                        // menu, from its resolution.
                        CameraParpamsModel cpm = JSON.parseObject(result, CameraParpamsModel.class);
                        if (mVideoMenuPopoView != null) {
                            mVideoMenuPopoView.changeDefinition(cpm.getResolution());
                        }
                    } catch (JSONException e) {

                    }
                    break;
            }
        }
    }



    /**
     * Shows the menu when it is hidden and returns false, so the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!mVideoMenuPopoView.isShowing())
            mVideoMenuPopoView.showPopupWindow(mFixAspectFrameLayout);
        return false;
    }

    /**
     * Called for every decoded frame, and each call posts STATIC_PLAYING, so the UI switches to
     * playing on the first frame. hasVideo lets setResult save a thumbnail.
     */
    @Override
    public void drawTextureView(DecoderResult decoderResult) {
        mHandler.obtainMessage(STATIC_PLAYING).sendToTarget();
        hasVideo = true;
        mDrawTextureView.DrawTextureViewByDecoderResult(decoderResult);
    }

    @Override
    public void onAudioChange(boolean isOpen) {
        if (isOpen) {
            mService.openDevicesAudio(mDeviceBean.getId());
        } else {
            mService.closeDevicesAudio(mDeviceBean.getId());
        }
    }

    @Override
    public void onMenuChangeVisibility(boolean isShow) {

    }

    @Override
    public void onFluencyMenuChangeVisibility(boolean isShow) {

    }

    /**
     * Only fluency 0 and 3 reinitialise the decoder, but the two commands are sent for any value.
     * For fluency 3 the calls are initHighVidoDecode, getCameraControl(0) and getLiveStream("10",
     * "3"); for 0 they are initFluencyVidoDecode, getCameraControl(1) and getLiveStream("10",
     * "0").
     */
    @Override
    public void onChangeFluency(int fluency) {
        if (mService != null && mP2PCMD != null) {

            switch (fluency) {
                case 0:
                    mService.initFluencyVidoDecode();
                    break;
                case 3:
                    mService.initHighVidoDecode();
                    break;
            }
            mService.sendCmdToDevices(mDeviceBean.getId(), mP2PCMD.getCameraControl(3 == fluency ? 0 : 1));
            mService.sendCmdToDevices(mDeviceBean.getId(), mP2PCMD.getLiveStream("10", fluency + ""));
        }
    }

    /**
     * Forwards the chosen mode to the device in a getSettingVideo command.
     */
    @Override
    public void onChangeRotate(int mode) {
        mService.sendCmdToDevices(mDeviceBean.getId(), mP2PCMD.getSettingVideo(5, mode));
    }

    /**
     * Only requests the orientation; onConfigurationChanged then rearranges the layout. isAuto is
     * left alone, so a pending what-1 message can still hand control back to the sensor.
     */
    @Override
    public void onChangeOrientation(boolean isVertical) {
        Log.e("sss","" + isVertical);
        if (isVertical)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * Recorder callback for each captured buffer. For example, len 640 gives a 160-byte encoded
     * packet sent to the device; any exception is printed and that buffer is dropped.
     */
    @Override
    public void onAudioRecordData(byte[] data, int len) {
        try {
            // ADPCM packs the recorded PCM into a quarter of its size
            byte[] ad = new byte[len / 4];
            AdpcmCodec.encode(data, len, ad);
            mService.pressTaking(mDeviceBean.getId(), ad, ad.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While talking, device audio is closed if the menu has audio on, and it is reopened on
     * release. The ripple's visibility doubles as the talking flag that setPlayStatus checks. On
     * release, pressTaking with null and -1 follows the stopped recorder.
     */
    @Override
    public void onPressedTalk(boolean isTalk) {
        if (mVideoMenuPopoView.isAudioStart())onAudioChange(!isTalk);
        NM.e(this,"onPressedTalk:"+isTalk);
        if (isTalk) {
            mAudioRecord.startRecord(this);
            mRippleBackground.startRippleAnimation();
            mRippleBackground.setVisibility(View.VISIBLE);
        } else {
            mAudioRecord.stopRecord();
            mRippleBackground.stopRippleAnimation();
            mRippleBackground.setVisibility(View.GONE);
            mService.pressTaking(mDeviceBean.getId(), null, -1);
        }
    }

    /**
     * Portrait counterpart of onViewTouch: it holds portrait and cancels the pending hand-back
     * until onPViewUp.
     */
    @Override
    public void onPViewDown() {
        isAuto = false;
        handler.removeMessages(1);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPViewUp() {
        isAuto = true;
        handler.sendEmptyMessageDelayed(1, 3000L);
    }


    /**
     * Called from initIntentData; the recorder delivers its data through onAudioRecordData once
     * startRecord(this) runs.
     */
    public void initAudioRecord() {
        mAudioRecord = new AudioRecorder(8000, 16, 2);
        maxLen = mAudioRecord.init();
    }

    private int maxLen;

    /**
     * Returns the service field; the null checks elsewhere show it can be null before binding.
     */
    public DevicesService getDeviceService() {
        return mService;
    }



    /**
     * In landscape, back first returns to portrait, and the sensor takes over 1 s later if isAuto
     * is set; only in portrait does it set the result and finish.
     */
    @Override
    public void onClickGoBack() {
        mVideoMenuPopoView.disMiss();
        if (island) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.sendEmptyMessageDelayed(1, 1 * 1000l);
        } else {
            setResult();
            finish();
        }
    }

    /**
     * The flash overlay shows for 100 ms. The frame is grabbed at once with TextureView.getBitmap
     * on the calling thread. Saving runs on a new thread, and the path, or null on failure, comes
     * back to handler as what 2 to be recorded.
     */
    @Override
    public void onClickTakePhoto() {
        mMainhandler.post(new Runnable() {
            @Override
            public void run() {
                mFlashView.setVisibility(View.VISIBLE);
            }
        });
        mMainhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlashView.setVisibility(View.GONE);
            }
        }, 100);
        final Bitmap bitmap = this.mTextureView.getBitmap();
        shootSound();

        new Thread() {

            @Override

            public void run() {

                super.run();
                Log.e("ssss","sss");

                String result = PhotoUtil.takePic(getContext(), bitmap);

                Message mMessage = new Message();

                mMessage.what = 2;

                mMessage.obj = result;

                handler.sendMessage(mMessage);

            }

        }.start();

    }


    /**
     * Same exit path as back in portrait: setResult and then finish.
     */
    @Override
    public void goBack() {
        setResult();
        finish();
    }

    /**
     * Mirrors onClickGoBack: landscape first rotates to portrait and only a later press leaves.
     */
    @Override
    public void onBackPressed() {
        if (island) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.sendEmptyMessageDelayed(1, 1 * 1000l);
        } else {
            setResult();
            super.onBackPressed();
        }
    }

    /**
     * Set by the first decoded frame; it decides whether setResult produces a thumbnail and
     * RESULT_OK.
     */
    private boolean hasVideo = false;
    private int mPosition;


    /**
     * Marks the screen as ending so onPause leaves the connection open. Only when a frame has been
     * drawn does it return RESULT_OK with POSITION and save the last frame on a worker thread.
     * That thread deletes the file cached before for this device and stores the new path under
     * CACHE_KEY_DEVICE keyed by the device id. Without video no result is set, so the caller sees
     * the default RESULT_CANCELED.
     */
    public void setResult() {
        isEnd=true;
        if (hasVideo) {
            Intent intent = new Intent();
            intent.putExtra("POSITION", mPosition);
            final Bitmap lastbitmap = mTextureView.getBitmap();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path = PhotoUtil.takePic(getContext(), lastbitmap);

                    String cachepath = StorePrferences.getFromText(getContext(), "CACHE_KEY_DEVICE", mDeviceBean.getId());
                    if (!TextUtils.isEmpty(cachepath)) FileFactory.deleteFile(new File(cachepath));
                    StorePrferences.saveToText(getContext(), "CACHE_KEY_DEVICE", mDeviceBean.getId(), path);
                }
            }).start();

            setResult(Activity.RESULT_OK, intent);
        }

        if (isRecoding) {
            stopRecode();
        }
    }

    /**
     * Lowers the JPEG quality in steps of 10 from 100 until the output is at most 40 KB, then
     * decodes it back. For example, 55 KB at quality 100 and 38 KB at 90 stops the loop at 90.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        while (baos.toByteArray().length / 1024f > 40) {    //循环判断如果压缩后图片是否大于40kb,大于继续压缩

            options -= 10;//每次都减少10

            baos.reset();//重置baos即清空baos

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

        }
        NM.e(this,"baos:"+baos.toByteArray().length);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;

    }

    /**
     * Nothing starts unless the service has a command object for this device; in that case isFrist
     * stays true and onResume will not reopen the device. Otherwise frames are routed here and to
     * the texture view, video and audio open, mGetP re-posts itself every 3 s to request camera
     * parameters, and sensor polling begins.
     */
    @Override
    public void onBindServiceEnd(Service service) {
        mP2PCMD = mService.getCmdObjectByDeviceid(this.mDeviceBean.getId());
        if (mP2PCMD != null) {
            mService.setDevicesDrawLinseter(this.mDeviceBean.getId(), this);
            mService.setTextureView(mTextureView);
            mService.openDevicesVideo(mDeviceBean.getId());
            mService.openDevicesAudio(mDeviceBean.getId());
            mGetP = new Runnable() {
                @Override
                public void run() {
                    mService.sendCmdToDevices(mDeviceBean.getId(), mP2PCMD.getCameraParpams());
                    mHandler.postDelayed(mGetP, 3 * 1000l);
                }
            };
            mHandler.postDelayed(mGetP, 3 * 1000l);
            sendSmokeHumiture();
            isFrist = false;
        }
    }

    /**
     * mGetP stays null until binding succeeds; wrapping sendSmokeHumiture in a field runnable
     * gives posts and removals one shared identity.
     */
    Runnable mGetP,mSendSmokeHumiture=new Runnable() {
        @Override
        public void run() {
            sendSmokeHumiture();
        }
    };

    /**
     * Device type 2 is never polled. The next run is scheduled before the checks, so the chain
     * keeps going while the service or command object is still missing, and replies arrive in
     * deviceCmdResultSend.
     */
    public void sendSmokeHumiture(){
        if (this.mDeviceBean.getType() != 2) {
            mHandler.postDelayed(mSendSmokeHumiture, mSendDelayed);
            if (mService != null) {
                if (mP2PCMD == null) {
                    mP2PCMD = mService.getCmdObjectByDeviceid(mDeviceBean.getId());
                }
                if (mP2PCMD != null) {
                    mService.sendCmdToDevices(mDeviceBean.getId(),mP2PCMD.getGetSmokedtr());
                    mService.sendCmdToDevices(mDeviceBean.getId(),mP2PCMD.getGetHumiture());
                }
            }
        }
    }


    /**
     * nanoTime at the moment the service confirmed the recording start.
     */
    private long currenttime;
    private RecodeHandler recodeHandler;

    /**
     * STARTRECODE turns the elapsed nanoseconds into whole seconds: 65.4e9 ns gives 65, shown
     * through DateUtil.secToTime. It then re-posts itself after 1 s and keeps the take-video
     * controls disabled. STOPRECODE hides the timer, drops the pending tick and re-enables the
     * controls.
     */
    class RecodeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STARTRECODE:
                    if (mShowRecode.getVisibility() != View.VISIBLE)
                        mShowRecode.setVisibility(View.VISIBLE);
                    int count = (int) ((System.nanoTime() - currenttime) / Math.pow(10, 9));
                    mRecodeTv.setText(DateUtil.secToTime(count));
                    recodeHandler.sendEmptyMessageDelayed(STARTRECODE, 1 * 1000);
                    if (mDetailFragment!=null) mDetailFragment.setTakeVideoEnable(false);
                    if (mVideoMenuPopoView!=null) mVideoMenuPopoView.setTakeVideoEnable(false);
                    break;
                case STOPRECODE:
                    if (mShowRecode.getVisibility() == View.VISIBLE)
                        mShowRecode.setVisibility(View.GONE);
                    recodeHandler.removeMessages(STARTRECODE);
                    if (mDetailFragment!=null) mDetailFragment.setTakeVideoEnable(true);
                    if (mVideoMenuPopoView!=null) mVideoMenuPopoView.setTakeVideoEnable(true);
                    break;
            }
        }
    }

    /**
     * Serves a fixed list of fragments to the pager; here the list holds only the detail fragment.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }



}
