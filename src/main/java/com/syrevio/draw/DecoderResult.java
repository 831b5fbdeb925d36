/*
 * Carries one decoded video frame to the drawing code: its pixel buffer, size, a success flag and
 * a Bitmap.Config chosen from a numeric pixel-format code.
 */
package com.syrevio.draw;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class DecoderResult {
    public boolean isDecoderTure=false;
    public int width,height;
    public ByteBuffer buffer;
    public Bitmap.Config configType=Bitmap.Config.RGB_565;

    /**
     * Codes 0, 1 and 2 select ARGB_4444, RGB_565 and ARGB_8888; any other code falls back to
     * RGB_565.
     */
    public void setType(int type){
        switch (type){
            case 0://4444
                configType=Bitmap.Config.ARGB_4444;
                break;
            case 1://565
                configType= Bitmap.Config.RGB_565;
                break;
            case 2://8888
                configType=Bitmap.Config.ARGB_8888;
                break;
            default:
                configType=Bitmap.Config.RGB_565;
        }
    }

    public Bitmap.Config getType(){
        return configType;
    }


}
