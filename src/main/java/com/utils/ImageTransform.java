/*
 * A Picasso transformation that center-crops a bitmap to a square, then paints it through a shader
 * as a circle on a transparent ARGB_8888 bitmap. The key lets Picasso cache circle results apart
 * from untransformed ones.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * 把图片裁成圆形（头像用）：取中间的正方形，再画成圆。
 */
public class ImageTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 400x300 source gives size 300, x 50 and y 0, which is the middle square.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it; recycling it
        // then would destroy the square still needed below.
        if (square != source) {
            source.recycle();
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        // A circle of radius size/2 centred in the square touches all four edges; the corners stay
        // transparent.
        canvas.drawCircle(r, r, r, paint);
        // The shader no longer needs square once drawing is done; when square is the source, this
        // is also the source recycle Picasso expects whenever a new bitmap is returned.
        square.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
