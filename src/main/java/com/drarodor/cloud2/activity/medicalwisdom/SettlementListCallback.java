/*
 * Feeds ExamSettlementListActivity's paged settlement list. Each answer appends to the parallel
 * settlementItems and settlementDetails lists, and page 1 first clears them. The answer also
 * updates totalPage and lastDate and expands every group. The same object handles taps on groups
 * and children: it copies the tapped settlement's id, hospital and cost type into the activity,
 * then calls openSettlementDetail.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ExamSettlementInfo;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Answer of 102101 (a page of settlements) into the list, the first page in place of what it holds; a tapped settlement opens its detail. */
class SettlementListCallback implements HttpCallbacks.Callback, ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener {
	private final ExamSettlementListActivity activity;

	SettlementListCallback(ExamSettlementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, int requestType) {
		// Both the dialog and the list's loading state end before parsing, so they close whatever
		// code comes back.
		activity.loadingDialog.dismiss();
		activity.settlementListView.onLoadComplete();
		JSONObject json = JsonUtils.parseObject(response);
		String code = JsonUtils.getString(json, "code");
		if ("0".equals(code)) {
			JSONObject data = JsonUtils.getJSONObject(json, "data");
			JSONObject pager = JsonUtils.getJSONObject(data, "pager");
			// Without a "pager" object, the previous totalPage is kept.
			if (pager != null) activity.totalPage = JsonUtils.getInt(pager, "totalPages");
			JSONArray rows = JsonUtils.getJSONArray(data, "list");
			// currentPage is the page the activity asked for; only page 1 replaces the rows, and
			// later pages append.
			if (activity.currentPage == 1) {
				activity.settlementItems.clear();
				activity.settlementDetails.clear();
			}
			for (int i = 0; rows != null && i < rows.length(); i++) {
				JSONObject row = JsonUtils.getJSONObjectAt(rows, i);
				ExamSettlementInfo info = new ExamSettlementInfo();
				info.setPlatOrderId(JsonUtils.getInt(row, "platOrderId"));
				info.setHosId(JsonUtils.getString(row, "hosId"));
				info.setHosName(JsonUtils.getString(row, "hosName"));
				info.setCostTypeName(JsonUtils.getString(row, "costTypeName"));
				info.setPayState(JsonUtils.getString(row, "payState"));
				info.setTotalFee(JsonUtils.getNumber(row, "totalFee"));
				info.setCreateDate(JsonUtils.getString(row, "createDate"));
				List<ExamSettlementItem> items = new ArrayList<>();
				JSONArray details = JsonUtils.getJSONArray(row, "details");
				for (int j = 0; details != null && j < details.length(); j++) {
					JSONObject detail = JsonUtils.getJSONObjectAt(details, j);
					ExamSettlementItem item = new ExamSettlementItem();
					item.setItemName(JsonUtils.getString(detail, "itemName"));
					item.setItemCount(JsonUtils.getNumber(detail, "itemCount"));
					item.setItemFee(JsonUtils.getNumber(detail, "itemFee"));
					items.add(item);
				}
				// Adding the info and its items together keeps group index i matched to its
				// children at index i.
				activity.settlementItems.add(info);
				activity.settlementDetails.add(items);
				// lastDate ends as the createDate of this page's last row; an empty page leaves it
				// unchanged.
				activity.lastDate = info.getCreateDate();
			}
			activity.settlementAdapter.notifyDataSetChanged();
			// Every group is expanded, not only the new ones, so all charged items show without a
			// tap.
			for (int i = 0; i < activity.settlementItems.size(); i++) activity.settlementListView.expandGroup(i);
			activity.settlementListView.setOnGroupClickListener(this);
			activity.settlementListView.setOnChildClickListener(this);
			// With currentPage 3 and totalPage 3 this passes true; with currentPage 2 and
			// totalPage 3 it passes false.
			activity.settlementListView.setIsShowAll(activity.currentPage >= activity.totalPage);
			activity.noDataView.setVisibility(activity.settlementItems.isEmpty() ? View.VISIBLE : View.GONE);
		} else if ("501".equals(code)) {
			BaseActivity.getCaptcha();
		} else {
			activity.showMessage(JsonUtils.getString(json, "msg"));
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// groupPosition indexes settlementItems directly. The three fields are set before
		// openSettlementDetail runs.
		ExamSettlementInfo info = activity.settlementItems.get(groupPosition);
		activity.platOrderId = info.getPlatOrderId();
		activity.hospitalId = info.getHosId();
		activity.costTypeName = info.getCostTypeName();
		activity.openSettlementDetail(info.getPayState());
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A tap on a charged item acts as a tap on its settlement; childPosition is not used.
		return onGroupClick(parent, v, groupPosition, id);
	}
}
