/*
 * Shows a lawyer's profile taken from the launching intent's extras: the name, years of practice,
 * speciality and a photo. The photo is loaded into ll_icon through loadImagegaosi and into icon
 * through loadImageMini. On creation the screen also calls mAWs.tongyi with requirementId, closing
 * the loading dialog on reply without acting on the code. The go button reopens
 * Main_arragyActivity with the same extras, and ic_content slides a details panel in and out using
 * two preloaded animations.
 */
package com.nordatec.helptheuser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.ui.LeftMenu;
import com.nordatec.helptheuser.webservice.AsyncLoadImage;
import com.nordatec.helptheuser.webservice.AsyncWebServer.ResponseHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_inquiry)
public class Main_inquiryActivity extends BaseActivity implements OnClickListener{
	@ViewInject(R.id.icon) private ImageView icon;
	@ViewInject(R.id.about) private TextView about;
	@ViewInject(R.id.go) private LinearLayout go;
	@ViewInject(R.id.Rl_dicheng) private RelativeLayout Rl_dicheng;
	private LeftMenu leftMenu;
	@ViewInject(R.id.zixun) private ImageView zixun;
	@ViewInject(R.id.mtext) private TextView mtext;
	@ViewInject(R.id.name) private TextView name;
	@ViewInject(R.id.ll_icon) private LinearLayout ll_icon;
	private String solve_username;
	@ViewInject(R.id.yeartv) private TextView yeartv;
	@ViewInject(R.id.anjiantv) private TextView anjiantv;
	@ViewInject(R.id.ic_content) private ImageButton ic_content;
	@ViewInject(R.id.rl_show) private RelativeLayout rl_show;
	@ViewInject(R.id.ll_show) private LinearLayout ll_show;
	private String requirementId="";
	private String speciality = "";
	private String workYears = "";
	private String pic = "";
	 Animation in ;
	 Animation out;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because it fills requirementId from the extras and the request
		// below sends that value.
		initViews();
		mAWs.tongyi(requirementId, new ResponseHandler() {
			@Override
			public void onWebserviceSucceed(Response<?> response) {
				dismissLoadingDialog();
				if(response != null){
					response.getCode();
				}
			}
			
			@Override
			public void onWebserviceException(HttpException error, String msg) {
				dismissLoadingDialog();
				showShortToast(msg);
			}
		});
		initEvents();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go:
			startActivity(Main_arragyActivity.class, getIntent().getExtras());
			break;
		case R.id.zixun:
			startActivity(ConsultationActivity.class, null);
			break;
		case R.id.mtext:
			startActivity(ConsultationActivity.class, null);
			break;
		case R.id.icon:
			leftMenu.getMenu().showMenu();
			break;
		// One tap plays the in animation on rl_show and hides ll_show when it starts. When it
		// ends, the arrow turns to up and rl_show gets its own listener, which plays out and shows
		// ll_show again. When out ends, rl_show loses its listener and the arrow returns to down,
		// so the panel must be opened again from ic_content.
		case R.id.ic_content:
			rl_show.startAnimation(in);
			// setFillAfter keeps rl_show at the animation's end position after it finishes instead
			// of snapping back.
			in.setFillAfter(true);
			in.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					ll_show.setVisibility(View.INVISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					ic_content.setImageResource(R.drawable.up);
					rl_show.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							rl_show.startAnimation(out);
							out.setFillAfter(true);
							ll_show.setVisibility(View.VISIBLE);
						}
					});
					out.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							rl_show.setOnClickListener(null);
							ic_content.setImageResource(R.drawable.down);
						}
					});
				}
			});
			break;
		}
		
	}

	@Override
	protected void initViews() {
		leftMenu = LeftMenu.initSlindMenu(this);
		requirementId = getIntent().getExtras().getString("requirementId");
		// Without a solve_username extra the field stays null, and the concatenations below then
		// show the text null before the title.
		if(getIntent().getExtras().get("solve_username")!=null){
			solve_username = (String) getIntent().getExtras().get("solve_username");
		}
		speciality = getIntent().getExtras().getString("speciality");
		workYears = getIntent().getExtras().getString("workYears");
		pic =  getIntent().getExtras().getString("pic");
		
		name.setText(solve_username+"   律师");
		about.setText(solve_username+"  律师");
		yeartv.setText(workYears+"年");
		anjiantv.setText(speciality);
		AsyncLoadImage.loadImagegaosi(this,pic, ll_icon);
		AsyncLoadImage.loadImageMini(this,pic, icon);
		in = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.textviewin);
		out = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.textviewout);
	}

	@Override
	protected void initEvents() {
		go.setOnClickListener(this);
		zixun.setOnClickListener(this);
		mtext.setOnClickListener(this);
		icon.setOnClickListener(this);
		ic_content.setOnClickListener(this);
		// rl_show is routed to onClick, which has no case for its id, so its taps do nothing until
		// the in animation installs a dedicated listener.
		rl_show.setOnClickListener(this);
	}

}
