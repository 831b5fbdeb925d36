package com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.h.c.t;
import com.utils.net.LibraryInitializer;

/**
 * 图片加载器
 */
public class ImageLoader {
	private static final int placeholderRes = R.drawable.morentouxiang;
	private static final int morentupian = R.drawable.datu;
	private static final int errorRes = R.drawable.xiaotu;

	static t loader = null;

	/**
	 * Built lazily on first load with the shared HTTP client, then reused for the rest of the
	 * process.
	 */
	private static void initLoader(Context context) {
		loader = new t.a_2(context)
				.a(new com.c.a.a_2(LibraryInitializer.getHttpClient())).Kr();
	}

	/**
	 * 加载图片到imageView，url为空时不加载
	 */
	public static void load(Context context, String url, ImageView imageView,
			com.h.c.e loadValueLinstener) {
		// A null or empty url leaves the ImageView untouched, so any old image stays.
		if (!TextUtils.isEmpty(url)) {
			if (loader == null)
				initLoader(context);
			// The same drawable is passed to both fR and fS.
			loader.dt(url).KD()

					.fR(placeholderRes)
					.fS(placeholderRes)
					.b(new ImageTransform())
					.a(imageView, loadValueLinstener);
		}
	}

}
