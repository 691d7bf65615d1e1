package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.HomePageBean;

import java.util.List;

/** The service items as grid cells; a tapped cell hands its item to the listener. */
public class MoreServiceAdapter extends BaseAdapter {
	public interface OnItemClickListener {
		void onItemClick(String functionCode, String ifOpen, String url, String title, String isEmpower);
	}

	private final Context context;
	private final List<HomePageBean> items;
	private final OnItemClickListener listener;

	public MoreServiceAdapter(Context context, List<HomePageBean> items, OnItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
		final HomePageBean item = items.get(position);
		cell.setText(item.getTitle());
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(8, 32, 8, 32);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(item.getFunctionCode(), item.getIfOpen(), item.getUrl(), item.getTitle(), item.getIsEmpower());
			}
		});
		return cell;
	}
}
