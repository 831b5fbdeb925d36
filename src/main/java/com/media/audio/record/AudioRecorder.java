/*
 * Captures microphone PCM on a dedicated thread. init sizes and creates the AudioRecord;
 * startRecord spawns a loop that reads into one buffer and passes each filled part to the
 * listener; stopRecord ends that loop by clearing a volatile flag. release also frees the
 * AudioRecord, after which the next start creates a new one.
 */
package com.media.audio.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * 对讲录音：按给定采样率、位数、声道从麦克风读 PCM，在后台线程里按 init() 返回的块大小回调 DataListener。
 */
public class AudioRecorder {

    public interface DataListener {
        void onAudioRecordData(byte[] data, int len);
    }

    private final int sampleRate;
    private final int encoding;
    private final int channelConfig;
    private int bufferSize;
    private AudioRecord audioRecord;
    private volatile boolean recording;
    private Thread thread;

    /**
     * @param sampleRate    采样率，例如 8000
     * @param bits          采样位数 8 或 16
     * @param channelConfig AudioFormat 的声道配置（2 为单声道）
     */
    public AudioRecorder(int sampleRate, int bits, int channelConfig) {
        this.sampleRate = sampleRate;
        // Any bit depth other than 8, including invalid values, selects 16-bit PCM.
        this.encoding = bits == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        this.channelConfig = channelConfig;
    }

    /** 创建录音器，返回每次回调的字节数（系统最小缓冲，不小于 640）。 */
    public int init() {
        int min = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
        // The floor also applies when getMinBufferSize returns a negative error code: max(-2, 640)
        // gives 640, while a minimum of 1280 is kept as it is.
        bufferSize = Math.max(min, 640);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding, bufferSize);
        return bufferSize;
    }

    public synchronized void startRecord(final DataListener listener) {
        if (recording) return;
        if (audioRecord == null) init();
        recording = true;
        // The thread works on this captured reference, so a later release that nulls the field
        // does not change the object the loop reads from.
        final AudioRecord record = audioRecord;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The same array is refilled on every read, so a listener must use or copy the
                // data before returning.
                byte[] buffer = new byte[bufferSize];
                try {
                    record.startRecording();
                    while (recording) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n > 0 && listener != null) {
                            listener.onAudioRecordData(buffer, n);
                        } else if (n <= 0) {
                            // Zero or error reads wait 20 ms instead of spinning.
                            Thread.sleep(20);
                        }
                    }
                } catch (Exception e) {
                    Log.e("AudioRecorder", "record failed", e);
                } finally {
                    try {
                        record.stop();
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }, "AudioRecorder");
        thread.start();
    }

    public synchronized void stopRecord() {
        // This only asks the loop to end; the loop exits after its current read returns and stops
        // the recorder in its finally block.
        recording = false;
        thread = null;
    }

    public synchronized void release() {
        stopRecord();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
