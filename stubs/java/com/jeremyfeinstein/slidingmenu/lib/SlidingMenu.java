// Stand-in for the SlidingMenu library's SlidingMenu, written for this project; not the original
// library. A plain side menu: no sliding or swipes, the menu is shown or hidden at once.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout content;
	private LinearLayout holder;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only a left menu exists here. */
	public void setMode(int mode) {
	}

	/** No swipe handling here: the menu opens through showMenu. */
	public void setTouchModeAbove(int touchMode) {
	}

	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
	}

	/** No fade: the menu is shown or hidden at once. */
	public void setFadeDegree(float fade) {
	}

	/** Moves the activity's content views into this view and puts this view in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored. This always wraps the content views, as with SLIDING_CONTENT; the
		// library's SLIDING_WINDOW wraps the whole window instead.
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		while (frame.getChildCount() > 0) {
			View v = frame.getChildAt(0);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			frame.removeViewAt(0);
			if (lp != null) content.addView(v, lp); else content.addView(v);
		}
		frame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Menu on the left, a strip of behindOffset on the right that closes it when tapped. */
	public void setMenu(int layoutRes) {
		holder = new LinearLayout(getContext());
		holder.setClickable(true);
		View menu = LayoutInflater.from(getContext()).inflate(layoutRes, holder, false);
		holder.addView(menu, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		View strip = new View(getContext());
		strip.setOnClickListener(v -> showContent(false));
		holder.addView(strip, new LinearLayout.LayoutParams(behindOffset, LayoutParams.MATCH_PARENT));
		holder.setVisibility(GONE);
		addView(holder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		holder.setVisibility(VISIBLE);
		holder.bringToFront();
	}

	public void showContent(boolean animate) {
		holder.setVisibility(GONE);
	}
}
