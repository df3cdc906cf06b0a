/*
 * Lets the signed-in user write a consultation question, attach images and publish it. Every
 * button click goes through onClick, which first takes a copy of the question text for beginsent
 * to check. The attach button opens SelectPicPopupWindow, whose choice starts either the camera or
 * the gallery for a result. onActivityResult uploads the returned image through mAWs, and both
 * upload callbacks add the server path to filename and refresh up to three attachment labels.
 * beginsent joins those paths and posts the question with the user id; its result handler then
 * opens Main_quession_sent_Activity with the new requirement id.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.FilePath;
import com.nordatec.helptheuser.entity.RidEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.ui.SelectPicPopupWindow;
import com.nordatec.helptheuser.utils.FileUtil;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布需求
 */
@ContentView(R.layout.main_quession)
public class Main_quesstionActivity extends BaseActivity implements
		View.OnClickListener, AsyncWebServer.ResponseHandler {

	@ViewInject(R.id.iv_menu)
	private ImageView ivmenu;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.quession)
	private EditText quession;
	@ViewInject(R.id.contentimg)
	private ImageView contentimg;
	@ViewInject(R.id.file)
	private TextView file;
	@ViewInject(R.id.sent)
	private TextView sent;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.textfile)
	private TextView textfile;
	@ViewInject(R.id.textfile1)
	private TextView textfile1;
	@ViewInject(R.id.textfile2)
	private TextView textfile2;

	/**
	 * Slide menu built in initViews and opened by the iv_menu click.
	 */
	private LeftMenu leftMenu;
	private String myquession;
	private String mtitle;
	private SelectPicPopupWindow menuWindow;
	private static final int FILE_SELECT_CODE = -1;
	/**
	 * Server paths of uploaded attachments in upload order, each stored with a "_," suffix so that
	 * plain concatenation in beginsent yields a separated list.
	 */
	List<String> filename;
	List<String> filename1;

	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult, which acts
	 * only on PICK and TAKE.
	 */
	private static final int REQUESTCODE_TAKE = 6; // 拍照

	/**
	 * Fixed file name under the external storage root. The camera intent is told to write here and
	 * the TAKE branch reads the same path back, so both must agree. Each capture targets this same
	 * file.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
	private static final int REQUESTCODE_PICK = 5; // 相册选图标记
	private static final int REQUESTCODE_CUTTING = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	@Override
	public void onClick(View v) {
		// The copy is taken on every click, before the switch, so beginsent sees the text as it
		// was when sent was tapped.
		myquession = quession.getText().toString();
		mtitle = title.getText().toString();
		switch (v.getId()) {
		case R.id.iv_menu:
			leftMenu.getMenu().showMenu();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.contentimg:
			// Toggles the hint. If it currently shows the prompt text, it switches to the
			// R.string.content text; otherwise, typed text or not, it goes back to the prompt.
			if (quession.getHint().toString().equals("请输入你需要咨询的问题")) {
				quession.setHint(getString(R.string.content));
			} else if (myquession == null || myquession.equals("")) {
				quession.setHint("请输入你需要咨询的问题");
			} else {
				quession.setHint("请输入你需要咨询的问题");
			}
			break;
		case R.id.file:
			seletcHead(file);
			break;

		case R.id.sent:
			beginsent();
			break;
		default:
			break;
		}

	}

	/**
	 * Shows the photo-source popup at the bottom centre of the R.id.ll layout. Its buttons are
	 * handled by itemsOnClick.
	 */
	public void seletcHead(View view) {
		menuWindow = new SelectPicPopupWindow(Main_quesstionActivity.this,
				itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// Dismisses the popup first, then launches the chosen source, whose result returns through
		// onActivityResult under the matching request code.
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:
				// 拍照
				Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to IMAGE_FILE_NAME rather than returning it in
				// the result intent, so the TAKE branch reads the file and ignores data.
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				startActivityForResult(takeIntent, REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn:
				// 相册
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				// Gallery pick limited to images. The returned content Uri is turned into a file
				// path in onActivityResult.
				pickIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");

				startActivityForResult(pickIntent, REQUESTCODE_PICK);

				break;
			}
		}
	};

	List<String> files;

	// 本地文件
	private void showFileChooser() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		intent.setType("image/*");

		startActivityForResult(intent, 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks and captures stop here, with no upload and no change to the
		// attachment list.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUESTCODE_PICK) {
			System.out.println("dddddxiangche");
			Uri uri = data.getData();
			System.out.println(uri + "=====================");
			// Turns the content Uri into a filesystem path. A null result means it could not be
			// resolved, and the user is asked to choose again.
			String file = FileUtil.getRealFilePath(
					Main_quesstionActivity.this, uri);
			System.out.println(file);
			if (file == null) {
				showShortToast("请重新选择");
			} else {
				// A new one-element list is made for each pick, so each upload sends only the
				// newly chosen file.
				files = new ArrayList<String>();
				if (files.size() > 0) {
					files.clear();
				}
				files.add(file);
				System.out.println("dfaesfaesfasf" + files.size());
				showLoadingDialog("正在上传...");
				mAWs.UpLoadFiles(files,
						new AsyncWebServer.ResponseHandler() {
							public void onWebserviceSucceed(
									Response<?> response) {
								dismissLoadingDialog();
								// Failure is a null response, a code other than 1, or a missing or
								// empty result list. On success only the first returned path is
								// kept.
								if (response == null || response.getCode() != 1
										|| response.getResult() == null
										|| ((List<FilePath>) response.getResult()).isEmpty()) {
									showShortToast("上传失败");
									return;
								}
								showShortToast("上传成功");
								List<FilePath> listfiles = (List<FilePath>) response
										.getResult();
								System.out.println(listfiles.get(0).getPath());
								filename.add(listfiles.get(0).getPath() + "_,");
								// With one path only textfile is filled; with two, textfile1 is
								// shown too; with three or more, all three labels show the first
								// three paths. For example, after a fourth upload the labels still
								// show entries 0 to 2, while all four stay in filename and are
								// sent.
								if (filename.size() == 1) {
									System.out.println(filename.size());
									textfile.setText("附件1:" + filename.get(0));
									textfile1.setVisibility(View.GONE);
									textfile2.setVisibility(View.GONE);
								} else if (filename.size() > 1
										&& filename.size() <= 2) {
									textfile.setText("附件1:" + filename.get(0));
									textfile1.setText("附件2:" + filename.get(1));
									textfile1.setVisibility(View.VISIBLE);
									textfile2.setVisibility(View.GONE);
								} else if (filename.size() > 2) {
									textfile1.setVisibility(View.VISIBLE);
									textfile2.setVisibility(View.VISIBLE);
									textfile.setText("附件1:" + filename.get(0));
									textfile1.setText("附件2:" + filename.get(1));
									textfile2.setText("附件3:" + filename.get(2));
								}

							}

							public void onWebserviceException(
									HttpException error, String msg) {
								dismissLoadingDialog();
								showShortToast(msg);
							}
						});
			}

		} else if (requestCode == REQUESTCODE_TAKE) {
			System.out.println("xiangji _____");
			showLoadingDialog("上传图片中");
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/" + IMAGE_FILE_NAME);
			// Sends the captured file through upLoadHead with loadHeadHandler, which records the
			// path the same way the gallery branch does.
			mAWs.upLoadHead(temp.getAbsolutePath(), loadHeadHandler);

		}
	}

	/**
	 * Callback for camera uploads. On code 1 with a non-empty result it adds the first path and
	 * refreshes the labels just like the gallery upload; any other code only closes the dialog.
	 */
	private AsyncWebServer.ResponseHandler loadHeadHandler = new AsyncWebServer.ResponseHandler() {
		@Override
		public void onWebserviceSucceed(Response<?> response) {
			dismissLoadingDialog();
			if (response.getCode() == 1) {
				List<FilePath> files = (List<FilePath>) response.getResult();
				if (files != null && files.size() > 0) {
					System.out.println(files.get(0).getPath());
					filename.add(files.get(0).getPath() + "_,");
					if (filename.size() == 1) {
						System.out.println(filename.size());
						textfile.setText("附件1:" + filename.get(0));
						textfile1.setVisibility(View.GONE);
						textfile2.setVisibility(View.GONE);
					} else if (filename.size() > 1 && filename.size() <= 2) {
						textfile.setText("附件1:" + filename.get(0));
						textfile1.setText("附件2:" + filename.get(1));
						textfile1.setVisibility(View.VISIBLE);
						textfile2.setVisibility(View.GONE);
					} else if (filename.size() > 2) {
						textfile1.setVisibility(View.VISIBLE);
						textfile2.setVisibility(View.VISIBLE);
						textfile.setText("附件1:" + filename.get(0));
						textfile1.setText("附件2:" + filename.get(1));
						textfile2.setText("附件3:" + filename.get(2));
					}
				}
			} else {
				dismissLoadingDialog();

			}

		}

		@Override
		public void onWebserviceException(HttpException error, String msg) {
			dismissLoadingDialog();
			showShortToast(msg);
		}
	};

	/**
	 * Needs a non-empty question copy. It joins the attachment paths in order, so paths a and b
	 * become "a_,b_," because each entry already ends with the separator, then posts with the user
	 * id, with this activity as handler.
	 */
	private void beginsent() {
		if (myquession != null && (!"".equals(myquession))) {
			showLoadingDialog();
			String path = "";
			for (int i = 0; i < filename.size(); i++) {
				path = path + filename.get(i);
			}
			System.out.println(path);
			mAWs.myConsultation(myquession, mConfig.getUser().getUserid(), path,
					this);

		} else {
			showShortToast("请输入你的问题");
		}

	}

	@Override
	protected void initViews() {
		// filename is created here, and onCreate runs this before any click or activity result can
		// arrive.
		leftMenu = LeftMenu.initSlindMenu(this);
		filename = new ArrayList<String>();
	}

	@Override
	protected void initEvents() {
		sent.setOnClickListener(this);
		file.setOnClickListener(this);
		back.setOnClickListener(this);
		contentimg.setOnClickListener(this);
		ivmenu.setOnClickListener(this);

	}

	/**
	 * Handles the publish response from myConsultation. On code 1 the result is cast to RidEntity
	 * and its requirement id is passed on as the "rid" extra; a null response only closes the
	 * dialog.
	 */
	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		if (response != null) {
			if (response.getCode() == 1) {
				RidEntity re = (RidEntity) response.getResult();
				Intent intent = new Intent(this,
						Main_quession_sent_Activity.class);
				intent.putExtra("rid", re.getRequirementId());
				startActivity(intent);
			} else {
				showShortToast("发布失败");
			}
		}

	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);

	}

}
