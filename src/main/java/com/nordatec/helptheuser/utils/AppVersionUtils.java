package com.nordatec.helptheuser.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {

	/** 版本名: the manifest's versionName, or "" if the package can't be found. */
	public static String getVersionName(Context context) {
		try {
			// Flags 0: versionName needs no extra package data.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
