/*
 * A hand-drawn playback timeline. displayTime is the time under the centre line, and each pixel
 * spans the ruler's unit of seconds. Dragging shifts displayTime. On release, the time is either
 * clamped to now and reported through the roll-back callback, or reported through the play
 * callback; both report UTC seconds. onDraw rebuilds the visible range from displayTime on every
 * frame and draws, in order, the recorded days from NoteInfoData, the hour ticks and the centre
 * line.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.timeline.callback.NoteInfoData;
import com.timeline.callback.RollBackToCurrentTimeCallback;
import com.timeline.callback.TimeLinePlayCallback;

import java.util.Calendar;

/**
 * 回放时间轴：横向拖动的刻度尺，中线所指即显示时刻。位置都以“今天 0 点起的秒数”表示（可为负，即前几天）。
 * 拖动松手后，若中线在当前时刻之前则回调 TimeLinePlayCallback（UTC 秒）开始回放，否则回调
 * RollBackToCurrentTimeCallback 回到实时；有录像的日子按 setEventColor 的颜色画出。
 */
public class MyHorizontalScrollView extends View {

    /** 刻度单位：每个像素代表的秒数。 */
    public static class TimeRuler {
        /**
         * The default is 60 seconds per pixel; non-positive values are ignored, so onDraw never
         * divides by zero.
         */
        private int timeUnit = 60;

        public int getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(int timeUnit) {
            if (timeUnit > 0) this.timeUnit = timeUnit;
        }
    }

    public final TimeRuler timeRuler = new TimeRuler();
    /** 手指正按在时间轴上。 */
    public volatile boolean onTouching;
    /** 正在处理一次拖动结果（回调尚未返回）。 */
    public volatile boolean ishandleEvent;

    /**
     * Starts at the current time, and can be negative once dragged into earlier days.
     */
    private int displayTime;
    private float lastX;
    /**
     * A color resource id; while it is 0, recorded days are not drawn.
     */
    private int eventColorRes;
    private NoteInfoData noteInfoData;
    private TimeLinePlayCallback playCallback;
    private RollBackToCurrentTimeCallback rollBackCallback;
    private final Paint paint = new Paint();

    public MyHorizontalScrollView(Context context) {
        super(context);
        displayTime = getCurrentTime();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayTime = getCurrentTime();
    }

    /** 今天本地 0 点的 UTC 秒。 */
    public int getToadyStartTime() {
        // Calendar.getInstance uses the default time zone, so every displayTime value is measured
        // from local midnight.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }

    /** 当前时刻（今天 0 点起的秒数）。 */
    public int getCurrentTime() {
        // Example: at 14:30 local time this returns 52200.
        return (int) (System.currentTimeMillis() / 1000) - getToadyStartTime();
    }

    /** 中线所指时刻（今天 0 点起的秒数）。 */
    public int getNowDisplayTime() {
        return displayTime;
    }

    public void moveToTime(int time) {
        // Never moves past the present; a request for a future time lands on now.
        displayTime = Math.min(time, getCurrentTime());
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void backToCurrentTime() {
        moveToTime(getCurrentTime());
    }

    public void setEventColor(int colorRes) {
        eventColorRes = colorRes;
        postInvalidate();
    }

    public void setNoteInfoData(NoteInfoData data) {
        noteInfoData = data;
        postInvalidate();
    }

    public void setTimeLinePlayCallBackInterface(TimeLinePlayCallback callback) {
        playCallback = callback;
    }

    public void setRollBackToCurrentTimeCallbackInterface(RollBackToCurrentTimeCallback callback) {
        rollBackCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouching = true;
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves back in time; 10 px at 60 s per pixel subtracts 600 s. The
                // cast drops fractional seconds on each move, and displayTime may run past now
                // until release.
                displayTime -= (int) ((event.getX() - lastX) * timeRuler.getTimeUnit());
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouching = false;
                // True only while the callbacks below run, and cleared in finally even if one of
                // them throws.
                ishandleEvent = true;
                try {
                    int now = getCurrentTime();
                    // Releasing at or after now snaps back to live; any earlier time starts
                    // playback from that second. Adding today's midnight converts the offset back
                    // to UTC.
                    if (displayTime >= now) {
                        displayTime = now;
                        if (rollBackCallback != null) {
                            rollBackCallback.RollBackToCurrentTimecallback(getToadyStartTime() + now);
                        }
                    } else if (playCallback != null) {
                        playCallback.TimeLinePlayStatecallback(getToadyStartTime() + displayTime);
                    }
                } finally {
                    ishandleEvent = false;
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        int unit = timeRuler.getTimeUnit();
        // left is the second at the left edge, half the width times seconds per pixel before the
        // centre; width 1080, unit 60 and displayTime 36000 give left 3600.
        int left = displayTime - w / 2 * unit;
        int dayStart = getToadyStartTime();
        // 有录像的时段
        if (noteInfoData != null && eventColorRes != 0) {
            paint.setColor(getResources().getColor(eventColorRes));
            // Each pixel column is tested against the day mask on its own, so a recorded day shows
            // as a solid band in the lower half.
            for (int x = 0; x < w; x++) {
                if (noteInfoData.hasRecordAt(dayStart + left + x * unit)) {
                    canvas.drawLine(x, h / 2f, x, h, paint);
                }
            }
        }
        // 整点刻度
        paint.setColor(Color.GRAY);
        // The first whole hour at or after left; Math.ceil rounds up for negative offsets too, so
        // left -5000 gives -3600.
        int first = (int) Math.ceil(left / 3600.0) * 3600;
        for (int t = first; t < left + w * unit; t += 3600) {
            // The pixel column of hour t is its distance in seconds from the left edge divided by
            // seconds per pixel.
            float x = (t - left) / (float) unit;
            canvas.drawLine(x, 0, x, h / 3f, paint);
        }
        // 中线
        paint.setColor(Color.RED);
        // The centre column is where displayTime sits, matching how left was derived.
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
    }
}
