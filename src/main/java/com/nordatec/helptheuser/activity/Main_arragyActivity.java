/*
 * Asks the user whether to accept a named representative for a requirement, using the
 * requirementId extra and the optional solve_username extra from the launching intent. Each answer
 * opens a CustomDialog whose confirm button shows a loading dialog and calls the server with its
 * own anonymous handler. Accepting calls mAWs.tongyi and opens Main_inquiryActivity with the same
 * extras. Declining calls mAWs.jieyue and returns to MainActivity. The menu icon opens the
 * LeftMenu side menu.
 */
package com.nordatec.helptheuser.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.CustomDialog;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.webservice.AsyncWebServer.ResponseHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_arrage)
public class Main_arragyActivity extends BaseActivity implements
		OnClickListener, ResponseHandler{
	@ViewInject(R.id.iv_menu) private ImageView ivmenu;
	@ViewInject(R.id.noarage) private TextView noarage;
	@ViewInject(R.id.arage) private TextView arage;
	@ViewInject(R.id.name) private TextView name;
	private LeftMenu leftMenu;
	private String solve_username = "";
	private String requirementId = "";
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MainMenuAdapter.count = 1;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		leftMenu = LeftMenu.initSlindMenu(this);
		
		// Assumes the intent carries extras. When the solve_username extra is absent,
		// solve_username keeps its empty default and the prompt shows a blank name.
		requirementId = getIntent().getExtras().getString("requirementId");
		if(getIntent().getExtras().get("solve_username")!=null){
			solve_username = (String) getIntent().getExtras().get("solve_username");
		}
		
		name.setText("同意  "+solve_username+"  代理吗？");
	}

	@Override
	protected void initEvents() {
		arage.setOnClickListener(this);
		noarage.setOnClickListener(this);
		ivmenu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			leftMenu.getMenu().showMenu();
			break;
		case R.id.arage:
			// The button labelled confirm is set as the negative button and runs the request; the
			// positive button carries cancel with no listener.
			CustomDialog dialog = new CustomDialog.Builder(this).setTitle("提示")
					.setMessage("确定"+solve_username+"代理吗？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							showLoadingDialog();
							// Accepting opens Main_inquiryActivity only when the code is 1, and
							// passes on this screen's extras. Any other code closes the loading
							// dialog without a message.
							mAWs.tongyi(requirementId, new ResponseHandler() {
								@Override
								public void onWebserviceSucceed(Response<?> response) {
									dismissLoadingDialog();
									if(response != null && response.getCode() == 1){
										Intent intent = new Intent(Main_arragyActivity.this,Main_inquiryActivity.class);
										// putExtras(getIntent()) copies this screen's extras, so
										// the next screen gets the same requirementId,
										// solve_username and the other extras it reads.
										intent.putExtras(getIntent());
										startActivity(intent);
									}
								}
								
								@Override
								public void onWebserviceException(HttpException error, String msg) {
									dismissLoadingDialog();
									showShortToast(msg);
								}
							});
						}
					}).setPositiveButton("取消", null).create();
			dialog.show();
			break;
			
		case R.id.noarage:
			CustomDialog dialog1 = new CustomDialog.Builder(this).setTitle("提示")
			.setMessage("确定解约吗？")
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showLoadingDialog();
					// Sends the signed-in user's id from mConfig together with requirementId, so
					// mConfig.getUser() must return a user at this point.
					mAWs.jieyue(mConfig.getUser().getUserid(),requirementId, new ResponseHandler() {
						@Override
						public void onWebserviceSucceed(Response<?> response) {
							dismissLoadingDialog();
							if(response != null && response.getCode() == 1){
								// Shows the server's result as text, then closes this screen and
								// returns to MainActivity; a reply with any other code only closes
								// the loading dialog.
								showShortToast(""+response.getResult());
								Main_arragyActivity.this.finish();
								startActivity(MainActivity.class, null);
							}
						}
						
						@Override
						public void onWebserviceException(HttpException error, String msg) {
							dismissLoadingDialog();
							showShortToast(msg);
						}
					});
				}
			}).setPositiveButton("取消", null).create();
			dialog1.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
	}

}
