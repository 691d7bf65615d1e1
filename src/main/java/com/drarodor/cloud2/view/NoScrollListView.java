package com.drarodor.cloud2.view;

import android.content.Context;
import android.util.AttributeSet;

/** A list that shows all its rows inside a scrolling page, as MyListView does. */
public class NoScrollListView extends MyListView {
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
