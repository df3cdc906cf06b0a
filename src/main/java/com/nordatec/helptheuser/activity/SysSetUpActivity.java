/*
 * Settings screen that sets MainMenuAdapter.count to 3, builds the slide-out side menu for itself
 * and routes taps on its entries. The menu icon opens the side menu. The about, feedback and
 * account entries each start their own activity, leaving this one on the back stack.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.syssetup)
public class SysSetUpActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.iv_menu)
	private ImageView iv_menu;
	private LeftMenu leftMenu;
	@ViewInject(R.id.zhanghu)
	private RelativeLayout zhanghu;
	@ViewInject(R.id.about)
	private RelativeLayout about;
	@ViewInject(R.id.feedback)
	private RelativeLayout feedback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// count is a static field on MainMenuAdapter, so its value is whatever the screen that
		// assigned it last set. It is set here before initViews builds the side menu.
		MainMenuAdapter.count=3;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		// leftMenu has to exist before the iv_menu listener, attached afterwards in initEvents,
		// can call showMenu on it.
		leftMenu = LeftMenu.initSlindMenu(SysSetUpActivity.this);
	}

	@Override
	protected void initEvents() {
		iv_menu.setOnClickListener(this);
		about.setOnClickListener(this);
		feedback.setOnClickListener(this);
		zhanghu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			leftMenu.getMenu().showMenu();
			break;
		case R.id.about:
			//点击进入关于的界面
			startActivity(new Intent(this,ActivityAboutMe.class));
			break;
		case R.id.feedback:
			//点击进入意见反馈界面
			startActivity(new Intent(this,ActivityFeedback.class));
			break;
		case R.id.zhanghu:
			//点击进入账户管理界面
			startActivity(new Intent(this,AccountmanagementActivity.class));
			break;
		}
	}
}
