/*
 * Exercises asking a question: attaching a photo from the gallery or the camera, uploading it, and
 * sending the question. It then covers the waiting screen shown after sending. Both photo routes
 * go through photoFrom, feed a result back with receiveResult and read the uploaded path from the
 * attachment label. The sent question is matched in the stub server's requirements and files
 * tables by the rid passed to the waiting screen. MediaProvider stands in for the media store so
 * the camera route has a scan result to use.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class Main_quesstionActivityTest extends AppTestBase {

	@Before
	public void logInUser() {
		logIn();
	}

	/** Taps 附件 and the photo popup's item; the intent it starts. */
	private static Intent photoFrom(Main_quesstionActivity ask, int item) throws Exception {
		// The popup exists only after the file button is tapped, so the private menuWindow field
		// is read afterwards.
		ask.findViewById(R.id.file).performClick();
		Field popup = Main_quesstionActivity.class.getDeclaredField("menuWindow");
		popup.setAccessible(true);
		((PopupWindow) popup.get(ask)).getContentView().findViewById(item).performClick();
		return nextStarted();
	}

	/** The uploaded path listed as 附件1, once it is. */
	private static String firstAttachment(Main_quesstionActivity ask) {
		TextView attached = ask.findViewById(R.id.textfile);
		// The label reads like 附件1:/upload/abc.png_, once the upload finishes, which is what the
		// pattern waits for.
		waitFor(() -> attached.getText().toString().matches("附件1:/upload/.*_,"));
		// Stripping the 附件1: prefix and the trailing _, leaves the server path, such as
		// /upload/abc.png.
		return attached.getText().toString().replaceAll("附件1:|_,", "");
	}

	@Test
	public void pickedPhotoIsUploadedAndQuestionSent() throws Exception {
		Main_quesstionActivity ask = start(Main_quesstionActivity.class);
		Intent pick = photoFrom(ask, R.id.pickPhotoBtn);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File png = File.createTempFile("pick", ".png");
		Files.copy(StubServer.class.getResourceAsStream("/stubserver/man.png"), png.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(ask).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		String path = firstAttachment(ask);
		// The upload map is read while holding the store's monitor, since the upload arrived
		// asynchronously.
		synchronized (server.store) {
			assertArrayEquals(Files.readAllBytes(png.toPath()), server.store.uploads.get(path));
		}
		String question = "房东不退押金，我该怎么办才好？";
		((EditText) ask.findViewById(R.id.quession)).setText(question);
		ask.findViewById(R.id.sent).performClick();
		Intent sent = nextStarted();
		assertEquals(Main_quession_sent_Activity.class.getName(), sent.getComponent().getClassName());
		// The waiting screen receives the new request's id as "rid", which keys the server rows
		// checked below.
		String rid = sent.getStringExtra("rid");
		assertEquals(USER_ID, field(server.store.requirements, "requirement_id", rid, "userid"));
		assertEquals(question, field(server.store.requirements, "requirement_id", rid, "requirement_remark"));
		assertEquals("-1", field(server.store.requirements, "requirement_id", rid, "solve_flag"));
		// The files table links the uploaded path to the new request, so the attachment was sent
		// with the question.
		assertEquals(path, field(server.store.files, "requirement_id", rid, "requirement_file_name"));
	}

	/** Plays the device's media provider, which scans the file: output a camera intent is handed. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return "scan_file".equals(method) ? out : null;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as ready; query, insert and the other calls do
			// nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraPhotoIsUploaded() throws Exception {
		// Registering under MediaStore.AUTHORITY makes the activity's media-store calls reach
		// MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Main_quesstionActivity ask = start(Main_quesstionActivity.class);
		Intent take = photoFrom(ask, R.id.takePhotoBtn);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// The 40×30 JPEG is written as avatarImage.jpg in external storage before the result
		// arrives, standing in for the camera's output.
		try (FileOutputStream out = new FileOutputStream(
				new File(Environment.getExternalStorageDirectory(), "avatarImage.jpg"))) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result carries no data intent, so the activity must find the photo on its
		// own.
		shadowOf(ask).receiveResult(take, Activity.RESULT_OK, null);
		String path = firstAttachment(ask);
		byte[] uploaded;
		synchronized (server.store) {
			uploaded = server.store.uploads.get(path);
		}
		// The upload is checked by decoded size, 40 by 30, rather than bytes, which would break if
		// the image were re-encoded.
		Bitmap photo = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
		assertEquals(40, photo.getWidth());
		assertEquals(30, photo.getHeight());
	}

	@Test
	public void emptyQuestionIsRefused() {
		start(Main_quesstionActivity.class).findViewById(R.id.sent).performClick();
		waitForToast("请输入你的问题");
	}

	private static Main_quession_sent_Activity waiting() {
		// Request "1" is the row that giving up marks with status "-3".
		return start(Main_quession_sent_Activity.class, new Intent(RuntimeEnvironment.getApplication(),
				Main_quession_sent_Activity.class).putExtra("rid", "1"));
	}

	@Test
	public void givingUpDeletesRequestAndGoesHome() {
		Main_quession_sent_Activity wait = waiting();
		wait.findViewById(R.id.back).performClick();
		// negativeButton confirms giving up on the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(wait.isFinishing());
		waitFor(() -> "-3".equals(field(server.store.requirements, "requirement_id", "1", "status")));
	}

	@Test
	public void textAndIconOpenConsultations() {
		for (int id : new int[] { R.id.text, R.id.icon }) {
			// A new waiting screen is opened on each pass because the previous one finishes after
			// its tap.
			Main_quession_sent_Activity wait = waiting();
			wait.findViewById(id).performClick();
			assertEquals(ConsultationActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertTrue(wait.isFinishing());
		}
	}
}
