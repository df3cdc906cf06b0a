/*
 * Shows the details of one submitted consultation and lets the user act on it. onCreate requests
 * the record by the "Rid" extra. On a code-1 reply, the entity is stored and initViews fills the
 * screen from it and from intent extras. The label written on the wait view acts as the screen's
 * mode: onClick picks the dialog prompt from it, and itemsOnClick reads it again to choose which
 * web call to make. Attachment views carry their file name as a tag, which a click hands to the
 * photo viewer.
 */
package com.nordatec.helptheuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.ConsultationEntity;
import com.nordatec.helptheuser.entity.ConsultationmsgEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.MyDialog;
import com.nordatec.helptheuser.utils.TimeUtils;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提交咨询后的详情
 */
@ContentView(R.layout.consultation_message)
public class ConsultationMessageActivity extends BaseActivity implements
		View.OnClickListener, AsyncWebServer.ResponseHandler {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.file1)
	private TextView file1;
	@ViewInject(R.id.file2)
	private TextView file2;
	@ViewInject(R.id.file3)
	private TextView file3;
	@ViewInject(R.id.filecount)
	private TextView filecount;
	@ViewInject(R.id.wait)
	private TextView wait;
	@ViewInject(R.id.lawyer)
	private TextView lawyer;
	@ViewInject(R.id.time)
	private TextView mtime;
	@ViewInject(R.id.mytime)
	private TextView mytime;
	@ViewInject(R.id.text)
	private TextView text;
	@ViewInject(R.id.sl)
	private ScrollView sl;
	@ViewInject(R.id.rl)
	private RelativeLayout rl;
	/**
	 * Key from the "Rid" extra, used to request the consultation record.
	 */
	private String Rid;
	/**
	 * Set only by a successful reply; initViews and the dialog actions read it, so they must run
	 * after that reply.
	 */
	private ConsultationmsgEntity consultationmsgEntity;

	@ViewInject(R.id.zhuti)
	private TextView zhuti;
	@ViewInject(R.id.content)
	private TextView content;

	private String flag;
	Context context;
	private String time;
	private String requirementId;
	/**
	 * A new dialog is created on each wait click; itemsOnClick dismisses the latest one.
	 */
	private MyDialog menuWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a non-null extras bundle; the same bundle is read again in initViews and for
		// the lawyer click.
		Rid = (String) getIntent().getExtras().get("Rid");
		showLoadingDialog();
		context = this;
		// The result arrives in onWebserviceSucceed, which calls initViews, so no view is filled
		// before then.
		mAWs.requirementmsg(Rid, this);
		// Listeners are attached at once, before the data arrives.
		initEvents();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.wait: {
			// The label set in initViews decides the prompt: 继续等待 when no flag was passed, 撤销 when
			// flag is "1", 未通过 when the status is "-2". Any other label opens nothing.
			if (wait.getText().equals("继续等待")) {
				seletcHead(wait, "是否放弃等待？", "确定", "取消");
			} else if (wait.getText().equals("撤销")) {
				seletcHead(wait, "撤销咨询？", "换一个律师", "不在需要律师");
			} else if (wait.getText().equals("未通过")) {
				seletcHead(wait, "删除咨询？", "确定", "取消");
			}
		}
			break;

		case R.id.file1:
			// The tag holds the file name set in initViews and is passed as the "url" extra.
			String url = (String) file1.getTag();
			Intent intent = new Intent(this, ActivityPhotoViewer.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;

		case R.id.file2:
			String url2 = (String) file2.getTag();
			Intent intent2 = new Intent(this, ActivityPhotoViewer.class);
			intent2.putExtra("url", url2);
			startActivity(intent2);
			break;
		case R.id.file3:
			String url3 = (String) file3.getTag();
			Intent intent3 = new Intent(this, ActivityPhotoViewer.class);
			intent3.putExtra("url", url3);
			startActivity(intent3);
			break;
		case R.id.lawyer: {
			// Only the solver's user id from the "suserid" extra is filled in;
			// LawerContentActivity uses just that id to look up the lawyer.
			ConsultationEntity item = new ConsultationEntity();
			item.setSolve_userid(getIntent().getExtras()
					.getString("suserid"));
			Intent intent1 = new Intent(this, LawerContentActivity.class);
			intent1.putExtra("item", item);
			startActivity(intent1);
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		// When a flag is present, only "1" changes the screen and other values leave the layout as
		// it is. When no flag is present, the screen shows the waiting state with the elapsed
		// time.
		if (getIntent().getExtras().get("flag") != null) {
			flag = (String) getIntent().getExtras().get("flag");

			if (flag.equals("1")) {
				wait.setText("撤销");
				sl.setVisibility(View.GONE);
				// The "lawyer" extra must be non-empty here; only its first character is kept and
				// 律师 is appended to it.
				String name = getIntent().getExtras().getString("lawyer")
						.substring(0, 1);

				lawyer.setText(name + "律师");
				rl.setVisibility(View.GONE);

			}
		} else {
			wait.setText("继续等待");
			text.setText("正在等待");
			time = getIntent().getExtras().getString("time");
			time = TimeUtils.getWaitingTime(time);

			mytime.setVisibility(View.VISIBLE);
			mytime.setText(time);
		}
		// This check runs after the flag checks, so status "-2" replaces either label with 未通过 and
		// hides both time views.
		if (getIntent().getExtras().getString("stauts") != null
				&& getIntent().getExtras().getString("stauts").equals("-2")) {
			wait.setText("未通过");
			if (getIntent().getExtras().getString("refues") != null
					&& !getIntent().getExtras().getString("refues").equals("")) {
				text.setText("拒绝原因:"
						+ getIntent().getExtras().getString("refues"));

				text.setGravity(Gravity.LEFT);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setPadding(25, 0, 0, 0);

				mtime.setVisibility(View.GONE);
				mytime.setVisibility(View.GONE);
			} else {
				text.setText("该咨询审核未通过！");
				text.setGravity(Gravity.LEFT);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setPadding(25, 0, 0, 0);
				mtime.setVisibility(View.GONE);
				mytime.setVisibility(View.GONE);
			}
		}
		// Up to three attachments are shown. With 2 files, file1 and file2 become visible and
		// file3 is hidden; with 5 files, only the first three are used.
		if (consultationmsgEntity.getFileList() != null
				&& consultationmsgEntity.getFileList().size() > 0) {
			if (consultationmsgEntity.getFileList().size() >= 3) {
				file1.setVisibility(View.VISIBLE);
				file2.setVisibility(View.VISIBLE);
				file3.setVisibility(View.VISIBLE);
				file1.setTag(consultationmsgEntity.getFileList().get(0)
						.getRequirement_file_name());
				file2.setTag(consultationmsgEntity.getFileList().get(1)
						.getRequirement_file_name());
				file3.setTag(consultationmsgEntity.getFileList().get(2)
						.getRequirement_file_name());
			} else if (consultationmsgEntity.getFileList().size() == 1) {
				file1.setVisibility(View.VISIBLE);
				file2.setVisibility(View.GONE);
				file3.setVisibility(View.GONE);
				file1.setTag(consultationmsgEntity.getFileList().get(0)
						.getRequirement_file_name());
			} else if (consultationmsgEntity.getFileList().size() == 2) {
				file1.setVisibility(View.VISIBLE);
				file2.setVisibility(View.VISIBLE);
				file3.setVisibility(View.GONE);
				file1.setTag(consultationmsgEntity.getFileList().get(0)
						.getRequirement_file_name());
				file2.setTag(consultationmsgEntity.getFileList().get(1)
						.getRequirement_file_name());
			}
			filecount.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the count view's space in the layout, unlike GONE.
			filecount.setVisibility(View.INVISIBLE);
		}

		// mtime gets the formatted waiting time in every case; whether it is visible was decided
		// above.
		time = getIntent().getExtras().getString("time");
		time = TimeUtils.getWaitingTime(time);

		mtime.setText(time);
		requirementId = getIntent().getExtras().getString("requirementId");
		// A successful reply must carry RequirementInfoTbl. The remark falls back to 无内容信息 when it
		// is null.
		zhuti.setText(consultationmsgEntity.getRequirementInfoTbl()
				.getRequirementName());
		if (consultationmsgEntity.getRequirementInfoTbl().getRequirementRemark() != null) {
			content.setText(consultationmsgEntity.getRequirementInfoTbl()
					.getRequirementRemark());
			System.out.println(consultationmsgEntity.getRequirementInfoTbl()
					.getRequirementRemark());
		} else {
			content.setText("无内容信息");
		}

	}

	@Override
	protected void initEvents() {
		back.setOnClickListener(this);
		wait.setOnClickListener(this);
		lawyer.setOnClickListener(this);
		file1.setOnClickListener(this);
		file2.setOnClickListener(this);
		file3.setOnClickListener(this);
	}

	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		// Only code 1 fills the screen; any other code just closes the loading dialog and leaves
		// the views unfilled, with no message.
		if (response != null && response.getCode() == 1) {
			consultationmsgEntity = (ConsultationmsgEntity) response
					.getResult();
			initViews();
		}

	}

	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}

	/**
	 * Receives the dialog's clicks; the ok and no branches re-read the wait label so the action
	 * matches the prompt that was shown.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back:
				menuWindow.dismiss();
				break;
			// Ok maps by label: 继续等待 and 未通过 delete the consultation with deletezixun. 撤销 calls
			// jieyue with the current user id, and its success message says the consultation was
			// published again.
			case R.id.ok:
				if (wait.getText().equals("继续等待")) {
					showLoadingDialog();
					System.out.println(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId());
					mAWs.deletezixun(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId(),
							new AsyncWebServer.ResponseHandler() {

								@Override
								public void onWebserviceSucceed(
										Response<?> response) {
									dismissLoadingDialog();
									if (response != null
											&& response.getCode() == 1) {
										showShortToast("已取消等待");
										// The activity finishes only on code 1; with any other
										// code, the dialog and the screen stay open.
										finish();
										menuWindow.dismiss();
									}

								}

								@Override
								public void onWebserviceException(
										HttpException error, String msg) {
									dismissLoadingDialog();
									showShortToast(msg);
								}
							});

				} else if (wait.getText().equals("撤销")) {
					showLoadingDialog();
					mAWs.jieyue(mConfig.getUser().getUserid(),
							consultationmsgEntity.getRequirementInfoTbl()
									.getRequirementId(), new AsyncWebServer.ResponseHandler() {

								@Override
								public void onWebserviceSucceed(
										Response<?> response) {
									dismissLoadingDialog();
									if (response != null
											&& response.getCode() == 1) {
										showShortToast("您的咨询已经重新发布，请等待！");
										finish();
										menuWindow.dismiss();
									}

								}

								@Override
								public void onWebserviceException(
										HttpException error, String msg) {
									dismissLoadingDialog();
									showShortToast(msg);
								}
							});

				} else if (wait.getText().equals("未通过")) {
					showLoadingDialog();
					System.out.println(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId());
					mAWs.deletezixun(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId(),
							new AsyncWebServer.ResponseHandler() {

								@Override
								public void onWebserviceSucceed(
										Response<?> response) {
									dismissLoadingDialog();
									if (response != null
											&& response.getCode() == 1) {
										showShortToast("已删除该咨询");
										finish();
										menuWindow.dismiss();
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

				break;
			// No acts only for 撤销, where it deletes the consultation; for other labels it just
			// closes the dialog.
			case R.id.no:
				if (wait.getText().equals("撤销")) {
					showLoadingDialog();
					System.out.println(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId());
					mAWs.deletezixun(consultationmsgEntity
							.getRequirementInfoTbl().getRequirementId(),
							new AsyncWebServer.ResponseHandler() {

								@Override
								public void onWebserviceSucceed(
										Response<?> response) {
									dismissLoadingDialog();
									if (response != null
											&& response.getCode() == 1) {
										showShortToast("已取消等待");
										finish();
										menuWindow.dismiss();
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
				// The dialog is dismissed at once, while the delete request for 撤销 may still be
				// running.
				menuWindow.dismiss();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Builds a fresh MyDialog from the prompt title, the two button labels and itemsOnClick, and
	 * shows it below R.id.view.
	 */
	public void seletcHead(View v, String title, String first, String second) {

		menuWindow = new MyDialog(this, itemsOnClick, title, first, second);

		menuWindow.showAsDropDown(findViewById(R.id.view));

	}

}
