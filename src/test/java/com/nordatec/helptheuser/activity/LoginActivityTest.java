/*
 * Covers the login screen: a successful user login, refusal of a lawyer account, field and
 * password checks, and two ways of leaving the app. Successful login is proved by the started
 * MainActivity and by the user saved in LocatonConfig. Refusals are proved by a toast and by
 * LocatonConfig still holding no user. The exit tests start a RegisterActivity first to show that
 * leaving finishes every open activity, not just the login screen.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

	/**
	 * Each call starts a new login screen, so repeated calls in one test do not share typed text.
	 */
	private LoginActivity logInWith(String name, String password) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.name)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void userLogsInAndIsStored() {
		// This is the seeded user account with password "123456"; its stored user id must be
		// USER_ID afterwards.
		LoginActivity login = logInWith("13800000000", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(USER_ID, LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser().getUserid());
	}

	@Test
	public void lawyerAccountIsRefused() {
		// This number belongs to a lawyer account; the user app refuses it, and nothing is saved.
		logInWith("13900000001", "123456");
		waitForToast("该用户为律师端用户");
		assertNull(LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		logInWith("", "123456");
		waitForToast("请输入用户名");
		logInWith("13800000000", "");
		waitForToast("请输入密码");
		// A right username with a wrong password gets a generic failure toast.
		logInWith("13800000000", "654321");
		waitForToast("登录失败");
		assertNull(LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser());
	}

	@Test
	public void backTwiceFinishesAllActivities() {
		RegisterActivity other = start(RegisterActivity.class);
		LoginActivity login = start(LoginActivity.class);
		// The first back press only warns with the exit_app_press_again toast and keeps the screen
		// open.
		login.onBackPressed();
		waitForToast(login.getString(R.string.exit_app_press_again));
		assertFalse(login.isFinishing());
		// A second press finishes both activities, including the RegisterActivity started earlier.
		login.onBackPressed();
		assertTrue(login.isFinishing() && other.isFinishing());
	}

	@Test
	public void backArrowPopupOkFinishesAllAndNoOnlyDismisses() throws Exception {
		RegisterActivity other = start(RegisterActivity.class);
		LoginActivity login = start(LoginActivity.class);
		PopupWindow popup = openPopup(login);
		// no only dismisses the popup; ok, on a fresh popup, finishes everything.
		popup.getContentView().findViewById(R.id.no).performClick();
		assertFalse(popup.isShowing() || login.isFinishing());
		openPopup(login).getContentView().findViewById(R.id.ok).performClick();
		assertTrue(login.isFinishing() && other.isFinishing());
	}

	private PopupWindow openPopup(LoginActivity login) throws Exception {
		// The back arrow shows the confirmation popup, which the private menuWindow field then
		// holds.
		login.findViewById(R.id.back).performClick();
		java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("menuWindow");
		f.setAccessible(true);
		PopupWindow popup = (PopupWindow) f.get(login);
		assertTrue(popup.isShowing());
		return popup;
	}
}
