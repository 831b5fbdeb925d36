/*
 * Plays ADPCM audio through an Android AudioTrack. initAudioDev sets up the codec and a streaming
 * track, and decodeMediaFrame decodes each block into PCM, stages it in a shared ByteBuffer and
 * writes it to the track in 640-byte chunks. stop tears down both the track and the codec. The
 * mInited flag gates each step, so decodeMediaFrame drops data until initialisation has succeeded,
 * and track writes and teardown synchronize on this instance.
 */
package com.norbenix.xiaofang.stream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.syrevio.util.AdpcmCodec;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

/**
 * adpcm 解码器
 */
public class AudioPlayer {
    private AudioTrack m_AudioTrack;
    private boolean mInited = false;
    private ByteBuffer mAudioBuffer;

    private FrameCallback frameCallback;

    public AudioPlayer() {
        // Sized at four times the largest accepted ADPCM block of 20480 bytes, because each input
        // byte decodes to four PCM bytes; a full-size block (81920 PCM bytes) fits when the buffer
        // is empty.
        mAudioBuffer = ByteBuffer.allocate(4 * 20480);
    }

    public void init() {
        // Asks for 8000 Hz with num 0 and bits 1, which initAudioDev maps to a mono, 16-bit PCM
        // track; num 1 would select stereo and any bits other than 1 would select 8-bit.
        if (!mInited && initAudioDev(8000, 0, 1)) {
            m_AudioTrack.play();
            mInited = true;
        }
    }

    public synchronized boolean initAudioDev(int frequency, int num, int bits) {
        boolean bRet = false;
        if (!mInited) {
            int channel = (num == 1) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int format = (bits == 1) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

            int minBufSize = AudioTrack.getMinBufferSize(frequency, channel, format);

            // An error size from getMinBufferSize returns false with mInited still false, so a
            // later call can try again.
            if (minBufSize != AudioTrack.ERROR_BAD_VALUE && minBufSize != AudioTrack.ERROR) {
                try {
                    AdpcmCodec.init();

                    m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channel, format, minBufSize,
                            AudioTrack.MODE_STREAM);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    bRet = false;
                    return bRet;
                }

                m_AudioTrack.play();
                mInited = true;
                bRet = true;
            } else {
                bRet = false;
            }
        }

        return bRet;
    }

    public void decodeMediaFrame(byte[] adpcmBuf, int dataSize, long timestamp) {
        if (!mInited) {
            Log.d("decoder", "audio decode not init !");
            return;
        }
        try {
            // A zero timestamp is replaced with the current wall-clock time before it is handed to
            // the callback.
            if (timestamp == 0) {
                timestamp = System.currentTimeMillis();
            }
            // Blocks over 20480 bytes are dropped without a log; for example, 160 ADPCM bytes
            // decode into 640 PCM bytes, which is exactly one write chunk.
            if (dataSize <= 20480) {
                byte[] pcmBuf = new byte[4 * dataSize];
                if (AdpcmCodec.decode(adpcmBuf, dataSize, pcmBuf) != 0) {
                    Log.d("decoder", "failed to decode !");
                    return;
                }

                try {
                    mAudioBuffer.put(pcmBuf, 0, pcmBuf.length);
                } catch (BufferOverflowException e) {
                    mAudioBuffer.clear();
                    mAudioBuffer.put(pcmBuf, 0, pcmBuf.length);
                }
                // flip switches the buffer from filling to draining, so remaining() counts the PCM
                // not yet written.
                mAudioBuffer.flip();

                int writeSize = 640;
                if (pcmBuf.length < writeSize) pcmBuf = new byte[writeSize];
                // Only whole 640-byte chunks are written; with 1000 bytes staged, one chunk goes
                // out and 360 bytes wait for the next call.
                while (mAudioBuffer.remaining() >= writeSize) {
                    mAudioBuffer.get(pcmBuf, 0, writeSize);
                    if (m_AudioTrack != null) {

                        synchronized (this) {
                            m_AudioTrack.write(pcmBuf, 0, writeSize);
                        }

                        if (frameCallback != null) {
                            //声音信息
                            frameCallback.getOriginDate(2, pcmBuf, writeSize, timestamp);
                        }
                    }

                }
                // compact moves the unwritten tail to the front and puts the buffer back into fill
                // mode for the next put.
                mAudioBuffer.compact();

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "decodeMediaFrame");
        }
    }

    public void stop() {
        if (mInited) {
            if (m_AudioTrack != null) {
                synchronized (this) {
                    m_AudioTrack.stop();
                    m_AudioTrack.release();
                    m_AudioTrack = null;

                    AdpcmCodec.deInit();
                }
            }
            mInited = false;
        }
    }
}
