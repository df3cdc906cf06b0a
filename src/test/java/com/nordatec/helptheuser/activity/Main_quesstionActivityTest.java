package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class Main_quesstionActivityTest extends AppTestBase {

	@Before
	public void logInUser() {
		logIn();
	}

	@Test
	public void pickedPhotoIsUploadedAndQuestionSent() throws Exception {
		Main_quesstionActivity ask = start(Main_quesstionActivity.class);
		ask.findViewById(R.id.file).performClick();
		Field popup = Main_quesstionActivity.class.getDeclaredField("menuWindow");
		popup.setAccessible(true);
		((PopupWindow) popup.get(ask)).getContentView().findViewById(R.id.pickPhotoBtn).performClick();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File png = File.createTempFile("pick", ".png");
		Files.copy(StubServer.class.getResourceAsStream("/stubserver/man.png"), png.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		TextView attached = ask.findViewById(R.id.textfile);
		waitFor(() -> attached.getText().toString().matches("附件1:/upload/.*_,"));
		String path = attached.getText().toString().replaceAll("附件1:|_,", "");
		synchronized (server.store) {
			assertArrayEquals(Files.readAllBytes(png.toPath()), server.store.uploads.get(path));
		}
		String question = "房东不退押金，我该怎么办才好？";
		((EditText) ask.findViewById(R.id.quession)).setText(question);
		ask.findViewById(R.id.sent).performClick();
		Intent sent = nextStarted();
		assertEquals(Main_quession_sent_Activity.class.getName(), sent.getComponent().getClassName());
		String rid = sent.getStringExtra("rid");
		assertEquals(USER_ID, field(server.store.requirements, "requirement_id", rid, "userid"));
		assertEquals(question, field(server.store.requirements, "requirement_id", rid, "requirement_remark"));
		assertEquals("-1", field(server.store.requirements, "requirement_id", rid, "solve_flag"));
		assertEquals(path, field(server.store.files, "requirement_id", rid, "requirement_file_name"));
	}

	@Test
	public void emptyQuestionIsRefused() {
		start(Main_quesstionActivity.class).findViewById(R.id.sent).performClick();
		waitForToast("请输入你的问题");
	}

	private static Main_quession_sent_Activity waiting() {
		return start(Main_quession_sent_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
				Main_quession_sent_Activity.class).putExtra("rid", "1"));
	}

	@Test
	public void givingUpDeletesRequestAndGoesHome() {
		Main_quession_sent_Activity wait = waiting();
		wait.findViewById(R.id.back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(wait.isFinishing());
		waitFor(() -> "-3".equals(field(server.store.requirements, "requirement_id", "1", "status")));
	}

	@Test
	public void textAndIconOpenConsultations() {
		for (int id : new int[] { R.id.text, R.id.icon }) {
			Main_quession_sent_Activity wait = waiting();
			wait.findViewById(id).performClick();
			assertEquals(ConsultationActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertTrue(wait.isFinishing());
		}
	}
}
