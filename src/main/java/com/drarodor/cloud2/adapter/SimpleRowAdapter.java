/*
 * Base for list adapters whose rows are the platform's two-line item: getView inflates or reuses
 * the row, then subclasses fill its two text views through bind. The item list is a public field
 * that callers may replace, after which they must tell the list that the data changed.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of two lines (android.R.layout.simple_list_item_2), one per item of the list. */
public abstract class SimpleRowAdapter<T> extends BaseAdapter {
	protected final Context context;
	/**
	 * May be null, which getCount treats as an empty list.
	 */
	public List<T> items;

	protected SimpleRowAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	/** Fills the row's two lines from the item. */
	protected abstract void bind(T item, TextView title, TextView detail);

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// bind runs for new and for recycled views alike, so a subclass must set every line it
		// uses on each call.
		bind(getItem(position), (TextView) view.findViewById(android.R.id.text1), (TextView) view.findViewById(android.R.id.text2));
		return view;
	}
}
