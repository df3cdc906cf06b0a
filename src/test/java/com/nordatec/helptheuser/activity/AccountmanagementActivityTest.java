/*
 * Robolectric tests of the account screen against the seeded stub server. Before each test, the
 * seeded user is logged in and the screen is opened; the test then waits until the phone field
 * shows the seeded number, which means the profile answer has arrived. Helpers read a screen text,
 * read a field of the user's server row, and fill in nickname and password before clicking save.
 * The tests cover loading and saving edits, a failed load, refused input and uploading a new
 * avatar.
 */
package com.nordatec.helptheuser.activity;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountmanagementActivityTest extends AppTestBase {
	private AccountmanagementActivity account;

	@Before
	public void open() {
		logIn();
		account = start(AccountmanagementActivity.class);
		// The profile arrives over HTTP, so checking fields before this point would see empty
		// views.
		waitFor(() -> "13800000000".equals(text(R.id.phone)));
	}

	private String text(int id) {
		return ((TextView) account.findViewById(id)).getText().toString();
	}

	private String user(String field) {
		// Reads the server's copy of the user, so assertions check what a save actually stored.
		return field(server.store.users, "userid", USER_ID, field);
	}

	private void save(String nickname, String password) {
		((EditText) account.findViewById(R.id.sign)).setText(nickname);
		((EditText) account.findViewById(R.id.password)).setText(password);
		// arage is the save control; clicking it runs the input checks and then the save request.
		account.findViewById(R.id.arage).performClick();
	}

	@Test
	public void profileIsLoadedEditedAndSaved() {
		assertEquals("张三", text(R.id.sign));
		assertEquals("123456", text(R.id.password));
		// These checked radio buttons reflect the seeded sex and company flag.
		assertTrue(((Checkable) account.findViewById(R.id.man)).isChecked());
		assertTrue(((Checkable) account.findViewById(R.id.geren)).isChecked());
		account.findViewById(R.id.woman).performClick();
		account.findViewById(R.id.qiye).performClick();
		save("李四", "654321");
		waitForToast("您的个人信息已修改！");
		assertEquals("李四", user("realname"));
		assertEquals("654321", user("password"));
		// After choosing woman and qiye, the stored values are sex "0" and companyFlag "1".
		assertEquals("0", user("sex"));
		assertEquals("1", user("companyFlag"));
	}

	@Test
	public void failedProfileLoadIsShownAndFreesTheScreen() {
		// The setup screen has already loaded, so only the second screen opened here meets the
		// stopped server.
		server.stop();
		start(AccountmanagementActivity.class);
		waitForToast("连接超时");
		// After the failure the loading dialog must be closed, so the screen stays usable.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyOrShortFieldsAreRefused() {
		save("", "123456");
		waitForToast("请输入昵称");
		save("李四", "");
		waitForToast("请输入密码");
		// Five characters is one too few; six, as in the seed, passes.
		save("李四", "12345");
		waitForToast("密码长度不够");
		// None of the three refused saves reached the server.
		assertEquals("张三", user("realname"));
	}

	@Test
	public void newAvatarIsUploadedAndSaved() throws Exception {
		File png = File.createTempFile("head", ".png");
		// The test image is copied to a real file so the app can read it by path from a file Uri.
		Files.copy(getClass().getResourceAsStream("/stubserver/man.png"), png.toPath(), REPLACE_EXISTING);
		account.findViewById(R.id.civ_head).performClick();
		// menuWindow is private, so reflection reaches the popup in order to click its pick
		// button.
		Field menu = AccountmanagementActivity.class.getDeclaredField("menuWindow");
		menu.setAccessible(true);
		((PopupWindow) menu.get(account)).getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		// Answers the picker intent the screen started with RESULT_OK and the file Uri, as a
		// gallery would.
		shadowOf(account).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The loading dialog closing marks the end of the upload.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		save("张三", "123456");
		waitForToast("您的个人信息已修改！");
		String pic = user("pic");
		// Locked because the stub server's threads also use the store.
		synchronized (server.store) {
			// The saved pic must be a path the server handed out for an upload, under /upload/.
			assertTrue(pic, server.store.uploads.containsKey(pic) && pic.startsWith("/upload/"));
		}
	}
}
