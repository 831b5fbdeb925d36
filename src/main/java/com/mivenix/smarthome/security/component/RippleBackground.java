/*
 * Runs one infinite, linear ValueAnimator from 0 to 1 over DURATION and stores its value in
 * progress. onDraw turns that single value into three concentric filled circles spaced a third of
 * a cycle apart. startRippleAnimation does nothing while an animation is already running. Stopping
 * cancels the animator and drops it, and onDraw draws nothing when there is no animator. Detaching
 * from the window also stops it.
 */
package com.mivenix.smarthome.security.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * 对讲时的水波纹背景：startRippleAnimation 后从中心不断向外扩散几圈半透明的圆，stopRippleAnimation 停止。
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x3F, 0x9F, 0xE0));
        // A ViewGroup skips onDraw by default; without this call the ripples would never paint.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        if (isRippleAnimationRunning()) {
            return;
        }
        // A new animator is built on each start; stopRippleAnimation nulls the old one, so
        // isRippleAnimationRunning reads false afterwards.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        // The extra draw clears the circles, because onDraw returns early once animator is null.
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // The radius is capped by the shorter side, so the rings stay inside the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ring is offset by i/3 and wrapped: at progress 0.8 the rings sit at 0.8, 0.133
            // and 0.467 of the maximum radius.
            float p = (progress + (float) i / RIPPLE_COUNT) % 1f;
            // Alpha falls linearly from 160 at the centre to 0 at full radius, so each ring fades
            // out as it reaches the edge; at p 0.467 the alpha is 85.
            paint.setAlpha((int) (160 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }
}
