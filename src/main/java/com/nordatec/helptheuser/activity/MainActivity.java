/*
 * Main screen with the LeftMenu side menu. On creation it builds the menu, reads the push client
 * ID from PushManager and reports it to the server through mAWs.updategetui. Taps open the side
 * menu, the consultation screen or the question screen, and the back key needs two presses within
 * two seconds.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.igexin.sdk.PushManager;
import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.ui.SmallBang;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
/*
 * 主界面,左边为LeftMenu侧滑菜单.
 */
public class MainActivity extends BaseActivity implements OnClickListener,AsyncWebServer.ResponseHandler{
	@ViewInject(R.id.iv_menu) private ImageView IVMenu;
	private long exitTime;
	private LeftMenu mLeftMenu;
	@ViewInject(R.id.main_help) private ImageView main_help;
	@ViewInject(R.id.zixun) private LinearLayout zixun;
	private String pushId;
	private SmallBang smallBang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		smallBang = SmallBang.attach2Window(this);
		initViews();
		initEvents();
		// Resets the shared static MainMenuAdapter.count to 0, after initViews and initEvents have
		// run.
		MainMenuAdapter.count=0;
	}

	@Override
	protected void initViews() {
		mLeftMenu = LeftMenu.initSlindMenu(this);
		// 获取推送clientid并上报给服务端
		pushId = PushManager.getInstance().getClientid(
				getApplicationContext());
		System.out.println(pushId);
		// This activity is the handler and both of its callbacks are empty, so the server's reply
		// to the push ID report is ignored, whether it succeeds or fails.
		mAWs.updategetui(pushId,this);
	}

	@Override
	protected void initEvents() {
		IVMenu.setOnClickListener(this);
		main_help.setOnClickListener(this);
		zixun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			mLeftMenu.getMenu().showMenu();
			
			break;
		case R.id.zixun:
			startActivity(ConsultationActivity.class, null);
			break;
		case R.id.main_help:
			startActivity(Main_quesstionActivity.class, null);
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same two-press rule as the login screen: a press more than 2000 ms after the last only
		// shows a toast, and a quicker one calls mConfig.clean() without calling
		// super.onBackPressed.
		if (System.currentTimeMillis() - exitTime > 2000) {
			showShortToast(R.string.exit_app_press_again);
			exitTime = System.currentTimeMillis();
		} else {
			mConfig.clean();
		}
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
	}
}
