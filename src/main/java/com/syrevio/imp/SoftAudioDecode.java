/*
 * Decodes ADPCM audio in software and plays it as 8 kHz, mono, 16-bit PCM. init opens the
 * AudioTrack and codec once. Each decodeMediaFrame call expands the input fourfold through
 * AdpcmCodec, appends the result to a byte queue and writes the queue to the track in 640-byte
 * blocks, keeping any remainder for the next call. Each written block is also passed, tagged 2, to
 * an optional callback. stop releases the track and codec so that init can run again.
 */
package com.syrevio.imp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.syrevio.util.AdpcmCodec;
import com.milelia.OriginDataCallback;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class SoftAudioDecode implements AudioDecode {
    private static final boolean D = false;

    private static final String TAG = "decoder";
    // 8K Hz 16Bit Mono PCM
    /**
     * 音频声道编码
     */
    public static final int ACHANNEL_MONO = 0;
    public static final int ACHANNEL_STERO = 1;

    /**
     * 音频数据编码
     */
    public static final int ADATABITS_8 = 0;
    public static final int ADATABITS_16 = 1;

    /**
     * 音频每次解码输出的 byte 数
     */
    public static final int ADPCM_DECODE_BYTE_SIZE = 640;

    /**
     * 音频解码处理的 byte 数
     */
    public static final int ADPCM_ENCODE_BYTE_SIZE = ADPCM_DECODE_BYTE_SIZE / 4;

    /**
     * 解码 buffer 保存各帧的最大字节数
     */
    public static final int MAX_AUDIOBUF = ADPCM_DECODE_BYTE_SIZE * 4;

    /**
     * 音频对象
     */
    private AudioTrack m_AudioTrack;

    private boolean mWorking;


    /**
     * The queue holds 4 * 2560 = 10240 bytes, i.e. sixteen 640-byte blocks, where each block is
     * 320 samples or 40 ms at 8 kHz.
     */
    private static final int CACHE_BUFFERLEN = MAX_AUDIOBUF * 4;
    private static final int MAX_CACHEBUFFERLEN = 262144;

    /**
     * The buffer stays in write mode between calls: decodeMediaFrame flips it for reading and
     * compacts it back.
     */
    private ByteBuffer mAudioBuffer = ByteBuffer.allocate(CACHE_BUFFERLEN);

    private boolean mInited = false;
    private OriginDataCallback mediaOriginalData;

    public void setMediaOriginalData(OriginDataCallback mediaOriginalData) {
        this.mediaOriginalData = mediaOriginalData;
    }

    @Override
    public void init(){
        // Runs only once until stop clears mInited.
        if (!mInited && initAudioDev(8000, ACHANNEL_MONO, ADATABITS_16)) {
            m_AudioTrack.play();
            mInited = true;
        }
    }

    /**
     * @param nSamplesPerSec 音频采样率
     * @param nChannelNum    音频声道编码
     * @param nDataBits      音频数据编码
     */
    public synchronized boolean initAudioDev(int nSamplesPerSec, int nChannelNum, int nDataBits) {
        boolean result = false;

        // If the device is already initialised, false is returned and nothing changes.
        if (!mInited) {
            int nChannelConfig;
            if (nChannelNum == ACHANNEL_STERO) {
                nChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            } else {
                nChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            }

            int nAudioFormat;
            if (nDataBits == ADATABITS_16) {
                nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
            } else {
                nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
            }

            // 获取最小缓冲
            int nMinBufSize = AudioTrack.getMinBufferSize(nSamplesPerSec, nChannelConfig, nAudioFormat);

            // if bufferSize is not supported
            if (nMinBufSize == AudioTrack.ERROR || nMinBufSize == AudioTrack.ERROR_BAD_VALUE) {
                result = false;
            } else {

                try {
                    // The codec is set up before the track is built; if the AudioTrack constructor
                    // rejects its arguments, false is returned.
                    AdpcmCodec.init();
                    // 创建 AudioTrack
                    m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, nSamplesPerSec, nChannelConfig, nAudioFormat, nMinBufSize, AudioTrack.MODE_STREAM);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }

                m_AudioTrack.play();

                mInited = true;

                result = true;
            }
        }
        return result;
    }


    @Override
    public void decodeMediaFrame(byte[] data, int length, long presentationTimeUs) {
        if (!mInited) {
            Log.d(TAG, "audio decode not init !");
            return;
        }
        try {
            // A zero timestamp is replaced by the current time in milliseconds.
            if (presentationTimeUs == 0){
            presentationTimeUs = System.currentTimeMillis();
        }
        // Inputs longer than 20480 bytes are ignored.
        if (length > 20480) {
            return;
        }
        if (data == null || length < 0 || length > data.length) {
            return;
        }

        // ADPCM expands to four times its size: 160 input bytes decode to 640 bytes, exactly one
        // playback block.
        final int decodeLen = length * 4;
        byte[] decodedBuf = new byte[decodeLen];
        // A non-zero return from the codec drops the frame.
        if (0 != AdpcmCodec.decode(data, length, decodedBuf))
        {
            Log.d(TAG, "failed to decode !");
            return;
        }
        try {
            mAudioBuffer.put(decodedBuf, 0, decodeLen);
        }catch (BufferOverflowException e){
            mAudioBuffer.clear();
            mAudioBuffer.put(decodedBuf, 0, decodeLen);
        }
        mAudioBuffer.flip();
        // decodedBuf is reused as the block buffer and is reallocated only when it is shorter than
        // one block.
        if (decodedBuf.length < ADPCM_DECODE_BYTE_SIZE) decodedBuf = new byte[ADPCM_DECODE_BYTE_SIZE];
        // For example, 1000 queued bytes play one 640-byte block and keep 360 bytes for the next
        // call.
        while (mAudioBuffer.remaining() >= ADPCM_DECODE_BYTE_SIZE) {
            mAudioBuffer.get(decodedBuf, 0, ADPCM_DECODE_BYTE_SIZE);
            if (null != m_AudioTrack) {
                // Writes lock the same monitor as stop, so the track cannot be stopped and
                // released during a write.
                synchronized(this) {
                    m_AudioTrack.write(decodedBuf, 0, ADPCM_DECODE_BYTE_SIZE);
                }
                if (mediaOriginalData != null) {
                    mediaOriginalData.getOriginDate(2, decodedBuf, ADPCM_DECODE_BYTE_SIZE, presentationTimeUs);
                }
            }
        }
        // compact moves the leftover bytes to the front and restores write mode for the next put.
        mAudioBuffer.compact();

        } catch (Exception e) {

            e.printStackTrace();
            Log.e("", "decodeMediaFrame");
        }
    }

    @Override
    public void stop() {
        if (mInited) {
            if (null != m_AudioTrack) {
                synchronized(this) {
                m_AudioTrack.stop();
                m_AudioTrack.release();
                }
            }
            // Releases the codec; with mInited false, a later init builds a new track.
            AdpcmCodec.deInit();
            mInited = false;
        }
    }

    @Override
    public void config() {

    }
}
