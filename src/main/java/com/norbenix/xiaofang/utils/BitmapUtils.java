/*
 * Decodes drawable resources into bitmaps, either downsampled to roughly a requested size or
 * scaled to exact pixel dimensions.
 */
package com.norbenix.xiaofang.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** 按目标尺寸采样解码资源图片，避免大图占用过多内存 */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers the request. Example: a
        // 2000x1000 image with a 400x300 request reaches 2, then stops because 1000/4 = 250 is
        // below 300, so it decodes at 1000x500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** 把资源图片缩放到 width x height 像素 */
    public static Bitmap scaleBitmap(Resources res, int resId, int width, int height) {
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        if (src == null) {
            return null;
        }
        // The aspect ratio is not kept; filtering smooths the scaled result.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
