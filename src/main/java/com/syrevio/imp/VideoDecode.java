/*
 * Contract shared by the hardware and software video decoders; decodeMediaFrame may return null.
 */
package com.syrevio.imp;

import com.syrevio.draw.DecoderResult;

public interface VideoDecode {
    public void init();
    public void init(int colorFormat);
    public void config();
    public void stop();
    public DecoderResult decodeMediaFrame(byte[] data,int length,long presentationTimeUs);
}
