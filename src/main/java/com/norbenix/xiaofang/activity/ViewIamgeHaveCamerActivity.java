/*
 * Shows one image with the description text, both taken from the "imgurl" and "description" intent
 * extras. A path containing "http" anywhere is loaded by ImageLoader; any other path is decoded
 * from local storage. decodeLocalImage returns null when the file is missing or decoding throws,
 * which leaves the ImageView without a bitmap. The title back icon closes the screen.
 */
package com.norbenix.xiaofang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbenix.xiaofang.base.BaseSlidingActivity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import java.io.File;

public class ViewIamgeHaveCamerActivity extends BaseSlidingActivity {

    @BindView(R.id.tv_iv_description)
    TextView tv_iv_description;
    @BindView(R.id.iv_imageView)
    ImageView iv_imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_havecamer);
        ButterKnife.bind(this);
        String imgurl = getIntent().getStringExtra("imgurl");

        String description = getIntent().getStringExtra("description");
        tv_iv_description.setText(description);

        // indexOf matches "http" at any position, so both http and https addresses go to
        // ImageLoader, and so does a local path that happens to contain those letters.
        if (imgurl.indexOf("http") > -1) {
            ImageLoader.loadImage(getApplicationContext(), imgurl, iv_imageView);
        } else {
            iv_imageView.setImageBitmap(decodeLocalImage(imgurl));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * BitmapFactory.decodeFile returns null for a file it can't decode, so a null result here
     * covers a missing, unreadable or undecodable file alike.
     */
    public static Bitmap decodeLocalImage(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
