/*
 * Image view that loads a bitmap through UrlImageLoader, fits it to the screen, and then allows
 * dragging and pinch-zooming. loadUrl records the display size, and its success callback builds a
 * scale in the shared matrix. alignImage then adds a centering translation, and the matrix is
 * applied. Only after that is TouchListener installed. TouchListener edits the same matrix: each
 * gesture starts from a saved copy, so offsets and scales are relative to where the gesture began.
 */
package com.norbenix.xiaofang.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class UrlImageView extends ImageView {
    private String url;
    int viewWidth, viewHeight;
    /**
     * Single matrix shared by loadUrl's fit, alignImage and every touch gesture.
     */
    private Matrix matrix = new Matrix();//定义缩放用到的变量

    public UrlImageView(Context context) {
        super(context);
        setup();
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @SuppressLint("NewApi")
    public UrlImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup();
    }

    private final class TouchListener implements OnTouchListener {
        /** 记录是拖拉照片模式还是放大缩小照片模式 */
        private int mode = 0;// 初始状态
        /** 拖拉照片模式 */
        private static final int MODE_DRAG = 1;
        /** 放大缩小照片模式 */
        private static final int MODE_ZOOM = 2;

        /** 用于记录开始时候的坐标位置 */
        private PointF startPoint = new PointF();
        /** 用于记录拖拉图片移动的坐标位置 */
        private Matrix savedMatrix = new Matrix();
        private float startDistance;
        private PointF midPoint;
        /**
         * Image edges in view coordinates, computed on ACTION_DOWN from the saved matrix and used
         * to clamp dragging.
         */
        private float left, right, top, bottom;

        Rect rect;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 当触屏开始监听
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                // 记录ImageView当前的移动位置
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());

                float[] m = new float[9];
                savedMatrix.getValues(m);
                rect = ((ImageView) v).getDrawable().getBounds();

                // Matrix values 2 and 5 are the x and y translation, 0 and 4 the x and y scale.
                // Example: translate -100, scale 2 and a 500 px wide drawable give left -100 and
                // right 900.
                left = m[2];
                top = m[5];
                right = left + rect.width() * m[0];
                bottom = top + rect.height() * m[4];
                break;

            // 滑动事件
            case MotionEvent.ACTION_MOVE:
                // 拖拉照片
                if (mode == MODE_DRAG) {
                    float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    // 在没有移动之前的位置上进行移动
                    matrix.set(savedMatrix);
                    // An image narrower than the view cannot be dragged sideways. Otherwise dx is
                    // cut so that the left edge stops at 0 or the right edge stops at
                    // v.getRight(). Example: left -100 and a drag of 150 would give 50, so dx
                    // becomes 100.
                    if (right - left < v.getWidth()) {
                        dx = 0;
                    } else if (left + dx > 0 && dx > 0) {
                        dx = -left;
                    } else if (right + dx < v.getRight() && dx < 0) {
                        dx = v.getRight() - right;
                    }
                    if (bottom - top < v.getHeight()) {
                        dy = 0;
                    } else if (top + dy > 0 && dy > 0) {
                        dy = -top;
                    } else if (bottom + dy < v.getBottom() && dy < 0) {
                        dy = v.getBottom() - bottom;
                    }
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);

                }
                // 放大缩小照片
                else if (mode == MODE_ZOOM) {
                    float endDistance = spacing(event);// 结束距离
                    if (endDistance > 10f) { // 两个手指并拢在一起的时候像素大于10
                        // Scale is relative to the matrix saved at the second finger's down event.
                        // Example: fingers 200 px apart that spread to 300 px give 1.5, applied
                        // about the midpoint.
                        float scale = endDistance / startDistance;// 得到缩放倍数
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        setImageMatrix(matrix);
                    }
                }

                break;

            // 手指放开事件
            case MotionEvent.ACTION_UP:
            // Lifting any finger resets the mode, so after a pinch the remaining finger cannot
            // drag until a fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                // 모드를 되돌린다.
                mode = 0;
                break;

            // 有两个手指按在屏幕上
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);// 両手の間の距離
                // Below 10 px the mode, midpoint and saved matrix are left as they were.
                if (startDistance > 10f) { // 当两个手指之间的距离大于10时，才判定为放大缩小
                    // 0x0002 equals MODE_ZOOM.
                    mode = 0x0002;
                    // 等到中点位置
                    midPoint = midPoint(event);
                    savedMatrix.set(getImageMatrix());
                }
                // The current matrix is reapplied whether or not zoom mode was entered.
                setImageMatrix(matrix);
                break;
            }

            return true; // indicate event was handled
        }

    }
    /**
     * Needs an event with at least two pointers; callers use it only after ACTION_POINTER_DOWN.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
    public static PointF midPoint(MotionEvent event) {
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) + event.getY(0);
        return new PointF(x / 2, y / 2);
    }

    public void loadUrl(String url, final UrlImageLoader.LoadListener callback) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The fit uses the whole display's size, not this view's measured size.
        viewWidth = (int) wm.getDefaultDisplay().getWidth();
        viewHeight = (int) wm.getDefaultDisplay().getHeight();

        this.url = url;
        UrlImageLoader.loadImage(this.url, this, new UrlImageLoader.LoadListener() {
            @Override
            public void onLoadFailed() {
                callback.onLoadFailed();
            }

            @Override
            public void onLoaded(ImageView view, Bitmap bm) {
                float scalex = 0, scaley = 0;

                int dw = viewWidth;
                int dh = viewHeight;
                int width = bm.getWidth();
                int height = bm.getHeight();

                // Example on a 1080x1920 display: a 2160x1920 bitmap gives scalex 0.5 and scaley
                // 1.0, so the else branch scales both axes by 0.5.
                scalex = (float) dw / width;
                scaley = (float) dh / height;

                // When both ratios are below 1, each axis gets its own ratio, so the aspect ratio
                // changes if the two differ. When only height must shrink, both axes use scaley.
                if (scalex < 1 && scaley < 1) {
                    matrix.setScale(scalex, scaley);
                } else if (scalex > 1 && scaley < 1) {
                    matrix.setScale(scaley, scaley);
                } else {
                    matrix.setScale(scalex, scalex);
                }

                alignImage(true, true, bm);
                view.setImageMatrix(matrix);

                view.setVisibility(VISIBLE);
                callback.onLoaded(view, bm);
                // 设置滑动、缩放事件监听
                UrlImageView.this.setOnTouchListener(new TouchListener());
            }
        });
    }

    /**
     * Maps the bitmap's rectangle through a copy of the current matrix, then adds one translation
     * to matrix that centers or edge-aligns the image on each requested axis.
     */
    private void alignImage(boolean horizontally, boolean vertically, Bitmap bm) {
        float alignX = 0, alignY = 0;
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        if (vertically) {
            if (height < viewHeight) {
                // Example: viewHeight 1920 and a mapped height of 960 give (1920 - 100 - 960) / 2
                // = 430. This branch, unlike the horizontal one, does not subtract rect.top.
                alignY = (viewHeight - 100 - height) / 2;
            } else if (rect.top > 0) {
                alignY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                alignY = getHeight() - rect.bottom;
            }
        }
        if (horizontally) {
            if (width < viewWidth) {
                // Example: viewWidth 1080, mapped width 540 and left 0 give an alignX of 270,
                // which centers the image.
                alignX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                alignX = -rect.left;
            } else if (rect.right < viewWidth) {
                alignX = viewWidth - rect.right;
            }
        }
        matrix.postTranslate(alignX, alignY);
    }

    private void setup() {

    }

}
