// Stand-in for xUtils 2's BitmapUtils, written for this project; not the original library.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads an image off the main thread and shows it on a view; no caching. */
public class BitmapUtils {
	private int failedRes;

	/**
	 * This stub does not keep the context, unlike xUtils' BitmapUtils, which uses it for its
	 * memory and disk caches.
	 */
	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedRes = resId;
	}

	public void display(View view, String url) {
		display(view, url, null);
	}

	public <T extends View> void display(final T view, final String url, final BitmapLoadCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Bitmap bmp = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				if (c.getResponseCode() < 400) {
					try (InputStream in = c.getInputStream()) {
						bmp = BitmapFactory.decodeStream(in);
					}
				}
			} catch (IOException e) {
				// shown as a failure below
			}
			final Bitmap b = bmp;
			main.post(() -> show(view, url, b, callBack));
		}).start();
	}

	private <T extends View> void show(T v, String url, Bitmap b, BitmapLoadCallBack<T> callBack) {
		if (callBack != null) {
			if (b != null) callBack.onLoadCompleted(v, url, b, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
			else callBack.onLoadFailed(v, url, failedRes == 0 ? null : v.getContext().getDrawable(failedRes));
		} else if (b != null) {
			if (v instanceof ImageView) ((ImageView) v).setImageBitmap(b);
			else v.setBackground(new BitmapDrawable(v.getResources(), b));
		} else if (failedRes != 0) {
			if (v instanceof ImageView) ((ImageView) v).setImageResource(failedRes);
			else v.setBackgroundResource(failedRes);
		}
	}
}
