/*
 * Loads a URL into an ImageView through one lazily built Picasso instance, which downloads with
 * the shared OkHttp client from LibraryInitializer, fits the image to the view and applies
 * ImageTransform.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivenix.xiaofang.R;
import com.squareup.picasso.Picasso;
import com.utils.net.LibraryInitializer;

/**
 * 图片加载器
 */
public class ImageLoader {
	private static final int placeholderRes = R.drawable.morentouxiang;
	private static final int morentupian = R.drawable.datu;
	private static final int errorRes = R.drawable.xiaotu;

	static Picasso loader = null;

	private static void initLoader(Context context) {
		loader = new Picasso.Builder(context)
				.downloader(new com.jakewharton.picasso.OkHttp3Downloader(LibraryInitializer.getHttpClient())).build();
	}

	/**
	 * 加载图片到imageView，url为空时不加载
	 */
	public static void load(Context context, String url, ImageView imageView,
			com.squareup.picasso.Callback loadValueLinstener) {
		if (!TextUtils.isEmpty(url)) {
			// The first non-empty load builds the loader with that call's context, and later
			// calls' contexts are not used for it.
			if (loader == null)
				initLoader(context);
			// The same drawable is passed to both placeholder and error.
			loader.load(url).fit()

					.placeholder(placeholderRes)
					.error(placeholderRes)
					.transform(new ImageTransform())
					.into(imageView, loadValueLinstener);
		}
	}

}
