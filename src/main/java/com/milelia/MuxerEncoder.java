/*
 * Extends the muxer with H.264 video passthrough and AAC audio encoding. For video, extractSpsPps
 * copies SPS and PPS from an Annex-B key frame, configureVideoFormat turns them into a 1280x720
 * AVC track format, and writeVideoFrame writes already encoded frames. For audio, encodeAudio
 * lazily creates an AAC encoder, drains any ready output into the audio track, and then queues the
 * new PCM input. The encoder's output format becomes the audio track format through
 * onOutputFormatChanged, but only before the muxer starts. startRecording adds whichever formats
 * exist and starts the muxer.
 */
package com.milelia;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MuxerEncoder extends BaseMediaMuxer
{
    // 视频
    private byte[] mSPS;
    /**
     * Each copy includes its leading 4-byte start code. Both stay null until extractSpsPps finds
     * an SPS, a PPS and an IDR slice in one frame.
     */
    private byte[] mPPS;

    // 音频
    MediaCodec encoder;
    /**
     * Indexed by the values dequeueOutputBuffer returns. It is refreshed on
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    protected ByteBuffer[] outputBuffers = null;
    protected MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public MuxerEncoder(String path)
    {
        super(path);
    }

    // H264 AVCC
    public synchronized void configureVideoFormat()
    {
        // Does nothing until both parameter sets are known, so the video format stays unset.
        if (mSPS == null || mPPS == null) {
            return;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        // csd-0 and csd-1 carry the SPS and PPS that the muxer needs for the AVC track.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(mSPS));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(mPPS));

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1280 * 720);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, 25);
        setTrackFormat(true, format);
    }

    /**
     * The offset argument is used as the sample size, and the sample always starts at byte 0 of
     * data.
     */
    public void writeVideoFrame(byte[] data, int offset, long pts)
    {

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        bufferInfo.size = offset;
        bufferInfo.presentationTimeUs = pts;
        bufferInfo.offset = 0;
        // Byte 4 is the NAL header after a 4-byte start code, and its low 5 bits give the type.
        // For example, 0x67 & 0x1f = 7 (SPS) and 0x65 & 0x1f = 5 (IDR) are flagged as key frames,
        // while 0x41 gives 1 and is not.
        if (data.length > 4 && ((data[4] & 0x1f) == 7 || (data[4] & 0x1f) == 5)) {
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        }
        else {
            bufferInfo.flags = 0;
        }

        writeSampleData(ByteBuffer.wrap(data), bufferInfo, true);
    }

    public synchronized void initAudioEncoder()
    {
        // Sets up 8000 Hz mono 16-bit PCM input with AAC-LC output at 12800 bit/s. The max input
        // size is twice AudioRecord's minimum buffer for those settings.
        bufferInfo = new MediaCodec.BufferInfo();
        int videoFrequency = 8000;
        int audioBitRate = 12800;
        int channels = 1;

        int minBufferSize = AudioRecord.getMinBufferSize(videoFrequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int aecAudiofinalBuffer = minBufferSize * 2;
        try {
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        }
        catch (IOException e1) {
            // A codec creation failure becomes an unchecked exception, which propagates out of
            // encodeAudio.
            throw new RuntimeException(e1);
        }
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, audioBitRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, videoFrequency);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, aecAudiofinalBuffer);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        outputBuffers = encoder.getOutputBuffers();
    }

    /**
     * The offset argument is the number of PCM bytes in data to encode. pts is in microseconds.
     */
    public void encodeAudio(byte[] data, int offset, long pts)
    {
        if (encoder == null) {
            initAudioEncoder();
        }
        int inputBufferIndex;
        // data是录制的音频原始数据
        int outputBufferIndex;
        // Drains output first, waiting up to 1000 µs per call. The loop runs only while an index
        // of 0 or more comes back, so the first status code ends it once handled.
        do {
            outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 1000);
            if (outputBufferIndex >= 0) {
                // Codec config data is not written as a sample; the muxer gets it from the output
                // format instead.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    continue;
                }
                // A pts of 0 would also be rejected by writeSampleData, because lastAudioPts
                // starts at 0.
                if (bufferInfo.presentationTimeUs == 0) {
                    encoder.releaseOutputBuffer(outputBufferIndex, false);
                    continue;
                }
                writeSampleData(outputBuffers[outputBufferIndex], bufferInfo, false);
                encoder.releaseOutputBuffer(outputBufferIndex, false);
            }
            else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {

            }
            else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                //avoid writing unexpected buffers
                outputBuffers = encoder.getOutputBuffers();
            }
            else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Fires when the encoder first reports its AAC format. This is what makes
                // hasAudioTrack true.
                onOutputFormatChanged();
            }
            else if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                if (outputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null");
                }

                // Adjust the ByteBuffer values to match BufferInfo.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    onOutputFormatChanged();
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    writeSampleData(outputBuffer, bufferInfo, false);
                }
                // Now the buffer is processed or dropped and can be returned to MediaCodec.
                encoder.releaseOutputBuffer(outputBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        } while (outputBufferIndex >= 0 && (!Thread.currentThread().isInterrupted()));

        // Retries in 1000 µs waits until an input buffer frees up, then copies the first offset
        // bytes and queues them with the caller's pts. If the thread is interrupted first, this
        // chunk is not queued.
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        do {
            inputBufferIndex = encoder.dequeueInputBuffer(1000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data, 0, offset);
                encoder.queueInputBuffer(inputBufferIndex, 0, offset, pts, 0);
            }
        } while (!Thread.currentThread().isInterrupted() && inputBufferIndex < 0);

    }

    /**
     * The guard keeps a format change after start from reaching setTrackFormat, which would throw
     * once both tracks are added.
     */
    public void onOutputFormatChanged()
    {
        if (!isStarted()) {
            setTrackFormat(false, encoder.getOutputFormat());
        }
    }

    /**
     * addTracks skips any format that is still null, so the tracks must be configured before this
     * call.
     */
    public void startRecording()
    {
        if (!isStarted()) {
            addTracks();
            startMuxer();
        }
    }

    /**
     * Inspects only byte 4, so it assumes data begins with a 4-byte start code.
     */
    public static boolean isSpsFrame(byte[] data)
    {
        if (data != null && data.length > 4 && (data[4] & 0x1f) == 7)
        { // sps
            return true;
        }

        return false;
    }

    /**
     * Scans for 00 00 00 01 start codes. As a trace, SPS at 0, PPS at 14 and IDR at 22 give mSPS
     * bytes 0..13 (14 bytes) and mPPS bytes 14..21 (8 bytes). The scan stops at the first IDR.
     */
    public void extractSpsPps(byte[] data, int len)
    {
        if (!isSpsFrame(data)) {
            return;
        }

        int spsStart = 0;
        int spsLentgh = 0;
        int ppsStart = 0;
        // start of the IDR slice, stays 0 when none is found
        int ppsEnd = 0;
        // Keeping i + 4 below the smaller of len and the array length keeps data[i + 4] in range.
        int end = Math.min(len, data.length);
        for (int i = 0; i + 4 < end; i++) {
            if (data[i] == 0x00 && data[i + 1] == 0x00 && data[i + 2] == 0x00 && data[i + 3] == 0x01) {
                int frameType = data[i + 4] & 0x1F;
                if (frameType == 7)
                    spsStart = i;
                if (frameType == 8)
                {
                    ppsStart = i;
                    spsLentgh = i;
                }
                if (frameType == 5) {
                    ppsEnd = i;
                    break;
                }
            }
        }

        // With no PPS or no IDR after it, a boundary stays 0 and any previously extracted SPS and
        // PPS are kept.
        if (spsLentgh <= spsStart || ppsEnd <= ppsStart) {
            return;
        }

        mSPS = new byte[spsLentgh - spsStart];
        mPPS = new byte[ppsEnd - ppsStart];

        System.arraycopy(data, spsStart, mSPS, 0, spsLentgh - spsStart);
        System.arraycopy(data, ppsStart, mPPS, 0, ppsEnd - ppsStart);
    }

    @Override
    public synchronized void release()
    {
        // The encoder is released before super.release() stops the muxer.
        if (encoder != null) encoder.release();
        encoder = null;
        super.release();

    }
}
