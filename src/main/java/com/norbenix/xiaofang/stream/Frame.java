package com.norbenix.xiaofang.stream;

import android.graphics.Bitmap.Config;

import java.nio.ByteBuffer;

/**
 * Holds one decoded video picture: the decoder's shared output buffer, its size, whether decoding
 * produced it, and the Bitmap.Config that matches the decoder's colour format.
 */
public class Frame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public boolean isDecoderTure = false;

    public Config configType = Config.RGB_565;


    /**
     * @return {@link android.graphics.Bitmap.Config#ARGB_4444, Config.ARGB_8888, Config.RGB_565}
     */
    public Config getType() {
        return configType;
    }

    /**
     * @param type 0,1,2
     */
    public void setType(int type) {
        // 0 selects ARGB_4444, 1 RGB_565 and 2 ARGB_8888; any other value falls back to RGB_565.
        switch (type) {
            case 0:
                configType = Config.ARGB_4444;
                break;
            case 1:
                configType = Config.RGB_565;
                break;
            case 2:
                configType = Config.ARGB_8888;
                break;
            default:
                configType = Config.RGB_565;
        }
    }
}
