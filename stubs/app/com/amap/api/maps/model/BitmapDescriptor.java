// Stand-in for the AMap map SDK (not served): a marker image (a resource, a bitmap or a view).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;
    final View view;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
    }

    /**
     * This is null for resource or view images, whereas the SDK turns those into bitmaps.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
