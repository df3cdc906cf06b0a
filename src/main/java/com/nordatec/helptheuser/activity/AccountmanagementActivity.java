/*
 * Account screen that loads the current user's profile from the web service and lets the user edit
 * nickname, password, sex and account type, and change the avatar by camera or gallery. onCreate
 * only wires click listeners and requests the profile. The response handler stores the FindUser
 * and then fills the views, so initViews must not run before that data arrives. A new avatar is
 * uploaded on its own first, and the returned server path is kept in headPath, which is sent with
 * the other fields only when the user confirms with the save button.
 */
package com.nordatec.helptheuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.FilePath;
import com.nordatec.helptheuser.entity.FindUser;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.CircleImageView;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.ui.SelectPicPopupWindow;
import com.nordatec.helptheuser.utils.FileUtil;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.List;

/**
 * 账户管理
 */
@ContentView(R.layout.accountmanagement)
public class AccountmanagementActivity extends BaseActivity implements
		View.OnClickListener, AsyncWebServer.ResponseHandler {
	@ViewInject(R.id.iv_menu)
	private ImageView iv_menu;
	private LeftMenu leftMenu;
	private String companyFlag;// “0”为个人，“1”为企业
	private String sex; // “1”男，“0”女
	@ViewInject(R.id.civ_head)
	private CircleImageView civ_head;
	@ViewInject(R.id.phone)
	private TextView phone;
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.arage)
	private TextView arage;
	@ViewInject(R.id.noarage)
	private TextView noarage;
	@ViewInject(R.id.group1)
	private RadioGroup group1;
	@ViewInject(R.id.group2)
	private RadioGroup group2;
	@ViewInject(R.id.sign)
	private EditText sign;
	@ViewInject(R.id.woman)
	private RadioButton woman;
	@ViewInject(R.id.man)
	private RadioButton man;
	@ViewInject(R.id.geren)
	private RadioButton geren;
	@ViewInject(R.id.qiye)
	private RadioButton qiye;
	private FindUser findUser;
	/**
	 * Server path of the avatar sent on save. It starts from the loaded profile, so saving without
	 * a new photo keeps the existing picture, and it is replaced after a successful upload.
	 */
	private String headPath = "";
	private String imgPath ;// 真实地址
	private SelectPicPopupWindow menuWindow;
	private static final int REQUESTCODE_PICK = 5; // 相册选图标记
	private static final int REQUESTCODE_TAKE = 6; // 相机拍照标记
	private static final int REQUESTCODE_CUTTING = 7; // 图片裁切标记
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg"; // 头像文件名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initEvents();
		showLoadingDialog();
		// initViews is not called here because it reads findUser, which is only set in
		// onWebserviceSucceed below.
		mAWs.finduser(mConfig.getUser().getUserid(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			finish();
			break;
		case R.id.civ_head:
			seletcHead(civ_head);
			break;
		case R.id.noarage:
			finish();
			break;
		case R.id.arage:
			ifarage();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the nickname first, then that a password is present, then that it has at least six
	 * characters; a five-character password such as "12345" stops with a toast and nothing is
	 * sent.
	 */
	private void ifarage() {
		if (sign.getText().toString() != null
				&& !"".equals(sign.getText().toString())) {
			if (password.getText().toString() != null
					&& !"".equals(password.getText().toString())) {
				if (password.getText().toString().length() < 6) {
					showShortToast("密码长度不够");
				} else {
					// Any state other than personal checked maps to "1"; likewise any state other
					// than male checked maps to sex "0".
					if (geren.isChecked()) {
						companyFlag = "0";
					} else {
						companyFlag = "1";
					}
					if (man.isChecked()) {
						sex = "1";
					} else {
						sex = "0";
					}
					showLoadingDialog();
					// headPath is sent as it stands, so an avatar uploaded earlier becomes part of
					// the profile only through this call.
					mAWs.updatauser(mConfig.getUser().getUserid(), sign
							.getText().toString(), password.getText()
							.toString(), sex, companyFlag, headPath,
							new AsyncWebServer.ResponseHandler() {

								@Override
								public void onWebserviceSucceed(
										Response<?> response) {
									dismissLoadingDialog();
									if (response != null
											&& response.getCode() == 1) {
										showShortToast("您的个人信息已修改！");
									} else {
										showShortToast("对不起，您的信息未能修改成功");
									}
								}

								@Override
								public void onWebserviceException(
										HttpException error, String msg) {
									dismissLoadingDialog();
									showShortToast(msg);
								}
							});
				}
			} else {
				showShortToast("请输入密码");
			}
		} else {
			showShortToast("请输入昵称");
		}
	}

	@Override
	protected void initViews() {
		iv_menu.setOnClickListener(this);
		phone.setText(findUser.getUsername());
		password.setText(findUser.getPassword());
		System.out.println(phone);
		// A null or non-"1" flag selects personal; for sex, null selects male, while any value
		// other than "1" selects female.
		if (findUser.getCompanyFlag() == null) {
			geren.setChecked(true);
		} else {
			if (findUser.getCompanyFlag().equals("1")) {
				qiye.setChecked(true);
			} else {
				geren.setChecked(true);
			}
		}
		if (findUser.getSex() == null) {
			man.setChecked(true);
		} else {

			if (findUser.getSex().equals("1")) {
				man.setChecked(true);
			} else {
				woman.setChecked(true);
			}
		}
		// An empty nickname is shown only as a hint, so the field stays empty and ifarage refuses
		// to save until one is typed.
		if (findUser.getRealname() == null
				|| "".equals(findUser.getRealname())) {
			sign.setHint("暂无昵称");
		} else {
			sign.setText(findUser.getRealname());
		}

		
		if (findUser.getPic() != null && !findUser.getPic().equals("")) {
		AsyncLoadImage.loadImageHead(this, findUser.getPic(), civ_head);
		}
	}

	@Override
	protected void initEvents() {
		leftMenu = LeftMenu.initSlindMenu(this);
		arage.setOnClickListener(this);
		noarage.setOnClickListener(this);
		civ_head.setOnClickListener(this);
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		// Views stay unfilled when the code is not 1 or the result is null, and no message is
		// shown in that case.
		if (response != null && response.getCode() == 1) {
			if (response.getResult() != null) {
				findUser = (FindUser) response.getResult();
				headPath = findUser.getPic();
				initViews();
			}
		}

	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}

	/**
	 * Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits.
	 * "13812345678" matches; "12812345678" and the 10-digit "1381234567" do not. Null or empty
	 * input returns false before the match.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * Opens the photo-source popup at the bottom centre of the R.id.ll layout; its buttons are
	 * handled by itemsOnClick.
	 */
	public void seletcHead(View v) {
		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.ll),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed first for every button, including ids not handled below.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:// 拍照
				// The camera is told to write to avatarImage.jpg in external storage, and
				// onActivityResult rebuilds that same path instead of reading the result intent.
				Intent take = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				take.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				startActivityForResult(take, REQUESTCODE_TAKE);

				break;
			case R.id.pickPhotoBtn:// 本地相册选取
				Intent pick = new Intent(Intent.ACTION_PICK, null);
				pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(pick, REQUESTCODE_PICK);
				break;
			default:

				break;
			}

		}

	};

	/**
	 * 处理照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery pick returns a content Uri, which FileUtil turns into a file path before the
		// upload.
		if (requestCode == REQUESTCODE_PICK
				&& resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String head = FileUtil.getRealFilePath(this, uri);
			System.out.println("________" + head);
			showLoadingDialog();
			mAWs.upLoadHead(head, loadHeadHandler);
		}
		if (requestCode == REQUESTCODE_TAKE
				&& resultCode == Activity.RESULT_OK) {
			System.out.println("dafaesfaesefeaf");
			File temp = new File(
					Environment.getExternalStorageDirectory() + "/"
							+ IMAGE_FILE_NAME);
			showLoadingDialog();

			mAWs.upLoadHead(temp.getAbsolutePath(), loadHeadHandler);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles both camera and gallery uploads. On code 1 the first returned FilePath becomes
	 * headPath and is shown in the round image; any later entries are ignored.
	 */
	private AsyncWebServer.ResponseHandler loadHeadHandler = new AsyncWebServer.ResponseHandler() {

		@Override
		public void onWebserviceSucceed(Response<?> response) {
			dismissLoadingDialog();
			if (response.getCode() == 1) {
				List<FilePath> files = (List<FilePath>) response.getResult();
				if (files != null && files.size() > 0) {
					headPath = files.get(0).getPath();
					System.out.println("+++++++++" + headPath);
					AsyncLoadImage.loadImageHead(AccountmanagementActivity.this,
							headPath, civ_head);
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

}
