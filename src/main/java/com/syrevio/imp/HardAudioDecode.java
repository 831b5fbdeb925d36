/*
 * Decodes audio with a platform MediaCodec and plays the PCM output through a mono, 16-bit, 44.1
 * kHz AudioTrack. prepareCodec builds the format, codec and track; start begins both codec and
 * playback, and init calls both steps. Each decodeMediaFrame call queues one input buffer and
 * drains at most one output buffer into the track. Codec calls such as dequeueInputBuffer, and the
 * buffer arrays, come from the MediaCodeDecode superclass.
 */
package com.syrevio.imp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.TextureView;

import com.syrevio.interf.MediaCodeDecode;

import java.nio.ByteBuffer;

public class HardAudioDecode extends MediaCodeDecode implements AudioDecode{

    /**
     * Dequeues wait at most 1000 microseconds; when no input buffer frees up in that time, the
     * frame is dropped rather than blocking the caller.
     */
    private static final int TIMEOUT_US = 1000;
    private static final String AUDIO_MIME_TYPE = "audio/g711-alaw";
    AudioTrack audioTrack;
    private boolean isplayover=true;
    private byte[] audioBuffer;



    @Override
    public void prepareCodec(TextureView textureView) {
        mediaCodecInfo = new MediaCodec.BufferInfo();
        // The format is built with the AAC-LC profile, 44100 Hz and one channel before the codec
        // is configured.
        MediaFormat mediaFormat = makeAACCodecSpecificData(MediaCodecInfo.CodecProfileLevel.AACObjectLC, 44100, 1);
        createDecoderByType(AUDIO_MIME_TYPE);
        configure(mediaFormat, textureView, null, 0);
                    // The track's buffer is twice the platform minimum for these settings.
                    int bufferSize = 2 * AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT);

                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                            AudioFormat.CHANNEL_OUT_MONO,  AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

                    // Initial staging array for PCM copies; decodeMediaFrame enlarges it when an
                    // output chunk is bigger.
                    audioBuffer = new byte[2048];

    }
    @Override
    public void start() {
        super.start();
        audioTrack.play();
    }




    /**
     * Builds the audio format with a csd-0 entry made from the profile,
     * the sampling frequency index and the channel count.
     * @return the format, or null if the sample rate is not supported
     */
    public static MediaFormat makeAACCodecSpecificData(int audioProfile, int sampleRate, int channelConfig) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, AUDIO_MIME_TYPE);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelConfig);

        int samplingFreq[] = {
                96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
                16000, 12000, 11025, 8000
        };

        // Search the Sampling Frequencies
        int sampleIndex = -1;
        // The loop keeps the last match, and each rate appears once, so 44100 gives index 4.
        for (int i = 0; i < samplingFreq.length; ++i) {
            if (samplingFreq[i] == sampleRate) {
                Log.d("TAG", "kSamplingFreq " + samplingFreq[i] + " i : " + i);
                sampleIndex = i;
            }
        }

        if (sampleIndex == -1) {
            return null;
        }

        ByteBuffer csd = ByteBuffer.allocate(2);

        // The first byte holds 5 bits of profile followed by the top 3 bits of the 4-bit index:
        // for AAC-LC (2) and index 4, (2<<3)|(4>>1) = 16|2 = 0x12.
        csd.put((byte) ((audioProfile << 3) | (sampleIndex >> 1)));

        csd.position(1);
        // The second byte holds the index's low bit in bit 7, then the channel count from bit 3:
        // index 4 with 1 channel gives 0|8 = 0x08, so csd-0 is 0x12 0x08.
        csd.put((byte) ((byte) ((sampleIndex << 7) & 0x80) | (channelConfig << 3)));
        // flip sets limit 2 and position 0, so the codec reads both bytes.
        csd.flip();
        mediaFormat.setByteBuffer("csd-0", csd); // add csd-0
        for (int k = 0; k < csd.capacity(); ++k) {
            Log.e("TAG", "csd : " + csd.array()[k]);
        }
        return mediaFormat;
    }

    @Override
    public void init() {
        prepareCodec(null);
        start();
    }

    @Override
    public void config() {

    }

    @Override
    public void decodeMediaFrame(byte[] data, int length, long presentationTimeUs) {
        // A positive length needs data that covers it; a zero or negative length passes even with
        // null data, and a negative length signals end of stream below.
        if (length > 0 && (data == null || length > data.length)) {
            return;
        }
        int inputBufIndex = dequeueInputBuffer(TIMEOUT_US);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
            inputBuffer.clear();
            if (length < 0) {
                length = 0;
                queueInputBuffer(inputBufIndex, 0, length, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                // Input longer than the buffer's capacity is truncated, not split across buffers.
                length = Math.min(length, inputBuffer.capacity());
                inputBuffer.put(data, 0, length);
                queueInputBuffer(inputBufIndex, 0, length, presentationTimeUs, 0);
            }
            // Only one output dequeue happens per call, so any other ready buffers wait for later
            // calls.
            int status = dequeueOutputBuffer(mediaCodecInfo, TIMEOUT_US);
            switch (status) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // The array is refreshed so that later indices map to valid buffers.
                    outputBuffers = getOutputBuffers();
                    break;
                default:
                    ByteBuffer outputBuffer = outputBuffers[status];
                    // The staging array only grows: it is replaced when a decoded chunk is larger
                    // than it.
                    if (mediaCodecInfo.size>audioBuffer.length){
                        audioBuffer=new byte[mediaCodecInfo.size];
                    }
                    // Position and limit bound the read to the valid PCM bytes that the codec
                    // reported.
                    outputBuffer.position(mediaCodecInfo.offset);
                    outputBuffer.limit(mediaCodecInfo.offset + mediaCodecInfo.size);

                    outputBuffer.get(audioBuffer, 0, mediaCodecInfo.size);
                    outputBuffer.clear();
                    audioTrack.write(audioBuffer, 0, mediaCodecInfo.size);
                        // render is false because the PCM is copied out to the track rather than
                        // drawn to a surface.
                        releaseOutputBuffer(status, false);


                    break;
            }
        }
    }



}
