/*
 * Forces the content box of a FrameLayout to a set width-to-height ratio, then lets FrameLayout
 * measure its children as usual. onMeasure shrinks either the width or the height to match the
 * ratio and passes EXACTLY specs on to FrameLayout. setAspectRatio calls requestLayout only when
 * the value changes. A ratio of zero or less, including the starting -1, leaves measuring
 * untouched.
 */
package com.p2p.pppp_api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class FixAspectFrameLayout extends FrameLayout {
    /**
     * -1 means unset; onMeasure adjusts only when this is greater than 0.
     */
    private double aspectRatio = -1;

    public FixAspectFrameLayout(Context context) {
        super(context);
    }

    public FixAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Negative values throw; setting the same value again skips the relayout.
     */
    public void setAspectRatio(double ratio) {
        if (ratio < 0) {
            throw new IllegalArgumentException();
        }
        Log.d("FixAspectFrameLayout", "Setting aspect ratio to " + ratio + " (was " + aspectRatio + ")");
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public FixAspectFrameLayout setAspectRatioFromSize(int width, int height) {
        // The ratio is width divided by height, so 1920x1080 gives about 1.778.
        setAspectRatio((double) width / (double) height);
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("FixAspectFrameLayout", "onMeasure target=" + aspectRatio + " width=[" + MeasureSpec.toString(widthMeasureSpec) + "] height=[" + MeasureSpec.toString(heightMeasureSpec) + "]");
        if (aspectRatio > 0) {
            // getSize ignores the spec mode, so AT_MOST and UNSPECIFIED sizes are also treated as
            // the available box.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            width -= horizontalPadding;
            height -= verticalPadding;
            // Compares the target to the box ratio minus padding: for a target of 1.778 and a
            // 1000x1000 box, 1.778/1.0-1 = 0.778 > 0, so the height becomes 1000/1.778 = 562; for
            // 1000x400 the result is 1.778/2.5-1 = -0.289, so the width becomes 400*1.778 = 711.
            double ratio = (double) aspectRatio / ((double) width / (double) height) - 1;
            // A gap within 1% keeps the original specs.
            if (Math.abs(ratio) < 0.01) {
                Log.d("FixAspectFrameLayout", "aspect ratio is good (target=" + aspectRatio + ", view=" + width + "x" + height + ")");
            }
            else {
                if (ratio > 0) {
                    // adjust height
                    height = (int) ((double) width / aspectRatio);
                } else {
                    width = (int) ((double) height * aspectRatio);
                }
                Log.d("FixAspectFrameLayout", "new size=" + width + "x" + height + " + padding " + horizontalPadding + "x" + verticalPadding);
                // Padding is added back because measure specs cover the whole view, padding
                // included.
                width += horizontalPadding;
                height += verticalPadding;
                // EXACTLY forces FrameLayout to take the adjusted size.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
