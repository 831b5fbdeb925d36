// Stand-in for Dropcam's JNI H.264 decoder (com.dropcam.android.media.H264Decoder over ffmpeg; not served):
// takes the picture size from the SPS in the NAL units it consumes and, for each coded slice, has a frame
// ready of that size; decodeFrameToDirectBuffer writes it as one plain colour in the colour format given
// (1 = RGB565, else ARGB8888). Pixels are not decoded here.
package com.dropcam.android.media;

import com.standin.device.SimMedia;

import java.nio.ByteBuffer;

public class H264Decoder {
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    private final int colorFormat;
    private int width, height;
    private boolean frameReady;
    private long pts;
    private boolean destroyed;

    public H264Decoder(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void start() {
    }

    public void destroy() {
        destroyed = true;
        frameReady = false;
    }

    /** Returns the bytes consumed. */
    public int consumeNalUnitsFromDirectBuffer(ByteBuffer nalUnits, int numBytes, long packetPTS) {
        if (destroyed || nalUnits == null) return 0;
        int n = Math.min(numBytes, nalUnits.capacity());
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = nalUnits.get(i);
        int[] size = SimMedia.findSize(b, 0, n);
        if (size != null) {
            width = size[0];
            height = size[1];
        }
        for (int t : SimMedia.nalTypes(b, 0, n)) {
            if ((t == 1 || t == 5) && width > 0 && height > 0) {
                frameReady = true;
                pts = packetPTS;
            }
        }
        return n;
    }

    public boolean isFrameReady() {
        return frameReady;
    }

    /** Writes the ready frame and returns its presentation time (-1 when none was ready). */
    public long decodeFrameToDirectBuffer(ByteBuffer out) {
        if (!frameReady || out == null) return -1;
        frameReady = false;
        int bpp = colorFormat == COLOR_FORMAT_RGB565LE ? 2 : 4;
        int bytes = Math.min(out.capacity(), width * height * bpp);
        for (int i = 0; i + bpp <= bytes; i += bpp) {
            if (bpp == 2) {
                out.put(i, (byte) 0x2a);      // RGB565 little-endian of a dark blue-grey
                out.put(i + 1, (byte) 0x32);
            } else {
                out.put(i, (byte) 90);
                out.put(i + 1, (byte) 60);
                out.put(i + 2, (byte) 40);
                out.put(i + 3, (byte) 0xff);
            }
        }
        return pts;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
