/*
 * Accepts only an eleven-digit number whose first digit is 1 and second is 3, 4, 5, 7 or 8; null
 * or empty input gives false.
 */
package com.nordatec.helptheuser.utils;

import android.text.TextUtils;

public class MyUtils {

	/** * 验证手机格式 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位为数字3、4、5、7或8，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
}
