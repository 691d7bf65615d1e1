/*
 * Shows the person's queue entries as two-line rows: hospital, department and doctor above the
 * person's own number and the number now being called.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.RegistrationRecord;

import java.util.List;

/** The person's own queue entries: where, the number and the current number. */
public class RegistrationRecordAdapter extends SimpleRowAdapter<RegistrationRecord> {
	public RegistrationRecordAdapter(Context context, List<RegistrationRecord> list) {
		super(context, list);
	}

	@Override
	protected void bind(RegistrationRecord record, TextView title, TextView detail) {
		title.setText(record.getHosName() + "  " + record.getDeptName() + "  " + record.getDocName());
		// Both numbers are shown as received; a missing number shows as whatever text the getter
		// returns.
		detail.setText("我的号:" + record.getNo() + "  当前:" + record.getCurNo());
	}
}
