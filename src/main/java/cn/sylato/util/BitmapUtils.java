/*
 * Shrinks a bitmap by encoding it as JPEG, reading only the bounds, then decoding again with an
 * integer sample size taken from the longer side against its limit; the result is not fitted
 * exactly to the limits.
 */
package cn.sylato.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap originBitmap, float maxWidth, float maxHeigth) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division means only output of at least 1025 KiB is re-encoded at quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int bwidth = newOpts.outWidth;
        int bHeight = newOpts.outHeight;

        int be = 1;
        // Square images match neither branch and keep sample size 1; e.g. 4000x3000 with maxWidth
        // 1280 gives 3.125, truncated to 3.
        if (bwidth > bHeight && bwidth > maxWidth) {
            be = (int) (newOpts.outWidth / maxWidth);
        } else if (bwidth < bHeight && bHeight > maxHeigth) {
            be = (int) (newOpts.outHeight / maxHeigth);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置采样率

        is = new ByteArrayInputStream(baos.toByteArray());
        // A fresh stream is needed because the bounds pass already read the first one.
        bitmap = BitmapFactory.decodeStream(is, null, newOpts);

        return bitmap;
    }
}
