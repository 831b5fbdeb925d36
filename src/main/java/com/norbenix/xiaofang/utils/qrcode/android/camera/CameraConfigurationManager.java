/*
 * Chooses and applies the camera settings for barcode scanning. init stores the camera and picks a
 * preview size from the supported list, scored against the screen resolution given at
 * construction. applyParameters writes that size and, outside safe mode, flash and auto-focus;
 * setTorch later switches the flash on its own. init must run before applyParameters or setTorch,
 * because both use the stored camera.
 */
package com.norbenix.xiaofang.utils.qrcode.android.camera;

import android.graphics.Point;
import android.hardware.Camera;

import com.norbenix.xiaofang.utils.CameraConfig;

import java.util.List;

/**
 * 相机参数：选一个接近屏幕比例的预览尺寸，按 CameraConfig.flashOn 设置闪光灯，尽量自动对焦。
 */
public final class CameraConfigurationManager {

    private final Point screenResolution;
    private Camera camera;
    private Point previewSize;

    CameraConfigurationManager(Point screenResolution) {
        this.screenResolution = screenResolution;
    }

    void init(Camera camera) {
        this.camera = camera;
        previewSize = findPreviewSize(camera.getParameters());
    }

    Point getPreviewSize() {
        return previewSize;
    }

    /** 应用参数并写回相机；safeMode 时只设置预览尺寸 */
    public void applyParameters(Camera.Parameters parameters, boolean safeMode) {
        // The size is null only when the camera lists no sizes and reports no current one; the
        // camera's own preview size is then left as it is.
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        }
        if (!safeMode) {
            setFlash(parameters, CameraConfig.flashOn);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(parameters);
    }

    void setTorch(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        setFlash(parameters, on);
        camera.setParameters(parameters);
    }

    private static void setFlash(Camera.Parameters parameters, boolean on) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the camera does not list is skipped, so on hardware without a flash this does
        // nothing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    /** 取面积最大且宽高比最接近屏幕（横向）的预览尺寸 */
    private Point findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return current == null ? null : new Point(current.width, current.height);
        }
        int longSide = Math.max(screenResolution.x, screenResolution.y);
        int shortSide = Math.min(screenResolution.x, screenResolution.y);
        // The fallback ratio is used only when the screen reports a zero dimension, which avoids
        // dividing by zero.
        double screenRatio = shortSide == 0 ? 0.75 : (double) longSide / shortSide;
        Camera.Size best = null;
        double bestScore = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            // Lower scores win. The ratio mismatch is weighted by 10, and the size's area as a
            // fraction of the screen's area is subtracted, so larger sizes win among similar
            // ratios. On a 1920x1080 screen (ratio 1.78), 1920x1080 scores about -1.0, while
            // 640x480 (ratio 1.33) scores 4.44 - 0.15 = 4.29.
            double score = Math.abs(ratio - screenRatio) * 10 - (double) size.width * size.height / (longSide * (double) shortSide + 1);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        // The list is non-empty here, so the first finite score replaces MAX_VALUE and sets best.
        return new Point(best.width, best.height);
    }
}
