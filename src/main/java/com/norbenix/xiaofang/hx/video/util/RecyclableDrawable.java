/*
 * Counts how many views are showing a bitmap and recycles the bitmap once that count drops to zero
 * after at least one display.
 */
package com.norbenix.xiaofang.hx.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 记录被多少个 RecyclingImageView 显示的位图；不再显示时回收位图。
 */
public class RecyclableDrawable extends BitmapDrawable {

    private int displayCount = 0;
    /**
     * Prevents recycling a bitmap that was never shown, for example when the first call passes
     * false.
     */
    private boolean hasBeenDisplayed;

    public RecyclableDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * true：开始显示；false：不再显示。显示计数归零后回收位图。
     */
    public synchronized void setRecycling(boolean isDisplayed) {
        if (isDisplayed) {
            displayCount++;
            hasBeenDisplayed = true;
        } else {
            displayCount--;
        }
        // Example: two shows followed by two hides move the count 1, 2, 1, 0, and only the last
        // hide recycles the bitmap.
        if (displayCount <= 0 && hasBeenDisplayed && getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
    }
}
