/*
 * Shows one networked camera full screen: the live stream in a GL view, snapshots, recording,
 * listening and talking, channel switching, timeline playback of recordings held on the device,
 * and playback of gallery MP4 clips or photos. initData reads the device UID from the intent,
 * finds or creates the camera in the shared CameraManager, registers this activity as its
 * listener, starts live view and builds the portrait or landscape layout, which
 * onConfigurationChanged rebuilds on rotation. onResume reconnects, sets the dispatcher callbacks
 * and starts polling threads, and onPause clears them and ends any recording. Camera callbacks
 * forward codes and payloads to one main-thread Handler, and flags such as recording, isPlayMp4
 * and currentplaySeq are shared by all of these.
 */
package com.mivenix.smarthome.security.app.newdevice;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.sylato.AppContext;
import cn.sylato.DeviceStore;
import cn.sylato.callback.DeviceStateCallback;
import cn.sylato.callback.DeviceStateDispatcher;
import cn.sylato.callback.DoorStateCallback;
import cn.sylato.callback.DoorStateDispatcher;
import cn.sylato.callback.TimeCallback;
import cn.sylato.callback.TimeDispatcher;
import cn.sylato.callback.TimeLineTouchCallback;
import cn.sylato.callback.TimeLineTouchDispatcher;
import cn.sylato.callback.ZigbeeInfoCallback;
import cn.sylato.callback.ZigbeeInfoDispatcher;
import cn.sylato.camera.CameraManager;
import cn.sylato.db.DeviceDbHelper;
import cn.sylato.device.Camera2;
import cn.sylato.device.DeviceInfo2;
import cn.sylato.device.ItemLabel;
import cn.sylato.util.BitmapUtils;
import cn.sylato.util.SettingsStore;

import com.syrevio.xiaomi.H264Decoder;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.BaseEntity;
import com.norbenix.xiaofang.entities.MyInfoUpdateImgEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.DialogUtils;
import com.norbenix.xiaofang.utils.RequestParams;
import com.norbenix.xiaofang.utils.ToastUtils;
import com.norbenix.xiaofang.utils.UserSession;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mp4.Mp4Reader;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.xiaofang.R;
import com.timeline.callback.NoteInfoData;
import com.timeline.callback.PushNoteCallback;
import com.timeline.callback.PushNoteDispatcher;
import com.timeline.callback.RollBackToCurrentTimeCallback;
import com.timeline.callback.TimeLinePlayCallback;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.Camera;
import com.sylato.IOTC.FdkAACCodec;
import com.sylato.IOTC.IRegisterIOTCListener;
import com.sylato.IOTC.Packet;
import com.sylato.IOTC.St_SInfo;
import com.sylato.vr.GLView;
import com.sylato.vr.SurfaceDecoder;
import com.sylato.vr.VRConfig;
import com.sylato.vr.VRConfig.HARDWAEW_INFO;
import com.view.timeline.MyHorizontalScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.RequestBody;

/**
 * Implements the timeline callbacks so MyHorizontalScrollView can ask for playback at a time or a
 * return to live, and IRegisterIOTCListener so the camera manager delivers session, frame and
 * IO-control events; initData registers it for mDevUID and quit unregisters it. onTouch serves the
 * pan/tilt buttons, and the gesture callbacks consume nothing.
 */
@SuppressWarnings("deprecation")
public class NewCarmeraActivity extends BaseNoMainActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        TimeLinePlayCallback, RollBackToCurrentTimeCallback, IRegisterIOTCListener {
    private static final int msgKey1 = 1;

    private static final int OPT_MENU_ITEM_AUDIOCTRL = 2;  //声音控制

    private static final int OPT_MENU_ITEM_DEVICEVIDEO = 9; //设备视频
    private static final int OPT_MENU_ITEM_LOCALVIDEO = 8;   //本地视频

    /**
     * API level 14; both layout builders tile the action bar backgrounds only on platforms older
     * than this.
     */
    private static final int BUILD_VERSION_CODES_ICE_CREAM_SANDWICH = 14;
    /**
     * Pause state for the MP4 loop in process: while true, each pass sleeps 66 ms and reads
     * nothing. The pause button flips it, process resets it to false on entry, and handler codes
     * 1111 and 1114 pick the pause icon from it.
     */
    protected boolean isPause;

    /**
     * Request code that onActivityResult exempts from the rule that resultCode 33 closes this
     * screen.
     */
    private static final int REQUEST_CODE_ALBUM = 99;
    /**
     * Request code whose result carries a "uri" extra; onActivityResult plays the item through
     * process when the string contains .MP4 in any case, and otherwise draws it as a still image.
     */
    public static final int PHOTOGRID_REQUESTCODE = 801;
    /**
     * Pan/tilt buttons. onTouch clears the pressed state of all five on every event before
     * pressing the touched view, so all five must be bound before onTouch receives events.
     */
    ImageButton BtnPTZ_Auto;
    ImageButton bt_bottom;
    ImageButton bt_left;
    ImageButton bt_right;
    ImageButton bt_top;

    /**
     * Stops listening, then speaking, then clears both flags. A failure in either call is logged
     * and swallowed, and the flags are cleared only if both calls return.
     */
    protected void StopAllSpeak() {
        try {
            mCameraManagerment.stopListening(mDevUID);
            mCameraManagerment.stopSpeaking(mDevUID);
            mIsSpeaking = false;
            mIsListening = false;
            Log.i("onTouch", "button_say.StopAllSpeak");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the incoming audio feed without touching mIsListening; callers set that flag and the
     * playout mute themselves, as the mute button does in both of its branches.
     */
    protected void StartAudio() {
        Log.i("onTouch", "button_say.StartAudio");
        try {
            mCameraManagerment.startListening(mDevUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the incoming audio feed and leaves mIsListening unchanged; the reconnect paths
     * and quit call it before the session is torn down.
     */
    protected void StopAudio() {
        try {

            Log.i("onTouch", "button_say.StopAudio");
            mCameraManagerment.stopListening(mDevUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Talking is refused while recording, during device playback or while an MP4 plays, so the
     * microphone never runs alongside those modes. mIsSpeaking turns true only after startSpeaking
     * returns without throwing.
     */
    protected void StartTalk() {
        if (recording || isPlaybackData || isPlayMp4) {
            return;
        }
        try {
            mCameraManagerment.startSpeaking(mDevUID);
            mIsSpeaking = true;
            Log.i("onTouch", "button_say.StartTalk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the outgoing audio; entering device playback or opening a gallery item calls it so
     * talking cannot continue over them.
     */
    protected void StopTalk() {
        try {
            Log.i("onTouch", "button_say.StopTalk");
            mCameraManagerment.stopSpeaking(mDevUID);
            mIsSpeaking = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes through quit(-1), which stops media, saves a last frame and sets the result before
     * finishing; super still receives the key afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                quit(-1);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final int OPT_MENU_ITEM_RECORD = 1;//录像
    private static final int OPT_MENU_ITEM_RECORD_tap = (999);//录像

    private static final int OPT_MENU_ITEM_SNAPSHOT = 3; //抓拍
    private static final int OPT_MENU_ITEM_SETTING = 4;  //设置

    /**
     * Shared singleton through which every device call goes, keyed by mDevUID.
     */
    private CameraManager mCameraManagerment = CameraManager.getInstance();
    private PopupWindow mPopupWindowAdd;

    private ImageView right_image, right_image2, right_image3, right_image4,
            right_image5;

    /**
     * Timeline event data delivered by the PushNote callback set in onResume. While it is null,
     * TimeLinePlayStatecallback ignores playback requests and the retry runnable in initData keeps
     * requesting data.
     */
    NoteInfoData mNoteInfoData;
    /**
     * UID read from the "dev_uid" extra; every manager call uses it, and each IOTC callback drops
     * events from cameras with any other UID.
     */
    private String mDevUID;

    private TextView tv_right;

    private boolean isTenmin;


    /**
     * Loading spinner: made visible by initViewA, changeCH, quit, resume and timeouts; hidden when
     * ProgressHideHandler gets what 2, on every stream-info message and on volume replies.
     */
    private ProgressBar mProgressBar;
    private DeviceInfo2 mDevice = null;

    private View mPopViewAdd;

    private boolean mIsListening = false;
    private boolean mIsSpeaking = false;
    /**
     * Width seen at the last stream-info message; reset to 0 whenever a layout is built and on
     * resume.
     */
    private int mlastVideoWidth = 0;
    private ImageButton img_ptz_setting;
    private ImageButton img_qr_setting;
    private ImageButton img_control_vrvideo;
    private ImageButton img_control_vrmode, img_control_runrefresh;
    /**
     * GL surface that draws frames and still bitmaps; rebound on every layout build and set to
     * null in onDestroy, which the refresh thread checks before each call.
     */
    private GLView monitor = null;


    private TextView txtOnlineNumberlive;
    private TextView title;
    private ImageView title_img;
    private ImageView back;
    private TextView txt_time;
    /**
     * Localized text for the latest session state, written both by handler and by the device-state
     * callback.
     */
    private String mConnStatus = "";
    private int mOnlineNm;
    /**
     * Bit rate and frame rate copied from each receiveFrameInfo for this camera.
     */
    private long mVideoBPS;
    private int mVideoFPS;

    private long lasttime = 0;
    private long nowtime = 0;

    private TextView recode_time_txt;
    private TextView rockbacktoLive_photo;
    /**
     * Handler message codes. The handler's switch also receives raw session result codes and
     * IO-control types as msg.what, so any new local code must differ from every value a camera
     * can send.
     */
    private static final int STS_SNAPSHOT_SAVED = 198;
    private static final int STS_SNAPSHOT_SCANED = 98;
    private static final int STS_CHANGE_CHANNEL_STREAMINFO = 99;
    /**
     * Last decoded frame size. receiveFrameData compares each frame with it, and the stream-info
     * branch of handler sorts widths of 1920, 1280 and 960 apart from all others.
     */
    private int mVideoWidth, mVideoHeight;
    private int mFrameCount;
    /**
     * Playback position in seconds, taken from the incompleteFrameCount argument while the stream
     * is flagged as playback.
     */
    private int avFrameTimeStamp;

    /**
     * Volatile because the recording-tick thread and the time callbacks read it off the main
     * thread while the buttons change it.
     */
    volatile boolean recording = false;
    /**
     * Counts frame-info callbacks since the timeline was last synced; above 15 the timeline is
     * moved to match the stream. Timeline touches and the start of playback reset it.
     */
    int sameTimeCount = 0;
    MyHorizontalScrollView myHorizontalScrollView;

    /**
     * True when the high nibble of onlineNm in the last frame info equals 8.
     */
    boolean isPlaybackData = false;

    /**
     * MP4 reader created by process and set to null when the clip ends; the seek bar seeks only
     * while it is non-null and isPlayMp4 holds.
     */
    Mp4Reader p_mp4Read;
    /**
     * Loop condition of process; clearing it from onPause or rockBackToLive stops the clip at the
     * next pass.
     */
    private boolean isPlayMp4;
    private ImageView mp4pause;
    private SeekBar mp4seekbar;
    private TextView totalTime_tv;
    private TextView nowTime_tv;
    private ImageButton voiceMute;
    private RelativeLayout control_bottom_new;
    private RelativeLayout seek_bar_rl;
    /**
     * Hides the spinner on what 2 and also runs the delayed timeline-data retries posted in
     * initData.
     */
    private Handler mHandler = new ProgressHideHandler();



    /**
     * Rebinds the record indicator from the layout just set, so it must run after each
     * setContentView.
     */
    private void SetUpView() {
        ImageViewRec = (ImageButton) findViewById(R.id.ImageViewRec);

    }

    private void showMessage() {
    }

    /**
     * ViewSwitcher factory: each view it supplies is a bare TextView.
     */
    @Override
    public View makeView() {
        return new TextView(this);
    }

    /**
     * Only what 2 is handled. receiveFrameData sends it when the frame size changes, and both
     * layout builders also hand this handler to monitor.
     */
    private class ProgressHideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {
                    case 2:
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Volume dialog and its view; the replies to requestVolume and requestMicVolume fill its two
     * 0–255 sliders, and it opens only once both values are in and isclick is set.
     */
    private View VolumeView;
    private AlertDialog volumeDialog;
    private Animation animationButtonSay;

    private ActionBar mActionBar;
    private BitmapDrawable bg;
    private BitmapDrawable bgSplit;

    private ImageButton mConfigWifiButton;

    long mBackPressTime;
    private LinearLayout la_ll;
    /**
     * Popup offset: 44 dp converted to pixels by initAddPopupWindow.
     */
    private int popwinoffset = 0;
    /**
     * Refresh-loop switch read by the thread started in onResume: set on resume and by the refresh
     * button, cleared by onPause, onDestroy and quit.
     */
    private boolean isruningRefresh;
    /**
     * True while the landscape layout is shown; rockBackToLive and the back-to-live visibility
     * logic branch on it.
     */
    private boolean isLandorientation = false;
    private boolean isFirstEnter = true;
    /**
     * Set when the home key closes the screen and cleared in onResume.
     */
    private boolean isBackgroundRunning = true;
    /**
     * Cap on timeline-data requests made by the retry runnable in initData. Its counter is not
     * reset anywhere in the class, so at most three requests are made over the activity's
     * lifetime.
     */
    private final int hasgetBitMapDataMaxRetryCount = 3;
    /**
     * Last clip handed to process; the pause button replays it once the previous run has finished.
     */
    private String playingmUriString = "";
    /**
     * True from a gallery result until process ends a clip or the next activity result arrives.
     * While set, onResume does not restart the live show, lastsnap saves nothing and the spinner
     * stays hidden.
     */
    private boolean showGridViewBitmap = false;
    /**
     * Milliseconds into the clip of the last accepted position; handler code 1111 accepts a new
     * position only within 2000 ms of it.
     */
    private long seekMp4time = 0;
    /**
     * True while the user drags the seek bar, so progress messages do not move the thumb under the
     * finger.
     */
    private boolean onSeekbar = false;
    private boolean recZigbee = false;
    /**
     * Set from the door-state callback: true for any positive value.
     */
    boolean garageDoor;
    /**
     * Speaker and microphone volumes from the camera, accepted only in 0–255; the XY dialog also
     * starts its sliders from them.
     */
    public int micvalue = 0;
    public int spvalue = 0;
    /**
     * Guards the reconnect chain, so the disconnect, timeout and failure codes post Reconnectrun
     * only once. A connected code arriving after at least one attempt clears it.
     */
    boolean ispostingconnect = false;

    /**
     * Zigbee reply whose qrContent and info fill the QR dialog.
     */
    private ItemLabel mZigbeeInfo;
    private AlertDialog mSettingShowQrcodeDialog;

    private ImageButton button_showctl;
    private ImageButton pzv_control_dot;

    private ImageView img_photo;
    private ImageView img_video;
    private ImageView img_mic;
    private ImageView img_record;
    private ImageView img_setting;

    /**
     * True while a decoder prepared by process is alive; the pause button starts a new process
     * only when it is false.
     */
    private boolean bInitH264 = false;

    private TextView mDeviceTypeView;

    private TextView mtvTem;
    private TextView mtvTemVaule;
    private TextView mtvHum;
    private TextView mtvHumVaule;
    private TextView mtvPm;

    ImageButton ImageViewRec;

    /**
     * msg.what carries the seconds recorded so far. Even seconds paint the counter red with the on
     * icon and odd ones white with the off icon, so the indicator blinks once per second: at 7 the
     * text reads secToTime(7) in white with the off icon.
     */
    private Handler handlerrec = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            try {
                Log.v("deviceinfo", "what =" + msg.what);
                if (ImageViewRec != null) {
                    recode_time_txt.setText("" + AVIOCTRLDEFs.secToTime(msg.what));
                    if (msg.what % 2 == 0) {
                        recode_time_txt.setTextColor(getResources().getColor(R.color.red));
                        ImageViewRec.setBackgroundResource(R.drawable.record_rec_on);
                    } else {
                        ImageViewRec.setBackgroundResource(R.drawable.record_rec_off);
                        recode_time_txt.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds "IMG_" with zero-padded date and time fields, then "_" plus installMode in hex
     * followed by a 0, then hardwarePkg and "_" before ".jpg". With installMode 2 the mode field
     * reads "20", which onActivityResult splits back into 20 / 10 = 2; because the mode is written
     * in hex and parsed as decimal, the round trip holds for modes 0 to 9.
     */
    @SuppressLint("WrongConstant")
    private static String getFileNameWithTime(Bitmap bitmap, int installMode, int hardwarePkg) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        int mSec = c.get(Calendar.SECOND);
        c.get(Calendar.MILLISECOND);

        StringBuffer sb = new StringBuffer();
        sb.append("IMG_");
        sb.append(mYear);
        if (mMonth < 10) {
            sb.append('0');
        }
        sb.append(mMonth);
        if (mDay < 10) {
            sb.append('0');
        }
        sb.append(mDay);
        sb.append('_');
        if (mHour < 10) {
            sb.append('0');
        }
        sb.append(mHour);
        if (mMinute < 10) {
            sb.append('0');
        }
        sb.append(mMinute);
        if (mSec < 10) {
            sb.append('0');
        }
        sb.append(mSec);
        sb.append(mSec);
        sb.append(String.format("_%x%x_", installMode, 0));
        sb.append(String.format("%d_", hardwarePkg));
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * Requires external storage in the MEDIA_MOUNTED state; read-only or missing media returns
     * false.
     */
    private static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Rounds to the nearest pixel: 44 dp at density 2.625 is 115.5, and adding 0.5 before
     * truncating gives 116.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds to the nearest dp: 100 px at density 2.625 is about 38.1, and adding 0.5 before
     * truncating gives 38.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Metrics of the default display of the given context, filled into a fresh DisplayMetrics.
     */
    public DisplayMetrics getDM(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }

    /**
     * td_id comes from the "td_id" extra with default -1; any other value hides the portrait video
     * button and makes every saved photo offer an upload tied to that id. istatus 2 hides the
     * settings button.
     */
    int td_id;
    int istatus;
    /**
     * Serializable "DEVICESINFO" extra; savePhoto and both record paths read its name and id when
     * storing media records.
     */
    private DeviceBean mDeviceBean = null;
    boolean no_atPicture;

    /**
     * Watches ACTION_CLOSE_SYSTEM_DIALOGS. When the reason extra is "homekey" every camera
     * connection is dropped and the activity finishes; the long-press reason changes nothing.
     * initData registers it and onDestroy unregisters it.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            //得到action
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //说明点击了home键
                    isBackgroundRunning = true;
                    mCameraManagerment.disconnectAll();
                    Log.e("newCamera", "应用退到后台");
                    finish();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //说明是长按了home键
                }
            }
        }
    };

    /**
     * Builds the landscape screen. It dereferences mDevice and the camera for mDevUID, so initData
     * must have set both. Of the right-side buttons only photo, record and mic are shown, and the
     * calls at the end restart audio, rebind the record indicator and restore the record and mic
     * icons from the flags, so a rotation in the middle of a recording keeps its state.
     */
    private void setupViewInLandscapeLayout() {


        // Keeps the screen on and forces full screen for the live view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        isLandorientation = true;
        setContentView(R.layout.live_view_glview_landscape);
        control_bottom_new = (RelativeLayout) this
                .findViewById(R.id.control_bottom_new);
        // The striped backgrounds loaded in initData are tiled only below API 14.
        if (android.os.Build.VERSION.SDK_INT < BUILD_VERSION_CODES_ICE_CREAM_SANDWICH) {
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            getSupportActionBar().setBackgroundDrawable(bg);
            bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            getSupportActionBar().setSplitBackgroundDrawable(bgSplit);
        }
        getSupportActionBar().setSubtitle(getText(R.string.page8_dialog_LiveView).toString() + " : " + mDevice.nickName);

        monitor = null;
        monitor = (GLView) findViewById(R.id.monitorLayout);
        // Binds the camera on channel 0 with the device's install mode and last snapshot; the
        // snapshot is drawn at once when SHOWLASTSNAPSHOT is on.
        monitor.attachCamera(mCameraManagerment.findCamera(mDevUID), 0, mDevice.installMode, mDevice, mDevice.snapshot, true);
        monitor.invalidate();
        if (AppContext.SHOWLASTSNAPSHOT) {
            monitor.refreshBitmap(mDevice.snapshot);
        }
        monitor.setHorizontal(true);
        monitor.setMhandle(mHandler);
        mTime = (TextView) this.findViewById(R.id.mytime);
        initViewA();
        initAddPopupWindow();

        if (title != null && mDevice != null && mDevice.nickName != null) {
            title.setText(mDevice.nickName);
        }

        // Right-side buttons: image5 takes a photo, image4 records, image3 toggles talking, and
        // image2 and the settings button image are hidden.
        right_image5 = (ImageView) findViewById(R.id.right_image5);
        right_image4 = (ImageView) findViewById(R.id.right_image4);
        right_image3 = (ImageView) findViewById(R.id.right_image3);
        right_image2 = (ImageView) findViewById(R.id.right_image2);
        right_image = (ImageView) findViewById(R.id.right_image);
        right_image5.setImageResource(R.drawable.photo_off);
        right_image4.setImageResource(R.drawable.record_off);
        right_image3.setImageResource(R.drawable.mic_off);
        right_image2.setImageResource(R.drawable.record_tap_off);
        right_image.setImageResource(R.drawable.setting_off);

        right_image5.setVisibility(View.VISIBLE);
        right_image4.setVisibility(View.VISIBLE);
        right_image3.setVisibility(View.VISIBLE);
        right_image2.setVisibility(View.GONE);
        right_image.setVisibility(View.GONE);

        right_image5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });

        right_image4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });

        right_image3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Talking is not toggled while recording, during device playback or while an MP4
                // plays.
                if (recording || isPlaybackData || isPlayMp4) {
                    return;
                }
                changestatue_voice();
            }
        });

        right_image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Opens device settings with request code 33; if that screen returns resultCode 33,
        // onActivityResult quits this one.
        right_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                android.content.Intent intent = new android.content.Intent();
                bundle.putString("dev_uid", mDevice.UID);
                bundle.putString("dev_nickName", mDevice.nickName);
                bundle.putString("view_acc", mDevice.viewAccount);
                bundle.putString("view_pwd", mDevice.viewPassword);
                bundle.putInt("camera_channel", mDevice.getChannelIndex());
                intent.putExtras(bundle);
                intent.setClass(NewCarmeraActivity.this,
                        EditDeviceActivity.class);
                startActivityForResult(intent, 33);
            }
        });

        StartAudio();
        SetUpView();
        setRecodestatue();
        setstatue_voice_icon();
        myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);

        myHorizontalScrollView
                .setTimeLinePlayCallBackInterface(NewCarmeraActivity.this);
        myHorizontalScrollView
                .setRollBackToCurrentTimeCallbackInterface(NewCarmeraActivity.this);

        // currenTime and timeUnit were saved by onConfigurationChanged before the layout was
        // replaced, so the new timeline opens where the old one stood.
        myHorizontalScrollView.moveToTime(currenTime);
        myHorizontalScrollView.setEventColor(R.color.color_less_blue_timeline);
        if (mNoteInfoData != null) {
            myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
        }
        myHorizontalScrollView.timeRuler.setTimeUnit(timeUnit);
        myHorizontalScrollView.invalidate();
        rockbacktoLive_photo = (TextView) findViewById(R.id.rockbacktoLive_photo);
        if (rockbacktoLive_photo != null) {
            rockbacktoLive_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rockBackToLive();
                }
            });
        }
    }

    /**
     * Builds the portrait screen, which adds the sensor readouts, VR controls, mute, the MP4 seek
     * bar and the pause button to what landscape offers. Like the landscape builder it needs
     * mDevice and the camera for mDevUID, and each call sets every listener again because all
     * views are new.
     */
    private void setupViewInPortraitLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.live_view_glview_portrait);
        title = (TextView) findViewById(R.id.title);
        if (android.os.Build.VERSION.SDK_INT < BUILD_VERSION_CODES_ICE_CREAM_SANDWICH) {
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            getSupportActionBar().setBackgroundDrawable(bg);
            bgSplit.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            getSupportActionBar().setSplitBackgroundDrawable(bgSplit);
        }
        isLandorientation = false;

        monitor = null;
        monitor = (GLView) findViewById(R.id.monitorLayout);
        monitor.attachCamera(mCameraManagerment.findCamera(mDevUID), 0, mDevice.installMode, mDevice, mDevice.snapshot, true);
        monitor.invalidate();
        if (AppContext.SHOWLASTSNAPSHOT) {
            monitor.refreshBitmap(mDevice.snapshot);
        }
        monitor.setHorizontal(false);
        monitor.setMhandle(mHandler);
        initViewA();
        if (title != null && mDevice != null && mDevice.nickName != null) {
            title.setText(mDevice.nickName);
        }
        showMessage();
        mTime = (TextView) this.findViewById(R.id.mytime);
        initAddPopupWindow();
        StartAudio();
        SetUpView();

        img_photo = (ImageView) findViewById(R.id.img_photo);
        mDeviceTypeView = (TextView) findViewById(R.id.device_type_text);
        mConfigWifiButton = (ImageButton) findViewById(R.id.button_wifi_config);
        img_video = (ImageView) findViewById(R.id.img_video);
        // A valid td_id hides recording here; istatus 2 hides settings below.
        if (td_id != -1) {
            img_video.setVisibility(View.GONE);
        }
        img_mic = (ImageView) findViewById(R.id.img_mic);
        img_record = (ImageView) findViewById(R.id.img_record);
        img_setting = (ImageView) findViewById(R.id.img_setting);
        if (istatus == 2) {
            img_setting.setVisibility(View.GONE);
        }

        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });
        img_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording || isPlaybackData || isPlayMp4) {
                    return;
                }
                changestatue_voice();
            }
        });

        mtvTem = (TextView) findViewById(R.id.temperatur_name);
        mtvTemVaule = (TextView) findViewById(R.id.temperatur_tv);
        mtvHum = (TextView) findViewById(R.id.humidness_name);
        mtvHumVaule = (TextView) findViewById(R.id.humidness_tv);
        mtvPm = (TextView) findViewById(R.id.recyler_list_vaule);
        LinearLayout llPlan = (LinearLayout) findViewById(R.id.ll_plan);

        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putString("dev_uid", mDevice.UID);
                bundle.putString("dev_nickName", mDevice.nickName);
                bundle.putString("view_acc", mDevice.viewAccount);
                bundle.putString("view_pwd", mDevice.viewPassword);
                bundle.putInt("camera_channel", mDevice.getChannelIndex());
                // The flag is passed only when set, so otherwise the settings screen sees its own
                // default.
                if (no_atPicture) {
                    bundle.putBoolean("no_atpicture", no_atPicture);
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.setClass(NewCarmeraActivity.this, EditDeviceActivity.class);
                startActivityForResult(intent, 33);
            }
        });

        setRecodestatue();
        setstatue_voice_icon();
        myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
        myHorizontalScrollView
                .setTimeLinePlayCallBackInterface(NewCarmeraActivity.this);
        myHorizontalScrollView
                .setRollBackToCurrentTimeCallbackInterface(NewCarmeraActivity.this);
        myHorizontalScrollView.setEventColor(R.color.color_less_blue_timeline);
        myHorizontalScrollView.moveToTime(currenTime);
        myHorizontalScrollView.timeRuler.setTimeUnit(timeUnit);
        myHorizontalScrollView.invalidate();
        if (mNoteInfoData != null) {
            myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
        }
        rockbacktoLive_photo = (TextView) findViewById(R.id.rockbacktoLive_photo);
        if (rockbacktoLive_photo != null) {
            rockbacktoLive_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rockBackToLive();
                }
            });
        }

        // Switches the VR surface mode only while the spinner is hidden, so a stream that has not
        // produced frames yet keeps its mode.
        img_control_vrmode = (ImageButton) findViewById(R.id.img_control_vrmode);
        img_control_vrmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProgressBar == null || mProgressBar.getVisibility() != View.VISIBLE) {
                    monitor.changeSurfaceMode();
                }
            }
        });
        img_control_vrvideo = (ImageButton) findViewById(R.id.img_control_vrvideo);
        img_qr_setting = (ImageButton) findViewById(R.id.img_qr_setting);
        // Asks the camera for Zigbee info; the reply comes through the ZigbeeInfo callback set in
        // onResume, which opens the QR dialog. This button and the PTZ toggle are both hidden just
        // below.
        img_qr_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraManagerment.requestZigbeeInfo(mDevUID);
            }
        });
        img_ptz_setting = (ImageButton) findViewById(R.id.img_ptz_setting);
        img_ptz_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout steeringWheel = (RelativeLayout) findViewById(R.id.layout_steering_wheel);
                if (steeringWheel.getVisibility() == View.GONE) {
                    steeringWheel.setVisibility(View.VISIBLE);
                } else {
                    steeringWheel.setVisibility(View.GONE);
                }
            }
        });
        img_qr_setting.setVisibility(View.GONE);
        img_ptz_setting.setVisibility(View.GONE);

        // The centre PTZ dot is wired only for UIDs longer than 18 characters; pressing it sends
        // direction 0, 0, and releasing only clears the pressed look.
        if (mDevUID.length() > 18) {
            pzv_control_dot = (ImageButton) findViewById(R.id.pzv_control_dot);
            pzv_control_dot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        pzv_control_dot.setSelected(false);
                        pzv_control_dot.setPressed(false);
                        return true;
                    } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        pzv_control_dot.setSelected(true);
                        pzv_control_dot.setPressed(true);
                        mCameraManagerment.ptzCmdWithDirection(mDevUID, 0, 0);
                        return true;
                    }
                    return false;
                }
            });
        }

        // Flips isruningRefresh, which the thread started in onResume polls to call
        // monitor.refreshPointF every 50 ms.
        img_control_runrefresh = (ImageButton) findViewById(R.id.img_control_runrefresh);
        img_control_runrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isruningRefresh = !isruningRefresh;
                if (isruningRefresh) {
                    img_control_runrefresh.setImageResource(R.drawable.refresh_run_on);
                } else {
                    img_control_runrefresh.setImageResource(R.drawable.refresh_run);
                }
            }
        });

        // Toggles sound: when listening, the device playout is muted and mIsListening goes false;
        // otherwise playout is unmuted and it goes true. During an MP4 the device playout stays
        // muted in both branches, and the clip's own AudioTrack plays only while mIsListening is
        // true, so the button still switches the clip's sound.
        voiceMute = (ImageButton) findViewById(R.id.voiceMute);
        voiceMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlayMp4) {
                    mCameraManagerment.setMutePlayout(mDevUID, true);
                }
                if (mIsListening) {
                    try {
                        if (!isPlayMp4) {
                            mCameraManagerment.setMutePlayout(mDevUID, true);
                        }
                        mIsListening = false;
                        StartAudio();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (voiceMute != null) {
                        voiceMute.setImageResource(R.drawable.sound_off);
                    }
                } else {
                    try {
                        if (!isPlayMp4) {
                            mCameraManagerment.setMutePlayout(mDevUID, false);
                        }
                        mIsListening = true;
                        StartAudio();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (voiceMute != null) {
                        voiceMute.setImageResource(R.drawable.sound_on);
                    }
                }
            }
        });
        // Applies the current listening state to the new layout, so a rotation keeps the mute
        // setting and its icon.
        if (!mIsListening) {
            try {
                mCameraManagerment.setMutePlayout(mDevUID, true);
                mIsListening = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (voiceMute != null) {
                voiceMute.setImageResource(R.drawable.sound_off);
            }
        } else {
            try {
                mCameraManagerment.setMutePlayout(mDevUID, false);
                mIsListening = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (voiceMute != null) {
                voiceMute.setImageResource(R.drawable.sound_on);
            }
        }

        // VR hardware shows the refresh, VR mode, VR video and mute buttons and hides img_record;
        // other hardware hides the VR buttons and shows either img_record (when BUILD_FOR_WIFICAM
        // is on) or mute. findCamera must return a camera for mDevUID here.
        if (VRConfig.isVRdevice(mCameraManagerment.findCamera(mDevUID).hardware_pkg)) {
            if (img_control_runrefresh != null) {
                img_control_runrefresh.setVisibility(View.VISIBLE);
            }
            if (img_control_vrmode != null) {
                img_control_vrmode.setVisibility(View.VISIBLE);
            }
            if (img_control_vrvideo != null) {
                img_control_vrvideo.setVisibility(View.VISIBLE);
            }
            if (voiceMute != null) {
                voiceMute.setVisibility(View.VISIBLE);
            }
            if (img_record != null) {
                img_record.setVisibility(View.GONE);
            }
        } else {
            if (img_control_runrefresh != null) {
                img_control_runrefresh.setVisibility(View.GONE);
            }
            if (img_control_vrmode != null) {
                img_control_vrmode.setVisibility(View.GONE);
            }
            if (img_control_vrvideo != null) {
                img_control_vrvideo.setVisibility(View.GONE);
            }
            if (AppContext.BUILD_FOR_WIFICAM) {
                if (voiceMute != null) {
                    voiceMute.setVisibility(View.GONE);
                }
                if (img_record != null) {
                    img_record.setVisibility(View.VISIBLE);
                }
            } else {
                if (voiceMute != null) {
                    voiceMute.setVisibility(View.VISIBLE);
                }
                if (img_record != null) {
                    img_record.setVisibility(View.GONE);
                }
            }
        }
        if (AppContext.BUILD_CHECK_PLAYVOICE) {
        }

        // The seek bar runs in milliseconds of the clip: its initial max of 255 is replaced by the
        // duration when process reports progress (code 1111) or finishes (code 1118).
        totalTime_tv = (TextView) findViewById(R.id.totalTime);
        nowTime_tv = (TextView) findViewById(R.id.nowTime);
        mp4seekbar = (SeekBar) findViewById(R.id.seek_bar);
        mp4seekbar.setMax(255);
        // Seeks when the drag ends, to the thumb's position in ms. seekMp4time is set to that
        // target first, so handler code 1111 ignores frames more than 2000 ms away from it until
        // the reader catches up.
        mp4seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlayMp4 && p_mp4Read != null) {
                    seekMp4time = seekBar.getProgress();
                    Log.e("", "  seekMp4time :" + seekMp4time + "   getMax:" + seekBar.getMax());
                    p_mp4Read.seekTo(seekMp4time);
                }
                onSeekbar = false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onSeekbar = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        seek_bar_rl = (RelativeLayout) findViewById(R.id.seek_bar_rl);
        seek_bar_rl.setVisibility(View.GONE);
        mp4pause = (ImageView) findViewById(R.id.pause);
        // Flips the icon and isPause. When no clip is running, no decoder is alive and no gallery
        // item is shown, it also replays playingmUriString on a new thread, because process blocks
        // until the clip ends.
        mp4pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPause) {
                    mp4pause.setImageResource(R.drawable.playing_pause);
                } else {
                    mp4pause.setImageResource(R.drawable.playing_start);
                }
                isPause = !isPause;
                if (!isPlayMp4 && !showGridViewBitmap && !bInitH264) {
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    process(playingmUriString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * resultCode 33 from any request except REQUEST_CODE_ALBUM closes this screen. A PHOTOGRID
     * result with data disables the mic, stops talking and shows the picked item: MP4 strings go
     * to process on a worker thread and others are decoded and drawn as a still. Any other result
     * sends code 1112 to restore the live layout, and every result ends by locking the screen to
     * portrait.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_ALBUM && resultCode == 33) {
            quit(resultCode);
            finish();
        }

        // Cleared on every result, so a live view resumed after an unrelated result is not treated
        // as showing a gallery item.
        showGridViewBitmap = false;
        if (PHOTOGRID_REQUESTCODE == requestCode && (data != null)) {

            if (right_image3 != null) {
                right_image3.setImageResource(R.drawable.mic_disable);
                right_image3.setEnabled(false);
            }
            if (img_mic != null) {
                img_mic.setImageResource(R.drawable.mic_disable);
                img_mic.setEnabled(false);
            }
            StopTalk();
            showGridViewBitmap = true;

            Bundle bundle = data.getExtras();
            String mUriString = data.getStringExtra("uri");
            Log.i("images", "》》》》》》》》》》》》  uri:" + mUriString);

            if (mUriString == null) {

                showToastShort(R.string.page9_failed_to_view_image);
                return;
            }

            // The test runs on the whole URI string in upper case, so a name such as clip.mp4
            // counts as video.
            if (mUriString.toUpperCase().contains(".MP4")) {
                isPlayMp4 = true;
                seek_bar_rl.setVisibility(View.VISIBLE);
                if (txt_time != null) {
                    if (txt_time.getVisibility() == View.VISIBLE) {
                        txt_time.setVisibility(View.GONE);
                    }
                }
                // process blocks until the clip ends or isPlayMp4 is cleared, so it runs on its
                // own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String[] strs = mUriString.split("_");
                            // the file name carries the install mode and the hardware type
                            if (mUriString.contains("GuardVR") && strs.length > 5) {
                                String ImageAspectEnum_ImagePutEnum = strs[3];
                                String hardware_pkg = strs[4];
                                int iImageAspectEnum_ImagePutEnum = Integer.parseInt(ImageAspectEnum_ImagePutEnum);
                                int iihardware_pkg = -1;
                                // Splits on "_": for a name whose fields at index 3 and 4 are "21"
                                // and "B", the put model is 21 / 10 = 2, the remainder 1 is only
                                // logged, and B maps to hardware 11. Letters A–F give 10–15 and
                                // anything else is parsed as a decimal integer. Any "_" earlier in
                                // the URI shifts these indices.
                                if (hardware_pkg.toUpperCase().equals("A")) {
                                    iihardware_pkg = 10;
                                } else if (hardware_pkg.toUpperCase().equals("B")) {
                                    iihardware_pkg = 11;
                                } else if (hardware_pkg.toUpperCase().equals("C")) {
                                    iihardware_pkg = 12;
                                } else if (hardware_pkg.toUpperCase().equals("D")) {
                                    iihardware_pkg = 13;
                                } else if (hardware_pkg.toUpperCase().equals("E")) {
                                    iihardware_pkg = 14;
                                } else if (hardware_pkg.toUpperCase().equals("F")) {
                                    iihardware_pkg = 15;
                                } else {
                                    iihardware_pkg = Integer.parseInt(hardware_pkg);
                                }
                                int ImageAspectEnum = iImageAspectEnum_ImagePutEnum / 10;
                                int ImagePutEnum = iImageAspectEnum_ImagePutEnum % 10;
                                Log.d("", "ImageAspectEnum :" + ImagePutEnum + "   installmode:" + ImageAspectEnum);
                                monitor.setCameraPutModel(ImageAspectEnum);
                                monitor.setCameraHardware_pkg(iihardware_pkg);
                                monitor.setHorizontal(false);
                            }
                            playingmUriString = mUriString;
                            try {

                                if (voiceMute != null) {
                                    voiceMute.setImageResource(R.drawable.sound_on);
                                }
                                // Mutes the camera's own playout but sets mIsListening true,
                                // because process writes the clip's decoded audio to its
                                // AudioTrack only while that flag holds.
                                mCameraManagerment.setMutePlayout(mDevUID, true);
                                mIsListening = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            process(mUriString);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }).start();
            } else {
                // Still image: device playout muted, listening off, and code 1109 shows the
                // back-to-live button and the timeline while hiding the time, online count and
                // seek bar.
                try {
                    if (voiceMute != null) {
                        voiceMute.setImageResource(R.drawable.sound_off);
                    }
                    mCameraManagerment.setMutePlayout(mDevUID, true);
                    mIsListening = false;
                    handler.sendEmptyMessage(1109);
                    ContentResolver resolver = NewCarmeraActivity.this
                            .getContentResolver();
                    Bitmap bitmap = BitmapFactory.decodeStream(resolver
                            .openInputStream(Uri.parse(mUriString)));
                    String[] strs = mUriString.split("_");
                    monitor.refreshBitmap(bitmap);
                    // A URI holding a path written by savePhoto ends with
                    // "<prefix>_IMG_<date>_<time>_20_<pkg>_.jpg", so the split has 7 parts: index
                    // 4 is "20", giving put model 20 / 10 = 2, and index 5 is the hardware number.
                    // The bitmap is drawn again after the model and hardware are set so the redraw
                    // uses them.
                    if (mUriString.contains("GuardVR") && strs.length > 6) {
                        String ImageAspectEnum_ImagePutEnum = strs[4];
                        String hardware_pkg = strs[5];
                        int iImageAspectEnum_ImagePutEnum = Integer.parseInt(ImageAspectEnum_ImagePutEnum);
                        int iihardware_pkg = Integer.parseInt(hardware_pkg);
                        int ImageAspectEnum = iImageAspectEnum_ImagePutEnum / 10;
                        int ImagePutEnum = iImageAspectEnum_ImagePutEnum % 10;
                        Log.d("", "ImageAspectEnum :" + ImagePutEnum + "   installmode:" + ImageAspectEnum);
                        monitor.setCameraPutModel(ImageAspectEnum);
                        monitor.setCameraHardware_pkg(iihardware_pkg);
                        monitor.setHorizontal(false);
                        monitor.refreshBitmap(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // No gallery result: code 1112 restores the live layout and redraws the device's last
            // snapshot.
            handler.sendEmptyMessage(1112);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Rebuilds the whole layout for the new orientation. The timeline's displayed time and unit
     * are read from the old view first, since each builder looks up a new MyHorizontalScrollView
     * and restores these values into it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("newCamera", "onconfiguration");
        Configuration config = getResources().getConfiguration(); //获取设置的配置信息

        currenTime = myHorizontalScrollView.getNowDisplayTime();
        timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTime.invalidate();
            setupViewInLandscapeLayout();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTime.invalidate();
            setupViewInPortraitLayout();

        }


    }

    /**
     * Reconnect attempts so far. Reconnectrun increments it, and a connected code resets it to 0
     * and restarts the show when it is above 0.
     */
    private int ConnectCount = 0;
    /**
     * Keeps the refresh and recording-tick threads from onResume alive; onPause and onDestroy
     * clear it.
     */
    private boolean onActivityRuning;
    /**
     * Requests speaker and mic volumes and clears both received flags, so the volume dialog waits
     * for two fresh replies (codes 905 and 909).
     */
    private void initSpeakVolume() {

        mCameraManagerment.requestVolume(mDevUID, mDevice.getChannelIndex());
        mCameraManagerment.requestMicVolume(mDevUID, mDevice.getChannelIndex());
        getmic = false;
        getvolume = false;
    }

    /**
     * Replaces the stored intent so initData and onResume read the new extras, then rebuilds for
     * the new device.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Needs a non-null extras bundle with "dev_uid". The order matters: the timeline is read
     * before the layout is rebuilt, the camera is found or created before the listener is
     * registered and live view starts, and the layout is built last because the builders attach
     * monitor to that camera.
     */
    private void initData() {

        initHorizontalScrollView();

        bg = (BitmapDrawable) this.getResources().getDrawable(
                R.drawable.bg_striped);
        bgSplit = (BitmapDrawable) this.getResources().getDrawable(
                R.drawable.bg_striped_split_img);
        // Reads the launch extras: UID, connection status text, the no-picture flag, istatus,
        // td_id and the serialized device bean.
        Bundle bundle = getIntent().getExtras();
        mDevUID = bundle.getString("dev_uid");
        mConnStatus = bundle.getString("conn_status");
        no_atPicture = bundle.getBoolean("no_atpicture", false);
        istatus = bundle.getInt("istatus");
        td_id = getIntent().getIntExtra("td_id", -1);
        mDeviceBean = (DeviceBean) bundle.getSerializable("DEVICESINFO");

        if (mCameraManagerment != null) {
            mCameraManagerment = CameraManager.getInstance();
        }
        // Hardware whose type is 3 at 960 x 960 is locked to portrait; every other known camera
        // follows the sensor.
        Camera2 cammer = CameraManager.getInstance().findCamera(mDevUID);
        if (null != cammer) {
            HARDWAEW_INFO info = VRConfig.getInstance().getDeviceType(cammer.hardware_pkg);
            if (info.type == 3 && info.width == 960 && info.height == 960) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
        // Looks in the in-memory list first, then falls back to queryDeviceByUid. A device found
        // only there is added to the list, and if the manager has no camera for it a new one is
        // created, registered with this listener, started on channel 0 and added.
        mDevice = DeviceStore.findDeviceByUid(mDevUID);
        Camera2 camera2 = null;
        if (mDevice == null) {
            mDevice = DeviceStore.queryDeviceByUid(mDevUID);
            if (mDevice == null) {
                // onDestroy unregisters this receiver, so it is registered before finishing.
                registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                finish();
                return;
            }
            DeviceStore.deviceList.add(mDevice);

            if (cammer == null && mDevice != null) {
                camera2 = new Camera2(mDevice.nickName, mDevice.UID,
                        mDevice.viewAccount, mDevice.viewPassword);
                camera2.registerIOTCListener(this);
                camera2.connect(mDevice.UID);
                camera2.start(0, mDevice.viewAccount, mDevice.viewPassword);
                camera2.LastAudioMode = 1;
                mCameraManagerment.addCamera(camera2);
                Log.v("", "  mMyCamera   add  reconnect");
            }

        }


        // The listener is registered before live view and connect are requested. The live view
        // request carries currentplaySeq, and a device already in state 419426 (connected) also
        // gets startPPPP.
        mCameraManagerment.registerListener(mDevUID, this);
        mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);
        mCameraManagerment.connectCamera(mDevUID, mDevice.viewAccount, mDevice.viewPassword);
        mCameraManagerment.requestDeviceStatus(mDevUID);
        if (mDevice != null && mDevice.connectionState == 419426) {
            mCameraManagerment.startPPPP(mDevUID, mDevice.viewAccount,
                    mDevice.viewPassword);
        }
        // The two-way audio radio group makes speaking and listening exclusive: speaker stops
        // talking and starts listening, microphone does the reverse. The inflated view is not
        // attached to any window in this method.
        View inflated = LayoutInflater.from(this).inflate(R.layout.two_way_audio, null);
        RadioGroup radioGroup = (RadioGroup) inflated.findViewById(R.id.radioAudio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                if (checkedId == inflated.findViewById(R.id.radioSpeaker).getId()) {
                    mCameraManagerment.stopSpeaking(mDevUID);
                    mCameraManagerment.startListening(mDevUID);
                    mIsListening = true;
                    mIsSpeaking = false;
                } else if (checkedId == inflated.findViewById(R.id.radioMicrophone).getId()) {
                    mCameraManagerment.startSpeaking(mDevUID);
                    mCameraManagerment.stopListening(mDevUID);
                    mIsListening = false;
                    mIsSpeaking = true;
                }
            }
        });


        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            setupViewInLandscapeLayout();
        } else {
            setupViewInPortraitLayout();
        }


        // Retries timeline data: first run after 3 s, then every 5 s while nothing has arrived.
        // Each request raises hasgetBitMapDataCount, so with the cap of 3 requests go out at about
        // 3, 8 and 13 s and the run at 18 s stops without reposting. If mNoteInfoData already
        // exists it is applied once and the loop ends.
        hasgetBitMapData = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!hasgetBitMapData && myHorizontalScrollView != null
                        && hasgetBitMapDataCount < hasgetBitMapDataMaxRetryCount) {
                    if (mNoteInfoData != null) {
                        myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
                        myHorizontalScrollView.moveToTime(currenTime);
                    } else {
                        getTimeLineBitmap();

                        mHandler.postDelayed(this, 5000);
                    }

                } else if (hasgetBitMapData) {
                    mHandler.removeCallbacks(this);
                }
                if (hasgetBitMapDataMaxRetryCount < hasgetBitMapDataCount) {
                    mHandler.removeCallbacks(this);
                }


            }
        }, 3000);
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Reads the starting time and unit from the timeline of the layout in place when initData
     * runs, such as the one getContentViewRid names, then points its play and roll-back callbacks
     * at this activity.
     */
    private void initHorizontalScrollView() {
        myHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
        currenTime = myHorizontalScrollView.getCurrentTime();
        myHorizontalScrollView
                .setTimeLinePlayCallBackInterface(NewCarmeraActivity.this);
        timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
        myHorizontalScrollView
                .setRollBackToCurrentTimeCallbackInterface(NewCarmeraActivity.this);
        myHorizontalScrollView.setEventColor(R.color.color_less_blue_timeline);
    }

    private boolean hasgetBitMapData;
    private int hasgetBitMapDataCount = 0;

    /**
     * Requests the record bitmap for the last seven days: 24 x 3600 x 7 = 604800 s, so with now at
     * T seconds since the epoch the range is T − 604800 to T. The GMT calendar does not change the
     * epoch millis. Each call counts toward the retry cap.
     */
    private void getTimeLineBitmap() {
        hasgetBitMapDataCount++;
        int endTime;
        int startTime;
        Calendar c_now = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        int c = 24 * 3600 * 7;
        startTime = (int) (c_now.getTimeInMillis() / 1000) - c;
        endTime = (int) (c_now.getTimeInMillis() / 1000);
        mCameraManagerment.requestRecordBitmap(mDevUID, startTime, endTime);
    }

    /**
     * Binds the widgets both layouts share. The quality label switches the channel through
     * changeCH and reads VGA for channel 0 and HD otherwise; the spinner starts visible until the
     * first frame or stream info hides it.
     */
    private void initViewA() {
        mlastVideoWidth = 0;

        recode_time_txt = (TextView) findViewById(R.id.recode_time_txt);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setTextColor(Color.BLUE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeCH();
            }
        });
        if (tv_right != null) {
            Resources resources = getResources();
            tv_right.setVisibility(View.VISIBLE);
            if (mDevice.getChannelIndex() == 0) {// vga设置模式
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_vga));
            } else {// 高清设置模式
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_hd));
            }
        }

        mProgressBar = (ProgressBar) findViewById(R.id.MyprogressBar);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.bringToFront();
        txtOnlineNumberlive = (TextView) findViewById(R.id.txtOnlineNumberlive);

        txt_time = (TextView) findViewById(R.id.txt_time);

    }

    /**
     * Entry point from the base activity; all setup runs in initData.
     */
    @Override
    public void initView() {
        initData();
    }

    @Override
    public void initViewDataOrListener() {
    }

    @Override
    public void initViewVisable() {
    }

    @Override
    public int getContentViewRid() {
        return R.layout.live_view_glview_portrait;
    }

    /**
     * Creates the popup for the current layout; its only item saves the current frame through
     * lastsnap and closes the popup. Touches outside it dismiss it.
     */
    public void initAddPopupWindow() {
        mPopViewAdd = LayoutInflater.from(this).inflate(
                R.layout.live_setting_pop, null);
        mPopupWindowAdd = new PopupWindow(mPopViewAdd, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwinoffset = dip2px(getApplicationContext(), 44);
        la_ll = (LinearLayout) mPopViewAdd.findViewById(R.id.la_ll);

        la_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastsnap();
                mPopupWindowAdd.dismiss();
            }
        });
        mPopupWindowAdd.setFocusable(true);
        mPopupWindowAdd.setOutsideTouchable(true);

        mPopupWindowAdd.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        mPopupWindowAdd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowAdd.dismiss();
            }
        });

    }

    // 拍照
    private void savePhoto() {
        // Takes a photo only when the channel is connected and storage is mounted. The file goes
        // to DCIM/Camera with the prefix, the time-based name and the mode and hardware fields
        // onActivityResult reads back; mkdir creates only the last directory level. After a
        // successful write a photo MediaModel is stored, the upload prompt appears when td_id is
        // set, and the media scan posts STS_SNAPSHOT_SAVED; a null snapshot saves nothing.
        if (mCameraManagerment.isChannelConnected(mDevUID)) {
            if (isSDCardValid()) {

                File file = new File(
                        Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/DCIM/Camera/");
                Log.i("IOTCamera", "Image path:" + file.getAbsolutePath());
                if (!file.exists()) {
                    try {
                        file.mkdir();
                    } catch (SecurityException e) {
                    }
                }

                Bitmap bitmap = mCameraManagerment
                        .getSnapshot(mDevUID);
                if (bitmap == null) {
                    Log.v("IOTCamera", "this.bitmap is  null------------------");
                }
                final String fileName = file.getAbsoluteFile()
                        + "/GuardVR_"
                        + getFileNameWithTime(
                        bitmap,
                        mDevice.installMode, mCameraManagerment.findCamera(mDevUID).hardware_pkg);

                if (bitmap != null && saveImage(fileName, bitmap)) {
                    saveMediaModel(fileName, mDeviceBean.getName(), mDeviceBean.getId(), 0);
                    if (td_id != -1) {
                        showDialog(fileName);
                    }

                    MediaScannerConnection.scanFile(this,
                            new String[]{fileName.toString()},
                            new String[]{"image/*"},
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path,
                                                            Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path
                                            + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                    Message msg = handler.obtainMessage();
                                    msg.what = STS_SNAPSHOT_SAVED;
                                    msg.obj = fileName;
                                    handler.sendMessage(msg);
                                }
                            });
                    ToastUtils.showToast(getApplicationContext(), "拍照成功");
                }
            } else {
                showToastShort(R.string.page8_page30_tips_no_sdcard);
            }
        }
    }

    /**
     * Confirm uploads the file through netWork; cancel only closes the dialog.
     */
    private void showDialog(final String fileName) {

        DialogUtils.showConfirmDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            netWork(fileName);
                        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                            dialog.dismiss();

                        }
                    }
                },
                "是否上传服务器?");
    }

    private void netWork(String fileName) {
        // Multipart form with the request fields, the session id and password from UserSession,
        // and the photo as the file part.
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.add("sercetkey", "YOUR_SECRET_KEY");
        builder.add("sVersion", "3");
        builder.add("sAskDevice", 3);
        builder.add("sessionId", UserSession.getInstance().getSessionId());
        builder.add("sessionPwd", UserSession.getInstance().getSessionPwd());

        builder.add("file", new File(fileName));

        Map<String, RequestBody> params = builder.getParams();


        ApiManager.getDService(getContext()).uploadImage(params).enqueue(new BaseNetworkCallback<MyInfoUpdateImgEntity>() {
            @Override
            protected void onSuccess(MyInfoUpdateImgEntity result) {
                // The returned url may hold two addresses split by ";": "a;b" gives a and b, while
                // a url without ";" is used for both. The pair is then filed under td_id.
                String url = result.getUrl();

                Log.e("TAG", url.toString());
                String imgUrl;
                String imgUrl2;
                if (url.contains(";")) {
                    Log.e("TAG", "safdadfad");

                    imgUrl = url.substring(0, url.indexOf(";"));
                    imgUrl2 = url.substring(url.indexOf(";") + 1, url.length());

                } else {
                    imgUrl = url;
                    imgUrl2 = url;
                }
                Log.i("aaaa", "图片url1：" + imgUrl + "图片url2:" + imgUrl2);
                ApiManager.getFService(getContext()).addCompanyPhoto(imgUrl, imgUrl2, td_id, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd(), "")
                        .enqueue(new BaseNetworkCallback<BaseEntity>() {
                            @Override
                            protected void onSuccess(BaseEntity result) {
                                Log.i("aaaa", "上传图片返回实例:" + result);
                                ToastUtils.showToast(NewCarmeraActivity.this, "上传成功");
                            }
                        });

            }
        });
    }

    private void uploadDevicePictureToServer(String mDevUID) {
    }

    /**
     * Records a saved photo (type 0) or video (type 1) with the current time and path. The stored
     * device id is the signed-in user's trimmed phone number, and the author is set only when a
     * username exists.
     */
    private void saveMediaModel(String fileName, String name, String deviceId, int type) {
        Date date = new Date();
        MediaModel model = new MediaModel();
        model.setLocation(true);
        model.setDatetime(date);
        model.setPath(fileName);
        model.setType(type);
        model.setName(name);
        model.setDeviceId(UserSession.getInstance().getUserInfo().getPhone().trim());
        if (UserSession.getInstance().getUserInfo().getUsername() != null) {
            model.setAuthor(UserSession.getInstance().getUserInfo().getUsername());
        }

        model.save();
    }

    /**
     * Ends a running recording; onPause calls it so leaving the screen closes the file. The
     * elapsed counters are reset, the manager stops, the file is scanned and stored as a video
     * MediaModel, and the record UI returns to idle.
     */
    private void stopRecord() {
        //判断是否正在录像
        if (recording) {
            seccount = 0;
            recordStartseccount = 0;
            //结束录像
            mCameraManagerment.stopRecord(mDevUID);

            MediaScannerConnection.scanFile(NewCarmeraActivity.this,
                    new String[]{mCameraManagerment.findCamera(mDevUID).getRecordFilePath()},
                    new String[]{"video/*"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                            saveMediaModel(path, mDeviceBean.getName(), mDeviceBean.getId(), 1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("ExternalStorage",
                                            "》>>>>>> 保存相册成功-> uri=" + String.valueOf(uri));
                                    showToastLong(R.string.save_record);
                                }
                            });
                        }
                    });

            if (right_image4 != null) {
                right_image4.setImageResource(R.drawable.record_off);
            }
            if (img_video != null) {
                img_video.setImageResource(R.drawable.record_off);
            }
            recording = false;
            if (ImageViewRec != null) {
                ImageViewRec.setVisibility(View.GONE);
            }
            if (recode_time_txt != null) {
                recode_time_txt.setText(AVIOCTRLDEFs.secToTime(0));
                recode_time_txt.setVisibility(View.GONE);
            }
        }
    }

    // 录像按钮
    private void saveVideo() {

        // The branch follows the manager's isRecording, not the flag, and each branch writes
        // recording itself, so the flip at the top only stands if a call throws. Starting resets
        // both second counters, so the next time tick marks the start of the recording.
        try {
            if (recording) {
                recording = false;
            } else {
                recording = true;
            }
            if (mCameraManagerment.isRecording(mDevUID)) {
                seccount = 0;
                recordStartseccount = 0;
                //结束录像
                mCameraManagerment.stopRecord(mDevUID);

                MediaScannerConnection.scanFile(this,
                        new String[]{mCameraManagerment.findCamera(mDevUID).getRecordFilePath()},
                        new String[]{"video/*"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                saveMediaModel(path, mDeviceBean.getName(), mDeviceBean.getId(), 1);
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("ExternalStorage",
                                                "》>>>>>> 保存相册成功-> uri=" + String.valueOf(uri));
                                        Toast.makeText(NewCarmeraActivity.this,
                                                getText(R.string.save_record),
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });

                if (right_image4 != null) {
                    right_image4.setImageResource(R.drawable.record_off);
                }
                if (img_video != null) {
                    img_video.setImageResource(R.drawable.record_off);
                }
                recording = false;
                if (ImageViewRec != null) {
                    ImageViewRec.setVisibility(View.GONE);
                }
                if (recode_time_txt != null) {
                    recode_time_txt.setText(AVIOCTRLDEFs.secToTime(0));
                    recode_time_txt.setVisibility(View.GONE);
                }
            } else {
                seccount = 0;
                recordStartseccount = 0;
                if (recode_time_txt != null) {
                    recode_time_txt.setText(AVIOCTRLDEFs.secToTime(0));
                    recode_time_txt.setVisibility(View.VISIBLE);
                }
                // Resolution flag for the recording: hardware reporting resolution 1080 gets 13,
                // any other gets 15.
                int resolutionType = 0;// 添加录像分辨率标识
                int pkg = mCameraManagerment.findCamera(mDevUID).hardware_pkg;
                resolutionType = VRConfig.getInstance().getDeviceType(pkg).resolution == 1080 ? 13 : 15;

                mCameraManagerment.startRecord(mDevUID, resolutionType);//添加分辨率标识
                if (right_image4 != null) {
                    right_image4.setImageResource(R.drawable.record_on);
                }
                if (img_video != null) {
                    img_video.setImageResource(R.drawable.record_on);
                }
                recording = true;
                if (ImageViewRec != null) {
                    ImageViewRec.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reapplies the record UI from the flag after a layout rebuild; the counter shows
     * recordStartseccount, the seconds recorded so far.
     */
    public void setRecodestatue() {
        try {
            if (recording) {
                if (recode_time_txt != null) {
                    recode_time_txt.setText(AVIOCTRLDEFs.secToTime((int) recordStartseccount));
                    recode_time_txt.setVisibility(View.VISIBLE);
                }
                if (right_image4 != null) {
                    right_image4.setImageResource(R.drawable.record_on);
                }
                if (img_video != null) {
                    img_video.setImageResource(R.drawable.record_on);

                }
                if (ImageViewRec != null) {
                    ImageViewRec.setVisibility(View.VISIBLE);
                }

            } else {
                if (recode_time_txt != null) {
                    recode_time_txt.setText(AVIOCTRLDEFs.secToTime((int) recordStartseccount));
                    recode_time_txt.setVisibility(View.GONE);
                }
                if (right_image4 != null) {
                    right_image4.setImageResource(R.drawable.record_off);
                }
                if (img_video != null) {
                    img_video.setImageResource(R.drawable.record_off);
                }
                if (ImageViewRec != null) {
                    ImageViewRec.setVisibility(View.GONE);
                }

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Refused while recording. Otherwise switches channel 0 to 1 or back (0 is labelled VGA, 1
     * HD), saves the choice through DeviceDbHelper, shows the spinner until the new stream
     * reports, and restarts live view on the new channel with the current play sequence.
     */
    public void changeCH() {
        if (recording) {
            showToastLong("" + getText(R.string.recording));
        } else {
            Resources resources = getResources();
            if (mDevice.getChannelIndex() == 0) {// vga设置模式
                mDevice.setChannelIndex(1);
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_hd));
            } else {// 高清设置模式
                mDevice.setChannelIndex(0);
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_vga));
            }
            DeviceDbHelper deviceDbHelper = new DeviceDbHelper(this);
            deviceDbHelper.updateChannel(
                    mDevice.UID,
                    mDevice.getChannelIndex());
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);

        }
    }

    /**
     * Mic icons follow mIsSpeaking in both layouts; an icon whose view is missing from the current
     * layout is skipped.
     */
    public void setstatue_voice_icon() {

        if (!mIsSpeaking) {
            if (right_image3 != null) {
                right_image3.setImageResource(R.drawable.mic_off);
            }
            if (img_mic != null) {
                img_mic.setImageResource(R.drawable.mic_off);
            }
        } else {
            if (right_image3 != null) {
                right_image3.setImageResource(R.drawable.mic_on);
            }
            if (img_mic != null) {
                img_mic.setImageResource(R.drawable.mic_on);
            }
        }
    }

    /**
     * Flips talking; the icon changes before StartTalk or StopTalk runs. Both click handlers
     * already refuse during recording, playback and MP4, the same cases StartTalk checks.
     */
    public void changestatue_voice() {
        if (mIsSpeaking) {

            if (right_image3 != null) {
                right_image3.setImageResource(R.drawable.mic_off);
            }
            if (img_mic != null) {
                img_mic.setImageResource(R.drawable.mic_off);
            }
            StopTalk();
        } else {
            if (right_image3 != null) {
                right_image3.setImageResource(R.drawable.mic_on);
            }
            if (img_mic != null) {
                img_mic.setImageResource(R.drawable.mic_on);
            }
            StartTalk();
        }
    }

    /**
     * Saves the current frame to LastSnapshot/<uid>/<uid>.jpg, replacing the previous file. It is
     * skipped while disconnected, without mounted storage, or while a gallery item is shown; quit
     * and the popup call it.
     */
    public void lastsnap() {
        if (mCameraManagerment.isChannelConnected(mDevUID) && !showGridViewBitmap) {
            if (isSDCardValid()) {
                File file = new File(Environment
                        .getExternalStorageDirectory().getAbsolutePath()
                        + "/LastSnapshot/");
                File file2 = new File(file.getAbsolutePath() + "/" + mDevUID);
                if (!file.exists()) {
                    try {
                        file.mkdir();
                    } catch (SecurityException e) {
                    }
                }
                if (!file2.exists()) {
                    try {
                        file2.mkdir();
                    } catch (SecurityException e) {
                    }
                }
                final String fileName = file2.getAbsoluteFile()
                        + "/" + mDevUID + ".jpg";
                Bitmap bitmap = mCameraManagerment
                        .getSnapshot(mDevUID);
                if (bitmap != null) {
                    saveImage(fileName, bitmap);
                }
            }
        }
    }

    /**
     * Adds a MediaStore image row with the file's absolute path and JPEG type.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Round-trips the bitmap through JPEG at quality 100 and decodes the result; on any exception
     * the input bitmap is returned.
     */
    private Bitmap compressImage(Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            image = BitmapFactory.decodeStream(isBm, (Rect) null, (BitmapFactory.Options) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Writes the bitmap as a JPEG at quality 99. Frames 720 px or taller are halved first, so 1920
     * x 1080 is stored as 960 x 540. The bitmap must not be null. Returns false for a recycled
     * bitmap or a file that cannot be opened.
     */
    private boolean saveImage(String fileName, Bitmap bitmap) {

        Log.i("IOTCamera", "fileName:" + fileName);
        if (bitmap != null) {
            Log.i("IOTCamera", "mBitmap!=null");
        }
        if (bitmap.isRecycled()) {
            Log.i("IOTCamera", "mBitmap isRecycled");
            return false;
        }
        File jpgFile = new File(fileName);

        try {
            // A failure here is ignored; the stream opened below creates or opens the file, and
            // its failure is what returns false.
            jpgFile.createNewFile();
        } catch (IOException e) {
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(jpgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        if (!bitmap.isRecycled()) {
            if (bitmap.getHeight() >= 720) {
                BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 2,
                        bitmap.getHeight() / 2).compress(
                        Bitmap.CompressFormat.JPEG, 99, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 99, outputStream);
            }
            try {
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Clears every dispatcher callback so no events reach a paused screen, stops media, and clears
     * the flags that end the refresh and recording-tick loops, the MP4 loop and the PTZ loop; a
     * running recording is stopped and saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("newCamera", "onpause");
        PushNoteDispatcher.getInstance().setCallback(null);
        DeviceStateDispatcher.getDeviceStateInstance().setCallback(null);
        DoorStateDispatcher.getDoorStateInstance().setCallback(null);
        TimeLineTouchDispatcher.getTimeLineTouchInstance().setCallback(null);
        TimeDispatcher.getTimeInstance().setCallback(null);
        ZigbeeInfoDispatcher.getZigbeeInfoInstance().setCallback(null);
        mCameraManagerment.stopMedia(mDevUID);
        onActivityRuning = false;
        isruningRefresh = false;
        timeRunning = false;
        isPlayMp4 = false;
        ptzThreadRunning = false;
        stopRecord();
    }

    /**
     * Starts the Wi-Fi setup flow with 99, the same value as REQUEST_CODE_ALBUM, which
     * onActivityResult exempts from the resultCode 33 quit rule.
     */
    public void configDeviceWifi(View view) {
        AddNewCarmeraYesOrNoActivity.startConnectActivity(NewCarmeraActivity.this, 99);
    }

    @Override
    public String getTitleData() {
        return null;
    }

    private AlertDialog dialog;

    /**
     * Asks for a new password after a wrong-password state. Cancel finishes the activity; OK
     * re-initialises the library and connects with the typed password, which is not written back
     * to mDevice, so later reconnects use the stored one.
     */
    private void showDialogInputPwd(String passwrod) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View mView = inflater.inflate(R.layout.input_security_code,
                null);
        builder.setView(mView);
        builder.setTitle("请输入密码");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                finish();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final EditText edtPwd = (EditText) mView
                .findViewById(R.id.edtPassword);
        Button btnOK = (Button) mView.findViewById(R.id.btnOK);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = edtPwd.getText().toString().trim();
                mCameraManagerment.initLibrary();
                mCameraManagerment.connectCamera(mDevUID, mDevice.viewAccount, newPwd);
                dialog.dismiss();
            }
        });

    }

    private String pwd;
    private boolean isOneShow = true;
    private int size = 0;
    /**
     * Main-thread dispatcher. msg.what is a session result code, an IO-control type from
     * receiveIOCtrlData or a local code; each message's "data" and "avChannel" extras are read up
     * front and are null or 0 when absent. Any exception, such as a payload too short for its
     * offsets, is logged and the message dropped.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                byte[] data = msg.getData().getByteArray("data");
                int avChannel = msg.getData().getInt("avChannel");
                St_SInfo sInfo = new St_SInfo();
                switch (msg.what) {
                    // Progress from process, in ms. A reported position is accepted only within
                    // 2000 ms of seekMp4time: after a seek to 30000, a frame at 5000 is ignored
                    // and one at 29500 is taken. The same message switches the screen to clip
                    // mode, hiding the timeline, online count and quality label.
                    case 1111: {
                        //seekbar 显示播放进度
                        int duration = msg.getData().getInt("duration");
                        int mSampleTime = msg.getData().getInt("SampleTime");
                        mp4seekbar.setMax(duration);
                        Log.e("Thread", "=== ===duration:" + duration + "    mSampleTime:" + mSampleTime + "   getMax:" + mp4seekbar.getMax());
                        if (Math.abs(seekMp4time - mSampleTime) < 2000) {
                            seekMp4time = mSampleTime;
                            if (!onSeekbar) {
                                mp4seekbar.setProgress(mSampleTime);
                            }
                        }

                        totalTime_tv.setText("" + convertTime(duration));
                        nowTime_tv.setText("" + convertTime(mSampleTime));
                        if (rockbacktoLive_photo.getVisibility() == View.GONE) {
                            rockbacktoLive_photo.setVisibility(View.VISIBLE);
                        }
                        myHorizontalScrollView.setVisibility(View.GONE);
                        if (!isPause) {
                            mp4pause.setImageResource(R.drawable.playing_pause);
                        } else {
                            mp4pause.setImageResource(R.drawable.playing_start);
                        }
                        if (isPlayMp4) {
                            if (tv_right != null) {
                                tv_right.setVisibility(View.GONE);
                            }

                        }

                        if (txtOnlineNumberlive != null) {
                            if (txtOnlineNumberlive.getVisibility() == View.VISIBLE) {
                                txtOnlineNumberlive.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    // Still-image mode from onActivityResult: back-to-live and timeline shown;
                    // online count, time and seek bar hidden.
                    case 1109:
                        if (rockbacktoLive_photo.getVisibility() == View.GONE) {
                            rockbacktoLive_photo.setVisibility(View.VISIBLE);
                        }
                        if (txtOnlineNumberlive != null) {
                            if (txtOnlineNumberlive.getVisibility() == View.VISIBLE) {
                                txtOnlineNumberlive.setVisibility(View.GONE);
                            }
                        }
                        if (txt_time != null) {
                            if (txt_time.getVisibility() == View.VISIBLE) {
                                txt_time.setVisibility(View.GONE);
                            }
                        }
                        myHorizontalScrollView.setVisibility(View.VISIBLE);
                        seek_bar_rl.setVisibility(View.GONE);
                        break;
                    // Live mode sent by onResume: back-to-live hidden, online count shown, time
                    // hidden, timeline shown, seek bar hidden.
                    case 1110:
                        if (rockbacktoLive_photo.getVisibility() == View.VISIBLE) {
                            rockbacktoLive_photo.setVisibility(View.GONE);
                        }
                        if (txtOnlineNumberlive != null) {
                            if (txtOnlineNumberlive.getVisibility() == View.GONE) {
                                txtOnlineNumberlive.setVisibility(View.VISIBLE);
                            }
                        }
                        if (txt_time != null) {
                            if (txt_time.getVisibility() == View.VISIBLE) {
                                txt_time.setVisibility(View.GONE);
                            }
                        }
                        myHorizontalScrollView.setVisibility(View.VISIBLE);
                        seek_bar_rl.setVisibility(View.GONE);
                        break;
                    // Full return to live, as in 1110 but with the time shown, and monitor is
                    // reset to the camera's hardware, the install mode and the last snapshot.
                    // rockBackToLive and non-gallery activity results send it.
                    case 1112: {
                        if (rockbacktoLive_photo.getVisibility() == View.VISIBLE) {
                            rockbacktoLive_photo.setVisibility(View.GONE);
                        }
                        myHorizontalScrollView.setVisibility(View.VISIBLE);
                        seek_bar_rl.setVisibility(View.GONE);
                        if (txtOnlineNumberlive != null) {
                            if (txtOnlineNumberlive.getVisibility() == View.GONE) {
                                txtOnlineNumberlive.setVisibility(View.VISIBLE);
                            }
                        }
                        if (txt_time != null) {
                            if (txt_time.getVisibility() == View.GONE) {
                                txt_time.setVisibility(View.VISIBLE);
                            }
                        }

                        Camera2 camera = CameraManager.getInstance().findCamera(mDevUID);
                        monitor.setCameraHardware_pkg(camera.hardware_pkg);
                        monitor.setCameraPutModel(mDevice.installMode);
                        monitor.refreshBitmap(mDevice.snapshot);

                        break;
                    }
                    case 1113://播放回放文件失败
                        showToastShort(R.string.page21_tips_play_record_failed);
                        break;
                    // Sent when process ends; sets the pause button icon from isPause.
                    case 1114:

                        if (isPause) {
                            mp4pause.setImageResource(R.drawable.playing_pause);
                        } else {
                            mp4pause.setImageResource(R.drawable.playing_start);
                        }
                        break;
                    // Sent when process ends: the seek bar and both clocks reset to 0, with the
                    // clip's duration as the maximum.
                    case 1118: {
                        int newduration = msg.getData().getInt("duration");
                        mp4seekbar.setMax(newduration);
                        mp4seekbar.setProgress(0);
                        totalTime_tv.setText("" + convertTime(newduration));
                        nowTime_tv.setText("" + convertTime(0));
                        break;
                    }
                    case STS_SNAPSHOT_SAVED: {
                        String path = (String) msg.obj;
                        android.support.v7.app.AlertDialog.Builder uploadBuilder =
                                new android.support.v7.app.AlertDialog.Builder(NewCarmeraActivity.this);
                        uploadBuilder.setTitle(R.string.dialog_title);
                        uploadBuilder.setMessage(R.string.living_stream_page_upload_picture);
                        break;
                    }
                    // Reads a little-endian int at offset 0 as the command; command 7 ends device
                    // playback with a toast and returns to live if the activity is running.
                    case 795: {
                        // record playback control response
                        int playCommand = Packet.byteArrayToInt_Little(data, 0);
                        Packet.byteArrayToInt_Little(data, 4);
                        switch (playCommand) {
                            case 0:
                                Log.v("deviceinfo", "AVIOCTRL_RECORD_PLAY_PAUSE");
                                System.out.println("AVIOCTRL_RECORD_PLAY_PAUSE");
                                break;
                            case 1:
                                System.out.println("AVIOCTRL_RECORD_PLAY_STOP");
                                break;
                            case 7:
                                System.out.println("AVIOCTRL_RECORD_PLAY_END");
                                showToastShort(R.string.page8_tips_play_record_end);
                                if (onActivityRuning) {
                                    rockBackToLive();
                                }
                                break;
                            case 16:
                                System.out.println("AVIOCTRL_RECORD_PLAY_START");
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 419425: // connecting
                        mConnStatus = getText(
                                R.string.page26_page8_connstus_connecting)
                                .toString();
                        break;
                    // A connected code after at least one reconnect attempt restarts the show,
                    // device info, audio format and listening, and removes the pending
                    // Reconnectrun so the chain stops.
                    case 419426: // connected
                        mConnStatus = getText(R.string.page8_connstus_connected).toString();

                        if (ConnectCount > 0) {
                            mCameraManagerment.startShow(mDevUID);
                            mCameraManagerment
                                    .requestDeviceInfo(mDevUID);
                            mCameraManagerment.requestAudioOutFormat(mDevUID);
                            ispostingconnect = false;
                            ConnectCount = 0;
                            StartAudio();
                            handler.removeCallbacks(Reconnectrun);
                        }

                        break;
                    // Disconnect, timeout and failure each start the reconnect chain once;
                    // ispostingconnect blocks further posts until a connected code clears it.
                    case 419427: // disconnected
                        mConnStatus = getText(
                                R.string.page8_connstus_disconnect)
                                .toString();
                        if (!ispostingconnect) {
                            ispostingconnect = true;
                            handler.post(Reconnectrun);
                        }

                        break;
                    case 419430: // timeout

                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.bringToFront();
                        } else {
                            mProgressBar = (ProgressBar) findViewById(R.id.MyprogressBar);
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.bringToFront();
                        }

                        if (!ispostingconnect) {
                            ispostingconnect = true;
                            handler.post(Reconnectrun);
                        }
                        break;
                    case 419432: // connection failed
                        mConnStatus = getText(
                                R.string.page8_connstus_connection_failed)
                                .toString();
                        if (!ispostingconnect) {
                            ispostingconnect = true;
                            StopAudio();
                            handler.post(Reconnectrun);
                        }
                        break;
                    case 419428: // unknown device
                        mConnStatus = getText(
                                R.string.page8_connstus_unknown_device)
                                .toString();

                        break;
                    case 419429: // wrong password
                        mConnStatus = getText(
                                R.string.page8_connstus_wrong_password)
                                .toString();

                        break;
                    // Sent for every frame info: hides the spinner, keeps the width, binds the
                    // quality label if it is missing and updates the online-viewer count.
                    case STS_CHANGE_CHANNEL_STREAMINFO:
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        mlastVideoWidth = mVideoWidth;
                        if (mVideoWidth != 1920 && mVideoWidth != 1280
                                && mVideoWidth != 960) {
                            Resources resources = getResources();
                            String string = resources
                                    .getString(R.string.AVIOCTRLDEFs_page8_vga);
                            // 设置VGA模式
                            if (tv_right == null) {
                                tv_right = (TextView) findViewById(R.id.tv_right);
                                tv_right.setTextColor(Color.BLUE);
                            }
                            tv_right.setVisibility(View.VISIBLE);

                        } else {
                            Resources resources = getResources();
                            String string = resources
                                    .getString(R.string.AVIOCTRLDEFs_page8_hd);
                            if (tv_right == null) {// 设置高清模式
                                tv_right = (TextView) findViewById(R.id.tv_right);
                                tv_right.setTextColor(Color.BLUE);
                            }

                        }
                        if (txtOnlineNumberlive != null) {
                            txtOnlineNumberlive.setText(getString(R.string.page8_txtOnlineNumber) + String.valueOf(mOnlineNm));
                        } else {
                            Log.v("test", "onlinenumber is null");
                        }
                        break;
                    // Speaker volume is the little-endian int at offset 4, kept only in 0–255. The
                    // dialog opens only when the mic reply has also arrived and isclick is set,
                    // and then all three flags are cleared for the next request.
                    case 905: {
                        // speaker volume response
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        int uservalue = Packet.byteArrayToInt_Little(data, 4);
                        if (button_showctl != null) {
                            button_showctl.setEnabled(true);
                        }
                        Log.i("deviceinfo", "IOTYPE_USER_IPCAM_GETVOLUME_RESP..............=" + uservalue);
                        if (uservalue <= 255 && uservalue >= 0) {

                            spvalue = uservalue;
                            getvolume = true;
                            if (getmic && getvolume && isclick) {
                                SeekBar seekBarspeak = (SeekBar) VolumeView.findViewById(R.id.seekBarspeak);
                                seekBarspeak.setMax(255);
                                seekBarspeak.setProgress(spvalue);
                                SeekBar seekBarmic = (SeekBar) VolumeView.findViewById(R.id.seekBarmic);
                                seekBarmic.setMax(255);
                                seekBarmic.setProgress(micvalue);
                                volumeDialog.show();
                                getvolume = false;
                                getmic = false;
                                isclick = false;
                            }
                        }
                        break;
                    }
                    // Same for the microphone: little-endian int at offset 4, kept only in 0–255,
                    // and the dialog opens once both values are in.
                    case 909: {
                        // microphone volume response
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        int back = Packet.byteArrayToInt_Little(data, 4);
                        Log.i("deviceinfo", "IOTYPE_USER_IPCAM_GETVOLUME_RESP..............=" + back);

                        if (back <= 255 && back >= 0) {
                            micvalue = back;
                            if (button_showctl != null) {
                                button_showctl.setEnabled(true);
                            }
                            getmic = true;
                            if (getmic && getvolume && isclick) {
                                if (volumeDialog != null) {
                                    SeekBar seekBarspeak = (SeekBar) VolumeView.findViewById(R.id.seekBarspeak);
                                    seekBarspeak.setMax(255);
                                    seekBarspeak.setProgress(spvalue);
                                    SeekBar seekBarmic = (SeekBar) VolumeView.findViewById(R.id.seekBarmic);
                                    seekBarmic.setMax(255);
                                    seekBarmic.setProgress(micvalue);
                                    volumeDialog.show();
                                    getvolume = false;
                                    getmic = false;
                                    isclick = false;
                                }
                            }
                        }
                        break;
                    }
                    // Sensor payload: status bytes at 75 and 76 read unsigned, a little-endian int
                    // at 80 and the model byte at 84, so the payload must be at least 85 bytes
                    // long.
                    case 961: {
                        // environment sensor response
                        int airTemp_Status = data[75] & 0xFF;
                        int airHum_Status = data[76] & 0xFF;
                        int deethp = Packet.byteArrayToInt_Little(data, 80);
                        byte deviceModel = data[84];
                        mDeviceTypeView.setText(getDeviceTypeString(deviceModel));
                        setViewData(airTemp_Status, airHum_Status, deethp);
                        break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Runs on the main handler. Each run posts the next attempt 5 s later, stops audio and the
     * session, then posts the reconnect 2 s later without holding this thread. The 11th run shows a failure toast and
     * quits, so there are at most 10 attempts, about 50 s apart in total.
     */
    Runnable Reconnectrun = new Runnable() {
        @Override
        public void run() {
            Log.v("main", "设备重连！！ConnectCount =" + ConnectCount + "----->>" + Thread.currentThread());
            ConnectCount++;
            if (ConnectCount > 10) {
                showToastShort(R.string.page26_page8_MyCameraFragment_connstus_connection_failed);
                quit(-1);
                finish();
            } else {
                handler.postDelayed(this, 5000);
                Log.v("main", "设备重连！！StopPPPP =" + ConnectCount + "----->>" + Thread.currentThread());
                StopAudio();
                // The session is stopped now and reopened 2 s later; removeCallbacks in the
                // connected branch cancels only the 5 s repost, not a reconnect already queued.
                mCameraManagerment.stopPPPP(mDevUID);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("main", "设备重连！！StartPPPP =" + ConnectCount + "----->>" + Thread.currentThread());
                        mCameraManagerment.connectCamera(mDevUID, mDevice.viewAccount, mDevice.viewPassword);
                    }
                }, 2000);
            }
        }
    };

    // repeats the current pan/tilt command once a second while running
    Thread ptz = new Thread(new Runnable() {
        @Override
        public void run() {
            // The camera is looked up once. Each pass sleeps a second before sending, so the first
            // repeat comes 1 s after the start, and a ptzId that is not a direction button sends
            // nothing. Clearing ptzThreadRunning ends the loop within about a second.
            Camera2 camera = CameraManager.getInstance().findCamera(mDevUID);
            ptzThreadRunning = true;
            while (ptzThreadRunning) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("", "ptzId   ptzId:" + ptzId + "   ptzThreadRunning:" + ptzThreadRunning);
                switch (ptzId) {
                    case R.id.top_btn:
                        mCameraManagerment.ptzMoveCode1(camera.getmDevUID(), 0);
                        break;
                    case R.id.left_btn:
                        mCameraManagerment.ptzMoveCode3(camera.getmDevUID(), 0);
                        break;
                    case R.id.right_btn:
                        mCameraManagerment.ptzMoveCode6(camera.getmDevUID(), 0);
                        break;
                    case R.id.bottom_btn:
                        mCameraManagerment.ptzMoveCode2(camera.getmDevUID(), 0);
                        break;
                    default:
                        break;
                }
            }
            ptzThreadRunning = false;
            Log.e("", "ptzId   ptzId:" + ptzId + "   ptzThreadRunning:" + ptzThreadRunning);
        }
    });

    /**
     * pmValue is divided by 1000 (integer division) first. Temperature status 20 or more shows the
     * alarm label in red. Humidity status is valid only in 7–244: above 167 it is flagged red,
     * outside the range it shows a fault in yellow. The PM bands are ≤4, ≤8, ≤12 and above: 9500
     * becomes 9 and gets the orange third label.
     */
    private void setViewData(int airTemp_Status, int airHum_Status, int pmValue) {

        pmValue = pmValue / 1000;
        if (airTemp_Status >= 20) {
            mtvTemVaule.setText("有火警");
            mtvTemVaule.setTextColor(Color.RED);
        } else {

            mtvTemVaule.setText("正常");
            mtvTemVaule.setTextColor(Color.GREEN);
        }

        if (airHum_Status <= 244 && airHum_Status >= 7) {
            if (airHum_Status > 167) {
                mtvHumVaule.setText("超标");
                mtvHumVaule.setTextColor(Color.RED);
            } else {
                mtvHumVaule.setText("正常");
                mtvHumVaule.setTextColor(Color.GREEN);
            }
        } else {
            mtvHumVaule.setText("故障");
            mtvHumVaule.setTextColor(Color.YELLOW);
        }


        if (pmValue <= 4) {
            mtvPm.setText("优");
            mtvPm.setTextColor(Color.BLUE);
        } else if (pmValue <= 8) {
            mtvPm.setText("良");
            mtvPm.setTextColor(Color.BLUE);
        } else if (pmValue <= 12) {
            mtvPm.setText("中");
            mtvPm.setTextColor(getResources().getColor(R.color.orange));
        } else {

            mtvPm.setText("差");
            mtvPm.setTextColor(Color.RED);
        }


    }

    /**
     * Models 1–4 map to named strings and everything else to the other label. The caller passes a
     * byte, so values above 127 arrive negative and also get the other label.
     */
    String getDeviceTypeString(int deviceModel) {
        int id = R.string.device_model_other;
        switch (deviceModel) {
            case 1:
                id = R.string.device_model_base;
                break;
            case 2:
                id = R.string.device_model_4G;
                break;
            case 3:
                id = R.string.device_model_base_with_alarm;
                break;
            case 4:
                id = R.string.device_model_4G_with_alarm;
                break;
        }
        return getResources().getString(id);
    }

    /**
     * Thresholds 30 and 60: 29 is bad, 45 normal, 60 good.
     */
    private String getPerformance(int value) {
        if (value < 30)
            return getText(R.string.page8_txtBad).toString();
        else if (value < 60)
            return getText(R.string.page8_txtNormal).toString();
        else
            return getText(R.string.page8_txtGood).toString();
    }

    /**
     * 0 is p2p, 1 relay, 2 LAN, and any other value none.
     */
    private String getSessionMode(int mode) {
        if (mode == 0)
            return getText(R.string.page8_connmode_p2p).toString();
        else if (mode == 1)
            return getText(R.string.page8_connmode_relay).toString();
        else if (mode == 2)
            return getText(R.string.page8_connmode_lan).toString();
        else
            return getText(R.string.page8_connmode_none).toString();
    }

    /**
     * Unregisters the listener first, stops media and saves the last frame. A worker thread waits
     * 100 ms, stores audio mode 1 if listening, 2 if speaking, otherwise 0, and stops audio. The
     * result bundle carries the UID, a null snapshot and channel 0 under resultCode, and the
     * activity finishes without waiting for the thread.
     */
    private void quit(int resultCode) {
        isruningRefresh = false;

        if (null != mProgressBar) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mCameraManagerment.unregisterListener(mDevUID, this);
        mCameraManagerment.stopMedia(mDevUID);
        lastsnap();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.i("IOTCamera", "quit  Thread:" + Thread.currentThread());

                if (mIsListening) {
                    mCameraManagerment.setAudioMode(mDevUID, 1);
                } else if (mIsSpeaking) {
                    mCameraManagerment.setAudioMode(mDevUID, 2);

                } else {
                    mCameraManagerment.setAudioMode(mDevUID, 0);
                }
                StopAudio();
                System.gc();
            }
        }).start();

        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevUID);
        bundle.putByteArray("snapshot", null);

        Intent intent = new Intent();
        bundle.putInt("camera_channel", 0);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
        System.gc();
    }

    /**
     * View id of the last direction button pressed; the PTZ loop repeats its command.
     */
    int ptzId = 0;

    /**
     * Every event clears the pressed state of all five buttons and presses v, which must be an
     * ImageButton. Only ACTION_DOWN sends a move, and the auto button sends nothing. It always
     * returns true, so the event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.v("onTouch", "MotionEvent  ACTION_DOWN");
        final Camera2 camera = CameraManager.getInstance().findCamera(mDevUID);

        bt_top.setPressed(false);
        bt_bottom.setPressed(false);
        bt_left.setPressed(false);
        bt_right.setPressed(false);
        BtnPTZ_Auto.setPressed(false);
        ((ImageButton) v).setPressed(true);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                ptzId = v.getId();

                switch (ptzId) {

                    case R.id.top_btn:

                        mCameraManagerment.ptzMoveCode1(camera.getmDevUID(), 0);
                        break;
                    case R.id.left_btn:
                        mCameraManagerment.ptzMoveCode3(camera.getmDevUID(), 0);
                        break;
                    case R.id.BtnPTZ_Auto:

                        Log.e("", "BtnPTZ_Auto=====>>>>什么都不发，停止转动");
                        break;
                    case R.id.right_btn:

                        mCameraManagerment.ptzMoveCode6(camera.getmDevUID(), 0);
                        break;
                    case R.id.bottom_btn:

                        mCameraManagerment.ptzMoveCode2(camera.getmDevUID(), 0);
                        break;
                    default:
                        break;
                }
                break;

            default:

                break;
        }

        return true;

    }

    /**
     * Timeline position and unit carried across layout rebuilds; currenTime also seeds moveToTime
     * when timeline data arrives.
     */
    private int currenTime;
    private int timeUnit;
    private TextView mTime;
    /**
     * Time of the last rockBackToLive call, used for a one-second debounce.
     */
    private long clickBackToLivetime;

    /**
     * Returns to live. Live view restarts only if more than 1000 ms passed since the previous
     * call, and the time is stored on every call: taps at 0, 0.8 and 1.5 s restart only at 0,
     * since each later tap is under a second after the one before. Each restart raises
     * currentplaySeq. Landscape restarts media and audio directly; portrait also ends an MP4,
     * restores the live layout (1112) and resets monitor after 500 ms. Both re-enable the mic
     * buttons.
     */
    private void rockBackToLive() {
        if (isLandorientation) {
            if (rockbacktoLive_photo != null) {
                rockbacktoLive_photo.setVisibility(View.GONE);
            }
            if (System.currentTimeMillis() - clickBackToLivetime > 1 * 1000) {
                currentplaySeq++;
                mCameraManagerment.setCurrentPlaySeq(mDevUID, currentplaySeq);
                if (txt_time != null) {
                    txt_time.setText("");
                }
                mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);
                mCameraManagerment.startMedia(mDevUID, true, false);
                if (myHorizontalScrollView != null) {
                    myHorizontalScrollView.backToCurrentTime();
                }

            }
            clickBackToLivetime = System.currentTimeMillis();
            //获取当前设备的类型 
            Camera2 camera = CameraManager.getInstance().findCamera(mDevUID);
            HARDWAEW_INFO info = VRConfig.getInstance().getDeviceType(camera.hardware_pkg);
            monitor.setCameraHardware_pkg(camera.hardware_pkg);
            if (info.type == 3 && info.width == 960 && info.height == 960) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //动态横竖屏显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            if (AppContext.BUILD_CHECK_PLAYVOICE) {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, true);
                    mIsListening = false;
                    StartAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_off);
                }
            } else {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, false);
                    mIsListening = true;
                    StartAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_on);
                }
            }
        } else {
            // isPlayMp4 is cleared below, so the show restarts 500 ms later, after the MP4 loop
            // has had time to see that and stop.
            if (isPlayMp4) {
                //恢复激活视频线程
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCameraManagerment.startShow(mDevUID);
                        if (mIsListening) {
                            mCameraManagerment.startListening(mDevUID);
                        }
                        if (mIsSpeaking) {
                            mCameraManagerment.startSpeaking(mDevUID);
                        }
                        monitor.setCameraPutModel(mDevice.installMode);
                        Camera2 camera = mCameraManagerment.findCamera(mDevUID);
                        monitor.setCameraHardware_pkg(camera.hardware_pkg);

                    }
                }, 500);

            } else {
                mCameraManagerment.startShow(mDevUID);
                if (mIsListening) {
                    mCameraManagerment.startListening(mDevUID);
                }
                if (mIsSpeaking) {
                    mCameraManagerment.startSpeaking(mDevUID);
                }
            }
            isPlayMp4 = false;
            handler.sendEmptyMessage(1112);

            if (rockbacktoLive_photo != null) {
                rockbacktoLive_photo.setVisibility(View.GONE);
            }

            if (System.currentTimeMillis() - clickBackToLivetime > 1 * 1000) {
                Log.d("", "     clickBackToLivetime = System.currentTimeMillis(); =" + clickBackToLivetime + "     " + System.currentTimeMillis());
                currentplaySeq++;
                mCameraManagerment.setCurrentPlaySeq(mDevUID, currentplaySeq);
                mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);
                if (myHorizontalScrollView != null) {
                    myHorizontalScrollView.backToCurrentTime();
                }

            }

            // With BUILD_CHECK_PLAYVOICE off, live returns muted after 500 ms; with it on, sound
            // comes back at once.
            if (!AppContext.BUILD_CHECK_PLAYVOICE) {
                try {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mCameraManagerment.setMutePlayout(mDevUID, true);
                            mIsListening = false;
                            StartAudio();
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_off);
                }
            } else {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, false);
                    mIsListening = true;
                    StartAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_on);
                }
            }

            clickBackToLivetime = System.currentTimeMillis();
            final Camera2 camera = CameraManager.getInstance().findCamera(mDevUID);

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    monitor.setCameraHardware_pkg(camera.hardware_pkg);
                    monitor.setCameraPutModel(mDevice.installMode);
                    monitor.refreshBitmap(mDevice.snapshot);

                }
            }, 500);


            HARDWAEW_INFO info = VRConfig.getInstance().getDeviceType(camera.hardware_pkg);
            if (info.type == 3 && info.width == 960 && info.height == 960) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //动态横竖屏显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }

        }
        if (right_image3 != null) {
            right_image3.setImageResource(R.drawable.mic_off);
            right_image3.setEnabled(true);
        }
        if (img_mic != null) {
            img_mic.setImageResource(R.drawable.mic_off);
            img_mic.setEnabled(true);
        }

    }

    // 从外部恢复当前界面
    @Override
    protected void onResume() {
        // Each resume re-reads the password, reconnects and reapplies audio: with a gallery item
        // shown, audio stops and only an MP4 stays unmuted; otherwise BUILD_CHECK_PLAYVOICE
        // chooses muted or unmuted. Then the live show restarts unless a gallery item is shown,
        // the dispatcher callbacks are set, the refresh and recording-tick threads start, and code
        // 1110 restores live mode.
        super.onResume();
        Log.e("newCamera", "onresume");


        pwd = getIntent().getExtras().getString("view_pwd");

        isruningRefresh = true;
        onActivityRuning = true;
        mlastVideoWidth = 0;
        mCameraManagerment.initLibrary();
        mCameraManagerment.connectCamera(mDevUID, mDevice.viewAccount, mDevice.viewPassword);


        if (!showGridViewBitmap) {
            if (!AppContext.BUILD_CHECK_PLAYVOICE) {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, true);
                    mIsListening = false;
                    StartAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_off);
                }
            } else {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, false);
                    mIsListening = true;
                    StartAudio();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_on);
                }
            }
        } else {
            StopAudio();
            if (isPlayMp4) {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, false);
                    mIsListening = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_on);
                }
            } else {
                try {
                    mCameraManagerment.setMutePlayout(mDevUID, true);
                    mIsListening = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (voiceMute != null) {
                    voiceMute.setImageResource(R.drawable.sound_off);
                }
            }
        }
        isBackgroundRunning = false;
        try {


            if (!showGridViewBitmap) {
                mCameraManagerment.startShow(mDevUID);
                if (mIsListening) {
                    mCameraManagerment.startListening(mDevUID);
                }
                if (mIsSpeaking) {
                    mCameraManagerment.startSpeaking(mDevUID);
                }
            }
            Resources resources = getResources();
            if (mDevice.getChannelIndex() == 0) {// vga设置模式
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_vga));
            } else {// 高清设置模式
                tv_right.setText(resources
                        .getString(R.string.AVIOCTRLDEFs_page8_hd));
            }

            if (null != mProgressBar) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (showGridViewBitmap) {
                mProgressBar.setVisibility(View.GONE);
            }
            title.setText(mDevice.nickName);

            if (myHorizontalScrollView != null) {
                myHorizontalScrollView.getCurrentTime();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Timeline data arrives here: it is applied and kept in mNoteInfoData, the timeline
        // returns to currenTime, and hasgetBitMapData ends the retry loop in initData.
        PushNoteDispatcher.getInstance().setCallback(new PushNoteCallback() {


            @Override
            public void GetPushNoteStatecallback(
                    NoteInfoData SListPbNearByTime,
                    boolean isheartbeatCount) {
                if (myHorizontalScrollView != null) {
                    myHorizontalScrollView.setNoteInfoData(SListPbNearByTime);
                    mNoteInfoData = SListPbNearByTime;
                    myHorizontalScrollView.moveToTime(currenTime);
                    Log.v("", "事件bitmap返回！！");

                    hasgetBitMapData = true;
                }

            }

            public void SetPushNoteStatecallback(boolean b) {

            }
        });
        // Updates the stored entry for any device id, not only this one: connected starts PPPP,
        // disconnected and unknown drop the connection, and timeout disconnects, waits 1 s on a
        // worker thread and reconnects. Only events for mDevUID then touch this screen, on the UI
        // thread.
        DeviceStateDispatcher.getDeviceStateInstance()
                .setCallback(new DeviceStateCallback() {

                    @Override
                    public void DeviceStateCallbackLiveInterface(
                            final String did,
                            int msgType, int msgParam) {

                        Log.d("test", NewCarmeraActivity.this.toString() + "did==" + did + "  msgType=" + msgType + "   msgParam =" + msgParam);
                        final DeviceInfo2 device = DeviceStore
                                .findDeviceByUid(did);
                        if (device != null) {
                            device.connectionState = msgParam;

                            switch (msgParam) {
                                case 419425: // connecting
                                    device.statusText = getResources()
                                            .getString(
                                                    R.string.page26_page8_connstus_connecting);
                                    device.online = false;
                                    device.offline = false;
                                    device.connecting = true;
                                    break;
                                case 419426: // connected
                                    device.statusText = getResources()
                                            .getString(
                                                    R.string.fragment_liveviewactivity_publiccameraactivity_setupadddeviceactivity_state_connected);
                                    device.online = true;
                                    device.offline = false;
                                    device.connecting = false;
                                    mCameraManagerment.startPPPP(did, device.viewAccount, device.viewPassword);
                                    break;
                                case 419427: // disconnected
                                    if (device != null) {
                                        device.statusText = getResources()
                                                .getString(
                                                        R.string.fragment_liveviewactivity_mainactivity_state_disconnected);
                                        device.online = false;
                                        device.offline = true;
                                        device.connecting = false;
                                        mCameraManagerment
                                                .disconnectCamera(did);
                                    }
                                    break;
                                case 419428: // unknown device
                                    if (device != null) {
                                        device.statusText = getResources()
                                                .getString(
                                                        R.string.page8_connstus_unknown_device);
                                        device.online = false;
                                        device.offline = true;
                                        device.connecting = false;
                                        mCameraManagerment
                                                .disconnectCamera(did);
                                    }
                                    break;
                                case 419429: // wrong password
                                    if (device != null) {
                                        device.statusText = getResources().getString(
                                                        R.string.page8_connstus_wrong_password);
                                        device.offline = true;
                                        device.connecting = false;
                                        device.online = false;
                                    }
                                    break;
                                case 419430: // timeout
                                    if (device != null) {
                                        device.statusText = getResources()
                                                .getString(
                                                        R.string.fragment_liveviewactivity_mainactivity_state_disconnected);
                                        device.online = false;
                                        device.offline = true;
                                        device.connecting = false;

                                        new Thread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mCameraManagerment
                                                                .disconnectCamera(did);
                                                        try {
                                                            Thread.sleep(1000);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        mCameraManagerment
                                                                .connectCamera(
                                                                        did,
                                                                        device.viewAccount,
                                                                        device.viewPassword);
                                                    }
                                                })
                                                .start();
                                    }
                                    break;
                                case 419432: // connection failed
                                    if (device != null) {
                                        device.statusText = getResources()
                                                .getString(
                                                        R.string.page8_connstus_connection_failed);
                                        Log.i("main", " text ="
                                                + device.statusText);
                                        device.offline = true;
                                        device.connecting = false;
                                        device.online = false;
                                        mCameraManagerment.disconnectCamera(did);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            if (device != null && mDevUID != null
                                    && device.UID.equalsIgnoreCase(mDevUID)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Reads connectionState from the device object set just
                                        // above. Wrong password opens the password dialog,
                                        // connection failure shows a toast, and 419433
                                        // (reconnected) restarts live view and, unless a gallery
                                        // item is shown, the show and audio.
                                        switch (device.connectionState) {
                                            case 419425:
                                                if (!mCameraManagerment.isChannelConnected(mDevUID)) {
                                                    mConnStatus = getText(
                                                            R.string.page26_page8_connstus_connecting)
                                                            .toString();
                                                }
                                                break;
                                            case 419426:
                                                if (mCameraManagerment.isChannelConnected(mDevUID)) {
                                                    mConnStatus = getText(R.string.page8_connstus_connected).toString();
                                                }
                                                break;
                                            case 419427:
                                                mConnStatus = getText(
                                                        R.string.page8_connstus_disconnect)
                                                        .toString();
                                                break;
                                            case 419430:

                                                if (mProgressBar != null) {
                                                    mProgressBar
                                                            .setVisibility(View.VISIBLE);
                                                    mProgressBar.bringToFront();
                                                } else {
                                                    mProgressBar = (ProgressBar) findViewById(R.id.MyprogressBar);
                                                    mProgressBar
                                                            .setVisibility(View.VISIBLE);
                                                    mProgressBar.bringToFront();
                                                }

                                                break;
                                            case 419432:
                                                mConnStatus = getText(
                                                        R.string.page8_connstus_connection_failed)
                                                        .toString();
                                                showToastLong(mConnStatus);
                                                break;
                                            case 419428:
                                                mConnStatus = getText(
                                                        R.string.page8_connstus_unknown_device)
                                                        .toString();
                                                break;
                                            case 419429:
                                                mConnStatus = getText(
                                                        R.string.page8_connstus_wrong_password)
                                                        .toString();
                                                showDialogInputPwd(pwd);
                                                break;

                                            case 419433: // reconnected
                                                if (mCameraManagerment != null && mDevice != null) {
                                                    mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);
                                                }
                                                if (!showGridViewBitmap) {
                                                    mCameraManagerment.startShow(mDevUID);
                                                    if (mIsListening) {
                                                        mCameraManagerment.startListening(mDevUID);
                                                    }
                                                    if (mIsSpeaking) {
                                                        mCameraManagerment.startSpeaking(mDevUID);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;

                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void DeviceStateCallbackInterface(String did,
                                                             int msgType, int msgParam) {

                    }
                });
        DoorStateDispatcher.getDoorStateInstance().setCallback(new DoorStateCallback() {
            @Override
            public void DoorStatecallback(int door) {
                garageDoor = door > 0;
            }
        });
        // A timeline touch bumps currentplaySeq in the manager and resets sameTimeCount, so the
        // timeline is not re-synced during the next 15 frame infos.
        TimeLineTouchDispatcher.getTimeLineTouchInstance().setCallback(
                new TimeLineTouchCallback() {

                    @Override
                    public void TimeLineTouchStatecallback(int TimeLineTouch) {
                        sameTimeCount = 0;
                        currentplaySeq++;
                        mCameraManagerment.setCurrentPlaySeq(mDevUID, currentplaySeq);
                        Log.e("", "时间轴操作》》》》》》》》》》》》》currentplaySeq++=" + currentplaySeq);
                    }
                });

        // UTC seconds from the camera or from process. Values under 1,000,000,000 are ignored;
        // others are converted to ms and shown as local time.
        TimeDispatcher.getTimeInstance().setCallback(
                new TimeCallback() {

                    @Override
                    public void TimeUTCStatecallback(final long UTCtime) {
                        if (txt_time != null) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (UTCtime >= 1000000000) {
                                        String localtimeString = AVIOCTRLDEFs.STimeDay.getLocalTime(UTCtime * 1000);
                                        if (txt_time != null) {
                                            txt_time.setVisibility(View.VISIBLE);
                                            txt_time.setText(localtimeString);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // Counts time ticks. saveVideo sets seccount to 0, so the first tick while
                    // recording marks the start: with ticks at 1000 and later 1007,
                    // recordStartseccount becomes 7, which the recording-tick thread sends to
                    // handlerrec.
                    @Override
                    public void TimeUTCSecStatecallback(long mTimeUTCSec) {
                        if (recording) {
                            if (seccount == 0) {
                                recordStartsec = mTimeUTCSec;
                                recordStartseccount = 0;
                            }
                        }
                        seccount++;
                        if (recording) {
                            recordStartseccount = mTimeUTCSec - recordStartsec;
                        }

                    }
                }
        );


        // Calls monitor.refreshPointF every 50 ms while isruningRefresh holds, rechecks every 100
        // ms otherwise, and exits once onActivityRuning is cleared.
        new Thread() {
            @Override
            public void run() {
                while (onActivityRuning) {
                    while (isruningRefresh) {
                        if (monitor != null) {
                            monitor.refreshPointF();
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }.start();

        if (isruningRefresh) {
            if (img_control_runrefresh != null) {
                img_control_runrefresh
                        .setImageResource(R.drawable.refresh_run_on);
            }
        } else {
            if (img_control_runrefresh != null) {
                img_control_runrefresh.setImageResource(R.drawable.refresh_run);
            }
        }
        // Once a second while recording and the manager confirms it, sends the elapsed seconds to
        // handlerrec; exits once onActivityRuning is cleared.
        new Thread() {
            @Override
            public void run() {
                while (onActivityRuning) {
                    //判断是否正在录像
                    if (recording) {
                        if (mCameraManagerment.isRecording(mDevUID)) {
                            Message msg = new Message();
                            msg.what = (int) recordStartseccount;
                            handlerrec.sendMessage(msg);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }
            }
        }.start();

        if (!showGridViewBitmap) {
            handler.sendEmptyMessage(1110);
        }
        // Stores the Zigbee reply and opens the QR dialog on the UI thread.
        ZigbeeInfoDispatcher.getZigbeeInfoInstance().setCallback(
                new ZigbeeInfoCallback() {
                    @Override
                    public void ZigbeeInfocallback(ItemLabel itemLabel) {
                        recZigbee = true;
                        mZigbeeInfo = itemLabel;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showQrcodeDialo();
                            }
                        });
                    }
                });

        // Unless a gallery item is shown, monitor gets the device's install mode again.
        if (monitor != null && mDevice != null) {
            if (!showGridViewBitmap) {
                monitor.setCameraPutModel(mDevice.installMode);
            }
        }
        mCameraManagerment.requestDeviceConfig(mDevUID);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /**
     * Clears the camera buffer, unregisters the home-key receiver registered in initData, detaches
     * monitor and clears the loop flags.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("newCamera", "ondestroy");
        mCameraManagerment.clearCameraBuffer(mDevUID);
        unregisterReceiver(mHomeKeyEventReceiver);
        if (monitor != null) {
            monitor.deattachCamera();
            monitor = null;
        }
        onActivityRuning = false;
        isruningRefresh = false;
        ptzThreadRunning = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("newCamera", "onstop");
        // Clears the camera's buffered frames each time the screen stops.
        mCameraManagerment.clearCameraBuffer(mDevUID);

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel,
                                   int result) {
        // Forwards a channel result as msg.what to handler, with the channel in the bundle.
        if (camera.getmDevUID().equals(mDevUID)) {
            Bundle bundle = new Bundle();
            bundle.putInt("avChannel", avChannel);
            Message msg = handler.obtainMessage();
            msg.what = result;

            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel,
                                 Bitmap bmp) {
        // Only a size change matters: the first frame always differs from the initial 0 x 0, so it
        // hides the spinner through what 2, as does every later resolution change.
        if (bmp != null) {
            if (camera.getmDevUID().equals(mDevUID)) {
                if (bmp.getWidth() != mVideoWidth
                        || bmp.getHeight() != mVideoHeight) {
                    mHandler.sendEmptyMessage(2);
                    mVideoWidth = bmp.getWidth();
                    mVideoHeight = bmp.getHeight();
                }
            }

        }
    }

    @Override
    public void receiveFrameInfo(final Camera camera, int avChannel,
                                 long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {

        // The low nibble of onlineNm is the viewer count and a high nibble of 8 marks playback:
        // 0x83 means 3 viewers in playback, 0x02 means 2 viewers live.
        if (camera.getmDevUID().equals(mDevUID)) {
            mVideoFPS = frameRate;
            mVideoBPS = bitRate;
            // low nibble: online viewers, high nibble 0x8: playback stream
            mOnlineNm = onlineNm & 0x0f;
            isPlaybackData = (onlineNm & 0xf0) >> 4 == 0x08 ? true : false;
            mFrameCount = frameCount;
            temperature = frameCount;
            final boolean ispart = isPlaybackData;
            // In playback, incompleteFrameCount is the stream time in seconds; minus the
            // timeline's day start it becomes the offset within the day, and after more than 15
            // callbacks the timeline moves there unless the user is touching or dragging it.
            if (isPlaybackData) {
                sameTimeCount++;
                Log.d("", "myHorizontalScrollView.onTouching=" + myHorizontalScrollView.onTouching);
                avFrameTimeStamp = incompleteFrameCount;
                final int mAvFrameTimeStamp = avFrameTimeStamp - myHorizontalScrollView.getToadyStartTime();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAvFrameTimeStamp >= 0) {
                            Log.d("", "myHorizontalScrollView.onTouching=" + myHorizontalScrollView.onTouching
                                    + "myHorizontalScrollView.ishandleEvent=" + myHorizontalScrollView.ishandleEvent
                                    + "  (  TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000)%(24*3600)="
                                    + (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000) % (24 * 3600));
                            if (sameTimeCount > 15 && !myHorizontalScrollView.onTouching && !myHorizontalScrollView.ishandleEvent) {
                                sameTimeCount = 0;
                                myHorizontalScrollView.moveToTime(mAvFrameTimeStamp);
                            }
                            tv_right.setVisibility(View.GONE);
                        }
                    }

                });
            } else {
                // Live: after more than 15 callbacks without a touch, the timeline snaps back to
                // now and the quality label returns.
                sameTimeCount++;

                if (sameTimeCount > 15 && !myHorizontalScrollView.onTouching && !ispart) {
                    sameTimeCount = 0;

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            myHorizontalScrollView.backToCurrentTime();
                            tv_right.setVisibility(View.VISIBLE);
                        }

                    });
                }
            }


            // Portrait shows back-to-live exactly while playback data flows; landscape shows it
            // only when the bottom controls are visible as well.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rockbacktoLive_photo != null) {
                        if (!isLandorientation) {
                            if (ispart) {
                                if (rockbacktoLive_photo.getVisibility() == View.GONE) {
                                    rockbacktoLive_photo.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (rockbacktoLive_photo.getVisibility() == View.VISIBLE) {
                                    rockbacktoLive_photo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (ispart) {
                                if (control_bottom_new != null && control_bottom_new.getVisibility() == View.VISIBLE) {
                                    if (rockbacktoLive_photo.getVisibility() == View.GONE) {
                                        rockbacktoLive_photo.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rockbacktoLive_photo.setVisibility(View.GONE);
                                }
                            } else {
                                rockbacktoLive_photo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });


            Bundle bundle = new Bundle();
            bundle.putInt("avChannel", avChannel);
            Message msg = handler.obtainMessage();
            msg.what = STS_CHANGE_CHANNEL_STREAMINFO;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveIOCtrlData(final Camera camera, final int avChannel,
                                  final int avIOCtrlMsgType, final byte[] data) {
        Log.e("gas", String.valueOf(avIOCtrlMsgType));
        // Forwards the IO-control type as msg.what with the payload, so the handler's IO-control
        // cases run on the main thread.
        if (camera.getmDevUID().equals(mDevUID)) {
            Bundle bundle = new Bundle();
            bundle.putInt("avChannel", avChannel);
            bundle.putByteArray("data", data);
            Message msg = new Message();
            msg.what = avIOCtrlMsgType;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    // 接收连接状态
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Session result codes such as 419426 go to handler unchanged, where they share the switch
        // with IO-control types.
        if (camera.getmDevUID().equals(mDevUID)) {
            Bundle bundle = new Bundle();
            Message msg = handler.obtainMessage();
            msg.what = resultCode;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void receiveCameraCtl(Camera camera, int channel,
                                 int controlType, byte[] data) {

    }

    /**
     * The gesture callbacks all return false, so no gesture is consumed; long press and show press
     * only log.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.i("IOTCamera", "222222\tonLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.i("IOTCamera", "222222\tonShowPress222");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i("IOTCamera", "onSingleTapUp.....................................");
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.i("IOTCamera", "222222\tonDown = false;222");
        return false;
    }

    // 点击播放回放数据按钮时触发
    @Override
    public void TimeLinePlayStatecallback(final int playBackTimeUTC) {
        // Playback needs timeline data and is refused while recording. The mic is disabled and
        // talking stopped, then playback starts only if dataBitMapValue is non-zero, with command
        // 16 and the requested UTC time under the current play sequence. The first switch into
        // playback, seen as back-to-live still hidden, unmutes the sound.
        Log.v("", currentplaySeq + "  currentplaySeq  滑动-------尝试回放-------TimeLinePlayStatecallback  playBackTimeUTC:" + playBackTimeUTC
                + "   时间：" + AVIOCTRLDEFs.STimeDay.changeToStringLocalTime(playBackTimeUTC * 1000L));

        if (mNoteInfoData != null) {

            if (recording) {
                showToastLong("" + getText(R.string.recording));
            } else {

                if (right_image3 != null) {
                    right_image3.setImageResource(R.drawable.mic_disable);
                    right_image3.setEnabled(false);
                }
                if (img_mic != null) {
                    img_mic.setImageResource(R.drawable.mic_disable);
                    img_mic.setEnabled(false);
                }

                StopTalk();
                Log.e("", "时间轴操作》》》》》》》》》》》》》mNoteInfoData.dataBitMapValue== " + (int) mNoteInfoData.dataBitMapValue);
                if (mNoteInfoData.dataBitMapValue != 0) {
                    mCameraManagerment.startPlayback(mDevUID, 16, playBackTimeUTC, (byte) currentplaySeq);
                    sameTimeCount = 0;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (rockbacktoLive_photo.getVisibility() == View.GONE) {
                                try {
                                    mCameraManagerment.setMutePlayout(mDevUID, false);
                                    mIsListening = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (voiceMute != null) {
                                    voiceMute.setImageResource(R.drawable.sound_on);
                                }
                            }
                            if (rockbacktoLive_photo != null) {
                                rockbacktoLive_photo.setVisibility(View.VISIBLE);
                            }
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    }

    // 点击回到直播按钮时或重新执行直播操作时
    @Override
    public void RollBackToCurrentTimecallback(final int mTimeUTC) {

        // Hides back-to-live, raises the play sequence and restarts live view on the current
        // channel, all on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (rockbacktoLive_photo != null) {
                    rockbacktoLive_photo.setVisibility(View.GONE);
                }
                Log.v("", "滑动--------尝试直播------RollBackToCurrentTimecallback  mTimeUTC:" + mTimeUTC
                        + "   时间：" + AVIOCTRLDEFs.STimeDay.changeToStringLocalTime(mTimeUTC * 1000L));
                currentplaySeq++;
                mCameraManagerment.setCurrentPlaySeq(mDevUID, currentplaySeq);
                mCameraManagerment.startLiveView(mDevUID, mDevice.getChannelIndex(), (byte) currentplaySeq);

            }
        });
    }

    private int selfFram;
    private boolean timeRunning = true;

    /**
     * Play sequence sent as a byte: 127 goes out as 127, 128 as −128 and 256 as 0. It rises on
     * each live restart and each timeline touch.
     */
    int currentplaySeq = 0;

    /**
     * Scratch slots cleared at the start and end of process.
     */
    Bitmap[] arrayOfBitmap = new Bitmap[2];
    boolean isIframe = false;
    int[] width = new int[1];
    int[] height = new int[1];
    Bitmap bitmap = null;
    int counter = 0;

    boolean ptzThreadRunning = false;

    /**
     * Volume dialog gates: getvolume and getmic mark replies 905 and 909, isclick marks a pending
     * request from the user; all three are cleared once the dialog opens.
     */
    private boolean getvolume = false;

    private boolean getmic = false;

    private boolean isclick = false;


    /**
     * seccount counts time ticks, recordStartsec is the tick at which recording began, and
     * recordStartseccount the seconds since then.
     */
    private int seccount = 0;

    private long recordStartsec = 0;

    private long recordStartseccount = 0;

    /**
     * Plays a local MP4 on the calling thread until the clip ends or isPlayMp4 is cleared, so it
     * must not run on the main thread. Each pass plays one audio frame, reads and decodes one
     * video frame, draws it, reports progress with code 1111 and sleeps. At the end it releases
     * the reader and decoders, clears the playback flags and sends 1118 and 1114.
     */
    protected boolean process(String uri) {
        Log.e("", "read frame Uil :" + uri);

        long[] AVFrameTimeStamp = new long[1];
        long[] TimeDuration = new long[1];
        long[] AduioFrameTimeStamp = new long[1];
        arrayOfBitmap[0] = null;
        arrayOfBitmap[1] = null;
        int[] ReadLen = new int[1];
        p_mp4Read = new Mp4Reader();
        Log.e("", "p_mp4Read  :" + p_mp4Read.openFile(uri));
        byte[] buffer = new byte[256 * 1024];
        seekMp4time = 0;
        onSeekbar = false;
        // 参数初始化,设置播放参数
        SurfaceDecoder mSurface = null;
        if (!bInitH264) {
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new SurfaceDecoder();
            // The "IS_HARDDECODE_CHECKED" setting defaults to true; only a false value selects the
            // soft decoder.
            boolean is_softdecode_checked = SettingsStore.getInstance().getBoolean("IS_HARDDECODE_CHECKED", true);
            if (!is_softdecode_checked) {
                mSurface.SoftDecoderPrePare();
            } else {
                mSurface.SurfaceDecoderPrePare();
            }
            bInitH264 = true;
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        isPlayMp4 = true;
        isPause = false;
        FdkAACCodec.initDecoder();
        Bitmap bitmap_p = null;
        mCameraManagerment.setMutePlayout(mDevUID, true);
        int mSameGetVideoCount = 0;
        long lastget = 0;
        AudioTrack audioTrack = null;
        while (isPlayMp4) {
            if (isPause) {
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // Audio: up to 1024 bytes are read, shifted 7 bytes right for an ADTS header, decoded
            // into 2048 bytes of PCM and written to a 16 kHz mono 16-bit track only while
            // mIsListening holds.
            byte[] tempaudio = new byte[2048];
            int frameSize = tempaudio.length;
            int[] mReadLen = new int[1];
            mReadLen[0] = 1024;
            byte[] audioBuffer = new byte[1024];
            long[] audioDuration = new long[1];
            p_mp4Read.readAudioFrame(audioBuffer, mReadLen, AduioFrameTimeStamp, audioDuration);
            byte[] isAACHeadBuffer = new byte[2048];
            //加上头7个字节
            System.arraycopy(audioBuffer, 0, isAACHeadBuffer, 7, mReadLen[0]);
            addADTStoPacket(isAACHeadBuffer, mReadLen[0]);
            FdkAACCodec.decodeFrame(tempaudio, frameSize,
                    isAACHeadBuffer, mReadLen[0] + 7);
            try {
                if (audioTrack == null) {
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                            16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, 2048,
                            AudioTrack.MODE_STREAM);
                    audioTrack.setStereoVolume(1.0f, 1.0f);
                    audioTrack.play();
                }
                if (audioTrack != null && mIsListening) {
                    audioTrack.write(tempaudio, 0, 2048);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            long startdecode = System.currentTimeMillis();
            boolean readResult = p_mp4Read.readVideoFrame(buffer, ReadLen, AVFrameTimeStamp, TimeDuration);

            Log.e("", "read frame error/TimeStamp[%ld]  close file iRet " + "VideoTimeStamp:" + AVFrameTimeStamp[0] +
                    "    VideoTimeDuration:" + TimeDuration[0] + "     "
                    + ",ReadLen[%d]  " + ReadLen[0] + readResult + "   CheckIsSyncSample:" + p_mp4Read.checkIsSyncSample());
            // A repeated non-zero timestamp counts as a stall; the count resets on any new
            // timestamp, and more than 10 repeats ends the clip.
            if (lastget != 0 && AVFrameTimeStamp[0] == lastget) {
                mSameGetVideoCount++;
            }
            if (AVFrameTimeStamp[0] != lastget) {
                mSameGetVideoCount = 0;
            }
            lastget = AVFrameTimeStamp[0];
            // Reads under 4 bytes carry no frame; the loop waits 66 ms and tries again without
            // reporting progress.
            if (ReadLen[0] < 4) {
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            byte[] buffers = new byte[ReadLen[0]];
            System.arraycopy(buffer, 0, buffers, 0, ReadLen[0]);
            // Frames longer than 16 bytes whose fifth byte is 0x06 carry a little-endian time at
            // offset 8, which is passed to the time callback.
            if (ReadLen[0] > 0 && buffers[4] == 0x06 && ReadLen[0] > 16) {
                long TimeUTC = Packet.byteArrayToInt_Little(buffers, 8);
                TimeDispatcher.getTimeInstance().TimeUTCStatecallback(TimeUTC);
            }

            if (mSurface != null) {
                int width = 1920;
                int height = 1080;
                bitmap_p = mSurface.doExtract(buffers, ReadLen[0], width, height, 0, monitor);
            }
            // Sync samples are decoded but then skipped: no draw, no progress message and no
            // pacing sleep for them.
            if (p_mp4Read.checkIsSyncSample()) {
                continue;
            }
            if (bitmap_p != null && monitor != null && isPlayMp4) {
                monitor.refreshBitmap(bitmap_p);
            }

            if (isPlayMp4) {

                Bundle bundle = new Bundle();
                int mSampleTime = (int) AVFrameTimeStamp[0];
                // The reported position is clamped to the duration.
                if (mSampleTime > (int) TimeDuration[0]) {
                    mSampleTime = (int) TimeDuration[0];
                }
                bundle.putInt("SampleTime", mSampleTime);
                bundle.putInt("duration", (int) TimeDuration[0]);
                Message msg = handler.obtainMessage();
                msg.what = 1111;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            try {
                long end = System.currentTimeMillis();
                long decodetime = end - startdecode;
                // Sleeps |60 − decode time| ms, capped at 60: 15 ms of decoding gives 45 ms, 90 ms
                // gives 30 ms, and 200 ms gives 60 ms.
                int min = (int) Math.abs(60 - decodetime);
                if (min > 60) {
                    min = 60;
                }
                Thread.sleep(min);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Ends when the timestamp reaches the duration in whole seconds: with a 12500 ms clip,
            // a frame at 12000 ms ends it, since 12 ≥ 12.
            if ((AVFrameTimeStamp[0] / 1000) >= (TimeDuration[0] / 1000) || mSameGetVideoCount > 10) {
                Log.e("", "read frame  文件读完 :" + ReadLen[0] + "    TimeDuration:" + TimeDuration[0]);

                break;
            }

        }
        // Cleanup runs in the same order after every exit from the loop; the closing messages let
        // handler reset the seek bar and the pause icon.
        if (audioTrack != null) {
            audioTrack.stop();
        }
        FdkAACCodec.exitDecoder();
        Log.e("FdkAACCodec", "LiveView FdkAACCodec exitDecoder");
        p_mp4Read.closeFile();
        p_mp4Read = null;

        H264Decoder.release();

        if (mSurface != null) {
            mSurface.release();
        }
        SurfaceDecoder.delloc();
        bInitH264 = false;
        showGridViewBitmap = false;
        arrayOfBitmap[0] = null;
        arrayOfBitmap[1] = null;
        isPlayMp4 = false;
        System.gc();
        Bundle bundle = new Bundle();
        bundle.putInt("SampleTime", 0);
        bundle.putInt("duration", (int) TimeDuration[0]);
        Message msg = handler.obtainMessage();
        msg.what = 1118;
        msg.setData(bundle);
        handler.sendMessage(msg);
        handler.sendEmptyMessage(1114);
        Log.e("", "read frame error  return true");
        return true;
    }

    /**
     * Milliseconds to mm:ss with hours dropped: 3725000 ms is 62 min 5 s and prints 02:05.
     */
    public String convertTime(int mSeconds) {
        int sec = mSeconds / 1000;
        int min = sec / 60;
        int hour = min / 60;
        sec = sec % 60;
        min = min % 60;

        return String.format("%02d:%02d", min, sec);
    }

    void addADTStoPacket(byte[] packet, int length) {
        int profile = 2; //AAC LC
        int freqIdx = 8; //8: 16KHz
        int chanCfg = 1;
        // fill in ADTS data
        int totalDataLen = length + 7;

        // Writes a 7-byte ADTS header in front of a raw AAC frame, so the packet needs at least
        // length + 7 bytes. Bytes 0–1 are the sync word with no CRC; byte 2 packs profile − 1,
        // frequency index 8 and the channel's top bit; bytes 3–5 spread the 13-bit frame length;
        // the rest is buffer fullness 0x7FF. For length 200 the total of 207 gives bytes 3–5 as
        // 0x40, 0x19, 0xFF, and byte 2 is 0x60.
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        packet[3] = (byte) (((chanCfg & 3) << 6) + (totalDataLen >>> 11));
        packet[4] = (byte) ((totalDataLen & 0x7FF) >>> 3);
        packet[5] = (byte) (((totalDataLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }


    private int temperature;

    private void showXYSettingsDialo() {
        // Both sliders run 0–255, starting from spvalue and micvalue; dragging only updates the x:
        // and y: labels, and OK closes the dialog.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        View item = mAlertDialog.getLayoutInflater().inflate(R.layout.item_xy_setting_choose, null);// 获取自定义布局
        mAlertDialog.setView(item);// 设置布局
        TextView settingTitleTv = (TextView) item.findViewById(R.id.setting_title_tv);
        SeekBar seekBarx = (SeekBar) item.findViewById(R.id.seekBarx);
        seekBarx.setMax(255);
        seekBarx.setProgress(spvalue);
        SeekBar seekBary = (SeekBar) item.findViewById(R.id.seekBary);
        final TextView xvaluetext = (TextView) item.findViewById(R.id.xvalue);
        final TextView yvaluetext = (TextView) item.findViewById(R.id.yvalue);
        seekBary.setMax(255);
        seekBary.setProgress(micvalue);
        TextView voice_change_ok = (TextView) item.findViewById(R.id.voice_change_ok);

        voice_change_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        seekBarx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                xvaluetext.setText("x:" + progress);
            }
        });


        seekBary.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                yvaluetext.setText("y:" + progress);
            }
        });
        mAlertDialog.show();
    }


    /**
     * Requested QR size before the code is cropped to its enclosing rectangle.
     */
    private int QR_WIDTH = 120;
    private int QR_HEIGHT = 120;

    /**
     * 生成二维码的方法
     *
     * @param content 二维码的内容
     * @param imageView 显示二维码的视图
     */
    public void createQRImage(String content, ImageView imageView) {
        //判断URL合法性
        if (content == null || "".equals(content) || content.length() < 1) {
            // Empty content hides the view instead. Otherwise the code is encoded at 120 x 120 in
            // UTF-8, cropped to its enclosing rectangle to drop the margin, and drawn black on
            // white: a rectangle of [8, 8, 104, 104] gives a 105 x 105 bitmap whose pixel (i, j)
            // copies (8 + i, 8 + j). The result is also kept in the bitmap field.
            imageView.setVisibility(View.GONE);
            return;
        }
        Map<EncodeHintType, Object> hst = new Hashtable<>();
        //指定编码格式
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            //生产二维码的矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(content
                    , BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // crop the matrix to its enclosing rectangle
            int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();
            int left = enclosingRectangle[0];
            int top = enclosingRectangle[1];
            int width = enclosingRectangle[2] + 1;
            int height = enclosingRectangle[3] + 1;

            BitMatrix resMatrix = new BitMatrix(width, height);
            resMatrix.clear();
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    if (bitMatrix.get(left + i, top + j)) {
                        resMatrix.set(i, j);
                    }
                }
            }


            int bitWidth = resMatrix.getWidth();
            int bitHeight = resMatrix.getHeight();
            int[] pixels = new int[bitWidth * bitHeight];

            for (int y = 0; y < bitWidth; y++) {
                for (int x = 0; x < bitHeight; x++) {
                    if (resMatrix.get(x, y)) {
                        pixels[y * bitWidth + x] = 0xff000000;//像素点是二维码的节点
                    } else {
                        pixels[y * bitWidth + x] = 0xffffffff;//像素点是其它的点，空白地方
                    }
                }
            }
            bitmap = Bitmap.createBitmap(bitWidth, bitHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitWidth, 0, 0, bitWidth, bitHeight);

            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);//显示二维码
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void showQrcodeDialo() {
        // Uses the mZigbeeInfo set by the callback just before; the info text is set after the
        // dialog is shown, which works because its view is already inflated.
        mSettingShowQrcodeDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = mSettingShowQrcodeDialog.getLayoutInflater();
        View item = layoutInflater.inflate(R.layout.item_ipc_setting_qrcode, null);// 获取自定义布局
        mSettingShowQrcodeDialog.setView(item);// 设置布局
        ImageView ivbarcode = (ImageView) item.findViewById(R.id.fq_code_iv);
        createQRImage(mZigbeeInfo.qrContent, ivbarcode);
        mSettingShowQrcodeDialog.show();// 显示对话框
        TextView tvQrInfo = (TextView) item.findViewById(R.id.qrinfo);
        tvQrInfo.setText(" " + mZigbeeInfo.info);
    }

}
