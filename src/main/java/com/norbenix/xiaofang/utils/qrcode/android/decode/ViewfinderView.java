/*
 * Draws the scanning overlay over the camera preview, using the framing rectangle from
 * CameraManager. Without a result bitmap it dims the area around the frame, draws corner marks and
 * a moving line, and schedules a redraw of the frame region every 30 ms. drawResultBitmap switches
 * to a darker mask with the image drawn in the frame, which stops the animation, and
 * drawViewfinder switches back. Nothing is drawn until setCameraManager has been called.
 */
package com.norbenix.xiaofang.utils.qrcode.android.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norbenix.xiaofang.utils.qrcode.android.camera.CameraManager;

/**
 * 取景框：框外半透明遮罩，框的四角和一条上下移动的扫描线；识别成功后在框内画出结果图。
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_COLOR = 0xb0000000;
    private static final int CORNER_COLOR = 0xff3db259;
    private static final long ANIMATION_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private Bitmap resultBitmap;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame itself unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // Returning here skips postInvalidateDelayed, so the line stays still until
            // drawViewfinder invalidates the view again.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        // 四角
        paint.setColor(CORNER_COLOR);
        // Corner arms are a tenth of the frame width and 6 px thick; a 675 px frame gives 67 px
        // arms.
        int len = frame.width() / 10;
        int w = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + w, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + w, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + w, paint);
        canvas.drawRect(frame.right - w, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - w, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + w, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - w, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - w, frame.bottom - len, frame.right, frame.bottom, paint);
        // 扫描线
        laserOffset = (laserOffset + 5) % Math.max(1, frame.height());
        int y = frame.top + laserOffset;
        canvas.drawRect(frame.left + w, y - 1, frame.right - w, y + 2, paint);
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /** 在取景框里显示识别到的图像 */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
