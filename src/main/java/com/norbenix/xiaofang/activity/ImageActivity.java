/*
 * Shows a single image full screen. The "image_url" extra is loaded through ImageLoader when it
 * contains "http" anywhere; otherwise it is treated as a local file path and decoded directly. The
 * image is cleared on destroy, and both title-bar back controls close the screen.
 */
package com.norbenix.xiaofang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.io.File;

public class ImageActivity extends BaseSlidingActivity {
    @BindView(R.id.iv_imageView)
    ImageView iv_imageView;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        imageUrl = getIntent().getStringExtra("image_url");
        // The extra is required: if it is absent, imageUrl is null and indexOf throws. A local
        // path such as /sdcard/http_cache/a.jpg also contains "http" and so goes to ImageLoader.
        if (imageUrl.indexOf("http") > -1) {
            ImageLoader.loadImage(this, imageUrl, iv_imageView);
        } else {
            iv_imageView.setImageBitmap(loadLocalBitmap(imageUrl));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iv_imageView.setImageDrawable(null);
    }

    /**
     * Returns null when the file does not exist, when decodeFile cannot decode it, or when the
     * lookup throws; setImageBitmap(null) then leaves the view empty.
     */
    public static Bitmap loadLocalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            File file = new File(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(url);
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @OnClick({R.id.title_iv_left, R.id.title_tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
            case R.id.title_tv_left:
                finish();
                break;
        }
    }
}
