/*
 * Plays one recorded video stored on a remote device. The recording's duration from the intent
 * arms a timer that ends playback. The bound device service streams decoded frames into a texture
 * view through drawTextureView, and touches briefly reveal a back button. Each exit path writes a
 * boolean DATA result: true when playback ended or the user left, false when the device's status
 * is missing or not 1, which tells the opening list to close as well.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrevio.draw.DecoderResult;
import com.syrevio.draw.DrawTextureView;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainDevicesActivity;
import com.mivenix.smarthome.security.model.RemoteViewModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.DeviceStatusModel;
import com.mivenix.smarthome.security.p2pconnect.connect.modle.P2PCMD;
import com.mivenix.smarthome.security.p2pconnect.interf.IDeviceVideoListener;
import com.mivenix.smarthome.security.tools.NM;
import com.mivenix.xiaofang.R;
import com.p2p.pppp_api.FixAspectFrameLayout;

public class PlayRemoteVideoActivity extends BaseNoMainDevicesActivity implements View.OnClickListener, View.OnTouchListener, IDeviceVideoListener {

    /**
     * Milliseconds the back button stays visible after the last touch.
     */
    private static final int DELAYED = 3000;
    /**
     * A single result intent is shared by the end timer, setOKResult and the home receiver, so the
     * last writer of DATA decides the result.
     */
    Intent mIntent = new Intent();
    // Runs once the video's duration has elapsed
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // True marks a normal end, so the list that opened this player stays open.
            mIntent.putExtra("DATA",true);
            showToastShort(R.string.playend);
            setResult(RESULT_OK,mIntent);
            goBack();

        }
    };
    /**
     * Created on the activity's thread; the end timer, the back-button hide and the spinner hide
     * are all posted here.
     */
    Handler mHandler = new Handler();
    private ProgressBar mProgressBar;
    private FrameLayout mMatte;
    private DrawTextureView mDrawTextureView;

    @Override
    public void goBack() {
        super.goBack();


    }

    @Override
    public String getTitleData() {
        return "";
    }

    @Override
    public void initView() {

        mImageGoback = (ImageButton) findViewById(R.id.imb_goback);
        mFixAspectFrameLayout = (FixAspectFrameLayout) findViewById(R.id.surface_view_container);
        mTextureView = (TextureView) mFixAspectFrameLayout.findViewById(R.id.texture_view);
        mPlayButton = (ImageButton) findViewById(R.id.play_button);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mMatte = (FrameLayout) findViewById(R.id.fl_matte);
    }

    /**
     * Hides the back button; onTouch reposts it, so the button disappears only after a full quiet
     * period.
     */
    Runnable mGobackShowRunnbale = new Runnable() {
        @Override
        public void run() {
            mImageGoback.setVisibility(View.GONE);
        }
    };

    private HomeWatcherReceiver mHomeKeyReceiver = null;

    @Override
    public void initIntentData() {
        mRemoteViewModel = (RemoteViewModel) getIntent().getExtras().get("DATA");
        mDeviceId = mRemoteViewModel.getDeviceId();
        mVideoPath = mRemoteViewModel.getN();
        // tt is in seconds, so tt = 15 arms the end timer for 15000 ms. The timer starts when the
        // intent is read, before the service is bound or any frame arrives, so connection time
        // counts against the duration.
        mTime = mRemoteViewModel.getTt() * 1000;
        NM.e(this, "mTime:" + mTime + ";mRemoteViewModel:" + mRemoteViewModel.toString());
        mHandler.postDelayed(mRunnable, mTime);
        super.initIntentData();
    }

    private ImageButton mImageGoback;
    private FixAspectFrameLayout mFixAspectFrameLayout;
    private TextureView mTextureView;
    private ImageButton mPlayButton;
    private P2PCMD mP2PCMD;

    @Override
    public void initViewVisable() {


    }

    /**
     * Removing the pending hide before reposting restarts the countdown: touches at 1 s and 2 s
     * hide the button at 5 s. Returning false leaves the touch event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        mImageGoback.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mGobackShowRunnbale);
        mHandler.postDelayed(mGobackShowRunnbale, DELAYED);
        return false;
    }

    @Override
    public void initViewDataOrListener() {
        // drawTextureView hands every frame to this drawer, so it must be bound to the texture
        // view before frames arrive.
        mDrawTextureView = new DrawTextureView();
        mDrawTextureView.isCanDraw(true);
        mDrawTextureView.setTextureView(mTextureView);
        mFixAspectFrameLayout.setAspectRatioFromSize(16, 9);
        mTextureView.setOnTouchListener(this);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Hides the status bar and lets the window extend past screen decorations for full-screen
        // playback.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mFixAspectFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mFixAspectFrameLayout.setAspectRatio(0.0);
        // Initial hide of the back button, for when the user never touches the screen.
        mHandler.postDelayed(mGobackShowRunnbale, DELAYED);
        mTextureView.setOnTouchListener(this);

        mImageGoback.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
    }


    @Override
    public int getContentViewRid() {
        return R.layout.activity_play_remote_video;
    }

    @Override
    public void deviceCmdResultSend(String deviceId, short cmdResult, String data) {
    }

    String mDeviceId;
    String mVideoPath;
    private int mTime;
    RemoteViewModel mRemoteViewModel;

    /**
     * The stream is opened only when the service has a command object for this device. Registering
     * this activity as the frame listener first means frames from openRemoteVideo reach
     * drawTextureView. Without a command object nothing plays, and the spinner stays until the end
     * timer fires or the user leaves.
     */
    @Override
    public void onBindServiceEnd(Service service) {
        mP2PCMD = mService.getCmdObjectByDeviceid(mRemoteViewModel.getDeviceId());
        if (mP2PCMD != null) {
            mService.setDevicesDrawLinseter(mDeviceId, this);
            mService.openRemoteVideo(mDeviceId, mVideoPath);
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.imb_goback:
                setOKResult(true);
                break;
        }

    }

    /**
     * Stores the flag as the DATA result and leaves through onBackPressed; called from the back
     * button, the home receiver and the status check.
     */
    private void setOKResult(boolean flag) {
        mIntent.putExtra("DATA",flag);
        setResult(RESULT_OK,mIntent);
        onBackPressed();
    }

    /**
     * Registered in onResume and unregistered in onPause, so home-key handling is active only
     * while the player is in front.
     */
    private void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
    }

    @Override
    public void drawTextureView(DecoderResult decoderResult) {

        // The first decoded frame hides the spinner; the hide is posted to mHandler so the view
        // change runs on the handler's thread.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }

        mDrawTextureView.DrawTextureViewByDecoderResult(decoderResult);
    }

    /**
     * Leaving the screen for any reason closes the remote stream, cancels the end timer and calls
     * goBack, so playback does not continue in the background.
     */
    @Override
    protected void onPause() {
        unregisterHomeKeyReceiver(this);
        super.onPause();
        if (mService != null) {
            mService.closeRemoteVideo(mRemoteViewModel.getDeviceId());
        }
        mHandler.removeCallbacks(mRunnable);
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        NM.e(this, "onSharedPreferenceChanged:" + key);
        // Only a change to the preference keyed by this device's id triggers a status check.
        if (key.equals(mDeviceId)) {
            onStatusChange();
        }
    }


    /**
     * Any status other than 1, or no status at all, shows a toast and leaves with DATA false; the
     * check is skipped until the id and service are set.
     */
    public void onStatusChange() {
        if (mDeviceId != null && mService != null) {
            DeviceStatusModel deviceStatus = mService.getDeviceStatus(mDeviceId);
            if (deviceStatus != null) {
                if (deviceStatus.getStatus() != 1) {
                    showToastShort(R.string.error_statuschange);
                    setOKResult(false);
                }
            } else {
                showToastShort(R.string.error_statuschange);
                setOKResult(false);
            }
        }
    }

    /**
     * Listens for system dialog closes, whose reason may be home key, recent apps, lock or assist.
     * The reason branches do nothing, so every such broadcast, with or without a reason, ends
     * playback with DATA true.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // 短按Home键

                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
// 长按Home键 或者 activity切换键
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_LOCK)) {
// 锁屏
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_ASSIST)) {
// 长按Home键
                    }

                }
                // Any system dialog close leaves the player
                setOKResult(true);
                goBack();
            }
        }
    }
}
