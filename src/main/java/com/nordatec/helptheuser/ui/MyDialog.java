/*
 * A PopupWindow built from the mydialog layout that shows a title, two text buttons and a back
 * image. All three views are wired to the one click listener the caller passes in. The window
 * fills the width, wraps its height, takes focus and has a transparent background drawable. A
 * touch released above the top of pop_layout dismisses it.
 */
package com.nordatec.helptheuser.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordatec.helptheuser.R;

public class MyDialog extends PopupWindow {

	private View mMenuView;

	private ImageView back;

	private TextView ok;
	private TextView no;
	private TextView mtitle;
	
	@SuppressLint("InflateParams")
	public MyDialog(Context context, View.OnClickListener itemsOnClick, String title, String ok_name, String no_name)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.mydialog, null);
		back = (ImageView) mMenuView.findViewById(R.id.back);
		ok = (TextView) mMenuView.findViewById(R.id.ok);
		no = (TextView) mMenuView.findViewById(R.id.no);
		mtitle = (TextView) mMenuView.findViewById(R.id.title);
		// 设置按钮监听
		back.setOnClickListener(itemsOnClick);
		ok.setOnClickListener(itemsOnClick);
		no.setOnClickListener(itemsOnClick);
		mtitle.setText(title);
		ok.setText(ok_name);
		no.setText(no_name);
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// height is the top edge of pop_layout within the inflated root. A release at y
				// 120 with a top of 300 falls in the empty area above the box and dismisses the
				// window.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, whatever its action.
				return true;
			}
		});

	}

}
