package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.InvoiceInfo;

/** Invoice rows under the invoice header: number and time over the amount, reimbursed part and cash. */
public class InvoiceListAdapter extends SimpleRowAdapter<InvoiceInfo> {
	public InvoiceListAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected void bind(InvoiceInfo item, TextView title, TextView detail) {
		title.setText(item.getInvoiceNum() + "  " + item.getInvoiceTime());
		detail.setText(item.getAmount() + "  " + item.getReimbursementAmount() + "  " + item.getCash());
	}
}
