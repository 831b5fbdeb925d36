/*
 * Scans a QR code with the camera and opens the decoded text in WebViewActivity. Each onResume
 * builds a fresh CameraManager and starts the camera at once if the preview surface already
 * exists, or from surfaceCreated once it appears. initCamera opens the driver and creates the
 * CaptureHandler that drives decoding. onPause stops the handler and closes the camera, so every
 * resume starts from a closed camera. hasSurface ties the lifecycle to the surface callbacks, and
 * handleDecode ends the screen once a result arrives.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.utils.CameraConfig;
import com.norbenix.xiaofang.utils.qrcode.android.camera.CameraManager;
import com.norbenix.xiaofang.utils.qrcode.android.result.ResultDispatcher;
import com.norbenix.xiaofang.utils.qrcode.android.decode.BeepManager;
import com.norbenix.xiaofang.utils.qrcode.android.decode.CaptureHandler;
import com.norbenix.xiaofang.utils.qrcode.android.decode.InactivityTimer;
import com.norbenix.xiaofang.utils.qrcode.android.decode.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivenix.xiaofang.R;

import java.io.IOException;
import java.util.Collection;

/**
 * 识别二维码界面
 *
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Flash toggle button; its image follows the shared CameraConfig.flashOn flag.
     */
    ImageView flashToggleView;
    /**
     * 显示摄像头的view
     */
    private ViewfinderView viewfinderView;
    /**
     * 拍照的数据处理和连接到ui上的纽带
     */
    private CaptureHandler captureHandler;
    /**
     * 上一次识别到的数据
     */
    private Result lastResult;
    /**
     * 是否创建surface
     */
    private boolean hasSurface;
    /**
     * 解码格式
     */
    private Collection<BarcodeFormat> decodeFormats;
    /**
     * 无活动计时器
     */
    private InactivityTimer inactivityTimer;
    /**
     * 发出声音管理
     */
    private BeepManager beepManager;
    /**
     * 摄像头管理类
     */
    private CameraManager cameraManager;
    private String characterSet;


    /**
     * Returns null until initCamera has created the handler, and null again after onPause has
     * cleared it.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // 保持屏幕始终开着
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.capture);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        flashToggleView = (ImageView) findViewById(R.id.button_openorcloseClick);
        flashToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until onResume has created a CameraManager.
                if (cameraManager != null) {
                    // CameraConfig.flashOn is static, so the flipped state also holds on later
                    // visits to this screen.
                    CameraConfig.flashOn = !CameraConfig.flashOn;
                    if (CameraConfig.flashOn) {
                        flashToggleView.setImageResource(R.drawable.mzw_camera_close);
                    } else {
                        flashToggleView.setImageResource(R.drawable.mzw_camera_open);
                    }
                    cameraManager.getConfigManager().applyParameters(cameraManager.getCamera().getParameters(), false);
                    // Running the pause and resume steps directly closes the camera and reopens it
                    // through a new CameraManager, so the camera restarts with the flipped flag.
                    onPause();
                    onResume();
                }
            }
        });

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // RESULT_CANCELED tells the calling screen that nothing was scanned.
                CaptureActivity.this.setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 将相机管理类实例化
        cameraManager = new CameraManager(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so that initCamera builds a new handler bound to the new CameraManager.
        captureHandler = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is ignored on newer Android versions, but older ones need
            // it for a camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();

        com.l.a.b_2.onResume(this);
    }


    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the camera is closed. A null handler is
        // skipped because the camera may never have started.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // The callback is removed only if the surface never appeared. When it exists the callback
        // stays registered, so surfaceDestroyed can still reset hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();

        com.l.a.b_2.onPause(this);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 处理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // true consumes the key; only the branches that call super hand it back to the system.
        boolean handled = true; // false是有系统处理，true由我们处理

        switch (keyCode) {
            // 按下聚焦
            case KeyEvent.KEYCODE_FOCUS:
            // Focus and camera keys are consumed and do nothing.
            case KeyEvent.KEYCODE_CAMERA:
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys switch the torch and are consumed, so they do not change the volume
                // on this screen.
                cameraManager.setTorch(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                break;
            case KeyEvent.KEYCODE_BACK:
                handled = super.onKeyDown(keyCode, event);
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * With no handler the result is only cached. Once a handler exists, a non-null result replaces
     * the cache, any cached result is sent as decode_succeeded, and the cache is emptied. Example:
     * initCamera calls this with (null, null) right after creating the handler, which sends a
     * result cached earlier or otherwise does nothing.
     */
    private void storeDecodeResult(Bitmap barcode, Result result) {
        if (captureHandler == null) {
            lastResult = result; // 若果未空，就进行缓存
        } else {
            if (result != null) {
                lastResult = result;
            }
            if (lastResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, lastResult);
                captureHandler.sendMessage(message);
            }
            lastResult = null;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation starts the camera, and hasSurface stays true until
        // surfaceDestroyed.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for surfaceCreated instead of starting the camera on a
        // surface that is gone.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }


    /**
     * 启动另一个类来处理数据
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        // Restarts the inactivity timer because a scan has just succeeded.
        inactivityTimer.onActivity();
        ResultDispatcher.dispatch(this, obj);
        if (barcode != null) {
            // 发出声音和震动
            beepManager.playBeepSoundAndVibrate();
            // A null barcode bitmap skips the beep and the drawn result, but the text is still
            // opened.
            viewfinderView.drawResultBitmap(barcode);
        }
        String text = obj.getText();
        Intent intentc = new Intent(CaptureActivity.this,
                WebViewActivity.class);
        intentc.putExtra("content", text);
        startActivity(intentc);
        Log.e(TAG, "result-->" + text);
        // Finishing here means leaving WebViewActivity does not return to the scanner.
        CaptureActivity.this.finish();
    }

    /**
     * 初始化camere
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surfaceCreated after onResume has already opened the camera stops here and leaves
        // the first setup in place.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            // open打开相机,这将抛出IO异常
            cameraManager.openDriver(surfaceHolder);
            // 创建一个处理类
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, viewfinderView,
                        decodeFormats, characterSet, cameraManager);
            }
            storeDecodeResult(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            Toast.makeText(CaptureActivity.this, R.string.camera_problem,
                    Toast.LENGTH_SHORT).show();
            // A failure to open the camera closes the screen. Other runtime errors below only show
            // a message and leave the screen open without a handler.
            CaptureActivity.this.finish();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            Toast.makeText(CaptureActivity.this, R.string.framwork_problem,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initView() {

    }

}
