/*
 * Tests the lawyer card screen and the agency question screen, both fed by the same lawyer intent
 * extras. The card must show the lawyer's details and open the question screen with the request id
 * and lawyer name forwarded. On the question screen, agreeing and ending the agency both go
 * through a confirmation dialog. The stub server's solve_flag and solve_userid columns for
 * requirement "2" prove the outcome.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class Main_inquiryActivityTest extends AppTestBase {

	@Before
	public void user() {
		logIn();
	}

	private static Intent lawyer(Class<?> activity) {
		// Builds the extras both screens read: request "2", lawyer name, speciality, years of
		// practice and picture path.
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("requirementId", "2")
				.putExtra("solve_username", "王明").putExtra("speciality", "婚姻家庭").putExtra("workYears", "8")
				.putExtra("pic", "/images/man.png");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Dialog confirm(Activity a, int id) {
		// Returns the dialog the click opened, read as the latest one shown.
		a.findViewById(id).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void lawyerCardShowsLawyerAndLeadsOn() {
		Main_inquiryActivity card = start(Main_inquiryActivity.class, lawyer(Main_inquiryActivity.class));
		// The name and about views pad the lawyer's name with different spacing, three spaces and
		// two, so each is checked exactly.
		assertEquals("王明   律师", text(card, R.id.name));
		assertEquals("王明  律师", text(card, R.id.about));
		assertEquals("8年", text(card, R.id.yeartv));
		assertEquals("婚姻家庭", text(card, R.id.anjiantv));
		card.findViewById(R.id.go).performClick();
		Intent next = nextStarted();
		assertEquals(Main_arragyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("requirementId"));
		assertEquals("王明", next.getStringExtra("solve_username"));
		// Both the zixun and mtext views lead to the consultations list.
		for (int id : new int[] { R.id.zixun, R.id.mtext }) {
			card.findViewById(id).performClick();
			assertEquals(ConsultationActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
		card.findViewById(R.id.ic_content).performClick();
		// Tapping ic_content hides the ll_show panel, set to INVISIBLE rather than GONE.
		waitFor(() -> card.findViewById(R.id.ll_show).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void acceptingAgencyConfirmsRequest() {
		Main_arragyActivity ask = start(Main_arragyActivity.class, lawyer(Main_arragyActivity.class));
		assertEquals("同意  王明  代理吗？", text(ask, R.id.name));
		// On the end-agency dialog, positiveButton backs out, so nothing changes before the agree
		// dialog is opened.
		confirm(ask, R.id.noarage).findViewById(R.id.positiveButton).performClick();
		Dialog dialog = confirm(ask, R.id.arage);
		// In these dialogs the confirm label 确定 sits on negativeButton, so that button is the one
		// that confirms.
		assertEquals("确定", ((TextView) dialog.findViewById(R.id.negativeButton)).getText().toString());
		dialog.findViewById(R.id.negativeButton).performClick();
		Intent next = nextStarted();
		assertEquals(Main_inquiryActivity.class.getName(), next.getComponent().getClassName());
		// Agreeing sets solve_flag "1" and stores the lawyer's id on the request.
		assertEquals("1", field(server.store.requirements, "requirement_id", "2", "solve_flag"));
		assertEquals(LAWYER_ID, field(server.store.requirements, "requirement_id", "2", "solve_userid"));
		// The card opened from the forwarded intent still shows the lawyer's years and speciality.
		Main_inquiryActivity card = start(Main_inquiryActivity.class, next);
		assertEquals("8年", text(card, R.id.yeartv));
		assertEquals("婚姻家庭", text(card, R.id.anjiantv));
	}

	@Test
	public void endingAgencyRepublishesRequest() {
		Main_arragyActivity ask = start(Main_arragyActivity.class, lawyer(Main_arragyActivity.class));
		// Here negativeButton confirms ending the agency, which republishes the request and
		// returns home.
		confirm(ask, R.id.noarage).findViewById(R.id.negativeButton).performClick();
		waitForToast("解约成功，您的咨询已重新发布");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ask.isFinishing());
		assertNull(field(server.store.requirements, "requirement_id", "2", "solve_userid"));
		assertEquals("-1", field(server.store.requirements, "requirement_id", "2", "solve_flag"));
	}
}
