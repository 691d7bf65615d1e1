/*
 * Turns server answers into MyRegistrationActivity's two lists. The request type decides whether
 * rows become RegistrationOrder items for the full list or RegistrationRecord items for the
 * personal one. Either way, the matching list is emptied and refilled, then its tab count and
 * adapter are refreshed. The empty view is then set from whichever list is on screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.RegistrationOrder;
import com.drarodor.cloud2.activity.bean.RegistrationRecord;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Answers of 100901 (all registrations) and 100801 (the person's queue entries) into their lists and counts. */
class RegistrationRequestCallback implements HttpCallbacks.Callback {
	private final MyRegistrationActivity activity;

	RegistrationRequestCallback(MyRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int requestType) {
		// The dialog is dismissed before the code is checked, so it closes on every outcome,
		// errors included.
		activity.loadingDialog.dismiss();
		JSONObject json = JsonUtils.parseObject(response);
		String code = JsonUtils.getString(json, "code");
		// For "501" and for any code other than "0", both lists keep their previous rows, because
		// the method returns before clearing.
		if ("501".equals(code)) {
			BaseActivity.getCaptcha();
			return;
		} else if (!"0".equals(code)) {
			activity.showMessage(JsonUtils.getString(json, "msg"));
			return;
		}
		JSONArray rows = JsonUtils.getJSONArray(JsonUtils.getJSONObject(json, "data"), "list");
		// Any requestType other than REQUEST_ALL_LIST is handled as the personal list.
		boolean all = requestType == MyRegistrationActivity.REQUEST_ALL_LIST;
		// Clearing before the loop makes each answer replace the list rather than append to it. If
		// "list" is absent, rows is null and the list ends up empty.
		if (all) activity.allRegistrations.clear();
		else activity.myRegistrations.clear();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = JsonUtils.getJSONObjectAt(rows, i);
			if (all) {
				RegistrationOrder order = new RegistrationOrder();
				order.setOrderId(JsonUtils.getString(row, "orderId"));
				order.setHosName(JsonUtils.getString(row, "hosName"));
				order.setDeptName(JsonUtils.getString(row, "deptName"));
				order.setDocName(JsonUtils.getString(row, "docName"));
				order.setAppointmentDate(JsonUtils.getString(row, "appointmentDate"));
				order.setOrderStatus(JsonUtils.getString(row, "orderStatus"));
				activity.allRegistrations.add(order);
			} else {
				RegistrationRecord record = new RegistrationRecord();
				record.setHosName(JsonUtils.getString(row, "hosName"));
				record.setDeptName(JsonUtils.getString(row, "deptName"));
				record.setDocName(JsonUtils.getString(row, "docName"));
				record.setNo(JsonUtils.getString(row, "no"));
				record.setCurNo(JsonUtils.getString(row, "curNo"));
				activity.myRegistrations.add(record);
			}
		}
		if (all) {
			// The tab label carries the new size; for example, three rows give "全部(3)".
			activity.allCountView.setText("全部(" + activity.allRegistrations.size() + ")");
			activity.allAdapter.notifyDataSetChanged();
		} else {
			activity.myCountView.setText("我的(" + activity.myRegistrations.size() + ")");
			activity.myAdapter.notifyDataSetChanged();
		}
		// The empty view shows only when the list just refreshed is both visible and empty; in
		// every other case it is hidden.
		boolean shownEmpty = all ? activity.allListView.getVisibility() == View.VISIBLE && activity.allRegistrations.isEmpty()
				: activity.myListView.getVisibility() == View.VISIBLE && activity.myRegistrations.isEmpty();
		activity.noDataView.setVisibility(shownEmpty ? View.VISIBLE : View.GONE);
	}
}
