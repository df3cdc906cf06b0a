/*
 * Checks the system message list: read and unread titles, opening a message and marking it read on
 * the stub server. It also checks that failed pulls do not lose the loaded rows. Titles are read
 * by asking the list's adapter for a row view directly. The second test adds notices to the server
 * after failed pulls and pulls up again to load more.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import org.junit.Test;

public class SysMsgActivityTest extends AppTestBase {

	private static String title(SysMsgActivity list, int row) {
		// The row view is built straight from the adapter with no parent, so no layout pass is
		// needed to read its title.
		return ((TextView) list.adapter.getView(row, null, null).findViewById(R.id.title_msg)).getText().toString();
	}

	@Test
	public void messageIsListedOpenedAndMarkedRead() {
		logIn();
		SysMsgActivity list = start(SysMsgActivity.class);
		waitFor(() -> list.adapter.getCount() == 2);
		// Each title is prefixed with its read state, 未读 for unread or 已读 for read.
		assertEquals("未读:咨询已被受理", title(list, 0));
		assertEquals("已读:欢迎使用", title(list, 1));
		((PullToRefreshListView) list.findViewById(R.id.syslistview)).getRefreshableView().performItemClick(null, 1, 0);
		Intent open = nextStarted();
		assertEquals(SysMsgContentActivity.class.getName(), open.getComponent().getClassName());
		SysMsgContentActivity msg = start(SysMsgContentActivity.class, open);
		assertEquals("咨询已被受理", ((TextView) msg.findViewById(R.id.title)).getText().toString());
		assertEquals("王明律师已受理您的咨询“离婚财产分割”。", ((TextView) msg.findViewById(R.id.content)).getText().toString());
		// The stored time is shown with the date and time separated by two spaces.
		assertEquals("2024-05-04  10:05:00", ((TextView) msg.findViewById(R.id.time)).getText().toString());
		// Opening the message marks notice "2" as read on the server asynchronously.
		waitFor(() -> "1".equals(field(server.store.notices, "notify_id", "2", "read_status")));
		// Restarting the list reloads it, so row 0 now shows as read.
		list.onRestart();
		assertEquals("已读:咨询已被受理", title(list, 0));
	}

	@Test
	public void failedPullStopsSpinnerAndKeepsPage() throws Exception {
		logIn();
		SysMsgActivity list = start(SysMsgActivity.class);
		waitFor(() -> list.adapter.getCount() == 2);
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.syslistview);
		pullsFailWhileServerIsDown(pull, list);
		synchronized (server.store) {
			// Ten copies of the second notice with new ids give the server more rows than the
			// first page held.
			for (int i = 0; i < 10; i++) {
				JsonObject n = server.store.notices.get(1).deepCopy();
				n.addProperty("notify_id", "n" + i);
				server.store.notices.add(n);
			}
		}
		list.onPullUpToRefresh(null);
		// A count of 4 shows the two earlier rows were kept and more were added after the failed
		// pulls.
		waitFor(() -> list.adapter.getCount() == 4);
	}
}
