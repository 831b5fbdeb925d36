/*
 * Owns the single Camera used by the scanner. openDriver opens it, binds the preview surface and
 * applies settings through CameraConfigurationManager; startPreview and stopPreview track a
 * previewing flag, and requestPreviewFrame delivers exactly one frame to a handler. It also
 * computes a centred square framing rectangle in screen pixels and maps it into preview-image
 * pixels, so buildLuminanceSource crops only that region for decoding. The methods that share
 * camera state synchronize on this instance, because the decode thread reaches
 * getFramingRectInPreview while the UI thread opens and closes the camera.
 */
package com.norbenix.xiaofang.utils.qrcode.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭、预览、取一帧预览数据，以及屏幕中央的取景框。
 */
public final class CameraManager {

    private final CameraConfigurationManager configManager;
    private final Point screenResolution;
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        configManager = new CameraConfigurationManager(screenResolution);
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An open camera is reused, so calling openDriver again only rebinds the surface and
        // reapplies the settings.
        if (camera == null) {
            Camera opened;
            try {
                // Failures to open are rethrown as IOException so callers handle a single
                // exception type. A null return, which Camera.open gives when there is no
                // back-facing camera, is treated the same way.
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("无法打开相机", e);
            }
            if (opened == null) {
                throw new IOException("没有可用的相机");
            }
            camera = opened;
        }
        camera.setPreviewDisplay(holder);
        // init must come before applyParameters, because it chooses the preview size that
        // applyParameters writes.
        configManager.init(camera);
        try {
            configManager.applyParameters(camera.getParameters(), false);
        } catch (RuntimeException e) {
            // 有的设备不接受全部参数，退回只设预览尺寸
            configManager.applyParameters(camera.getParameters(), true);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Preview is stopped first, which also clears any pending one-shot callback. The
            // cached rectangles are dropped so the preview mapping is recomputed after the next
            // open.
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraConfigurationManager getConfigManager() {
        return configManager;
    }

    public synchronized void startPreview() {
        // The previewing flag makes repeated starts and repeated stops harmless no-ops.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            configManager.setTorch(on);
        }
    }

    /** 取一帧预览数据，交给 handler 的 what 消息（obj 为数据，arg1/arg2 为宽高） */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // While preview is stopped the request is dropped and no message is ever sent to the
        // handler.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // Width and height come from the chosen preview size, not from the frame
                    // itself, and go out as arg1 and arg2 with the raw bytes as obj.
                    Point size = configManager.getPreviewSize();
                    if (handler != null && size != null) {
                        handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** 屏幕中央的正方形取景框，边长为屏幕短边的 5/8 */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            // On a 1080x1920 screen, side = 1080*5/8 = 675, left = (1080-675)/2 = 202 and top =
            // 622, giving Rect(202, 622, 877, 1297).
            int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** 取景框换算到预览图像坐标（预览为横向） */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Point preview = configManager.getPreviewSize();
            if (preview == null) {
                // Returns null until init has chosen a size, and caches nothing in that case, so a
                // later call can still succeed.
                return null;
            }
            Rect rect = new Rect(getFramingRect());
            // In portrait the rectangle is transposed to match the landscape preview, and then
            // each edge is scaled. A 1080x1920 screen with a 1280x720 preview gives Rect(622, 202,
            // 1297, 877) after transposing, which scales to Rect(414, 134, 864, 584).
            boolean portrait = screenResolution.x < screenResolution.y;
            int screenW = portrait ? screenResolution.y : screenResolution.x;
            int screenH = portrait ? screenResolution.x : screenResolution.y;
            if (portrait) {
                rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
            }
            rect.left = rect.left * preview.x / screenW;
            rect.right = rect.right * preview.x / screenW;
            rect.top = rect.top * preview.y / screenH;
            rect.bottom = rect.bottom * preview.y / screenH;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Crops the frame to the preview-space framing rectangle. It returns null while no preview
     * size is known, and the decode thread then reports a failed decode.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
