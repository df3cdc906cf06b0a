package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 加载界面的Activity
 */

@ContentView(R.layout.welcome_activity)
public class WelcomeActivity extends BaseActivity {
	
	@ViewInject(R.id.ll_welcome_room)
	private RelativeLayout mRRWelcome; // 加载界面布局

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fades the layout from 30% to full opacity over 2 s, finishing before the 3 s wait ends.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		mRRWelcome.setAnimation(aa);
		PushManager.getInstance().initialize(this.getApplicationContext());
		// Waits off the UI thread so the splash stays responsive; an interrupt only cuts the wait
		// short and still moves on, unless the splash was left meanwhile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000); // 睡眠3秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!isFinishing()) {
					startActivity();
				}
			}
		}).start();
	}

	/**
	 * Opens the main screen if already logged in, otherwise the login screen, then closes the
	 * splash so back does not return to it.
	 */
	private void startActivity() {
		// 验证用户是否已经登陆
		if (isLogin()) {
			startActivity(MainActivity.class, null); // 主页面
		} else {
			startActivity(LoginActivity.class, null); // 登录页面
		}
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
}
