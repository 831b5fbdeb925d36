/*
 * Draws filled, antialiased circles onto a canvas that the caller passes to drawCircle. The view's
 * own onDraw does nothing beyond View's default, so circles appear only where a caller supplies a
 * canvas.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制实心圆的视图
 */
public class ConnectCircle extends View {
    /**
     * Public preset radii. drawCircle never reads them, so a caller must pass one explicitly as
     * its radius argument.
     */
    public  float bigRadius=7;
    public  float midRadius=5;
    public  float smallRadius=3;

    public ConnectCircle(Context context) {
        super(context);
    }

    public ConnectCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public ConnectCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void drawCircle(Canvas canvas, int centerx,int centery,float radius,int color ){
        // A new Paint is built on each call, so calls do not share colour or style. The int centre
        // coordinates are widened to float for Canvas.
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(centerx,centery,radius,paint);
    }
}
