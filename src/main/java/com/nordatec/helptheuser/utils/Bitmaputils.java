/*
 * Cheap blur: the bitmap is shrunk to a sixteenth per side and scaled back up with filtering, then
 * wrapped in a drawable.
 */
package com.nordatec.helptheuser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Bitmaputils {

	/** 模糊图片: shrinks the bitmap hard and scales it back up with filtering. */
	public static Drawable BlurImages(Bitmap bitmap, Context context) {
		if (bitmap == null) return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// 640×480 becomes 40×30. Math.max keeps sides under 16 px at 1, not 0, which
		// createScaledBitmap rejects.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / 16), Math.max(1, h / 16), true);
		Bitmap blurred = Bitmap.createScaledBitmap(small, w, h, true);
		return new BitmapDrawable(context.getResources(), blurred);
	}
}
