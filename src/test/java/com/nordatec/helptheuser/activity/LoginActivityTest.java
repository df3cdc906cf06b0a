package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

	private LoginActivity logInWith(String name, String password) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.name)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void userLogsInAndIsStored() {
		LoginActivity login = logInWith("13800000000", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(USER_ID, LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser().getUserid());
	}

	@Test
	public void lawyerAccountIsRefused() {
		logInWith("13900000001", "123456");
		waitForToast("该用户为律师端用户");
		assertNull(LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser());
	}
}
