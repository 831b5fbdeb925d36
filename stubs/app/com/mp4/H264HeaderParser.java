// Stand-in for the UBIA SDK's pure-Java MP4 library (com.mp4; not served): reads the picture size from an
// H.264 SPS; reset forgets it.
package com.mp4;

import com.standin.device.SimMedia;

public class H264HeaderParser {
    private int width, height;

    public void reset() {
        width = 0;
        height = 0;
    }

    /** Parses an SPS NAL unit (header byte first); true when the size was read. */
    public boolean parse(byte[] nal, int off, int len) {
        int[] size = SimMedia.parseSps(nal, off + 1, len - 1);
        if (size == null) return false;
        width = size[0];
        height = size[1];
        return true;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
