/*
 * Lists registration records in the item_register_record layout: one text view of three lines for
 * hospital and area, department, doctor and registration type, then date, queue number and state.
 * An evaluate button is shown only when the record allows it, and its click hands the record's
 * identifiers to the listener.
 */
package com.drarodor.cloud2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.OrderRecordInfo;

import java.util.HashMap;
import java.util.List;

/** Registration records; a record the hospital lets the person evaluate, and not yet evaluated, offers "评价". */
public class RegisterRecordAdapter extends BaseAdapter {
	public interface RecordActionListener {
		void onEvaluateClick(HashMap<String, String> info);
	}

	private final Context context;
	private final List<OrderRecordInfo> records;
	private final RecordActionListener listener;

	public RegisterRecordAdapter(Context context, Activity activity, List<OrderRecordInfo> records, RecordActionListener listener) {
		this.context = context;
		this.records = records;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is filled again instead of being inflated anew, so every field and
		// the button state must be set on each call.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_register_record, parent, false);
		// Final so that the click listener below captures the record for this position.
		final OrderRecordInfo record = records.get(position);
		((TextView) view.findViewById(R.id.tv_record_info)).setText(record.getHospName() + " " + record.getVisitingArea() + "\n"
				+ record.getDepName() + "  " + record.getDoName() + "  " + record.getRegisterType() + "\n"
				+ record.getOrderDate() + "第" + record.getAppointmentNumber() + "号  " + record.getOrderState());
		Button evaluate = view.findViewById(R.id.btn_evaluate);
		// Evaluable only when ifEvaluate is "1" and ifAlreadyEvaluate is not "1"; a null or empty
		// ifAlreadyEvaluate therefore counts as not yet evaluated.
		boolean canEvaluate = "1".equals(record.getIfEvaluate()) && !"1".equals(record.getIfAlreadyEvaluate());
		// GONE rather than INVISIBLE, so a hidden button leaves no gap in the row.
		evaluate.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
		// The listener is replaced on every call, so a recycled row never reports the record it
		// showed before.
		evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hospital id goes in under the key "hosId", and the hospital order id under
				// "hosOrderId".
				HashMap<String, String> info = new HashMap<>();
				info.put("orderId", record.getOrderId());
				info.put("hosOrderId", record.getHosOrderId());
				info.put("hosId", record.getHospId());
				info.put("hosName", record.getHospName());
				info.put("deptName", record.getDepName());
				info.put("docName", record.getDoName());
				listener.onEvaluateClick(info);
			}
		});
		return view;
	}
}
