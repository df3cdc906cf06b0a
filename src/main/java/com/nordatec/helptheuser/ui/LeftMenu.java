/*
 * Builds a left-edge SlidingMenu attached to the given activity and fills its list with five fixed
 * entries. It also shows the logged-in user's name and picture, read from the activity's mConfig.
 * The menu handles its own taps: it stores the row index in MainMenuAdapter.count, redraws the
 * list, starts the matching screen and returns to the content. The context passed in must be a
 * BaseActivity, because it is cast to both BaseActivity and Activity. The constructor sets the
 * menu layout before initView looks up views in it, and wires the listener only after the list
 * exists.
 */
package com.nordatec.helptheuser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.activity.ConsultationActivity;
import com.nordatec.helptheuser.activity.LoginActivity;
import com.nordatec.helptheuser.activity.MainActivity;
import com.nordatec.helptheuser.activity.SysMsgActivity;
import com.nordatec.helptheuser.activity.SysSetUpActivity;
import com.nordatec.helptheuser.adapter.MainMenuAdapter;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeftMenu implements AdapterView.OnItemClickListener{
	private ListView mLVMenu;
	private MainMenuAdapter adapter;
	private SlidingMenu menu;
	private Context context;
	private View mHead;
	/**
	 * The order of these labels fixes the positions handled in onItemClick, so reordering them
	 * means updating the switch too.
	 */
	private List<String> list = new ArrayList<String>(
			Arrays.asList("需要帮助", "我的咨询", "系统消息","系统设置","注销账号"));
	
	private BaseActivity activity;
	private TextView mTVNickName;//用户昵称
	public LeftMenu(Context context) {
		this.context = context;
		activity = (BaseActivity) context;
	    // configure the SlidingMenu
        menu = new SlidingMenu(context);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT);
        // initView looks up lv_menu, tv_nickname and rl_img inside this layout, so it has to run
        // after setMenu.
        menu.setMenu(R.layout.menu_left_main);
        initView();
        initEvent();
	}
	
	/**
	 * Does the same as calling the constructor; the returned menu is already attached to the
	 * activity and wired.
	 */
	public static LeftMenu initSlindMenu(Context context){
		
		return new LeftMenu(context);
		
	}
	
	private void initEvent() {
		mLVMenu.setOnItemClickListener(this);
	}

	private void initView() {
		
		mLVMenu = (ListView) menu.findViewById(R.id.lv_menu);
		adapter = new MainMenuAdapter(context, list);
		mLVMenu.setAdapter(adapter);
		
		mTVNickName = (TextView) menu.findViewById(R.id.tv_nickname);
		// Only a null real name shows the placeholder "无"; an empty string is set as the text
		// unchanged.
		if (null==activity.mConfig.getUser().getRealname()) {
			mTVNickName.setText("无");
		}else {
			mTVNickName.setText(activity.mConfig.getUser().getRealname());
		}
		
		mHead = menu.findViewById(R.id.rl_img);
		// The head image is loaded only when a picture path exists; otherwise rl_img keeps
		// whatever its layout gives it.
		if (activity.mConfig.getUser().getPic() != null) {
			AsyncLoadImage.loadImageRectHead(context, activity.mConfig.getUser().getPic(),mHead);
		}
	}

	public SlidingMenu getMenu() {
		return menu;
	}

	public void setMenu(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position goes into the adapter's static count before the list is redrawn, so
		// the redraw sees the new value.
		MainMenuAdapter.count = position;
		adapter.notifyDataSetChanged();
		switch (position) {
		case 0:
			context.startActivity(new Intent(context, MainActivity.class));
			// Each navigating branch returns to the content view after starting its screen.
			menu.showContent(false);
			break;
		case 1:
			context.startActivity(new Intent(context, ConsultationActivity.class));
			menu.showContent(false);
			break;
		case 2:
			context.startActivity(new Intent(context,SysMsgActivity.class));
			menu.showContent(false);
			break;
		case 3:
			context.startActivity(new Intent(context,SysSetUpActivity.class));
			menu.showContent(false);
			break;
		case 4:
			// Logging out calls logout on the LocatonConfig singleton, starts the login screen,
			// closes the menu, then calls clean, in that order.
			LocatonConfig.getInstance(context).logout();
			context.startActivity(new Intent(context, LoginActivity.class));
			menu.showContent(false);
			LocatonConfig.getInstance(context).clean();
			break;
		default:
			break;
		}
	}
	
}
