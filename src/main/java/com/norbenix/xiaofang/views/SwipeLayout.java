/*
 * A swipe-to-reveal row. The first child is the action area, placed just past the right edge of
 * the second child, the content. Dragging either child left, by at most the action area's width,
 * reveals the actions. ViewDragHelper handles the drag, and its callback keeps the two children
 * moving together. Every position change runs updateStatus, which derives Close, Open or Swiping
 * from the content's left edge and notifies the listener when the status changes. open and close
 * either animate through smoothSlideViewTo, which computeScroll continues frame by frame, or jump
 * straight to the end position by laying the children out again.
 */
package com.norbenix.xiaofang.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的行：第一个子 View 是后面的按钮区，第二个是前面的内容区。前面向左拖动露出按钮区。
 */
public class SwipeLayout extends FrameLayout {

    public enum SwipeStatus {
        Close, Open, Swiping
    }

    public interface SwipeLayoutListener {
        void onClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);
    }

    private ViewDragHelper dragHelper;
    private View backView;
    private View frontView;
    private int width;
    private int height;
    /**
     * width and height come from the measured content and range from the measured action area,
     * refreshed on each size change and layout; range is also the farthest the content may move
     * left.
     */
    private int range;
    /**
     * Only updateStatus changes this, and onLayout reads it to decide where to place the children.
     */
    private SwipeStatus status = SwipeStatus.Close;
    private SwipeLayoutListener listener;
    /**
     * The touch-down point, compared with later moves to tell a sideways drag from a vertical
     * scroll.
     */
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public View getFrontView() {
        return frontView;
    }

    public SwipeStatus getCurrentStatus() {
        return status;
    }

    public void setSwipeListener(SwipeLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is the contract: index 0 is the action area behind, index 1 the content in
        // front.
        backView = getChildAt(0);
        frontView = getChildAt(1);
        // If the content child is a FrontLayout, it is given a reference back to this row.
        if (frontView instanceof FrontLayout) {
            ((FrontLayout) frontView).setSwipeLayout(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = frontView.getMeasuredWidth();
        height = frontView.getMeasuredHeight();
        range = backView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = frontView.getMeasuredWidth();
        height = frontView.getMeasuredHeight();
        range = backView.getMeasuredWidth();
        // Placing the children by status, rather than leaving super's stacking, keeps an open row
        // open when it is laid out again.
        layoutContent(status == SwipeStatus.Open);
    }

    /** 按开/关状态摆放前后两个 View */
    private void layoutContent(boolean open) {
        // Example: width 720 and range 200 give, when open, content at -200..520 and actions at
        // 520..720; when closed, content at 0..720 and actions at 720..920, off-screen.
        int frontLeft = open ? -range : 0;
        frontView.layout(frontLeft, 0, frontLeft + width, height);
        int backLeft = frontLeft + width;
        backView.layout(backLeft, 0, backLeft + range, height);
    }

    public void close() {
        close(true, true);
    }

    /**
     * notify matters only on the jump path; the animated path reports through
     * onViewPositionChanged, which always notifies.
     */
    public void close(boolean smooth, boolean notify) {
        if (smooth) {
            // smoothSlideViewTo only starts the settle and returns true while motion remains;
            // computeScroll carries it on, and the status updates through onViewPositionChanged as
            // the view moves.
            if (dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // No drag callback fires when jumping, so the status must be updated here directly.
            layoutContent(false);
            updateStatus(notify);
        }
    }

    public void open(boolean smooth, boolean notify) {
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(frontView, -range, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            layoutContent(true);
            updateStatus(notify);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling(true) moves the captured view one step and returns true while the
        // animation is unfinished, so another frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewDragHelper decides from its touch slop whether a drag has begun; until it has,
        // touches go to the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向拖动时不让列表拦截（纵向滚动）
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    // Once horizontal travel exceeds vertical travel, the parent, such as a list,
                    // is asked not to intercept the rest of this gesture, so the row keeps the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        dragHelper.processTouchEvent(event);
        // Returning true claims the whole gesture, so the helper also receives the move and up
        // events it needs.
        return true;
    }

    /**
     * The status comes only from the content's left edge: 0 is Close, -range is Open, and anything
     * else is Swiping. The listener is called only when the status actually changes, so one drag
     * passing through many Swiping positions notifies once.
     */
    private void updateStatus(boolean notify) {
        SwipeStatus last = status;
        int left = frontView.getLeft();
        if (left == 0) {
            status = SwipeStatus.Close;
        } else if (left == -range) {
            status = SwipeStatus.Open;
        } else {
            status = SwipeStatus.Swiping;
        }
        if (!notify || listener == null || last == status) {
            return;
        }
        if (status == SwipeStatus.Open) {
            listener.onOpen(this);
        } else if (status == SwipeStatus.Close) {
            listener.onClose(this);
        } else if (last == SwipeStatus.Open) {
            listener.onStartClose(this);
        } else {
            listener.onStartOpen(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed, so a drag that starts on the visible action area works
            // too.
            return child == frontView || child == backView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // ViewDragHelper only treats horizontal motion as a drag when this value is positive.
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == frontView) {
                // The content's left edge is held in [-range, 0]: it cannot go right of closed or
                // further left than fully open.
                return Math.max(-range, Math.min(0, left));
            }
            // The action area always sits right after the content, so its limits are the content's
            // limits shifted by width; width 720 and range 200 allow 520..720.
            return Math.max(width - range, Math.min(width, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 拖动一个时另一个跟着移动
            if (changedView == frontView) {
                // The helper moves only the dragged view; the other view is shifted by the same dx
                // so the pair stays joined.
                backView.offsetLeftAndRight(dx);
            } else {
                frontView.offsetLeftAndRight(dx);
            }
            updateStatus(true);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A leftward fling opens the row. With no fling speed, the content must be past half
            // the range to open; with range 200, that means a left edge below -100. Any rightward
            // fling closes it.
            if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
                open(true, true);
            } else {
                close(true, true);
            }
        }
    }
}
