/*
 * Shows a lawyer's profile for a consultation. onCreate takes the ConsultationEntity passed as
 * "item" and requests the user record by its solver user id. On a code-1 reply it stores the
 * record and fills the views: the name's first character, speciality, years of practice, and the
 * picture loaded twice, into the head image and as the background. The close button finishes the
 * activity.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.ConsultationEntity;
import com.nordatec.helptheuser.entity.FindUser;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.CircleImageView;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 咨询后点击律师进入的页面
 */
@ContentView(R.layout.activity_accunt_management)
public class LawerContentActivity extends BaseActivity implements
		AsyncWebServer.ResponseHandler, View.OnClickListener {

	private ConsultationEntity entity;
	@ViewInject(R.id.civ_head)
	private CircleImageView civ_head;
	@ViewInject(R.id.about)
	private TextView about;
	@ViewInject(R.id.aboutlawyer)
	private TextView aboutlawyer;
	@ViewInject(R.id.anjiantv)
	private TextView anjiantv;
	@ViewInject(R.id.iv_close)
	private ImageView iv_close;

	@ViewInject(R.id.yeartv)
	private TextView yeartv;
	@ViewInject(R.id.iv_head)
	private ImageView ivhead;
	@ViewInject(R.id.ll_background)
	private LinearLayout llbackground;
	private TextView et_speciality;
	private FindUser findUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "item" extra must be present; otherwise entity stays null, and the request below
		// reads it.
		if (getIntent().getExtras().getSerializable("item") != null) {
			entity = (ConsultationEntity) getIntent().getExtras()
					.getSerializable("item");

		}
		showLoadingDialog();
		mAWs.finduser(entity.getSolve_userid(), new AsyncWebServer.ResponseHandler() {

			@Override
			public void onWebserviceSucceed(Response<?> response) {
				dismissLoadingDialog();
				if (response != null && response.getCode() == 1) {
					findUser = (FindUser) response.getResult();

					// initViews reads findUser, so it runs only from here, after a successful
					// reply.
					initViews();
				}
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
				dismissLoadingDialog();
				showShortToast(msg);
			}
		});

		initEvents();
	}

	@Override
	protected void initViews() {
		// Only the first character of the real name is shown, followed by a space and 律师.
		String name=findUser.getRealname().substring(0,1);
		about.setText(name + " "+"律师");
		anjiantv.setText(findUser.getSpeciality());
		yeartv.setText(findUser.getWorkYears() + "年");
		AsyncLoadImage.loadImageMini(this, findUser.getPic(), ivhead);

		Log.d("myurl", "" + findUser.getPic());
		AsyncLoadImage.loadImagegaosi(this, findUser.getPic(), llbackground);
	}

	@Override
	protected void initEvents() {
		iv_close.setOnClickListener(this);
	}

	/**
	 * Left empty, because the lookup in onCreate uses its own anonymous handler.
	 */
	@Override
	public void onWebserviceSucceed(Response<?> response) {

	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			break;

		default:
			break;
		}

	}
}
