/*
 * Wraps an Android MediaMuxer that writes one MPEG-4 file with up to one video track and one audio
 * track. Callers set each stream's format with setTrackFormat, register them with addTracks, call
 * startMuxer, and then feed samples to writeSampleData. A sample is dropped if the muxer is not
 * started, if its track was never added, or if its timestamp is not later than the last one
 * written to that track. release stops the muxer and resets the track indices and timestamps, but
 * it leaves both formats set.
 */
package com.milelia;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BaseMediaMuxer {

    private MediaMuxer muxer;
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private boolean isStarted = false;
    private String mFilePath;
    public BaseMediaMuxer(String filePath) {
        createMuxer(filePath);
    }

    /**
     * On IOException the muxer is left null, so addTracks and release then do nothing.
     */
    public void createMuxer(String filePath) {
        mFilePath = filePath;
        try {
            muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            muxer = null;
        }
    }

    public void setTrackFormat(boolean isVideo, MediaFormat mediaFormat) {
        // Throws once addTracks has assigned both indices. Before that, calling again replaces a
        // stored format.
        if(this.audioTrackIndex != -1 && this.videoTrackIndex !=-1) {
            throw new RuntimeException("already add all tracks");
        }
        if (isVideo) {
            this.videoFormat = mediaFormat;
        } else {
            this.audioFormat = mediaFormat;
        }

    }

    public void startMuxer() {
        if (!isStarted) {
            isStarted = true;
            muxer.start();
        }
    }
    //丢帧主要在这里判断，如果 <= 最后一帧的时间戳直接return
    /**
     * Write encoded data (media sample) of indicated track.
     */
    public void writeSampleData(ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo, boolean isVideo ) {
        // Samples that arrive before startMuxer are discarded without any error.
        if (isStarted) {
            if(isVideo  && videoTrackIndex == -1)
                return;
            if(!isVideo && audioTrackIndex == -1)
                return;
            if (isVideo) {
                // Timestamps must rise strictly for each track. If the last video pts is 40000 µs,
                // a sample at 40000 is dropped and one at 40001 is written and becomes the new
                // last. Because the field starts at 0, a first sample with pts 0 is also dropped.
                if (bufferInfo.presentationTimeUs <= lastVideoPts) {
                    return;
                }
                lastVideoPts = bufferInfo.presentationTimeUs;
            } else{
                if (bufferInfo.presentationTimeUs <= lastAudioPts) {
                    return;
                }
                lastAudioPts = bufferInfo.presentationTimeUs;
            }
            // Narrows the buffer to exactly the sample's bytes, from offset to offset + size.
            byteBuf.position(bufferInfo.offset);
            byteBuf.limit(bufferInfo.offset + bufferInfo.size);
            muxer.writeSampleData(isVideo ? videoTrackIndex : audioTrackIndex, byteBuf, bufferInfo);
        }

    }

    public boolean isStarted() {
        return isStarted;
    }

    public  void addTracks() {
        if (muxer == null) return;
        // An index of -1 means the track is not yet added, so each format is added at most once.
        // Only formats that are set at this moment become tracks.
        if (videoFormat != null && videoTrackIndex == -1) {
            videoTrackIndex = muxer.addTrack(videoFormat);
        }
        if (audioFormat != null && audioTrackIndex == -1) {
            audioTrackIndex = muxer.addTrack(audioFormat);
        }
    }

    /**
     * These hold the last written presentation time for each track, in microseconds. release
     * resets them to 0.
     */
    long lastVideoPts = 0;
    long lastAudioPts = 0;

    public void release() {
        // Acts only after startMuxer. The finally block resets the indices, timestamps and
        // reference even when stop or release throws.
        if (muxer != null && isStarted) {
            try {
                muxer.stop();
                muxer.release();
            }catch (Exception e){
                Log.e("BaseMediaMuxer", "failed to stop muxer ...");
            }finally {
                isStarted = false;
                videoTrackIndex = -1;
                audioTrackIndex = -1;
                lastAudioPts = 0;
                lastVideoPts = 0;
                muxer = null;

            }
        }
    }

    /**
     * Reports whether a format was set, not whether a track was added. It stays true after
     * release.
     */
    public boolean hasAudioTrack() {
        return audioFormat != null ;
    }
    public boolean hasVideoTrack() {
        return videoFormat != null ;
    }
}
