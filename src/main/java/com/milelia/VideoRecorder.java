/*
 * Turns a stream of H.264 video frames and raw audio frames into an MP4 file through MuxerEncoder.
 * setRecordListener arms recording, and the next SPS-led video frame creates the file and encoder,
 * taking the video format from that frame. Audio is then encoded, and its encoder output format
 * supplies the audio track. At a later SPS frame, once both formats exist, the muxer starts and
 * the listener is told. stopRecord releases the encoder on a background task under the same lock
 * that onFrame holds.
 */
package com.milelia;

import android.os.AsyncTask;
import android.os.Environment;

import com.mivenix.smarthome.security.application.SecurityApplication;

import java.io.File;
import java.io.IOException;

public class VideoRecorder implements Recorder {

    private MuxerEncoder muxerEncoder;
    private boolean isRecording;
    private File outputFile;
    private RecordListener listener;

    /**
     * The file is named after the current time in milliseconds, inside a per-user folder on
     * external storage. Error code 1 is reported when storage is not mounted or the file cannot be
     * created.
     */
    private void startNewRecording(byte[] data, int len) {
        long time = System.currentTimeMillis();
        File f;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/security/video/"+ SecurityApplication.getInstance().getLoginBean().getPhoneNumber()+"/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            f = new File(filePath + String.valueOf(time) + ".mp4");
            try {
                f.createNewFile();
            } catch (IOException e) {
                f = null;
            }
        } else {
            f = null;
        }
        //创建视频文件失败
        if (f == null) {
            if (listener != null) {
                listener.errorRecode(1);
            }
        } else { //创建视频文件成功，可以进行开始录制视频
            outputFile = f;
            // onFrame calls this only when muxerEncoder is null, so the else branch creates the
            // encoder from this SPS frame.
            if (muxerEncoder != null) {
                muxerEncoder.release();
                muxerEncoder = null;
            } else {
                muxerEncoder = new MuxerEncoder(outputFile.getPath());
                muxerEncoder.extractSpsPps(data, len);
                muxerEncoder.configureVideoFormat();
            }
        }
    }

    @Override
    public void setRecordListener(RecordListener recordListener) {
        // Setting a listener also arms recording. A second call while recording gets error 0, and
        // the first listener is kept.
        if (!isRecording) {
            this.listener = recordListener;
            isRecording = true;
        } else {
            if (recordListener != null) {
                recordListener.errorRecode(0);
            }
        }
    }

    @Override
    public void stopRecord() {
        // Recording is stopped only once an encoder exists, that is, after the first SPS frame has
        // arrived.
        if (isRecording && muxerEncoder != null) {
            StopRecordTask task  = new StopRecordTask();
            task.execute();

        }
    }

    private void releaseEncoder() {
        muxerEncoder.release();
        muxerEncoder = null;
    }

    @Override
    public synchronized void onFrame(boolean isVideo, byte[] rawdata, int len, long pts) {

        if (isVideo) {
            if (isRecording && muxerEncoder == null) {
                //equal to the first video frame
                if (MuxerEncoder.isSpsFrame(rawdata)) {
                    startNewRecording(rawdata,len);
                }
            }
            if (MuxerEncoder.isSpsFrame(rawdata) && muxerEncoder != null) {
                // The muxer starts only on an SPS frame, so the first video sample written is that
                // same frame, which writeVideoFrame flags as a key frame.
                if (muxerEncoder != null && muxerEncoder.hasAudioTrack() && muxerEncoder.hasVideoTrack() && !muxerEncoder.isStarted() ) {
                    muxerEncoder.startRecording();
                    if (listener != null)
                        listener.startRecode();
                }
            }

            if (isRecording) {
                if (muxerEncoder != null && muxerEncoder.isStarted()) {
                    // Both video and audio are stamped with System.nanoTime() / 1000 rather than
                    // the passed pts, so the two tracks share one microsecond clock.
                    muxerEncoder.writeVideoFrame(rawdata, len, System.nanoTime() / 1000);
                }
            }
        } else {
            // Audio is encoded only after the video format exists.
            if (isRecording && muxerEncoder != null && muxerEncoder.hasVideoTrack()) {
                if (muxerEncoder != null)
                    muxerEncoder.encodeAudio(rawdata, len, System.nanoTime() / 1000);
            }
        }

    }

    private class StopRecordTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... voids) {
            // Locks the same monitor as the synchronized onFrame, so no frame is written while the
            // encoder is being released.
            synchronized (VideoRecorder.this) {
                if (muxerEncoder != null) {
                    // Clearing the flag lets a later setRecordListener arm a new recording.
                    isRecording = false;
                    releaseEncoder();
                    if (listener != null) {
                        listener.stopRecode(outputFile.getAbsolutePath());
                    }
                }
            }
            return null;
        }

    }

}
