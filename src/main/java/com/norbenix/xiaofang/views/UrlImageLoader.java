/*
 * Loads an image from an address through Picasso into a Target, sets the bitmap on the given
 * ImageView, and then passes both to the listener, or reports failure. Each Target stays in a
 * static set while it loads and is removed in either callback.
 */
package com.norbenix.xiaofang.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * 按地址取得整张位图交给调用方（用于需要自己计算缩放的 UrlImageView）。
 */
public class UrlImageLoader {

    public interface LoadListener {
        void onLoadFailed();

        void onLoaded(ImageView view, Bitmap bitmap);
    }

    /** Picasso 只弱引用 Target，加载期间在这里持有 */
    private static final Set<Target> pending = new HashSet<>();

    /**
     * A null or empty address fails at once on the caller's thread, and no request is made; the
     * other results come through Picasso's callbacks.
     */
    public static void loadImage(String url, final ImageView imageView, final LoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFailed();
            return;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                // The bitmap is set on the view before onLoaded runs, so the listener can read or
                // rescale the image already shown.
                imageView.setImageBitmap(bitmap);
                listener.onLoaded(imageView, bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pending.remove(this);
                listener.onLoadFailed();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(target);
        Picasso.with(imageView.getContext()).load(url).into(target);
    }
}
