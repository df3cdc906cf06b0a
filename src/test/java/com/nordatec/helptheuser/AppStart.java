/*
 * Robolectric run that boots the app against a local stub server and saves a picture of the first
 * screen after the launcher. It points the app at the server through a system property, builds the
 * activity behind the package's launch intent, then polls until that activity starts another. It
 * builds that second activity, draws its decor view into a bitmap and writes it as a PNG. If
 * nothing starts within ten seconds, the null intent makes activityOf throw and the test fails.
 */
package com.nordatec.helptheuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start on its host here: the stub server on 127.0.0.1, the launcher through its
 * MAIN/LAUNCHER intent, the splash's hand-over, and a PNG of the screen reached in
 * target/start.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server choose a free port, and baseUrl carries the chosen one.
		StubServer server = StubServer.start(0);
		// Set before any activity is built, so the app's requests go to the stub server from the
		// first call.
		System.setProperty("helptheuser.server", server.baseUrl());
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(activityOf(launch), launch).setup();
		Intent next = null;
		// Each pass sleeps 50 ms so HTTP threads can post their results, runs the pending
		// main-thread work, then checks for a started activity.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		Activity screen = Robolectric.buildActivity(activityOf(next), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		// setup has laid the decor out, so it has a real size; a zero side would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + next.getComponent().getShortClassName() + ", screen in target/start.png");
		server.stop();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
		// Turns the intent's explicit component back into a class for buildActivity; the unchecked
		// cast assumes it names an Activity.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}
}
