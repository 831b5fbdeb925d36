// Stand-in for the UBIA/TUTK IOTC SDK (not served): the view a Camera shows its pictures on
// (Camera.attachedMonitor); getBitmap gives the picture last shown, for snapshots.
package com.sylato.IOTC;

import android.graphics.Bitmap;

public interface IMonitor {
    Bitmap getBitmap();
}
