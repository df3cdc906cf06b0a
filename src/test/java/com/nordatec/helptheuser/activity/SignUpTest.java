/*
 * Follows sign-up through its three screens: phone and SMS code, then nickname, password and
 * choices, then agreement. The first two screens are checked by the intent each starts and its
 * extras, including the RegisterEntity handed to the agreement screen. agree builds that entity by
 * hand and captures what the agreement screen prints while it opens. This shows the phone and
 * password never reach standard output. The stub server's users table shows whether an account was
 * created.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.RegisterEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SignUpTest extends AppTestBase {
	private static final String PHONE = "13812345678";

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void fillRegister(RegisterActivity r, String tel, String code) {
		type(r, R.id.tel, tel);
		type(r, R.id.code, code);
		r.findViewById(R.id.next).performClick();
	}

	@Test
	public void codeSentToPhoneOpensUserMessage() {
		RegisterActivity r = start(RegisterActivity.class);
		type(r, R.id.tel, PHONE);
		r.findViewById(R.id.getcode).performClick();
		// Waiting for the progress dialog to hide means the server has issued and stored the code
		// for the phone.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After a code is sent the button turns into a countdown, such as "59秒".
		assertTrue(((TextView) r.findViewById(R.id.getcode)).getText().toString().matches("\\d+秒"));
		// The code the server stored for the phone is typed in, so the next tap succeeds.
		fillRegister(r, PHONE, server.store.smsCodes.get(PHONE));
		Intent next = nextStarted();
		assertEquals(UserMessageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("tel"));
	}

	@Test
	public void registerChecksPhoneAndCode() {
		RegisterActivity r = start(RegisterActivity.class);
		fillRegister(r, "", "123456");
		waitForToast("请输入手机号");
		fillRegister(r, PHONE, "");
		waitForToast("请输入验证码");
		// Empty-field checks come before format checks; "12345" is too short to pass as a phone
		// number.
		fillRegister(r, "12345", "123456");
		waitForToast("手机号码格式不正确");
		fillRegister(r, PHONE, "123456");
		waitForToast("验证码不正确");
	}

	private static UserMessageActivity fillUserMessage(String nick, String pw, String again) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserMessageActivity.class).putExtra("tel", PHONE);
		UserMessageActivity u = start(UserMessageActivity.class, i);
		type(u, R.id.sign, nick);
		type(u, R.id.password, pw);
		type(u, R.id.relpassword, again);
		return u;
	}

	@Test
	public void userMessagePassesChoicesToAgreement() {
		UserMessageActivity u = fillUserMessage("小李", "abc123", "abc123");
		u.findViewById(R.id.woman).performClick();
		// woman and qiye map to sex "0" and company "1" in the entity.
		u.findViewById(R.id.qiye).performClick();
		u.findViewById(R.id.next).performClick();
		Intent next = nextStarted();
		assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
		RegisterEntity e = (RegisterEntity) next.getSerializableExtra("register");
		// All five fields are joined into one string, such as "13812345678小李abc12301", and
		// compared at once.
		assertEquals(PHONE + "小李abc123" + "0" + "1", e.getMytel() + e.getMysign() + e.getMypassword() + e.getSex() + e.getCompany());
	}

	@Test
	public void userMessageChecksFields() {
		String[][] cases = { { "", "a", "a", "昵称不能为空" }, { "n", "", "a", "密码不能为空" },
				{ "n", "a", "", "重复密码不能为空" }, { "n", "a", "b", "两次密码不一致" } };
		for (String[] c : cases) {
			fillUserMessage(c[0], c[1], c[2]).findViewById(R.id.next).performClick();
			waitForToast(c[3]);
		}
	}

	/** Agrees to a filled form; returns what the agreement screen printed as it opened. */
	private static String agree(String phone) {
		RegisterEntity e = new RegisterEntity();
		e.setMytel(phone);
		e.setMysign("小李");
		e.setMypassword("abc123");
		e.setMyrelpassword("abc123");
		e.setSex("0");
		e.setCompany("1");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("register", e);
		// System.out is swapped only while the screen starts, and the finally block restores it
		// even if start throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		AgreementActivity agreement;
		try {
			agreement = start(AgreementActivity.class, i);
		} finally {
			System.setOut(out);
		}
		// The agree tap happens after output is restored, so only what the screen printed while
		// opening is captured.
		agreement.findViewById(R.id.arage).performClick();
		return printed.toString();
	}

	@Test
	public void agreeingCreatesAccountAndOpensLogin() {
		String printed = agree(PHONE);
		// The captured text is passed as the failure message, so a leak is shown when it happens.
		assertFalse(printed, printed.contains(PHONE) || printed.contains("abc123"));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		String[] fields = { "realname", "sex", "companyFlag", "pic", "password" };
		StringBuilder row = new StringBuilder();
		for (String f : fields)
			row.append(field(server.store.users, "username", PHONE, f)).append(' ');
		// Besides the typed fields, the account gets the /images/women.png picture for sex "0".
		assertEquals("小李 0 1 /images/women.png abc123 ", row.toString());
	}

	@Test
	public void takenPhoneIsRefused() {
		// The user count is taken first so the refused attempt can be shown to add no row.
		int users = server.store.users.size();
		// This phone already belongs to the seeded user account, so registration is refused.
		agree("13800000000");
		waitForToast("该用户已注册或已在律师端注册！");
		assertEquals(users, server.store.users.size());
	}
}
