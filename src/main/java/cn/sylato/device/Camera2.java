package cn.sylato.device;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import cn.sylato.callback.DeviceStateDispatcher;

import com.mp4.RecordHelper;
import com.syrevio.xiaomi.H264Decoder;
import com.sylato.IOTC.AVFrame;
import com.sylato.IOTC.Camera;
import com.sylato.IOTC.IRegisterIOTCListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一台 IOTC 摄像机：在 SDK 的 Camera 之上做软解码（每帧交给监听者一张 Bitmap）、录像（RecordHelper 写 MP4），
 * 并把连接状态转给 DeviceStateDispatcher（设备列表据此显示在线/离线）。
 */
public class Camera2 extends Camera {

    private final RecordHelper mRecordHelper = new RecordHelper();
    private String mRecordFilePath;
    private boolean mRecordAudio;
    /** 当前播放序号：0 实时，其它为回放/码流序号。 */
    private int mCurrentPlaySeq;
    /** false 时丢弃帧，直到收到下一个 I 帧（切换回放后用）。 */
    private volatile boolean mStartIsIFrame = true;
    private final Bitmap[] mBitmaps = new Bitmap[2];
    private int mBitmapIndex;
    private final VideoInfo mVideoInfo = new VideoInfo();

    public Camera2(String name, String uid, String user, String pwd) {
        super(name, uid, user, pwd);
        // 连接状态转发给设备列表
        registerIOTCListener(new IRegisterIOTCListener() {
            @Override
            public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
            }

            @Override
            public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                         int frameCount, int incompleteFrameCount) {
                mVideoInfo.fps = frameRate;
            }

            @Override
            public void receiveSessionInfo(Camera camera, int resultCode) {
                DeviceStateDispatcher.getDeviceStateInstance().DeviceStateCallbackInterface(getUID(), 0, resultCode);
            }

            @Override
            public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
                // 通道打不开（密码错误等）时设备也算离线
                if (resultCode != CONNECTION_STATE_CONNECTED) {
                    DeviceStateDispatcher.getDeviceStateInstance().DeviceStateCallbackInterface(getUID(), avChannel, resultCode);
                }
            }

            @Override
            public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            }

            @Override
            public void receiveCameraCtl(Camera camera, int channel, int controlType, byte[] data) {
            }
        });
    }

    public void setcurrentplaySeq(int seq) {
        mCurrentPlaySeq = seq;
    }

    public int getcurrentplaySeq() {
        return mCurrentPlaySeq;
    }

    public void setStartisIFrame(boolean startIsIFrame) {
        mStartIsIFrame = startIsIFrame;
    }

    public RecordHelper getRecodeHelper() {
        return mRecordHelper;
    }

    public String getRecordFilePath() {
        return mRecordFilePath;
    }

    /**
     * 开始录像到 /sdcard/security/video/&lt;uid&gt;/&lt;时间&gt;.mp4；quality 为分辨率标识（13 为 1080P，15 为 720P）。
     */
    public void startRecode(int avChannel, boolean withAudio, int quality) {
        File dir = new File(Environment.getExternalStorageDirectory(), "security/video/" + getUID());
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("Camera2", "cannot create " + dir);
        }
        mRecordFilePath = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4")
                .getAbsolutePath();
        mRecordAudio = withAudio;
        synchronized (mRecordHelper) {
            VideoInfo info = new VideoInfo();
            info.fps = mVideoInfo.fps;
            info.videoWidth = mVideoInfo.videoWidth;
            info.videoHeight = mVideoInfo.videoHeight;
            mRecordHelper.startRecord(mRecordFilePath, info);
        }
    }

    public void stopRecode(int avChannel, boolean withAudio) {
        synchronized (mRecordHelper) {
            mRecordHelper.stopRecord();
        }
    }

    @Override
    protected void onVideoFrame(int avChannel, AVFrame frame) {
        if (!mStartIsIFrame) {
            if (!frame.isIFrame()) return;
            mStartIsIFrame = true;
        }
        synchronized (mRecordHelper) {
            mRecordHelper.writeFrame(frame);
        }
        Bitmap bmp = null;
        synchronized (H264Decoder.class) {
            if (H264Decoder.decode(frame.frmData, frame.getFrmSize(), 0)) {
                int w = H264Decoder.getWidth(), h = H264Decoder.getHeight();
                if (w > 0 && h > 0) {
                    mVideoInfo.videoWidth = w;
                    mVideoInfo.videoHeight = h;
                    // 两张 Bitmap 轮流使用，避免界面正在画的那张被改写
                    mBitmapIndex = (mBitmapIndex + 1) % mBitmaps.length;
                    Bitmap b = mBitmaps[mBitmapIndex];
                    if (b == null || b.getWidth() != w || b.getHeight() != h) {
                        b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                        mBitmaps[mBitmapIndex] = b;
                    }
                    H264Decoder.toBitmap(b);
                    bmp = b;
                }
            }
        }
        if (bmp != null) {
            for (IRegisterIOTCListener l : listeners()) {
                l.receiveFrameData(this, avChannel, bmp);
            }
        }
    }

    @Override
    protected void onAudioFrame(int avChannel, AVFrame frame) {
        if (mRecordAudio) {
            synchronized (mRecordHelper) {
                mRecordHelper.addAudioFrame(frame);
            }
        }
    }
}
