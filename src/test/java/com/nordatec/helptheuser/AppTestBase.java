package com.nordatec.helptheuser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nordatec.helptheuser.entity.User;
import com.nordatec.helptheuser.webservice.AsyncWebServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs each test against a freshly seeded stub server on 127.0.0.1 (the app's address setting
 * points at it) with the app's singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seeded ordinary user and lawyer (stubs/server/stubserver/seed.json). */
	protected static final String USER_ID = "2", LAWYER_ID = "1";
	protected static StubServer server;
	private static int port;

	static {
		try {
			server = StubServer.start(0);
			port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
			System.setProperty("helptheuser.server", server.baseUrl());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void resetApp() throws Exception {
		// Stopping and starting again on the same port gives each test a freshly seeded store.
		server.stop();
		server = StubServer.start(port);
		// Clears the singletons so each test builds them again. mConfig is private, hence
		// reflection; AsyncWebServer.mAWs is set directly.
		Field config = LocatonConfig.class.getDeclaredField("mConfig");
		config.setAccessible(true);
		config.set(null, null);
		AsyncWebServer.mAWs = null;
	}

	/** Stores the seeded user as logged in, as LoginActivity does. */
	protected void logIn() {
		// The user row is read from the seed store, so it has the same fields the server would
		// return.
		LocatonConfig.getInstance(RuntimeEnvironment.getApplication())
				.saveUser(new Gson().fromJson(server.store.find(server.store.users, "userid", USER_ID), User.class));
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	/** Runs the main looper until the condition holds (at most 10 s); answers arrive over HTTP. */
	protected static void waitFor(BooleanSupplier condition) {
		// Answers come from another thread and are posted to the main looper. The looper is idled
		// on every pass, not only once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test after 10 s instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		// Only the latest toast counts; earlier ones with the same text do not.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * With the server down, a released pull (spinner shown, page 1 asked) and then a pull-up fail;
	 * checks that the spinner stopped, then starts the server again, freshly seeded.
	 */
	protected static void pullsFailWhileServerIsDown(PullToRefreshListView pull, OnRefreshListener2<ListView> list)
			throws IOException {
		server.stop();
		// Turns the spinner on without scrolling, as after a released pull.
		pull.setRefreshing(false);
		list.onPullDownToRefresh(pull);
		waitForToast("连接超时");
		assertFalse(pull.isRefreshing());
		list.onPullUpToRefresh(pull);
		// The pull-up's failure toast makes two. This assumes the test showed no toast before the
		// helper.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// Same port, fresh seed. Rows added earlier in the test are gone.
		server = StubServer.start(port);
	}

	/** The next activity started, waiting for it. */
	protected static Intent nextStarted() {
		Intent[] next = new Intent[1];
		// An array cell, because the lambda can only capture an effectively final variable.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A field of the stub server's row whose key has the value; null when the row or field is missing. */
	protected static String field(List<JsonObject> table, String key, String value, String field) {
		// Locked because the server thread writes the store.
		synchronized (server.store) {
			JsonObject row = server.store.find(table, key, value);
			// A JSON null counts as missing.
			return row == null || !row.has(field) || row.get(field).isJsonNull() ? null : row.get(field).getAsString();
		}
	}
}
