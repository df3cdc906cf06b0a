/*
 * Checks that the home screen reports the device's push client id to the stub server for the
 * logged-in user. It also checks that its consultation and help entries open their screens. A
 * second test shows that pressing back twice leaves the app, finishing the other open activities
 * as well.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestBase {

	@Test
	public void reportsPushIdAndOpensConsultationsAndAsk() {
		Application app = RuntimeEnvironment.getApplication();
		// The push manager is initialized before login so that a client id exists to compare with
		// what the home screen sends.
		PushManager.getInstance().initialize(app);
		String cid = PushManager.getInstance().getClientid(app);
		logIn();
		MainActivity main = start(MainActivity.class);
		// Upload of the client id runs asynchronously; the test waits until the users row for
		// USER_ID holds it in its cid column.
		waitFor(() -> cid.equals(field(server.store.users, "userid", USER_ID, "cid")));
		main.findViewById(R.id.zixun).performClick();
		assertEquals(ConsultationActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.main_help).performClick();
		assertEquals(Main_quesstionActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void backTwiceFinishesAllActivities() {
		logIn();
		// The LoginActivity started underneath shows that the second back press finishes other
		// activities too.
		LoginActivity other = start(LoginActivity.class);
		MainActivity main = start(MainActivity.class);
		main.onBackPressed();
		waitForToast(main.getString(R.string.exit_app_press_again));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing() && other.isFinishing());
	}
}
