// Stand-in for the vendor's native soft H.264 decoder (com.syrevio.xiaomi.H264Decoder; not served): one
// process-wide decoder. It reads the picture size from each SPS it is given and reports a picture for every
// coded slice once the size is known; toBitmap paints that picture as one plain colour (pixels are not
// decoded here).
package com.syrevio.xiaomi;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.standin.device.SimMedia;

public class H264Decoder {
    private static int width, height;
    private static int frames;

    public static synchronized void init() {
        width = 0;
        height = 0;
        frames = 0;
    }

    /** Feeds one Annex-B access unit; true when it holds a picture of known size. */
    public static synchronized boolean decode(byte[] data, int len, int flag) {
        if (data == null || len <= 4) return false;
        len = Math.min(len, data.length);
        int[] size = SimMedia.findSize(data, 0, len);
        if (size != null) {
            width = size[0];
            height = size[1];
        }
        boolean picture = false;
        for (int t : SimMedia.nalTypes(data, 0, len)) if (t == 1 || t == 5) picture = true;
        if (picture && width > 0 && height > 0) {
            frames++;
            return true;
        }
        return false;
    }

    public static synchronized int getWidth() {
        return width;
    }

    public static synchronized int getHeight() {
        return height;
    }

    public static synchronized void toBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable()) {
            bitmap.eraseColor(Color.rgb(40, 60 + frames % 40, 90));
        }
    }

    public static synchronized void release() {
        init();
    }
}
