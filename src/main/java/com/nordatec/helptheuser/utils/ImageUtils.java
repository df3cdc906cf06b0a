package com.nordatec.helptheuser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * 按像素压缩: writes a JPEG copy whose long side is at most about 800 px to a temp file and
	 * returns its path (the original path if the copy can't be written).
	 */
	public static String compressImageByPixel(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Example: 3000×2000 gives side 3000. sample becomes 2 (1500), then 4 (750), so the
		// decoded size is 750×500.
		int side = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (side / sample > 800) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		// The decoder treats inSampleSize as a power of two, which the doubling guarantees.
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		try {
			// Each call makes a new file in the JVM's temp directory.
			File out = File.createTempFile("upload", ".jpg");
			FileOutputStream fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return out.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		}
	}
}
