/*
 * Lets the user take a picture with the camera or choose pictures in a selector, compresses each
 * one into a new file under AppConstants.imageDir, and returns those paths in the "list" extra.
 * onClick starts the camera or SelectPictureActivity for a result. onActivityResult fills the
 * parallel lists filePaths (sources) and resultPaths (targets), and processPictures compresses
 * them pair by pair. handleResult then either launches a square crop or sets the result. imageUri,
 * filePaths and resultPaths carry state between these callbacks, and imageUri also survives
 * recreation through the saved instance state.
 */
package com.norbenix.xiaofang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class GetPictureActivity extends Activity {

    private Context context;
    private ArrayList<String> resultPaths;
    private ArrayList<String> filePaths;
    private Uri imageUri;
    /**
     * Request codes let onActivityResult tell camera, selector and crop results apart, so they
     * must stay distinct.
     */
    private final int requestCamera = 1;
    private final int requestLocal = 2;
    private final int requestCrop = 63;
    /**
     * Comes from the "crop" extra; when true, onActivityResult leaves the activity open so a crop
     * round trip can follow.
     */
    private boolean crop = false;
    /**
     * Comes from the "num" extra and defaults to 1; it is forwarded as the selector's limit, and
     * cropping is offered only when it equals 1.
     */
    private int maxNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The activity may be recreated while the camera is in front; restoring imageUri from the
        // saved path lets the camera branch of onActivityResult still find the captured file.
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("uri");
            if (uri != null && uri.length() > 0) {
                imageUri = Uri.fromFile(new File(uri));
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

    @OnClick({R.id.rl_main, R.id.btn_local, R.id.btn_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main://空白处点击关闭
                finish();
                break;
            case R.id.btn_local: {
                Intent intent = new Intent(GetPictureActivity.this, SelectPictureActivity.class);
                intent.putExtra("intent_max_num", maxNum);
                startActivityForResult(intent, requestLocal);
                break;
            }
            case R.id.btn_camera: {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to this file; a null uri means the capture folder could not be
                // created, so the camera is not launched.
                imageUri = createCaptureUri();
                if (imageUri == null) {
                    break;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, requestCamera);
                this.setVisible(false);
                break;
            }
            default:
                break;
        }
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
                    handleResult();
                    break;
                case requestLocal:
                    filePaths = new ArrayList<>();
                    resultPaths = new ArrayList<>();
                    // The selector returns its chosen paths in this extra, and each gets its own
                    // target name, so index i of both lists describes one picture; for example,
                    // three picks give three sources and three targets.
                    ArrayList<String> selected = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
                    for (int i = 0; i<selected.size(); i++) {
                        filePaths.add(selected.get(i));
                        resultPaths.add(newImagePath());
                    }
                    processPictures(filePaths, false, resultPaths);
                    handleResult();
                    break;
                case requestCrop:
                    // return-data was set on the crop request, so the cropped bitmap arrives
                    // inline in "data". It is saved as PNG to a new capture file recorded as
                    // filePaths[0], then the result is set with resultPaths and the activity
                    // finishes.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        FileOutputStream out = null;
                        try {
                            filePaths.set(0, createCaptureUri().getPath());
                            File file=new File(filePaths.get(0));
                            out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            Intent intent=new Intent();
                            intent.putExtra("list", resultPaths);
                            setResult(Activity.RESULT_OK, intent);
                            GetPictureActivity.this.finish();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if(out != null) {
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
            // Any non-OK result, including a cancelled camera or selector, reports RESULT_CANCELED
            // with an empty intent.
            this.setResult(Activity.RESULT_CANCELED, new Intent());
        }
        // With crop set the activity stays open here; the crop branch finishes it after saving the
        // bitmap.
        if(!crop) {
            finish();
        }
    }

    /**
     * Builds a target path from a random number from 0 to 9999, then "IMG_", a timestamp to the
     * second and ".jpg". The random prefix keeps names made in the same second apart, such as
     * several selected pictures, unless two draws repeat.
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
     * Compresses filePaths[i] into resultPaths[i], so resultPaths must be at least as long as
     * filePaths.
     */
    private void processPictures(ArrayList<String> filePaths, boolean isCatch, ArrayList<String> resultPaths) {
        for (int i = 0; i<filePaths.size(); i++) {
            ImageCompressor.compressFile(filePaths.get(i), isCatch, resultPaths.get(i));
        }
    }

    private void handleResult() {
        // Crops only a single picture, asking for a 1:1 frame and a 150 by 150 output. return-data
        // is true, so the bitmap comes back in the "data" extra that the requestCrop branch reads;
        // otherwise this sets RESULT_OK with the compressed paths.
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
            GetPictureActivity.this.startActivityForResult(intent, requestCrop);
        }else{
            Intent intent=new Intent();
            intent.putExtra("list", resultPaths);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Returns a file URI under cachePath/captures named IMG_ plus a timestamp to the second. It
     * returns null when the folder neither exists nor can be made, and two calls in the same
     * second yield the same path.
     */
    protected Uri createCaptureUri() {
        Uri result;
        File dir = new File(AppConstants.cachePath + "/captures");
        // 如果文件夹不存在，则创建。
        if (dir.exists() || dir.mkdirs()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = format.format(new Date());
            File file = new File(dir.getPath() + File.separator + "IMG_" + date + ".jpg");
            Log.e("TAG", "路径" + file.getPath());
            result = Uri.fromFile(file);
        } else {
            Log.e("GetPicture", "没有创建缓存文件件，重要的事情说三遍。" +
                    "没有创建缓存文件件，重要的事情说三遍。" +
                    "没有创建缓存文件件，重要的事情说三遍。");
            result = null;
        }
        return result;
    }
}
