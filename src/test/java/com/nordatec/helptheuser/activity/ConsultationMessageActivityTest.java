/*
 * Drives the consultation detail screen through its three row states (waiting, agreed with a
 * lawyer, rejected) and checks each against the stub server's requirement table. Every test opens
 * the screen with string extras through open. Each test then taps the wait button and one choice
 * in the popup that tap shows, using choose. The server's stored status and solve fields prove the
 * choice took effect. A last test follows an attachment thumbnail into the photo viewer and checks
 * the loaded image.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConsultationMessageActivityTest extends AppTestBase {
	private static final String REFUSAL = "问题描述不清楚，请补充后重新提交";

	@Before
	public void logInUser() {
		logIn();
	}

	/**
	 * Extras come as alternating key and value strings, so "Rid", "1" becomes putExtra("Rid",
	 * "1"); an odd count makes extras[i + 1] throw. The method returns only once the zhuti title
	 * has text, so callers see the loaded request rather than an empty layout.
	 */
	private static ConsultationMessageActivity open(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationMessageActivity.class);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		ConsultationMessageActivity detail = start(ConsultationMessageActivity.class, intent);
		waitFor(() -> text(detail, R.id.zhuti).length() > 0);
		return detail;
	}

	private static ConsultationMessageActivity openWaiting() {
		// A waiting row carries a requirementId and no flag or lawyer, the case the give-up choice
		// handles.
		return open("Rid", "1", "time", "2024-05-05T09:30:00", "requirementId", "1", "text", "无人接单");
	}

	private static ConsultationMessageActivity openAgreed() {
		// An agreed row carries flag "1" and the lawyer's id as suserid, which selects the revoke
		// path instead of give-up.
		return open("Rid", "3", "time", "2024-05-03T14:20:00", "flag", "1", "suserid", LAWYER_ID, "lawyer", "王明");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void choose(ConsultationMessageActivity detail, int button) throws Exception {
		// The click on wait comes first, so the private menuWindow field read next holds the popup
		// that this click shows.
		detail.findViewById(R.id.wait).performClick();
		Field popup = ConsultationMessageActivity.class.getDeclaredField("menuWindow");
		popup.setAccessible(true);
		((PopupWindow) popup.get(detail)).getContentView().findViewById(button).performClick();
	}

	/**
	 * Reads one column of a requirement row in the stub server's store, matched by requirement_id.
	 */
	private static String requirement(String rid, String field) {
		return field(server.store.requirements, "requirement_id", rid, field);
	}

	@Test
	public void waitingRowShowsRequestAndGivesUp() throws Exception {
		ConsultationMessageActivity detail = openWaiting();
		assertEquals("房屋租赁押金纠纷", text(detail, R.id.zhuti));
		assertEquals("房东退租时不退押金，该怎么办？", text(detail, R.id.content));
		choose(detail, R.id.ok);
		waitForToast("已取消等待");
		// Status "-3" in the store is what giving up leaves on row 1.
		assertEquals("-3", requirement("1", "status"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void agreedRowRevokesForAnotherLawyerOrNone() throws Exception {
		// Choosing ok on an agreed row republishes the request, which clears the lawyer:
		// solve_flag goes back to "-1" and solve_userid to null.
		choose(openAgreed(), R.id.ok);
		waitForToast("您的咨询已经重新发布，请等待！");
		assertEquals("-1", requirement("3", "solve_flag"));
		assertNull(requirement("3", "solve_userid"));
		// A fresh screen is opened because the first one was used up by the ok choice; no on the
		// same row ends in status "-3", reached asynchronously, hence waitFor.
		choose(openAgreed(), R.id.no);
		waitFor(() -> "-3".equals(requirement("3", "status")));
	}

	@Test
	public void rejectedRowShowsRefusalAndDeletes() throws Exception {
		// The extra keys "refues" and "stauts" are used exactly as the screen reads them; status
		// "-2" marks the row as rejected.
		ConsultationMessageActivity detail = open("Rid", "5", "time", "2024-05-01T08:15:00", "requirementId", "5",
				"refues", REFUSAL, "stauts", "-2", "text", "无人接单");
		// The refusal reason is shown after a fixed 拒绝原因: label.
		assertEquals("拒绝原因:" + REFUSAL, text(detail, R.id.text));
		choose(detail, R.id.ok);
		waitForToast("已删除该咨询");
		assertEquals("-3", requirement("5", "status"));
	}

	@Test
	public void attachmentOpensInViewer() {
		ConsultationMessageActivity detail = openWaiting();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.filecount).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.file1).getVisibility());
		detail.findViewById(R.id.file1).performClick();
		// nextStarted hands back the intent the click tried to start, so the viewer is launched by
		// hand with it below.
		Intent view = nextStarted();
		assertEquals(ActivityPhotoViewer.class.getName(), view.getComponent().getClassName());
		assertEquals("/images/man.png", view.getStringExtra("url"));
		ActivityPhotoViewer viewer = start(ActivityPhotoViewer.class, view);
		ImageView photo = viewer.findViewById(R.id.iv_photo);
		waitFor(() -> photo.getDrawable() != null);
		// A width of 64 pixels is the size of the image the stub server serves at /images/man.png,
		// proving the real file was decoded.
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// A tap on the photo closes the viewer.
		photo.performClick();
		assertTrue(viewer.isFinishing());
	}
}
