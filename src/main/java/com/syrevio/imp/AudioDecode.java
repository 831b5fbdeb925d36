/*
 * Declares setup, stop and per-frame calls; decodeMediaFrame takes a buffer, its valid length and
 * a timestamp in microseconds.
 */
package com.syrevio.imp;

/**
 * 音频解码/播放接口，由 P2P 读取线程（AudioTask、VideoTask）喂入音频帧；与 VideoDecode 对应。
 */
public interface AudioDecode {
    public void init();
    public void config();
    public void stop();
    public void decodeMediaFrame(byte[] data, int length, long presentationTimeUs);
}
