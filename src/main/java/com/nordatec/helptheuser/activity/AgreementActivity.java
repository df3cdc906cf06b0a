/*
 * Agreement screen shown during registration. It receives a RegisterEntity under the extra key
 * "register" and, if the user accepts, submits phone, password, company flag, sex and nickname to
 * the register service. On success it opens the login screen and finishes; refusing or tapping the
 * back icon just closes it.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.RegisterEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.agreement)
public class AgreementActivity extends BaseActivity implements View.OnClickListener,
		AsyncWebServer.ResponseHandler {
	@ViewInject(R.id.noarage)
	private TextView noarage;
	@ViewInject(R.id.arage)
	private TextView arage;
	@ViewInject(R.id.back)
	private ImageView back;
	RegisterEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before the print below, because it is what fills entity from the
		// intent extras.
		initViews();
		initEvents();
		System.out.println("+++++++++" + entity.getCompany() + entity.getSex()
				+ entity.getMysign());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noarage:
			finish();
			break;
		case R.id.arage:
			showLoadingDialog();
			mAWs.register(entity.getMytel(), entity.getMypassword(),
					entity.getCompany(), entity.getSex(), entity.getMysign(),
					this);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		// getExtras() is dereferenced directly, so this screen must always be started with the
		// "register" extra.
		entity = (RegisterEntity) getIntent().getExtras().get("register");
	}

	@Override
	protected void initEvents() {
		noarage.setOnClickListener(this);
		arage.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		// A null response only dismisses the dialog; any code other than 1 is reported as an
		// already-registered account.
		if (response != null) {
			if (response.getCode() == 1) {
				showShortToast("注册成功！");
				//跳转到登录页面
				startActivity(LoginActivity.class, null);
				finish();
			} else {
				showShortToast("该用户已注册或已在律师端注册！");
			}
		}
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}
}
