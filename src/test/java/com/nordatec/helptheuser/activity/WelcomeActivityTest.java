/*
 * Checks under Robolectric which screen the splash opens when started from the launcher intent.
 * With no stored user it should open login, and after logIn it should open main. The first case
 * also checks that launching gives the push manager a client id. launch() starts WelcomeActivity,
 * reads the class of the next started activity and waits on the splash's isFinishing before
 * returning that class name.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.nordatec.helptheuser.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTestBase {

	private String launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
		String next = nextStarted().getComponent().getClassName();
		// Waiting on isFinishing ties each test to the splash closing itself after it starts the
		// next screen.
		waitFor(welcome::isFinishing);
		return next;
	}

	@Test
	public void splashOpensLoginWithoutUserAndInitialisesPush() {
		assertEquals(LoginActivity.class.getName(), launch());
		// The stub PushManager returns null from getClientid until initialize has run, so a
		// non-null id shows that launching initialised push.
		assertNotNull(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void splashOpensMainForStoredUser() {
		logIn();
		assertEquals(MainActivity.class.getName(), launch());
	}
}
