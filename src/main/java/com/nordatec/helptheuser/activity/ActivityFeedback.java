/*
 * Feedback screen that sends the typed text to the web service under the current user's id and
 * closes once the server reports success. The activity is its own response handler, so both the
 * send result and any HTTP error arrive in the two callbacks below.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @describle Feed back
 */
@ContentView(R.layout.activity_feedback)
public class ActivityFeedback extends BaseActivity implements AsyncWebServer.ResponseHandler {
	@ViewInject(R.id.et_content)
	private EditText mETContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	@OnClick(R.id.iv_close)
	public void close(View v) {
		finish();
	}

	@OnClick(R.id.tv_send)
	public void send(View v) {
		String context = mETContent.getText().toString();
		// TextUtils.isEmpty rejects only an empty string; input made only of spaces is still sent.
		if (TextUtils.isEmpty(context)) {
			showShortToast("反馈内容不能为空");
		} else {
			showLoadingDialog();
			mAWs.addFeedback(mConfig.getUser().getUserid(), context, this);
		}
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		// Any code other than 1 only hides the loading dialog and leaves the screen open with no
		// message.
		if (response.getCode() == 1) {
			showShortToast("您的意见已提交！谢谢");
			finish();
		}
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}
}
