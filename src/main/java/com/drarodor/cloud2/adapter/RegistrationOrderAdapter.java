/*
 * Shows all of a person's registrations as two-line rows (hospital, department and doctor above
 * the appointment date and status). A tap on a row hands that order's id and hospital name to the
 * listener.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.RegistrationOrder;

import java.util.HashMap;
import java.util.List;

/** All registrations of the person; a tapped row is handed to the listener. */
public class RegistrationOrderAdapter extends SimpleRowAdapter<RegistrationOrder> {
	public interface OnItemActionListener {
		void onItemAction(HashMap<String, String> info);
	}

	private final OnItemActionListener listener;

	public RegistrationOrderAdapter(Context context, List<RegistrationOrder> list, OnItemActionListener listener) {
		super(context, list);
		this.listener = listener;
	}

	/**
	 * SimpleRowAdapter calls this for every row it hands out, including recycled ones.
	 */
	@Override
	protected void bind(RegistrationOrder order, TextView title, TextView detail) {
		title.setText(order.getHosName() + "  " + order.getDeptName() + "  " + order.getDocName());
		detail.setText(order.getAppointmentDate() + "  " + order.getOrderStatus());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final RegistrationOrder order = getItem(position);
		// The click goes on the whole row and is set anew on each call, so the row reports the
		// order at its current position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only orderId and hosName are passed on; the receiver gets no other field of the
				// order.
				HashMap<String, String> info = new HashMap<>();
				info.put("orderId", order.getOrderId());
				info.put("hosName", order.getHosName());
				listener.onItemAction(info);
			}
		});
		return view;
	}
}
