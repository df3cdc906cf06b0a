/*
 * Full-screen viewer for one attachment. onCreate calls initViews, which hands the "url" extra to
 * AsyncLoadImage.loadImageBig to fill the image view; initEvents then makes a tap on the image
 * finish the activity.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows one attachment (extra "url", a path on the server); a tap closes it.
 */
@ContentView(R.layout.photo_viewer)
public class ActivityPhotoViewer extends BaseActivity {

	@ViewInject(R.id.iv_photo)
	private ImageView iv_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come after super.onCreate, because view injection there fills iv_photo.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		String url = getIntent().getStringExtra("url");
		AsyncLoadImage.loadImageBig(this, url, iv_photo);
	}

	@Override
	protected void initEvents() {
		iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
