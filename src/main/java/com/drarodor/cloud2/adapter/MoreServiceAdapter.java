/*
 * Lays out service entries as cells of a grid that show only their titles. Each cell's click hands
 * the item's function code, open flag, url, title and authorization flag to the listener given at
 * construction, which decides what opening the service means.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.HomePageBean;

import java.util.List;

/** The service items as grid cells; a tapped cell hands its item to the listener. */
public class MoreServiceAdapter extends SimpleRowAdapter<HomePageBean> {
	public interface OnItemClickListener {
		void onItemClick(String functionCode, String ifOpen, String url, String title, String isEmpower);
	}

	private final OnItemClickListener listener;

	public MoreServiceAdapter(Context context, List<HomePageBean> items, OnItemClickListener listener) {
		super(context, items);
		this.listener = listener;
	}

	/**
	 * Only the title is filled in; the cell's second line is never set by this adapter.
	 */
	@Override
	protected void bind(HomePageBean item, TextView title, TextView detail) {
		title.setText(item.getTitle());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = super.getView(position, convertView, parent);
		final HomePageBean item = getItem(position);
		// A fresh click listener is set on every getView, so a recycled cell reports the item now
		// at its position rather than the one it showed before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemClick(item.getFunctionCode(), item.getIfOpen(), item.getUrl(), item.getTitle(), item.getIsEmpower());
			}
		});
		return cell;
	}
}
