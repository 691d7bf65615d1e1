/*
 * Adds a text header row and follows one touch gesture at a time. A press is tracked only when the
 * first row is at the top, moves update the header hint, and a release more than PULL_DISTANCE
 * pixels below the press starts a refresh. The refreshing flag blocks new refreshes until the
 * owner calls onRefreshComplete.
 */
package com.drarodor.cloud2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/** A list that is pulled down at its top to be refreshed. */
public class RefreshListView extends ListView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE = 120;
	private final TextView header;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float startY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// -1 marks a gesture that began away from the top, so it is ignored.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && !refreshing) header.setText(ev.getY() - startY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
			// Example: a press at y=0 and a release at y=300 gives 300 > 120, so a refresh starts
			// even with no move events.
			if (startY >= 0 && !refreshing && ev.getY() - startY > PULL_DISTANCE && refreshListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		}
		// The event still goes to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
