/*
 * Base for the app's screens. onCreate injects the annotated views, fetches the shared
 * LocatonConfig and AsyncWebServer instances and registers the activity with the config; onDestroy
 * unregisters it. Subclasses call initViews and initEvents themselves after super.onCreate, so the
 * injected views exist by then. It also holds one loading dialog that is made lazily and reused by
 * every show call.
 */
package com.nordatec.helptheuser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.ViewUtils;

/**
 * 所有界面的基类：注入控件、登记界面、提示与加载框
 */
public abstract class BaseActivity extends Activity {
	public LocatonConfig mConfig;
	public AsyncWebServer mAWs;
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 子类自己调用initViews/initEvents
		ViewUtils.inject(this);
		mConfig = LocatonConfig.getInstance(this);
		mAWs = AsyncWebServer.getInstance(this);
		// Registered only after mConfig is set, and removed in onDestroy, so the config's activity
		// list tracks live screens.
		mConfig.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mConfig.removeActivity(this);
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog() {
		showLoadingDialog("加载中...");
	}

	public void showLoadingDialog(String text) {
		// The dialog is made once per activity, so a second show only replaces its message.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
		}
		mLoadingDialog.setMessage(text);
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// When the activity is already finishing, a late call leaves the dialog alone.
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Logged in means the config holds a stored user.
	 */
	public boolean isLogin() {
		return mConfig.getUser() != null;
	}
}
