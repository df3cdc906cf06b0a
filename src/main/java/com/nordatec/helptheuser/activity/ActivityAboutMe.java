/*
 * About screen that shows the app's version name, closes on the close icon and places a phone call
 * when the contact text is tapped. Clicks are bound through xUtils @OnClick annotations, so
 * initEvents stays empty.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.utils.AppVersionUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @describle About me
 */
@ContentView(R.layout.activity_about_me)
public class ActivityAboutMe extends BaseActivity {
	@ViewInject(R.id.tv_version)
	private TextView mTVVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mTVVersion.setText(AppVersionUtils.getVersionName(ActivityAboutMe.this));
	}

	@Override
	protected void initEvents() {

	}

	@OnClick(R.id.iv_close)
	public void close(View v) {
		finish();
	}

	@OnClick(R.id.tv_contact)
	public void callPhone(View v) {
		// ACTION_CALL dials at once without showing the dialer, so the app needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:000-00000000"));
		startActivity(intent);
	}
}
