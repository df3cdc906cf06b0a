/*
 * Drives the sign-in screen. The login button checks the two text fields, shows a loading dialog
 * and sends the credentials through mAWs.Login with this activity as the handler, so the reply
 * arrives in onWebserviceSucceed or onWebserviceException. A successful reply saves the user
 * through mConfig and replaces this screen with MainActivity. The back arrow opens a confirmation
 * popup handled by itemsOnClick, and the system back key needs two quick presses.
 */
package com.nordatec.helptheuser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.entity.User;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.MyDialog;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.login)
public class LoginActivity extends BaseActivity implements OnClickListener,AsyncWebServer.ResponseHandler {
	@ViewInject(R.id.login) private TextView login;
	@ViewInject(R.id.register) private TextView register;
	@ViewInject(R.id.weixin) private TextView weixin;
	@ViewInject(R.id.name) private EditText name;
	@ViewInject(R.id.password) private EditText password;
	@ViewInject(R.id.back) private ImageView back;
	@ViewInject(R.id.ll) RelativeLayout Rl;
	@ViewInject(R.id.forgetpassword) private TextView forgetpw;
	private String username;
	private String Password;
	private long exitTime;
	private MyDialog menuWindow;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Writes 4 into the shared static MainMenuAdapter.count when this screen is created.
		MainMenuAdapter.count=4;
		context=this;
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
	}
	/**
	 * Builds a new MyDialog on each call, wired to itemsOnClick and anchored below R.id.view;
	 * menuWindow holds the latest instance so the listener can dismiss it.
	 */
	public void seletcHead(View v){
		// 实例化退出确认弹窗
		menuWindow = new MyDialog(LoginActivity.this, itemsOnClick,"确定退出吗？","确定","取消");
		// 显示窗口
		menuWindow.showAsDropDown(findViewById(R.id.view)); // 设置layout在PopupWindow中显示的位置
	}
	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				menuWindow.dismiss();
				break;
			case R.id.ok:
				menuWindow.dismiss();
				// Only the confirm button clears LocatonConfig, using the context saved in
				// onCreate; back and cancel just close the popup.
				LocatonConfig.getInstance(context).clean();
				break;
			case R.id.no:
				menuWindow.dismiss();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void initEvents() {
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		back.setOnClickListener(this);
		forgetpw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			judgelogin();
			break;
		case R.id.register:
			startActivity(RegisterActivity.class, null);
			break;
		case R.id.back:
			seletcHead(back);
			break;
		case R.id.forgetpassword:
			startActivity(FindPasswordActivity.class, null);
			break;
		default:
			break;
		}
	}

	private void judgelogin() {
		username = name.getText().toString();
		Password = password.getText().toString();
		// An empty username stops here before the password is checked, so the request goes out
		// only when both fields are non-empty.
		if(username==null || "".equals(username)){
			showShortToast("请输入用户名");
			return;
		}
		if(Password==null || "".equals(Password)){
			showShortToast("请输入密码");
			return;
		}
		showLoadingDialog();
		System.out.println(username);
        mAWs.Login(username, Password, this);
	}
	

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
    	// Success needs a non-null reply with code 1 and a result; anything else, including a null
    	// reply, shows the login-failed toast.
    	if(response != null && response.getCode()==1 && response.getResult() != null){
    		
    		User user = (User)response.getResult();
    		// A user with getSysrolecfg set is refused as a lawyer-side account; only users
    		// without it are saved and sent on to MainActivity.
    		if(user.getSysrolecfg() == null){
    			mConfig.saveUser(user);
    			finish();
				startActivity(MainActivity.class, null);
    		}else{
    			showShortToast("该用户为律师端用户");
    		}
    		
    	}else{
    		showShortToast("登录失败");
    	}
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
        showShortToast(msg);
	}
	
	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last one only shows a toast. For example, presses at
		// 10,000 and 11,500 ms are 1,500 ms apart, so the second press calls mConfig.clean().
		// super.onBackPressed is never called.
		if (System.currentTimeMillis() - exitTime > 2000) {
			showShortToast(R.string.exit_app_press_again);
			exitTime = System.currentTimeMillis();
		} else {
			mConfig.clean(); 
		}
	}

}
