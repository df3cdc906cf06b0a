/*
 * Resets a forgotten password by phone number. A getcode click checks the number, starts a
 * 60-second countdown that locks the button, and requests a code whose value is kept in mycode. A
 * ready click checks the phone, compares the typed code with mycode, checks that both new
 * passwords match, and then calls updatapassword. The countdown is cancelled in onDestroy.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.CodeEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.utils.MyUtils;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.forgetpassword)
public class FindPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.code)
	private EditText code;
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.mpassword)
	private EditText mpassword;
	@ViewInject(R.id.getcode)
	private TextView getcode;
	@ViewInject(R.id.ready)
	private TextView ready;

	private TimeCount time;
	private String mphone = "";
	/**
	 * Empty until a code request succeeds, so the comparison in beginready fails until then.
	 */
	private String mycode = "";
	private String Code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// 60,000 ms in total with 1,000 ms steps, so onTick updates the button about once per
		// second.
		time = new TimeCount(60000, 1000); 
	}

	@Override
	protected void initEvents() {
		getcode.setOnClickListener(this);
		ready.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	public void getcode() {
		System.out.println(mphone);
		if (MyUtils.isMobileNO(mphone)) {
			showLoadingDialog();
			// The countdown starts before the reply, so the button stays locked while the request
			// is pending.
			time.start();
			mAWs.getyanzhenma(mphone, new AsyncWebServer.ResponseHandler() {

				@Override
				public void onWebserviceSucceed(Response<?> response) {
					dismissLoadingDialog();
					if (response != null && response.getCode() == 1) {
						CodeEntity codeEntity = (CodeEntity) response
								.getResult();

						mycode = codeEntity.getCode();
					} else {
						// A reply with any code other than 1 takes the failure path, which also
						// resets the button.
						onWebserviceException(null, "获取验证码失败");
					}

				}

				@Override
				public void onWebserviceException(HttpException error,
						String msg) {
					dismissLoadingDialog();
					showShortToast(msg);
					// cancel stops further ticks, and calling onFinish directly restores the label
					// and makes the button clickable again at once.
					time.cancel();
					time.onFinish();
				}
			});
		} else {
			showShortToast("手机号码格式不正确");
		}
	}

	@Override
	public void onClick(View v) {
		// Both inputs are read on every click before dispatch, so getcode and beginready see the
		// current text.
		mphone = phone.getText().toString();
		Code = code.getText().toString();
		switch (v.getId()) {
		case R.id.getcode:

			getcode();

			break;
		case R.id.ready:
			beginready();
			break;

		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void beginready() {
		if (mphone == null || "".equals(mphone)) {
			showShortToast("请输入手机号");
		} else if (!MyUtils.isMobileNO(mphone)) {
			showShortToast("请输入正确的手机号");
		} else if (Code == null || Code.equals("")) {
			showShortToast("请输入验证码");
		} else if (!Code.equals(mycode)) {
			showShortToast("验证码不正确");
		} else {

			String pd = password.getText().toString();
			String mpd = mpassword.getText().toString();

			if (pd == null || pd.equals("")) {
				showShortToast("请输入你的新密码");
			} else if (mpd == null || mpd.equals("")) {
				showShortToast("请输入你的重复密码");
			} else if (!pd.equals(mpd)) {
				showShortToast("两次密码不一致");

			} else {
				showLoadingDialog();
				mAWs.updatapassword(mphone, pd, new AsyncWebServer.ResponseHandler() {

					@Override
					public void onWebserviceSucceed(Response<?> response) {
						dismissLoadingDialog();
						if (response != null && response.getCode() == 1) {
							showShortToast("密码修改成功");
							finish();
						}

					}

					@Override
					public void onWebserviceException(HttpException error,
							String msg) {
						dismissLoadingDialog();
						showShortToast(msg);
					}
				});

			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
	}

	private void beginclick() {
		String mphone=phone.getText().toString();
		if (!MyUtils.isMobileNO(mphone)) {
			showShortToast("请输入正确的手机号码！");
		}
	}

	/* 定义一个倒计时的内部类 */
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
			// Integer division rounds down: with 42,700 ms left, the label reads 42秒.
			getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
