/*
 * Decodes an H.264 stream with a platform MediaCodec that renders directly to a surface.
 * decodeMediaFrame treats byte 4, the byte after a four-byte start code, as the NAL header and
 * stores SPS and PPS units; until both are stored, frames are ignored. The first call that finds
 * both queues them as codec config. Later calls split each frame across as many free input buffers
 * as needed, then drain every ready output buffer to the surface. stop clears the stored config so
 * it is sent again after a restart.
 */
package com.syrevio.imp;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.TextureView;

import com.syrevio.draw.DecoderResult;
import com.syrevio.interf.MediaCodeDecode;

import java.nio.ByteBuffer;

public class HardVideoDecode extends MediaCodeDecode implements VideoDecode {
    private static final String TAG = "HardVideoDecode";
    private static final String VIDEO_MIME_TYPE = "video/avc";
    /**
     * A zero timeout makes every dequeue return at once; with no free buffer, the frame is not
     * queued.
     */
    protected static final int TIME_OUT = 0;
    /**
     * Set once SPS and PPS have been queued as codec config; stop resets it.
     */
    private boolean mHasVideoConfig;
    private byte[] mPPS;
    private byte[] mSPS;
    TextureView mTextureView;

    @Override
    public void init() {
        start();
    }

    @Override
    public void init(int mColorFormat) {
        start();
    }

    @Override
    public void config() {

    }

    @Override
    public void prepareCodec(TextureView textureView) {
        createDecoderByType(VIDEO_MIME_TYPE);
        mediaCodecInfo = new MediaCodec.BufferInfo();
        // The 1280x720 size is only the starting format; the real size arrives with a
        // format-changed output event.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, 1280, 720);
        configure(mediaFormat, textureView, null, 0);
    }

    /**
     * Feeds one frame to the decoder, sending sps and pps as codec config first,
     * then renders every available output buffer to the surface.
     *
     * @param data
     * @param len
     */
    private void decodeAndDisplayVideoFrame(byte[] data, int len, long timeStamp) {
        int inputIndex = dequeueInputBuffer(TIME_OUT);
        if (inputIndex >= 0) {
            ByteBuffer buffer = inputBuffers[inputIndex];
            // A non-positive length queues an empty end-of-stream buffer.
            if (len <= 0) {
                queueInputBuffer(inputIndex, 0, len, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                buffer.clear();
                if (!mHasVideoConfig) {
                    // If SPS and PPS together exceed one buffer, an empty buffer is queued to hand
                    // the index back and the config stays unsent, so the next call tries again.
                    if (mSPS.length + mPPS.length > buffer.capacity()) {
                        queueInputBuffer(inputIndex, 0, 0, System.nanoTime() / 1000, 0);
                        return;
                    }
                    // sps assemble
                    buffer.put(mSPS, 0, mSPS.length);
                    // pps assemble
                    buffer.put(mPPS, 0, mPPS.length);
                    // sps + pps length
                    int configLength = mSPS.length + mPPS.length;
                    queueInputBuffer(inputIndex, 0, configLength, System.nanoTime() / 1000, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    // true
                    mHasVideoConfig = true;
                } else {
                    // Frames larger than one input buffer are sent in chunks: a 300000-byte frame
                    // with 131072-byte buffers goes out as 131072, 131072 and 37856 bytes, each in
                    // its own buffer.
                    int WireLength = buffer.capacity();
                    int transport = 0;
                    int remain = len;
                    int queueNumber = 0;

                    while (true){
                        // check remain > wire
                        if (remain > WireLength){
                            transport = WireLength;
                        } else {
                            transport = remain;
                        }
                        buffer.put(data, queueNumber, transport);
                        remain = remain - transport;
                        queueNumber = queueNumber + transport;
                        queueInputBuffer(inputIndex, 0, transport, System.nanoTime() / 1000, 0);
                        if(remain == 0){
                            break;
                        }
                        // If no further buffer is free, the rest of the frame is not queued.
                        inputIndex = dequeueInputBuffer(TIME_OUT);
                        if (inputIndex < 0) {
                            break;
                        }
                        buffer = inputBuffers[inputIndex];
                        buffer.clear();
                        WireLength = buffer.capacity();
                    }
                }
            }
        }
        // Output is drained until the codec reports nothing ready, so one call can render several
        // frames.
        int outputIndex = dequeueOutputBuffer(mediaCodecInfo, TIME_OUT);


        while (true) {
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mOutputFormat = getOutputFormat();
                int width = mOutputFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Both arrays are refreshed because the codec replaced its buffer set.
                inputBuffers = getInputBuffers();
                outputBuffers = getOutputBuffers();
            } else if (outputIndex >= 0) {
                ByteBuffer decodeBuffer = outputBuffers[outputIndex];
                decodeBuffer.position(mediaCodecInfo.offset);
                decodeBuffer.limit(mediaCodecInfo.offset + mediaCodecInfo.size);
                // true renders this buffer to the configured surface; the decoded bytes are never
                // copied out.
                releaseOutputBuffer(outputIndex, true);
            }
            outputIndex = dequeueOutputBuffer(mediaCodecInfo, TIME_OUT);
        }
    }



    @Override
    public DecoderResult decodeMediaFrame(byte[] data, int length, long presentationTimeUs) {
        // At least five bytes are needed to read the NAL header at index 4.
        if (data == null || data.length < 5 || length > data.length) {
            return null;
        }
        // The low 5 bits give the NAL unit type: 7 is SPS and 8 is PPS.
        int type = data[4] & 0x1f;
        processVideoConfig(type, data, length);
        if (mPPS == null || mSPS == null){
            return null;
        }

        try {
            decodeAndDisplayVideoFrame(data, length, presentationTimeUs);
        } catch (RuntimeException e) {
            Log.d(TAG, "failed to decode video frame");
            throw e;
        }
        // Frames go straight to the surface, so no DecoderResult is returned.
        return null;
    }

    @Override
    public void stop() {
        // With SPS, PPS and the config flag cleared, frames are ignored after a restart until a
        // new SPS and PPS arrive.
        mSPS = null;
        mPPS = null;
        mHasVideoConfig = false;
        super.stop();
    }

    private void processVideoConfig(int type, byte[] data, int len) {
        if (len < 0 || len > data.length) {
            return;
        }
        if (type == 0x07) {
            // The whole unit, start code included, is stored so it can be replayed as codec
            // config.
            mSPS = new byte[len];
            System.arraycopy(data, 0, mSPS, 0, len);
        }

        if (type == 0x08) {
            mPPS = new byte[len];
            System.arraycopy(data, 0, mPPS, 0, len);
        }
    }
}
