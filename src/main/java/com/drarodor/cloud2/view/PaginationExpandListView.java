package com.drarodor.cloud2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/** Expandable list that asks its listener for the next page when scrolled to its end, until all is shown. */
public class PaginationExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {
	public interface OnLoadListener {
		void onLoadMore();
	}

	private OnLoadListener loadListener;
	private final TextView footer;
	private boolean loading;
	private boolean showAll;

	public PaginationExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("加载中...");
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	/** true when the last page is shown: no more pages are asked for. */
	public void setIsShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public void onLoadComplete() {
		loading = false;
		footer.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!loading && !showAll && loadListener != null && totalItemCount > 1
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footer.setVisibility(View.VISIBLE);
			loadListener.onLoadMore();
		}
	}
}
