/*
 * Scans QR codes from the camera preview and binds the decoded device id to the signed-in account.
 * The camera opens in onResume once permission is held, or after the permission answer, and closes
 * in onPause; each preview frame goes to the ZXing reader until one decodes. A decoded id sets
 * isBinding, which blocks further scans until the bind request fails or is rejected. Success
 * finishes the screen with the device bean as "DATA".
 */
package com.mivenix.smarthome.security.app.device.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.smarthome.security.model.DeviceBean;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.api.ApiManager;
import com.norbenix.xiaofang.entities.NewHomeBaseEntity;
import com.norbenix.xiaofang.utils.BaseNetworkCallback;
import com.norbenix.xiaofang.utils.UserSession;

import retrofit2.Call;

/**
 * 扫描设备标签上的二维码（内容为设备 id）并绑定到当前账号，成功后以 RESULT_OK 返回，"DATA" 为新设备。
 */
public class CaptureActivity extends BaseNoMainActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_CAMERA = 1;
    private final QRCodeReader mReader = new QRCodeReader();
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Set when a bind request is sent and cleared only on rejection or network failure; while it
     * is set, preview frames are skipped.
     */
    private boolean isBinding = false;

    @Override
    public int getContentViewRid() {
        return R.layout.activity_capture;
    }

    @Override
    public String getTitleData() {
        return getString(R.string.title_scan);
    }

    @Override
    public void initView() {
        mHolder = ((SurfaceView) findViewById(R.id.sv_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void initViewDataOrListener() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, and until then openCamera returns
            // without doing anything.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void initViewVisable() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // A denial, or an empty result when the request is interrupted, ends the screen with a
            // message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToastShort(R.string.camera_problem);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and reopens the camera that onPause released.
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Returns when a camera is already open, so the calls from onResume and from the
        // permission answer never open it twice.
        if (mCamera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Only the on-screen preview is rotated by 90 degrees; the preview frame bytes keep
            // the sensor orientation.
            mCamera.setDisplayOrientation(90);
            // When the surface is not ready yet, surfaceCreated attaches it later and restarts the
            // preview.
            if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                mCamera.setPreviewDisplay(mHolder);
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Any failure, such as the camera being busy, releases whatever was opened, leaving
            // mCamera null so a later resume can try again.
            releaseCamera();
            showToastShort(R.string.camera_problem);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared first, so no frame is delivered to onPreviewFrame
            // for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                showToastShort(R.string.camera_problem);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 每一帧预览（NV21）交给 ZXing 识别，识别出内容就去绑定。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isBinding || data == null) {
            return;
        }
        // The size is read from the live parameters on every frame, so the buffer is always
        // interpreted at the preview size currently in effect.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The first width x height bytes of an NV21 frame are the luminance plane; the full
            // frame is used, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            onScanned(result.getText().trim());
        } catch (Exception e) {
            // 这一帧没有二维码
        } finally {
            // The reader is reset after every frame, whether a code was found or not, before it
            // decodes the next one.
            mReader.reset();
        }
    }

    private void onScanned(final String deviceId) {
        // Blank text after trimming is ignored, and scanning continues.
        if (deviceId.isEmpty()) {
            return;
        }
        isBinding = true;
        // The scanned id is passed twice, alongside the user id and the session values held by
        // UserSession.
        ApiManager.getEService(this).bindDevice(UserSession.getInstance().getUserInfo().getId(), deviceId, "", deviceId,
                "admin", "admin", 0, "3", 3, UserSession.getInstance().getSessionId(), UserSession.getInstance().getSessionPwd())
                .enqueue(new BaseNetworkCallback<NewHomeBaseEntity<DeviceBean>>() {
                    @Override
                    protected void onSuccess(NewHomeBaseEntity<DeviceBean> entity) {
                        if (entity.isSuccess()) {
                            DeviceBean bean = entity.getRows();
                            // When the server reports success without a usable row, a bean is
                            // built locally from the scanned id with default credentials, so the
                            // caller still receives a device.
                            if (bean == null || bean.getId() == null) {
                                bean = new DeviceBean();
                                bean.setId(deviceId);
                                bean.setName(deviceId);
                                bean.setLinkname("admin");
                                bean.setPassword("admin");
                            }
                            setResult(RESULT_OK, new Intent().putExtra("DATA", bean));
                            finish();
                        } else {
                            showToastShort(entity.getMsg());
                            // Clearing the flag lets the next preview frame trigger a new attempt.
                            isBinding = false;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showToastShort(R.string.error_netfail);
                        isBinding = false;
                        super.onFailure(call, t);
                    }
                });
    }
}
