/*
 * Bottom popup for choosing a photo source. The constructor inflates select_pic_popup, gives the
 * caller's single listener to both the take and pick buttons, and sizes itself to full width and
 * content height. It is focusable, with a transparent background. A touch listener on the content
 * root dismisses it when a finger lifts above the pop_layout panel.
 */
package com.nordatec.helptheuser.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordatec.helptheuser.R;

/**
 * Bottom popup offering "take photo" and "pick photo"; both buttons share the caller's listener.
 */
public class SelectPicPopupWindow extends PopupWindow {

	private View mMenuView;

	@SuppressLint("InflateParams")
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.select_pic_popup, null);
		// Callers tell the buttons apart by view id.
		mMenuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes input while shown instead of the window behind it.
		this.setFocusable(true);
		// 全透明背景
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 点击pop_layout上方的区域时关闭弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top edge within the popup's content. With the panel top at 900 px,
				// a lift at y 400 dismisses and a lift at y 950 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
					dismiss();
				}
				// Every touch reaching the root is consumed, whether or not it dismissed the
				// popup.
				return true;
			}
		});
	}
}
