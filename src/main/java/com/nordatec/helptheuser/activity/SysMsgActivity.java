/*
 * Shows the user's system messages in a pull-to-refresh list, ten per page. onCreate builds the
 * adapter over data and fetches page 1. Pull-down resets targetPage to 1 and pull-up advances it,
 * both calling Refresh, and the shared response handlers either replace or append to data. Tapping
 * a message opens SysMsgContentActivity with the entity and remembers its index, and onRestart
 * marks that entry read in the local list on return.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.adapter.CommonAdapter;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.adapter.ViewHolder;
import com.nordatec.helptheuser.entity.SysMsgEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
@ContentView(R.layout.sys_msg)
public class SysMsgActivity extends BaseActivity implements View.OnClickListener,
		AsyncWebServer.ResponseHandler, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.iv_menu)
	private ImageView ivmenu;
	@ViewInject(R.id.syslistview)
	private PullToRefreshListView listview;
	@ViewInject(R.id.null_img)
	private TextView null_img;

	private LeftMenu leftMenu;
	private int pageSize = 10;
	/**
	 * 1-based page to request. After a failed page beyond the first it is decremented, so the next
	 * pull-up asks for the same page again: a failure on page 3 leaves it at 2.
	 */
	private int targetPage = 1;
	List<SysMsgEntity> data;
	CommonAdapter<SysMsgEntity> adapter;
	String sysid;
	/**
	 * Index in data of the last opened message, or -1 until one is opened.
	 */
	int pos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
		MainMenuAdapter.count = 2;
		initdata();
		// The dialog is shown before the first request, and each response handler dismisses it.
		showLoadingDialog();
		Refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			leftMenu.getMenu().showMenu();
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
	protected void initEvents() {
		ivmenu.setOnClickListener(this);
		listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions here are one more than data indices, so position 1 maps to
				// data.get(0).
				pos=position-1;
				SysMsgEntity entity=data.get(position-1);
				sysid=data.get(position-1).getNotify_id();
				Intent intent=new Intent(SysMsgActivity.this,SysMsgContentActivity.class);
				intent.putExtra("entity", entity);
				startActivity(intent);
				
			}
		});

	}

	public void initdata() {
		data = new ArrayList<SysMsgEntity>();
		adapter = new CommonAdapter<SysMsgEntity>(this, data, R.layout.sysmsg_item) {

			@Override
			public void convert(ViewHolder helper, SysMsgEntity item) {
				helper.setText(R.id.content, item.getContent());
				// Read status "0" gets the unread label and gray icon; any other value is shown as
				// read.
				if (item.getRead_status().equals("0")) {
					helper.setText(R.id.title_msg, "未读:" + item.getTitle());
					helper.setImageResource(R.id.select_icon, R.drawable.yuan_gray);
				} else {
					helper.setText(R.id.title_msg, "已读:" + item.getTitle());
					helper.setImageResource(R.id.select_icon, R.drawable.yuan_yellow);
				}
				System.out.println(item);
				// Replaces the T separator with two spaces, so a timestamp shows its date and time
				// apart.
				String mtime = item.getDate().replace("T", "  ");
				helper.setText(R.id.time, mtime);

			}

		};
		// null_img is shown whenever the adapter is empty.
		listview.setEmptyView(null_img);
		listview.setAdapter(adapter);
	}

	public void Refresh() {
		// Page number and size are sent as strings, and this activity handles both outcomes.
		mAWs.Syslist(mConfig.getUser().getUserid(), targetPage + "", pageSize + "",
				this);
		System.out.println(mConfig.getUser().getUserid());
	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		if (response != null) {
			if (response.getCode() == 1) {
				// Page 1 replaces the list and later pages append. A null result leaves the list
				// as it is.
				if (targetPage == 1)
					data.clear();
				if (response.getResult() != null)
					data.addAll((List<SysMsgEntity>) response.getResult());
			} else if (targetPage > 1) {
				targetPage--;
			}
		}
		// Runs for every response, null included, so the pull indicator always stops.
		adapter.notifyDataSetChanged();
		listview.onRefreshComplete();

	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
		if (targetPage > 1) {
			targetPage--;
		}
		listview.onRefreshComplete();

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		targetPage = 1;
		Refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		targetPage++;
		Refresh();

	}
	
	 @Override
	 protected void onRestart() {
	 super.onRestart();
	 // mark the last opened message as read
	 if (pos >= 0 && pos < data.size()) {
		 data.get(pos).setRead_status("1");
	 }
		adapter.notifyDataSetChanged();
	 }
}
