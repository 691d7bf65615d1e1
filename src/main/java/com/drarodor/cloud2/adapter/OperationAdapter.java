/*
 * Shows operations as two-line rows, with the operation name above its date and surgeon.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.OperationInfo;

/** Operation rows: the operation's name over its date and surgeon. */
public class OperationAdapter extends SimpleRowAdapter<OperationInfo> {
	/**
	 * The adapter starts without a list and counts zero rows until the caller assigns items.
	 */
	public OperationAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected void bind(OperationInfo item, TextView title, TextView detail) {
		title.setText(item.getOperationName());
		detail.setText(item.getOperationDate() + "  " + item.getOperationDoc());
	}
}
