/*
 * An AppCompat edit field that reports taps on its left and right compound drawables to a listener
 * while keeping normal touch handling.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EditTextDrawable extends AppCompatEditText {

    public EditTextDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextDrawable(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawableLeft = null;
        Drawable drawableRight = null;

        //取得四个位置的drawable
        Drawable[] drawables = this.getCompoundDrawables();
        drawableLeft = drawables[0];
        drawableRight = drawables[2];

        //touch事件
        int eventX;
        int eventY;
        switch (event.getAction()) {
            // Only the release of a touch counts, and only its x position is checked.
            case MotionEvent.ACTION_UP:
                eventX = (int) event.getX();
                eventY = (int) event.getY();

                if(listener != null) {
                    boolean onleft = false;
                    boolean onright = false;

                    // The left zone lies between the plain padding and the total padding, which
                    // includes the drawable; e.g. paddingLeft 10 and totalPaddingLeft 58 make x
                    // 11..57 a left hit.
                    onleft = eventX > getPaddingLeft() && eventX < getTotalPaddingLeft() ? true : false;
                    onright = eventX > (this.getWidth() - this.getTotalPaddingRight()) && eventX < (this.getWidth() - this.getPaddingRight()) ? true : false;

                    // The left drawable wins when both zones match; nothing fires while the
                    // listener is unset.
                    if(drawableLeft != null && onleft) {
                        listener.onLeft();
                    } else if (drawableRight != null && onright) {
                        listener.onRight();
                    }
                }
                break;
        }
        // The event always reaches the base class, so normal text-field touch handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text size is reset to 14 scaled pixels on every draw, overriding any size set in layout
        // or code.
        this.setTextSize(14);
        super.onDraw(canvas);
    }

    OnDrawableClickListener listener;
    public interface OnDrawableClickListener {
        public void onLeft();
        public void onRight();
    }

    public void setDrawableListener(OnDrawableClickListener listener) {
        this.listener = listener;
    }
}
