/*
 * Shows one system message passed in the launching intent's extras under "entity", filling its
 * title, content and date-time. On create it reads the entity and sends its notify id through
 * mAWs.biaoji. It then fills the views and wires the back button, which closes the screen.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.SysMsgEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sysmsgcontent)
public class SysMsgContentActivity extends BaseActivity implements View.OnClickListener, AsyncWebServer.ResponseHandler {

	
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.content)
	private TextView content;

	/**
	 * Set only from the launch extras; initViews reads it, so it has to be assigned before
	 * initViews runs.
	 */
	private SysMsgEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras().getSerializable("entity") != null) {
			entity = (SysMsgEntity) getIntent().getExtras().getSerializable("entity");
		}
		// The inline handler's callbacks are empty, so both success and failure of this call leave
		// the screen unchanged.
		mAWs.biaoji(entity.getNotify_id(), new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceSucceed(Response<?> response) {
			}

			@Override
			public void onWebserviceException(HttpException error, String msg) {
			}
		});
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		content.setText(entity.getContent());
		// Every "T" in the date string becomes two spaces, so a date and time joined by T show as
		// two separate parts.
		String mtime=entity.getDate().replace("T", "  ");
		time.setText(mtime);
		title.setText(entity.getTitle());
	}

	@Override
	protected void initEvents() {
		back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	/**
	 * These handler methods are empty; the request in onCreate uses its own inline handler rather
	 * than this activity.
	 */
	@Override
	public void onWebserviceSucceed(Response<?> response) {
		
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
	}
}
