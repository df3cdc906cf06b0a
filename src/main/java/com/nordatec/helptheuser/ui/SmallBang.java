package com.nordatec.helptheuser.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-window overlay view for the click animation; it takes no touches.
 */
public class SmallBang extends View {

	public SmallBang(Context context) {
		super(context);
	}

	/** Adds a new overlay on top of the activity's window and returns it. */
	public static SmallBang attach2Window(Activity activity) {
		// The decor view covers the whole window, so the overlay lies over the content. Each call
		// adds one more overlay.
		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		SmallBang smallBang = new SmallBang(activity);
		root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return smallBang;
	}
}
