/*
 * First step of registration: the user enters a phone number, requests a verification code and,
 * once the typed code matches, moves on with the number. getcode checks the number format, starts
 * a 60-second TimeCount that locks the button, and stores the code returned by getyanzhenma in
 * mycode. register checks the fields in order and compares the input with mycode locally before
 * starting UserMessageActivity. onClick copies both fields before either method runs.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.CodeEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.zynew_user)
public class RegisterActivity extends BaseActivity implements View.OnClickListener, AsyncWebServer.ResponseHandler {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.tel)
	private EditText tel;
	@ViewInject(R.id.code)
	private EditText code;
	@ViewInject(R.id.getcode)
	private TextView getcode;
	@ViewInject(R.id.next)
	private TextView next;
	/**
	 * Code returned by the server for the last request; register compares the typed code against
	 * it.
	 */
	private String mycode = "";
	private String mytel;
	private String Code;
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	@Override
	public void onClick(View v) {
		mytel = tel.getText().toString();
		Code = code.getText().toString();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getcode:
			getcode();
			break;
		case R.id.next:
			register();
			break;

		default:
			break;
		}

	}

	public void register() {
		// Checks run in order: phone present, code present, phone format, code match. The first
		// failure shows its toast and stops.
		if (mytel != null && (!"".equals(mytel))) {
			if (Code != null && (!"".equals(Code))) {
				if (!isMobileNO(mytel)) {
					showShortToast("手机号码格式不正确");
				} else {
					if(!mycode.equals(Code)){
						showShortToast("验证码不正确");
					}else{
						Intent intent=new Intent(RegisterActivity.this,UserMessageActivity.class);
						intent.putExtra("tel", mytel);
						startActivity(intent);
					}
				}

			} else {
				showShortToast("请输入验证码");
			}

		} else {
			showShortToast("请输入手机号");
		}

	}

	public void getcode() {
		if (isMobileNO(mytel)) {
			showLoadingDialog();
			// The timer starts before the request completes, so the button is locked while
			// waiting; the failure path cancels it.
			time.start();
			mAWs.getyanzhenma(mytel, new AsyncWebServer.ResponseHandler() {
				public void onWebserviceSucceed(Response<?> response) {
					dismissLoadingDialog();
					if (response != null && response.getCode() == 1) {
						CodeEntity codeEntity = (CodeEntity) response.getResult();
						mycode = codeEntity.getCode();
					} else {
						// A null or non-1 response goes through the failure handler, so the toast,
						// timer cancel and button reset stay in one place.
						onWebserviceException(null, "获取验证码失败");
					}
				}

				public void onWebserviceException(HttpException error, String msg) {
					dismissLoadingDialog();
					showShortToast(msg);
					// CountDownTimer.cancel does not call onFinish, so it is called by hand to
					// restore the button text and make it clickable again.
					time.cancel();
					time.onFinish();
				}
			});

		} else {
			showShortToast("手机号码格式不正确");
		}

	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getcode.setText("获取验证码");
			getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getcode.setClickable(false);
			// Integer division of the remaining milliseconds, so 59400 shows as 59.
			getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void initViews() {
		// Counts down 60 seconds, ticking once a second.
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void initEvents() {
		next.setOnClickListener(this);
		getcode.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Accepts exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. For example
	 * 13912345678 matches and 12912345678 does not; null or empty input gives false.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {

	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they no longer update getcode after the activity is destroyed.
		time.cancel();
	}

}
