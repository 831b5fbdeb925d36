/*
 * Draws a vertical strip of letters split into equal-height cells and maps the touch Y position to
 * a cell index. onTouchEvent keeps the current index in choose. It notifies the listener and shows
 * the letter in the optional TextView only when the index changes. onDraw paints the chosen cell
 * red. Lifting or cancelling the touch resets choose to -1 and hides the TextView. Both
 * setTextView and the listener setter are optional and may be called in any order.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

/**
 * 城市列表右侧的字母条（字母取自 R.array.quickSideBarLetters）：手指按住或滑动时回调所在字母，
 * 并在 setTextView 给的 TextView 中放大显示，松开后隐藏。
 */
public class MyLetterView extends View {
    private final String[] letters;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is pressed, so onDraw draws every letter gray.
     */
    private int choose = -1;

    public MyLetterView(Context context) {
        this(context, null);
    }

    public MyLetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        letters = context.getResources().getStringArray(R.array.quickSideBarLetters);
        // 12sp converted to pixels using the screen's display metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal slice of the height: with 20 letters and a 400px view, each
        // cell is 20px.
        float cellHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            // Because ascent is negative, subtracting half of descent plus ascent shifts the
            // baseline so the glyph sits vertically centred in its cell.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // Uses the same equal-cell mapping as onDraw: y 250 on a 400px view with 20 letters gives
        // (int)(0.625 * 20) = 12. A finger dragged well outside the view yields an out-of-range
        // index, which the check below ignores, so the last valid letter stays chosen.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            // DOWN and MOVE both land here. Repeated events within the same cell change nothing,
            // so the listener fires once per letter change.
            default:
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true claims the gesture so that the following MOVE and UP events keep arriving
        // here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
