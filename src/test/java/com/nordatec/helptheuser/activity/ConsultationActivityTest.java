/*
 * Robolectric tests of the consultation list against the seeded stub server. open logs in, starts
 * the screen and waits for two logged answers, because page 1 is loaded on both create and resume.
 * Helpers build a row through the screen's adapter and click a list item, expecting the detail
 * screen to start. The tests check each row's state and contact text, paging by pull-up, pull-down
 * and restart, failed pulls, row recycling, the extras each kind of row passes on, and when the
 * head icon opens a lawyer page.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.ConsultationEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ConsultationActivityTest extends AppTestBase {

	private ConsultationActivity open() {
		logIn();
		ConsultationActivity screen = start(ConsultationActivity.class);
		// onCreate and onResume each load page 1; each answer is logged under "result"
		waitFor(() -> ShadowLog.getLogsForTag("result").size() == 2);
		return screen;
	}

	private static ListView list(ConsultationActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.consultationlistview)).getRefreshableView();
	}

	private static View row(ConsultationActivity screen, int i) {
		// With no recycled view passed in, this builds a fresh row, independent of what the list
		// is showing.
		return screen.adapter.getView(i, null, list(screen));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent click(ConsultationActivity screen, int i) {
		// List positions run one ahead of data, so data row i is clicked at position and id i + 1.
		list(screen).performItemClick(null, i + 1, i + 1);
		Intent next = nextStarted();
		assertEquals(ConsultationMessageActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void rowsShowStateAndContact() {
		ConsultationActivity screen = open();
		// In seed order the rows are two waiting, one agreed, one solved and one rejected; only
		// rows 1 to 3 have the lawyer.
		String[] states = { "等待:", "等待:", "双方已同意", "问题已解决", "审核未通过" };
		assertEquals(5, screen.data.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(String.valueOf(i + 1), screen.data.get(i).getRequirement_id());
			assertTrue(text(row(screen, i), R.id.time).startsWith(states[i]));
			assertEquals(i >= 1 && i <= 3 ? "联系: 王明 律师" : "联系: 暂无联系人", text(row(screen, i), R.id.lianxiren));
		}
	}

	/** Ten newer requests of the user on the stub server, so that the list has a second page. */
	private static void addTenRequests() {
		synchronized (server.store) {
			for (int i = 0; i < 10; i++) {
				// A copy of the first seeded request, so every added row belongs to the same user.
				JsonObject r = server.store.requirements.get(0).deepCopy();
				r.addProperty("requirement_id", "p" + i);
				// Seconds 0 to 9 give distinct add_time values, and the test below finds these ten
				// filling page 1 ahead of the five seeded rows.
				r.addProperty("add_time", "2024-06-01T00:00:0" + i);
				server.store.requirements.add(r);
			}
		}
	}

	@Test
	public void pullUpAppendsNextPageAndPullDownOrReturnReloadsFirst() {
		addTenRequests();
		ConsultationActivity screen = open();
		// A page holds ten rows. Pull-up appends the five seeded ones, ending with id 5 at index
		// 14.
		assertEquals(10, screen.data.size());
		screen.onPullUpToRefresh(null);
		waitFor(() -> screen.data.size() == 15);
		assertEquals("5", screen.data.get(14).getRequirement_id());
		// Pull-down replaces the list with page 1 instead of adding to it.
		screen.onPullDownToRefresh(null);
		waitFor(() -> screen.data.size() == 10);
		screen.onPullUpToRefresh(null);
		waitFor(() -> screen.data.size() == 15);
		// onRestart reloads page 1 once, giving the sixth logged answer after the two opening
		// loads and three pulls.
		screen.onRestart();
		waitFor(() -> ShadowLog.getLogsForTag("result").size() == 6);
		assertEquals(10, screen.data.size());
	}

	@Test
	public void failedPullStopsSpinnerAndKeepsPage() throws Exception {
		ConsultationActivity screen = open();
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.consultationlistview);
		// Stops the server, checks that both pulls fail and the spinner stops, then brings the
		// server back freshly seeded.
		pullsFailWhileServerIsDown(pull, screen);
		// With fifteen requests on the server, a pull-up for page 2 adds five rows to the five
		// still shown, making ten; a page 3 request would return nothing.
		addTenRequests();
		screen.onPullUpToRefresh(null);
		waitFor(() -> screen.data.size() == 10);
	}

	@Test
	public void recycledRowWithoutLawyerDropsThePicture() {
		ConsultationActivity screen = open();
		View row = row(screen, 1);
		ImageView head = row.findViewById(R.id.headicon);
		// Row 1 has a lawyer, so its head swaps the log placeholder for a loaded picture; this
		// waits for that picture.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.log);
		// Reusing that view for row 0, which has no lawyer, must bring the placeholder back.
		screen.adapter.getView(0, row, list(screen));
		assertEquals(R.drawable.log, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rowsOpenDetailWithTheirBranchExtras() {
		ConsultationActivity screen = open();
		// Each row state passes a different set of extras; time and text come only from a waiting
		// row.
		Intent waiting = click(screen, 0);
		assertEquals("1", waiting.getStringExtra("Rid"));
		assertEquals("1", waiting.getStringExtra("requirementId"));
		assertEquals("2024-05-05T09:30:00", waiting.getStringExtra("time"));
		assertEquals("无人接单", waiting.getStringExtra("text"));
		Intent taken = click(screen, 1);
		assertEquals("王明", taken.getStringExtra("solve_username"));
		assertEquals("0", taken.getStringExtra("solveFlag"));
		Intent agreed = click(screen, 2);
		assertEquals("1", agreed.getStringExtra("flag"));
		assertEquals(LAWYER_ID, agreed.getStringExtra("suserid"));
		assertEquals("王明", agreed.getStringExtra("lawyer"));
		Intent rejected = click(screen, 4);
		assertEquals("-2", rejected.getStringExtra("stauts"));
		assertEquals("问题描述不清楚，请补充后重新提交", rejected.getStringExtra("refues"));
	}

	@Test
	public void headIconOpensLawyerOnlyWhenOneIsSet() {
		ConsultationActivity screen = open();
		// Row 0 has no lawyer, so its click starts nothing, and the next started activity comes
		// from row 1.
		row(screen, 0).findViewById(R.id.headicon).performClick();
		row(screen, 1).findViewById(R.id.headicon).performClick();
		Intent lawyer = nextStarted();
		assertEquals(LawerContentActivity.class.getName(), lawyer.getComponent().getClassName());
		// The whole consultation entity travels as a Serializable extra under "item".
		assertEquals(LAWYER_ID, ((ConsultationEntity) lawyer.getSerializableExtra("item")).getSolve_userid());
	}
}
