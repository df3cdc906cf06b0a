package com.nordatec.helptheuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordatec.helptheuser.R;

import java.util.List;

/**
 * Rows of the side menu; the row at {@link #count} is shown as the current screen.
 */
public class MainMenuAdapter extends BaseAdapter {

	/** Position of the current screen's row, written by each menu screen. */
	public static int count;

	private Context context;
	private List<String> list;

	public MainMenuAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only once and then reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.main_menu_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
		tv.setText(list.get(position));
		// 当前页面的条目高亮
		if (position == count) {
			// Both branches are needed: a recycled row still carries the background of the row it
			// showed before.
			convertView.setBackgroundResource(R.color.yellow);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
