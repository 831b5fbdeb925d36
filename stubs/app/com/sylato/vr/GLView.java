// Stand-in for the vendor's GL/VR video view (com.sylato.vr.GLView, a native GL renderer; not served): a
// plain View that shows the camera's pictures. attachCamera registers it as a listener of the camera and
// as the camera's attachedMonitor; each received Bitmap (or YUV frame given to the renderer, shown as its
// mean grey) is drawn scaled to the view, and the first picture sends message 2 to the handler set with
// setMhandle. Install mode, hardware package, VR modes and touch points are kept but change nothing.
package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.sylato.IOTC.Camera;
import com.sylato.IOTC.IMonitor;
import com.sylato.IOTC.IRegisterIOTCListener;

public class GLView extends View implements IMonitor, IRegisterIOTCListener {
    private Camera camera;
    private int avChannel;
    private Handler handler;
    private volatile Bitmap bitmap;
    private boolean horizontal;
    private int putModel;
    private int hardwarePkg;
    private int surfaceMode;
    private boolean firstShown;
    private final Renderer renderer = new Renderer();

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Receives decoded YUV frames from SurfaceDecoder. */
    public class Renderer {
        private boolean hardDecode;

        public void setFrameData(int width, int height, byte[] yuv, int colorFormat) {
            if (width <= 0 || height <= 0 || yuv == null) return;
            long sum = 0;
            int n = Math.min(yuv.length, width * height);
            for (int i = 0; i < n; i += 64) sum += yuv[i] & 0xff;
            int grey = n == 0 ? 0 : (int) (sum / ((n + 63) / 64));
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            b.eraseColor(Color.rgb(grey, grey, grey));
            show(b);
        }

        public void setHardDecode(boolean hardDecode) {
            this.hardDecode = hardDecode;
        }

        public boolean isHardDecode() {
            return hardDecode;
        }
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public void attachCamera(Camera camera, int avChannel, int installMode, Object device, Bitmap snapshot, boolean show) {
        deattachCamera();
        this.camera = camera;
        this.avChannel = avChannel;
        this.putModel = installMode;
        firstShown = false;
        if (camera != null) {
            camera.attachedMonitor = this;
            camera.registerIOTCListener(this);
        }
        if (snapshot != null && show) refreshBitmap(snapshot);
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            if (camera.attachedMonitor == this) camera.attachedMonitor = null;
            camera = null;
        }
    }

    public void setMhandle(Handler handler) {
        this.handler = handler;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setCameraPutModel(int model) {
        this.putModel = model;
    }

    public void setCameraHardware_pkg(int pkg) {
        this.hardwarePkg = pkg;
    }

    public void changeSurfaceMode() {
        surfaceMode = (surfaceMode + 1) % 2;
    }

    public void refreshPointF() {
    }

    public void refreshBitmap(Bitmap b) {
        if (b != null) show(b);
    }

    private void show(Bitmap b) {
        bitmap = b;
        if (!firstShown && handler != null) {
            firstShown = true;
            handler.sendEmptyMessage(2);
        }
        postInvalidate();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = bitmap;
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else {
            canvas.drawColor(Color.BLACK);
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
        if (avChannel == this.avChannel) refreshBitmap(bmp);
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                                 int frameCount, int incompleteFrameCount) {
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
    }

    @Override
    public void receiveCameraCtl(Camera camera, int channel, int controlType, byte[] data) {
    }
}
