/*
 * Acts as the push service by broadcasting an intent with action 10001, a JSON payload as bytes, a
 * task id and a message id. Each test then checks which activity the app starts in response.
 * typeId "1" opens the inquiry screen, carrying the payload's fields as string extras. Any other
 * typeId opens system messages, and a payload missing a field or not JSON at all starts nothing.
 */
package com.nordatec.helptheuser.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.activity.Main_inquiryActivity;
import com.nordatec.helptheuser.activity.SysMsgActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushDemoReceiverTest extends AppTestBase {
	private static void push(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to this app's own receivers, and the payload goes in as bytes
		// from getBytes rather than as a String.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.helptheuser").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", payload.getBytes())
				.putExtra("taskid", "t1").putExtra("messageid", "m1"));
	}

	/**
	 * Only typeId varies between tests; the other five fields are fixed so the extras check can
	 * compare against known text.
	 */
	private static String payload(String typeId) {
		return "{\"requirementId\":\"1\",\"realname\":\"王明\",\"typeId\":\"" + typeId
				+ "\",\"speciality\":\"婚姻\",\"workYears\":\"5\",\"pic\":\"/images/man.png\"}";
	}

	@Test
	public void lawyerAcceptedOpensInquiryWithExtras() {
		push(payload("1"));
		Intent next = nextStarted();
		assertEquals(Main_inquiryActivity.class.getName(), next.getComponent().getClassName());
		String[] keys = { "requirementId", "solve_username", "speciality", "workYears", "pic" };
		StringBuilder extras = new StringBuilder();
		for (String k : keys)
			extras.append(next.getStringExtra(k)).append(' ');
		// The keys are read in order and each value is followed by a space, so realname "王明" must
		// come back under the "solve_username" extra for this string to match.
		assertEquals("1 王明 婚姻 5 /images/man.png ", extras.toString());
	}

	@Test
	public void otherTypeOpensMessages() {
		push(payload("2"));
		assertEquals(SysMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void badPayloadStartsNothing() {
		// Renaming "pic" to "picture" leaves valid JSON with one field missing, while "not json"
		// fails parsing outright; both cases share one assertion.
		push(payload("1").replace("\"pic\"", "\"picture\""));
		push("not json");
		// Idling the main looper runs both pending broadcasts first, so the null check comes after
		// the receiver has seen them.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
