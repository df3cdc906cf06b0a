// Stand-in for xUtils 2's LogUtils, written for this project; not the original library.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	public static void d(String msg) {
		// The tag is fixed here. xUtils 2 builds the tag from the calling class and method.
		Log.d("xUtils", msg);
	}
}
