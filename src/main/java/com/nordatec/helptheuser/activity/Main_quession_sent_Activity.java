/*
 * Waiting screen shown after a question is sent. It reads the request id rid from the intent,
 * starts a Chronometer and, on each tick, shows the hours and minutes elapsed since onCreate. The
 * back arrow asks through a CustomDialog whether to stop waiting and, if confirmed, asks the
 * server to delete the request with mAWs.deletezixun. The text and icon taps leave for
 * ConsultationActivity, and the menu icon opens the LeftMenu side menu.
 */
package com.nordatec.helptheuser.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.CustomDialog;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.webservice.AsyncWebServer.ResponseHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@ContentView(R.layout.main_quession_sent)
public class Main_quession_sent_Activity extends BaseActivity implements
		OnClickListener,OnChronometerTickListener{
	@ViewInject(R.id.iv_menu) private ImageView ivmenu;
	private LeftMenu leftMenu;
	@ViewInject(R.id.chronometer) private Chronometer timer;
	@ViewInject(R.id.hour) private TextView hour;
	@ViewInject(R.id.minnter) private TextView minnter;
	@ViewInject(R.id.back) private ImageView back;
	@ViewInject(R.id.text) private TextView text;
	@ViewInject(R.id.icon) private ImageView icon;
	private SimpleDateFormat sdf;
	private SimpleDateFormat sdfmin;
	private long time;
	private String rid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checks the rid extra as a String, then reads the same key through getSerializableExtra.
		// The intent must carry extras, and without rid the field stays null.
		if(getIntent().getExtras().getString("rid")!=null){
			rid = (String) getIntent().getSerializableExtra("rid");
		}
		System.out.println(rid);
		initViews();
		initEvents();
		// The formatters and the start time are set before timer.start, so the first tick already
		// finds them. Both formatters use UTC, so an elapsed span formats as a duration without a
		// local offset.
		sdf = new SimpleDateFormat("HH");
		sdfmin = new SimpleDateFormat("mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdfmin.setTimeZone(TimeZone.getTimeZone("UTC"));
		time = System.currentTimeMillis();
		timer.start();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			leftMenu.getMenu().showMenu();
			break;
		case R.id.back:
			CustomDialog dialog = new CustomDialog.Builder(this).setTitle("提示")
					.setMessage("是否放弃等待？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							showLoadingDialog();
							mAWs.deletezixun(rid, new ResponseHandler() {
								
								@Override
								public void onWebserviceSucceed(Response<?> response) {
									dismissLoadingDialog();
									if (response!=null && response.getCode()==1){
										showShortToast("已取消等待");
										finish();
									}
								}
								
								@Override
								public void onWebserviceException(HttpException error, String msg) {
									dismissLoadingDialog();
									showShortToast(msg);
								}
							});
							// Closing this screen and starting MainActivity happen right after the
							// request is sent, without waiting for the reply. The handler's own
							// toast and finish apply only when the code is 1.
							finish();
							startActivity(MainActivity.class, null);
						}
					}).setPositiveButton("取消", null).create();
			dialog.show();
			break;
		case R.id.text:
			finish();
			startActivity(ConsultationActivity.class, null);
			break;
		case R.id.icon:
			finish();
			startActivity(ConsultationActivity.class, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		leftMenu = LeftMenu.initSlindMenu(this);
		
	}
	@Override
	public void onChronometerTick(Chronometer chronometer) {
        long tp = System.currentTimeMillis();   
        // Treats the elapsed milliseconds as a time since the epoch: 3,900,000 ms becomes hours 01
        // and minutes 05. HH only counts 00 to 23, so 25 hours of waiting shows 01.
        hour.setText(sdf.format(new Date(tp - time)) );
        minnter.setText(sdfmin.format(new Date(tp - time)));
    }
	@Override
	protected void initEvents() {
		timer.setOnChronometerTickListener(this);
		ivmenu.setOnClickListener(this);
		back.setOnClickListener(this);
		text.setOnClickListener(this);
		icon.setOnClickListener(this);
	}

}
