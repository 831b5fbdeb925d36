/*
 * Keeps a list of strings, the selected index and a drag offset offsetY, and onDraw places row i
 * at centerY + (i - selected) * h + offsetY. During a drag, onTouchEvent adds to offsetY. Each
 * time the offset passes half a row, it moves selected by one, takes a row's height off the offset
 * and calls selecting. On UP or CANCEL the offset is dropped so the selected row snaps to the
 * centre, and endSelect reports it. setData resets the selection to the first item; setDefault
 * accepts only an in-range index.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 上下拖动选择的滚轮：中间一行为选中项（放大、深色），上下各显示两行。拖动中回调 selecting，
 * 松手对齐到最近一项后回调 endSelect（参数为选中项下标和文字）。
 */
public class WheelView extends View {
    /**
     * The view's height is split into five rows.
     */
    private static final int SHOW_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private List<String> data = new ArrayList<>();
    private int selected;
    private float offsetY;
    private float lastY;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        // Stores the given list itself; null becomes an empty list so the size checks never fail.
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        offsetY = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offsetY = 0;
            invalidate();
        }
    }

    public String getSelectedText() {
        // Returns an empty string when no item exists at selected, for example when data is empty.
        return selected >= 0 && selected < data.size() ? data.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float itemHeight() {
        // The height is 0 before layout, so a fallback of twice the text size keeps h nonzero for
        // the drawing and touch math.
        return getHeight() > 0 ? (float) getHeight() / SHOW_COUNT : textSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * h + offsetY;
            // Rows lying more than one row beyond either edge are skipped.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // Text shrinks linearly with distance from the centre, which is divided by 2.5 rows.
            // One row away gives 1 - 0.4 * 0.4 = 0.84, two rows away gives 0.68, and 0.6 is the
            // floor.
            float scale = Math.max(0.6f, 1f - Math.abs(y - centerY) / (h * SHOW_COUNT / 2f) * 0.4f);
            paint.setTextSize(textSize * scale);
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the touch is not consumed, and no listener calls happen.
        if (data.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag makes offsetY positive, which moves the rows down and brings
                // earlier items towards the centre.
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半行就换到相邻一项
                while (offsetY > h / 2 && selected > 0) {
                    // With h 60 and offsetY 70, one step leaves offsetY at 10 and moves selected
                    // up one item; the loop repeats for fast drags that cover several rows.
                    offsetY -= h;
                    selected--;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, getSelectedText());
                    }
                }
                // Mirrors the loop above for an upward drag. Both loops stop at the list ends,
                // where the offset can exceed half a row and the end row simply follows the finger
                // until release.
                while (offsetY < -h / 2 && selected < data.size() - 1) {
                    offsetY += h;
                    selected++;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, getSelectedText());
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset is what snaps the chosen row to the centre;
                // selected itself is not changed here.
                offsetY = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, getSelectedText());
                }
                break;
        }
        // Claims the gesture so that the MOVE and UP events after the DOWN keep arriving.
        return true;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
