/*
 * Fills an ImageView from a URL with Picasso, either at full size or resized and center-cropped.
 * Bundled drawables cover empty URLs, loading and errors, and avatars go to another loader after
 * the same empty check.
 */
package com.mivenix;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivenix.xiaofang.R;
import com.squareup.picasso.Picasso;

/**
 * 通用图片加载：网络地址或 "file://" 本地路径，加载中显示 datu，失败显示 xiaotu。
 * 头像走 com.utils.ImageLoader（圆形，默认头像占位）。
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // A null or empty URL never starts a request; the error drawable is set directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.xiaotu);
            return;
        }
        Picasso.with(context).load(url)
                .placeholder(R.drawable.datu)
                .error(R.drawable.xiaotu)
                .into(imageView);
    }

    /** 按 width x height 像素缩放并居中裁剪 */
    public static void loadSizedImage(Context context, String url, int width, int height, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.xiaotu);
            return;
        }
        // resize sets the target size in pixels, and centerCrop fills it by cutting the excess on
        // the longer side.
        Picasso.with(context).load(url)
                .resize(width, height)
                .centerCrop()
                .placeholder(R.drawable.datu)
                .error(R.drawable.xiaotu)
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.morentouxiang);
            return;
        }
        com.utils.ImageLoader.load(context, url, imageView, null);
    }
}
