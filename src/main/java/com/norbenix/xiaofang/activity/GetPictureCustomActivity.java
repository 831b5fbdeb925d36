/*
 * Runs the same pick, compress and crop flow as GetPictureActivity, with a few additions. These
 * are a back button, permission checks that show a settings dialog when denied, forwarding of the
 * caller's "selectedPaths" to the selector, and a MediaStore content URI for camera output on API
 * 24 and up. Results also carry the source paths in "catchlist" and a "tag" naming where they came
 * from. While alive, the activity is published as BaseActivity.context, and onDestroy clears it
 * again.
 */
package com.norbenix.xiaofang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.base.BaseActivity;
import com.norbenix.xiaofang.utils.AppConstants;
import com.mivenix.xiaofang.R;
import com.utils.DirUtils;
import com.utils.ImageCompressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class GetPictureCustomActivity extends AppCompatActivity {

    private Context context;
    private ArrayList<String> resultPaths;
    private ArrayList<String> filePaths;
    private Uri imageUri;
    private final int requestCamera = 1;
    private final int requestLocal = 2;
    private final int requestCrop = 63;
    private boolean crop = false;
    private int maxNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stores this activity in a static field that other code can reach; onDestroy sets it back
        // to null so the finished activity is not held.
        BaseActivity.context = this;
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("uri");
            if (uri != null && uri.length() > 0) {
                // Restores the camera target path saved in onSaveInstanceState, so a capture
                // result can still be handled after recreation.
                imageUri = Uri.fromFile(new File(savedInstanceState.getString("uri")));
            }
        }
        setContentView(R.layout.activity_get_picture);
        ButterKnife.bind(this);
        this.context = this;
        crop = getIntent().getBooleanExtra("crop", false);
        maxNum = getIntent().getIntExtra("num", 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageUri != null) {
            outState.putString("uri", imageUri.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.rl_main, R.id.btn_local, R.id.btn_camera, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_main://空白处点击关闭
                finish();
                break;
            case R.id.btn_local: {//从相册里拿图片的
                // When storage permission is denied, checkPermission shows the help dialog and the
                // selector is not opened.
                if(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(GetPictureCustomActivity.this, SelectPictureActivity.class);
                    // Forwards the caller's "selectedPaths" list unchanged; it is null when the
                    // caller set none.
                    intent.putStringArrayListExtra("selectedPaths", getIntent().getStringArrayListExtra("selectedPaths"));
                    intent.putExtra("intent_max_num", maxNum);
                    startActivityForResult(intent, requestLocal);
                }
                break;
            }
            case R.id.btn_camera: {//直接调用相机
                // The same gate applies to the camera permission.
                if(checkPermission(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imageUri = createCaptureUri();
                    if (imageUri == null) {
                        break;
                    }
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                    if (currentapiVersion < 24) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, requestCamera);
                    } else {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, imageUri.getPath());
                        Uri uri = GetPictureCustomActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, requestCamera);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns false and shows the help dialog when the permission is denied, and true otherwise;
     * it never requests the permission itself, and the dialog only leads to system settings.
     */
    private boolean checkPermission(String permission) {
        boolean checked = true;

        if ((ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) &&
                (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED)) {
            checked = false;
            showMissingPermissionDialog();
        }

        return checked;
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        // The dialog can't be cancelled, so the user must pick quit, which closes this activity,
        // or settings.
        builder.setCancelable(false);
        builder.setMessage(R.string.string_help_text);

        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GetPictureCustomActivity.this.finish();
            }
        });

        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI opens the details page of this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DirUtils.mkdirs(AppConstants.imageDir);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCamera:
                    filePaths = new ArrayList<>();
                    resultPaths = new ArrayList<>();
                    filePaths.add(imageUri.getPath().toString());
                    resultPaths.add(newImagePath());
                    processPictures(filePaths, true, resultPaths);
                    // The tag tells the caller whether the pictures came from the camera or from
                    // the selector.
                    cropOrFinish("takePicture");
                    break;
                case requestLocal:
                    filePaths = new ArrayList<>();
                    resultPaths = new ArrayList<>();
                    // Each selected path gets its own target name, keeping index i of both lists
                    // on the same picture.
                    ArrayList<String> selected = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                    for (int i = 0; i<selected.size(); i++) {
                        filePaths.add(selected.get(i));
                        resultPaths.add(newImagePath());
                    }
                    processPictures(filePaths, false, resultPaths);
                    cropOrFinish("selectPicture");
                    break;
                case requestCrop:
                    // The crop request set return-data, so the bitmap arrives in "data". It is
                    // written as PNG to a new capture file recorded as filePaths[0], and the
                    // result carries resultPaths without catchlist or tag before the activity
                    // finishes.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if(bitmap != null) {
                        FileOutputStream out = null;
                        try {
                            filePaths.set(0, createCaptureUri().getPath());
                            File file = new File(filePaths.get(0));
                            out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            Intent intent = new Intent();
                            intent.putExtra("list", resultPaths);
                            setResult(Activity.RESULT_OK, intent);
                            GetPictureCustomActivity.this.finish();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }else{
            // Any non-OK result reports RESULT_CANCELED with an empty intent.
            this.setResult(Activity.RESULT_CANCELED, new Intent());
        }
        // With crop set the activity stays open for the crop round trip; the crop branch finishes
        // it.
        if(!crop) {
            finish();
        }
    }

    /**
     * Combines a random prefix from 0 to 9999, "IMG_", a timestamp to the second and ".jpg"; the
     * prefix separates names made in the same second unless two draws repeat.
     */
    public String newImagePath() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = format.format(new Date());

        Random r = new Random();
        Integer imageName = r.nextInt(10000);
        File image = new File(AppConstants.imageDir + File.separator + imageName + "IMG_" + date + ".jpg");
        return image.toString();
    }

    /**
     * Compresses filePaths[i] into resultPaths[i], so both lists must be index-aligned.
     */
    private void processPictures(ArrayList<String> filePaths, boolean isCatch, ArrayList<String> resultPaths) {
        for (int i = 0; i<filePaths.size(); i++) {
            ImageCompressor.compressFile(filePaths.get(i), isCatch, resultPaths.get(i));
        }
    }

    /**
     * 单张且需要裁剪时启动裁剪，否则直接返回结果
     * @param tag 结果来源标记
     */
    private void cropOrFinish(String tag) {
        // The crop asks for a 1:1 frame and a 150 by 150 output with return-data true, which is
        // why the requestCrop branch reads the bitmap from the "data" extra.
        if(crop && maxNum == 1){
            Uri uri = Uri.fromFile(new File(filePaths.get(0)));
            Intent intent = new Intent();
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);// 输出图片大小
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            GetPictureCustomActivity.this.startActivityForResult(intent, requestCrop);
        }else{
            setResultWithTag(tag);
        }
    }

    /**
     * Sends the compressed paths as "list", the matching source paths as "catchlist" at the same
     * indices, and the origin tag.
     */
    private void setResultWithTag(String tag) {
        Intent intent = new Intent();
        intent.putExtra("list", resultPaths);
        intent.putExtra("catchlist", filePaths);
        intent.putExtra("tag", tag);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Works like GetPictureActivity's version but names the file .png. It returns null when
     * cachePath/captures neither exists nor can be created, and calls within one second get the
     * same name.
     */
    protected Uri createCaptureUri() {
        Uri result;
        File dir = new File(AppConstants.cachePath + "/captures");
        // 如果文件夹不存在，则创建。
        if (dir.exists() || dir.mkdirs()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = format.format(new Date());
            File file = new File(dir.getPath() + File.separator + "IMG_" + date + ".png");
            Uri uri = Uri.fromFile(file);
            result = uri;
        } else {
            Log.e("GetPicture", "没有创建缓存文件件，重要的事情说三遍。" +
                    "没有创建缓存文件件，重要的事情说三遍。" +
                    "没有创建缓存文件件，重要的事情说三遍。");
            result = null;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.context = null;
    }
}
