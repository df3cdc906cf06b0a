/*
 * Covers the settings hub, feedback and about screens. It checks that each hub row opens its
 * screen, that feedback is stored for the user or refused when empty, and that the about screen
 * shows the version, starts a phone call and closes.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest extends AppTestBase {

	@Before
	public void user() {
		logIn();
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		SysSetUpActivity hub = start(SysSetUpActivity.class);
		// rows and screens are paired by index: about, feedback and account rows open their
		// matching activities in that order.
		int[] rows = { R.id.about, R.id.feedback, R.id.zhanghu };
		Class<?>[] screens = { ActivityAboutMe.class, ActivityFeedback.class, AccountmanagementActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void feedbackIsSent() {
		ActivityFeedback feedback = start(ActivityFeedback.class);
		((EditText) feedback.findViewById(R.id.et_content)).setText("很好用");
		feedback.findViewById(R.id.tv_send).performClick();
		waitForToast("您的意见已提交！谢谢");
		assertTrue(feedback.isFinishing());
		// The opinions row is found by its content, and its userid must be the logged-in user.
		assertEquals(USER_ID, field(server.store.opinions, "opinion_content", "很好用", "userid"));
	}

	@Test
	public void emptyFeedbackIsRefused() {
		start(ActivityFeedback.class).findViewById(R.id.tv_send).performClick();
		waitForToast("反馈内容不能为空");
		// An empty submission must leave the server's opinions list empty.
		assertTrue(server.store.opinions.isEmpty());
	}

	@Test
	public void aboutShowsVersionAndCalls() {
		ActivityAboutMe about = start(ActivityAboutMe.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		about.findViewById(R.id.tv_contact).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes straight out with ACTION_CALL to this fixed number.
		assertEquals("tel:000-00000000", call.getDataString());
		about.findViewById(R.id.iv_close).performClick();
		assertTrue(about.isFinishing());
	}
}
