/*
 * Works the left menu of the settings screen as a logged-in user. The first test checks the
 * nickname header and that the menu list stays hidden until iv_menu is clicked. It then clicks
 * rows 0 to 3 and checks that each starts main, consultation, messages and settings in that order.
 * The second test clicks row 4 and expects login to start, every open settings screen to finish
 * and the stored user to be gone.
 */
package com.nordatec.helptheuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.activity.ConsultationActivity;
import com.nordatec.helptheuser.activity.LoginActivity;
import com.nordatec.helptheuser.activity.MainActivity;
import com.nordatec.helptheuser.activity.SysMsgActivity;
import com.nordatec.helptheuser.activity.SysSetUpActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LeftMenuTest extends AppTestBase {

	@Test
	public void menuShowsNicknameAndOpensEachScreen() {
		logIn();
		SysSetUpActivity screen = start(SysSetUpActivity.class);
		assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
		ListView menu = screen.findViewById(R.id.lv_menu);
		assertFalse(menu.isShown());
		screen.findViewById(R.id.iv_menu).performClick();
		assertTrue(menu.isShown());
		Class<?>[] screens = { MainActivity.class, ConsultationActivity.class, SysMsgActivity.class,
				SysSetUpActivity.class };
		for (int row = 0; row < screens.length; row++) {
			// Position and id are both the row index and the row view is null, so the item
			// listener must act on the position alone.
			menu.performItemClick(null, row, row);
			assertEquals(screens[row].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void lastRowLogsOutAndClosesScreens() throws Exception {
		logIn();
		// Two settings screens are opened so the test can show that logout finishes every one, not
		// just the screen whose menu was clicked.
		SysSetUpActivity first = start(SysSetUpActivity.class), second = start(SysSetUpActivity.class);
		((ListView) second.findViewById(R.id.lv_menu)).performItemClick(null, 4, 4);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(first.isFinishing() && second.isFinishing());
		// Clearing the static mConfig by reflection makes getInstance build a fresh config, so a
		// null user proves the user was removed from storage and not only from the cached object.
		Field config = LocatonConfig.class.getDeclaredField("mConfig");
		config.setAccessible(true);
		config.set(null, null);
		assertNull(LocatonConfig.getInstance(RuntimeEnvironment.getApplication()).getUser());
	}
}
