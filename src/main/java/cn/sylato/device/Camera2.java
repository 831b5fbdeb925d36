/*
 * Extends the SDK camera session. When requested, video frames are held back until a key frame;
 * each frame is then written to the MP4 recorder, decoded by the shared H264Decoder into one of
 * two reused bitmaps, and handed to every registered listener. Audio frames reach the recorder
 * only when recording with sound and only as AAC. Session, channel, IO-control and frame-info
 * callbacks are forwarded to the device-state, time, push-note and Zigbee dispatchers.
 * mRecordHelper is the lock shared by the frame threads and by the start and stop calls.
 */
package cn.sylato.device;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import cn.sylato.callback.DeviceStateDispatcher;
import cn.sylato.callback.TimeDispatcher;
import cn.sylato.callback.ZigbeeInfoDispatcher;

import com.mp4.RecordHelper;
import com.syrevio.xiaomi.H264Decoder;
import com.sylato.IOTC.AVFrame;
import com.sylato.IOTC.Camera;
import com.sylato.IOTC.IRegisterIOTCListener;
import com.sylato.IOTC.Packet;
import com.timeline.callback.NoteInfoData;
import com.timeline.callback.PushNoteDispatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一台 IOTC 摄像机：在 SDK 的 Camera 之上做软解码（每帧交给监听者一张 Bitmap）、录像（RecordHelper 写 MP4），
 * 并把连接状态转给 DeviceStateDispatcher（设备列表据此显示在线/离线）。
 */
public class Camera2 extends Camera {

    /**
     * Serves both as the recorder and as the monitor for every call into it, so a frame write
     * never overlaps startRecord or stopRecord.
     */
    private final RecordHelper mRecordHelper = new RecordHelper();
    private String mRecordFilePath;
    private boolean mRecordAudio;
    /** 当前播放序号：0 实时，其它为回放/码流序号。 */
    private int mCurrentPlaySeq;
    /** false 时丢弃帧，直到收到下一个 I 帧（切换回放后用）。 */
    private volatile boolean mStartIsIFrame = true;
    /**
     * Two frame buffers used in turn, so a bitmap a listener received stays untouched until the
     * next-but-one decoded frame overwrites it.
     */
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
                // 实时流（onlineNm 无 0x80）每秒一报：帧上的设备时间（UTC 秒，在 incompleteFrameCount 里）给录像计时
                if ((onlineNm & 0x80) == 0) TimeDispatcher.getTimeInstance().TimeUTCSecStatecallback(incompleteFrameCount);
            }

            @Override
            public void receiveSessionInfo(Camera camera, int resultCode) {
                // Every session result code is forwarded with channel 0, whatever its value.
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
                // The length check keeps the reads at offsets 0 to 15 inside the array; shorter
                // payloads are ignored. The mask on bytes 8 to 11 stops sign extension: a low word
                // of -1 becomes 0xFFFFFFFF instead of setting all 64 bits, and bytes 12 to 15 fill
                // the upper half.
                if (avIOCtrlMsgType == 259 && data != null && data.length >= 16) {
                    // 录像事件图：int 起始、int 结束（UTC 秒），long 按天的录像标记
                    NoteInfoData note = new NoteInfoData(Packet.byteArrayToInt_Little(data, 0),
                            Packet.byteArrayToInt_Little(data, 4),
                            (Packet.byteArrayToInt_Little(data, 8) & 0xffffffffL)
                                    | ((long) Packet.byteArrayToInt_Little(data, 12) << 32));
                    PushNoteDispatcher.getInstance().GetPushNoteStatecallback(note, false);
                } else if (avIOCtrlMsgType == 12291 && data != null && data.length >= 192) {
                    // Zigbee 信息：标签、说明、二维码内容，各 64 字节
                    ItemLabel label = new ItemLabel();
                    label.label = cString(data, 0, 64);
                    label.info = cString(data, 64, 64);
                    label.qrContent = cString(data, 128, 64);
                    ZigbeeInfoDispatcher.getZigbeeInfoInstance().ZigbeeInfocallback(label);
                }
            }

            @Override
            public void receiveCameraCtl(Camera camera, int channel, int controlType, byte[] data) {
            }
        });
    }

    /**
     * Reads at most len bytes starting at off and stops at the first zero byte. For example, bytes
     * 'A', 'B', 0 give "AB"; with no zero, the whole slot is used. The bytes are decoded with the
     * platform default charset.
     */
    private static String cString(byte[] d, int off, int len) {
        int end = off;
        while (end < off + len && d[end] != 0) end++;
        return new String(d, off, end - off);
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
        // A failed mkdirs is only logged; the path is still built and recording still starts.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("Camera2", "cannot create " + dir);
        }
        // The file name is a 14-digit local timestamp to the second. Locale.US keeps the digits
        // ASCII, and two starts within the same second produce the same name.
        mRecordFilePath = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4")
                .getAbsolutePath();
        mRecordAudio = withAudio;
        synchronized (mRecordHelper) {
            // A fresh VideoInfo is handed over with the fps and size known at this moment, so
            // later decoded frames that change mVideoInfo do not alter it.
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
        // Frames are written before decoding, so a frame still reaches the recorder when decoding
        // fails.
        synchronized (mRecordHelper) {
            mRecordHelper.writeFrame(frame);
        }
        Bitmap bmp = null;
        // The decoder is static state, so decode, the size reads and toBitmap for every camera run
        // under one class lock.
        synchronized (H264Decoder.class) {
            if (H264Decoder.decode(frame.frmData, frame.getFrmSize(), 0)) {
                int w = H264Decoder.getWidth(), h = H264Decoder.getHeight();
                if (w > 0 && h > 0) {
                    mVideoInfo.videoWidth = w;
                    mVideoInfo.videoHeight = h;
                    // 两张 Bitmap 轮流使用，避免界面正在画的那张被改写
                    mBitmapIndex = (mBitmapIndex + 1) % mBitmaps.length;
                    Bitmap b = mBitmaps[mBitmapIndex];
                    // A slot is reallocated only when it is empty or when the stream's resolution
                    // changes. For example, a switch from 1280x720 to 1920x1080 replaces each slot
                    // on its next turn.
                    if (b == null || b.getWidth() != w || b.getHeight() != h) {
                        b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                        mBitmaps[mBitmapIndex] = b;
                    }
                    H264Decoder.toBitmap(b);
                    bmp = b;
                }
            }
        }
        // Listeners are called outside the decoder lock, on the frame thread, and only when a
        // frame decoded to a positive size.
        if (bmp != null) {
            for (IRegisterIOTCListener l : listeners()) {
                l.receiveFrameData(this, avChannel, bmp);
            }
        }
    }

    @Override
    protected void onAudioFrame(int avChannel, AVFrame frame) {
        // MP4 里只写 AAC 音频
        if (mRecordAudio && frame.getCodecId() == AVFrame.MEDIA_CODEC_AUDIO_AAC) {
            synchronized (mRecordHelper) {
                mRecordHelper.addAudioFrame(frame);
            }
        }
    }
}
