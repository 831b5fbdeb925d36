/*
 * Pairs a hardware video decoder that draws to a TextureView with a hardware audio decoder.
 * prepare creates both decoders, and the other methods forward start, stop, release and per-frame
 * data to them. prepare must run first, because every other method uses the decoders it creates.
 */
package com.syrevio.imp;

import android.view.TextureView;

public class MediaRender {
    private HardVideoDecode videoDecode;
    private HardAudioDecode audioDecode;
    public void prepare(TextureView textureView) {
        audioDecode = new HardAudioDecode();
        videoDecode = new HardVideoDecode();
        videoDecode.prepareCodec(textureView);
        audioDecode.prepareCodec(null);
    }

    public void start() {
        audioDecode.start();
        videoDecode.start();
    }

    public void processVideoFrame(byte[] data, int length, long presentationTimeUs) {
        videoDecode.decodeMediaFrame(data, length, presentationTimeUs);
    }

    public void processvideoFrame(byte[] data, int length, long presentationTimeUs) {
        audioDecode.decodeMediaFrame(data, length, presentationTimeUs);
    }

    public void stop() {
        audioDecode.stop();
        videoDecode.stop();
    }

    public void release() {
        audioDecode.release();
        videoDecode.release();
    }
}
