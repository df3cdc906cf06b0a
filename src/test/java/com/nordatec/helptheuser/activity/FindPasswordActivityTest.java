/*
 * Tests the forgotten-password screen against the stub server. getCode opens the screen, requests
 * an SMS code and reads the code the server stored for the phone. It must run before fill, because
 * it sets the screen field that fill types into. Each case types all four fields and taps ready.
 * The outcome is judged by a toast and by the password kept in the server's users table.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FindPasswordActivityTest extends AppTestBase {
	private static final String PHONE = "13800000000";
	private FindPasswordActivity screen;

	private void fill(String phone, String code, String pw, String again) {
		// The ids and texts arrays are paired by index: phone, code, new password, repeated
		// password.
		int[] ids = { R.id.phone, R.id.code, R.id.password, R.id.mpassword };
		String[] texts = { phone, code, pw, again };
		for (int i = 0; i < ids.length; i++)
			((EditText) screen.findViewById(ids[i])).setText(texts[i]);
		screen.findViewById(R.id.ready).performClick();
	}

	private String getCode() {
		screen = start(FindPasswordActivity.class);
		((EditText) screen.findViewById(R.id.phone)).setText(PHONE);
		screen.findViewById(R.id.getcode).performClick();
		// The code request shows a progress dialog, so waiting for it to hide means the server has
		// issued and stored the code.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return server.store.smsCodes.get(PHONE);
	}

	@Test
	public void codeAndNewPasswordChangePassword() {
		fill(PHONE, getCode(), "654321", "654321");
		waitForToast("密码修改成功");
		assertEquals("654321", field(server.store.users, "username", PHONE, "password"));
	}

	@Test
	public void checksPhoneCodeAndPasswords() {
		String code = getCode();
		// Each row is phone, code, password, repeat, and the toast expected. The wrong-code row
		// picks "111111" only when the real code happens to be "000000", so that code is always
		// different from the issued one.
		String[][] cases = { { "", code, "a", "a", "请输入手机号" }, { "12345", code, "a", "a", "请输入正确的手机号" },
				{ PHONE, "", "a", "a", "请输入验证码" }, { PHONE, "000000".equals(code) ? "111111" : "000000", "a", "a", "验证码不正确" },
				{ PHONE, code, "", "a", "请输入你的新密码" }, { PHONE, code, "a", "", "请输入你的重复密码" },
				{ PHONE, code, "a", "b", "两次密码不一致" } };
		for (String[] c : cases) {
			fill(c[0], c[1], c[2], c[3]);
			waitForToast(c[4]);
		}
		// After every rejected case the stored password is still the account's original "123456",
		// so no check let a change through.
		assertEquals("123456", field(server.store.users, "username", PHONE, "password"));
	}
}
