/*
 * Coordinates scanning between the UI thread and a private decode thread. The constructor builds
 * ZXing hints, starts DecodeThread and preview, and requests the first frame. CameraManager
 * delivers each frame to the decode thread's handler as DECODE. That thread posts decode_succeeded
 * with the result and a thumbnail, or DECODE_FAILED, which makes this handler request another
 * frame. The state field lets restartPreviewAndDecode start a request only from SUCCESS.
 * quitSynchronously stops preview, ends the decode looper and drops results still pending.
 */
package com.norbenix.xiaofang.utils.qrcode.android.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.activity.CaptureActivity;
import com.norbenix.xiaofang.utils.qrcode.android.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码界面的消息中心：在解码线程里逐帧识别预览图像，识别成功后交给 CaptureActivity.handleDecode。
 */
public final class CaptureHandler extends Handler {

    /**
     * DECODE and QUIT go to the decode thread's handler, and DECODE_FAILED comes back to this one.
     * Success uses the resource id decode_succeeded, so these small integers must not collide with
     * that id.
     */
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;
    private static final int QUIT = 3;
    private static final String BARCODE_BITMAP = "barcode_bitmap";

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final ViewfinderView viewfinderView;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureHandler(CaptureActivity activity, ViewfinderView viewfinderView,
                          Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        this.activity = activity;
        this.viewfinderView = viewfinderView;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to a fixed set of 2D and 1D symbologies, which is then
        // all the reader tries.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        // state starts at SUCCESS so that restartPreviewAndDecode, which acts only from SUCCESS,
        // issues the first frame request.
        state = State.SUCCESS;
        // Preview must already be running, because CameraManager drops frame requests while it is
        // stopped.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // No further frame is requested on success, so the decode loop stays idle after handing
        // the result and thumbnail to the activity.
        if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == DECODE_FAILED) {
            state = State.PREVIEW;
            // Each failure requests exactly one new frame, which keeps at most one frame in
            // flight. getHandler may block until the decode thread has created its handler.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // getHandler returns null only if this thread is interrupted while waiting for the decode
        // thread's handler.
        Handler decodeHandler = decodeThread.getHandler();
        if (decodeHandler != null) {
            decodeHandler.obtainMessage(QUIT).sendToTarget();
        }
        try {
            // Waits at most 500 ms, so the decode thread may still post a result afterwards.
            // Messages already queued are removed so they do not reach the activity after
            // shutdown.
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
            viewfinderView.drawViewfinder();
        }
    }

    /** 解码线程：收到一帧就识别一次 */
    private final class DecodeThread extends Thread {

        private final MultiFormatReader reader = new MultiFormatReader();
        /**
         * The volatile field and the ready lock together publish the handler created in run to
         * other threads; getHandler waits on ready until it is set.
         */
        private volatile Handler handler;
        private final Object ready = new Object();

        DecodeThread(Map<DecodeHintType, Object> hints) {
            reader.setHints(hints);
        }

        Handler getHandler() {
            synchronized (ready) {
                while (handler == null) {
                    try {
                        ready.wait();
                    } catch (InterruptedException e) {
                        // On interrupt the method returns null instead of waiting, and
                        // requestPreviewFrame then sends no frame.
                        return null;
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            // The looper must be prepared before the Handler is created so the handler binds to
            // this thread. It is published under the lock before loop blocks.
            Looper.prepare();
            synchronized (ready) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == QUIT) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                ready.notifyAll();
            }
            Looper.loop();
        }

        private void decode(byte[] data, int width, int height) {
            Result result = null;
            PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException ignored) {
                } finally {
                    // The reader is reset after every attempt, whether it succeeded or not, so one
                    // frame's state cannot affect the next.
                    reader.reset();
                }
            }
            if (result != null) {
                Message message = Message.obtain(CaptureHandler.this, R.id.decode_succeeded, result);
                Bundle bundle = new Bundle();
                // The source renders a reduced image of the cropped region. It travels in the
                // message bundle and reaches handleDecode as the barcode bitmap.
                int[] pixels = source.renderThumbnail();
                bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                        source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.setData(bundle);
                message.sendToTarget();
            } else {
                // A null source and a failed read both report DECODE_FAILED, so the UI side asks
                // for another frame.
                Message.obtain(CaptureHandler.this, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
