/*
 * Shows the signed-in user's consultation requests as a pull-to-refresh list loaded page by page
 * from the web service. onCreate builds the list and its adapter over the shared data list, wires
 * the listeners and calls Refresh, which asks for page targetPage of pageSize rows.
 * onWebserviceSucceed then replaces or extends data and redraws the list. Pulling down resets to
 * page 1, pulling up moves to the next page, and a failure steps back one page. Tapping a row
 * opens ConsultationMessageActivity with extras chosen by whether a solver is assigned and by the
 * solve flag.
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
import com.nordatec.helptheuser.entity.ConsultationEntity;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.CircleImageView;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.utils.TimeUtils;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;
import com.nordatec.helptheuser.webservice.AsyncWebServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.consultation)
public class ConsultationActivity extends BaseActivity implements
		View.OnClickListener, AsyncWebServer.ResponseHandler, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	/**
	 * menu
	 */
	@ViewInject(R.id.iv_menu)
	private ImageView IVMenu;
	private LeftMenu mLeftMenu;

	/**
	 * listview
	 */
	@ViewInject(R.id.consultationlistview)
	private PullToRefreshListView listview;

	/**
	 * Rows asked for per request, sent as a string with the page number.
	 */
	private int pageSize = 10;
	/**
	 * One-based page to request next. Pull-up raises it before the call, failures lower it again,
	 * and a value of 1 makes the success handler replace the list instead of appending.
	 */
	private int targetPage = 1;

	// ListView消息实体适配器
	CommonAdapter<ConsultationEntity> adapter;
	/**
	 * Backs the adapter. initdata creates it, the success handler fills it, and the row click
	 * handler reads from it.
	 */
	List<ConsultationEntity> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
		MainMenuAdapter.count = 1;
		showLoadingDialog();
		// The first request uses page 1. Both web callbacks dismiss the loading dialog shown just
		// above.
		Refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			mLeftMenu.getMenu().showMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * initViews
	 */
	@Override
	protected void initViews() {
		mLeftMenu = LeftMenu.initSlindMenu(this);
		// Creates data and the adapter and binds them to the list. The click handler reads data
		// later.
		initdata();
	}

	/**
	 * initEvents
	 */
	@Override
	protected void initEvents() {
		listview.setOnRefreshListener(this);
		listview.setOnItemClickListener(this);
		IVMenu.setOnClickListener(this);
		// This listener replaces the one set two lines up, so the activity's own empty onItemClick
		// is not the one called on row taps.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listview.setSelected(true);
				// Positions count the pull-to-refresh header row, so position 1 maps to data index
				// 0. With no solver the row opens with the no-taker text. Flag "0" adds the solver
				// name and flag, and flag "1" adds the solver id and name. A row with a solver and
				// any other flag, such as "2", opens nothing.
				if (data.get(position - 1).getSolve_userid() == null) {
					Intent intent = new Intent(ConsultationActivity.this,ConsultationMessageActivity.class);
					intent.putExtra("Rid", data.get(position - 1).getRequirement_id());
					intent.putExtra("time", data.get(position - 1).getAdd_time());
					intent.putExtra("requirementId", data.get(position - 1).getRequirement_id());
					// In every branch, a status of "-2" also passes the status and any refusal
					// text.
					if(data.get(position - 1).getStatus().equals("-2")){
						if(data.get(position - 1).getRefuse()!=null){
							intent.putExtra("refues",data.get(position - 1).getRefuse());
						}
						intent.putExtra("stauts",data.get(position - 1).getStatus());
					}
					intent.putExtra("text", "无人接单");
					startActivity(intent);
				} else if (data.get(position - 1).getSolve_flag().equals("0")) {
					Intent intent = new Intent(ConsultationActivity.this,ConsultationMessageActivity.class);
					intent.putExtra("Rid", data.get(position - 1).getRequirement_id());
					intent.putExtra("time", data.get(position - 1).getAdd_time());
					intent.putExtra("solve_username",data.get(position - 1).getSolve_realname());
					intent.putExtra("requirementId", data.get(position - 1).getRequirement_id());
					intent.putExtra("solveFlag", data.get(position - 1).getSolve_flag());
					if(data.get(position - 1).getStatus().equals("-2")){
						if(data.get(position - 1).getRefuse()!=null){
							intent.putExtra("refues",data.get(position - 1).getRefuse());
						}
						intent.putExtra("stauts",data.get(position - 1).getStatus());
					}
					startActivity(intent);
				} else if (data.get(position - 1).getSolve_flag().equals("1")) {
					Intent intent = new Intent(ConsultationActivity.this,ConsultationMessageActivity.class);
					intent.putExtra("Rid", data.get(position - 1).getRequirement_id());
					intent.putExtra("time", data.get(position - 1).getAdd_time());
					intent.putExtra("flag", "1");
					intent.putExtra("suserid", data.get(position - 1).getSolve_userid());
					intent.putExtra("lawyer", data.get(position - 1).getSolve_realname());
					if(data.get(position - 1).getStatus().equals("-2")){
						if(data.get(position - 1).getRefuse()!=null){
							intent.putExtra("refues",data.get(position - 1).getRefuse());
						}
						intent.putExtra("stauts",data.get(position - 1).getStatus());
					}
					startActivity(intent);
				}
			}
		});

	}

	// 刷新
	public void Refresh() {
		// Sends the user id and paging values. The reply comes back to this activity through the
		// ResponseHandler callbacks.
		mAWs.listRequirementInfoTbl(mConfig.getUser().getUserid(),
				targetPage + "", pageSize + "", this);
		System.out.println(mConfig.getUser().getUserid());
	}

	/**
	 * 数据初始化
	 */
	public void initdata() {
		data = new ArrayList<ConsultationEntity>();
		adapter = new CommonAdapter<ConsultationEntity>(this, data,
				R.layout.account_item) {

			@Override
			public void convert(ViewHolder helper, final ConsultationEntity item) {
				// 联系人处理
				if (item.getSolve_realname() != null) {
					// 有人接单时
					helper.setText(R.id.lianxiren,"联系: " + item.getSolve_realname() + " 律师");
				} else {
					// 无人接单时
					helper.setText(R.id.lianxiren, "联系: 暂无联系人");
				}

				// 状态
				if (item.getSolve_flag().equals("2")) {
					// problem solved
					helper.setText(R.id.time, "问题已解决");
				} else if (item.getSolve_flag().equals("1")) {
					// both side agree
					helper.setText(R.id.time, "双方已同意");
				} else if (item.getSolve_flag().equals("-1")) {
					// Flags "-1" and "0" both show the time waited since the request was added.
					String time = TimeUtils.getWaitingTime(item.getAdd_time());
					helper.setText(R.id.time, "等待:" + time);
				} else if (item.getSolve_flag().equals("0")) {
					String time = TimeUtils.getWaitingTime(item.getAdd_time());
					System.out.println(time);
					helper.setText(R.id.time, "等待:" + time);
				}
				// Checked after the flag text so it overrides it. For example, flag "0" with
				// status "-2" shows 审核未通过 instead of the waiting time.
				if(item.getStatus().equals("-2")){
					helper.setText(R.id.time, "审核未通过");
				}
				// 附件状态处理
				TextView filenum = (TextView) helper.getView(R.id.iconz);
				// INVISIBLE, not GONE, keeps the marker's space, so row layouts stay aligned.
				if (item.getFile_num() > 0) {
					filenum.setVisibility(View.VISIBLE);
				} else {
					filenum.setVisibility(View.INVISIBLE);
				}
				// 设置标题内容
				helper.setText(R.id.quession, item.getRequirement_name());

				// 添加头像
				CircleImageView imageView = (CircleImageView) helper.getView(R.id.headicon);
				// The avatar opens the solver's details only when a picture value exists, passing
				// the whole entity.
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (item.getSolve_pic() != null) {
							Intent intent = new Intent(ConsultationActivity.this,LawerContentActivity.class);
							intent.putExtra("item", item);
							startActivity(intent);
						}
					}
				});
				// 有图片就加载图片
				if (item.getSolve_pic() != null && !"".equals(item.getSolve_pic())) {
					AsyncLoadImage.loadImageMini(ConsultationActivity.this,
							item.getSolve_pic(), imageView);
				} else {
					imageView.setImageResource(R.drawable.log);
				}
			}

		};
		listview.setAdapter(adapter);

	}

	@Override
	public void onWebserviceSucceed(Response<?> response) {
		dismissLoadingDialog();
		if (response != null && response.getCode() == 1) {
			// Page 1 replaces the list and later pages append to it. A failed response or a
			// non-success code leaves the data unchanged and takes a later page back by one, and
			// the refresh spinner still stops.
			if (targetPage == 1) {
				data.clear();
			}

			if (response.getResult() != null) {
				// The result is cast to a ConsultationEntity list. For example, a page-2 success
				// with 10 rows grows data from 10 to 20 items.
				data.addAll((List<ConsultationEntity>) response.getResult());
			}
		} else if (targetPage > 1) {
			targetPage--;
		}
		adapter.notifyDataSetChanged();
		listview.onRefreshComplete();
	}

	@Override
	public void onWebserviceException(HttpException error, String msg) {
		dismissLoadingDialog();
		showShortToast(msg);
		// Undoes the pull-up increment. For example, a failed request for page 3 leaves targetPage
		// at 2, so the next pull-up asks for 3 again.
		if (targetPage > 1) {
			targetPage--;
		}
		listview.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes the success handler clear the old rows before adding the new ones.
		targetPage = 1;
		Refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up before the request; a failed call takes it back.
		targetPage++;
		Refresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads from the first page, so the list reflects changes made
		// elsewhere.
		targetPage = 1;
		Refresh();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Requests whatever page targetPage currently holds, so this runs after onCreate and after
		// onRestart's reset as well.
		Refresh();
	}
}
