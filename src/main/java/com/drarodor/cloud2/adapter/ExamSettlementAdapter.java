package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.ExamSettlementInfo;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;

import java.util.List;

/** Settlements as groups (hospital, cost type, fee, date), their charged items as children. */
public class ExamSettlementAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<ExamSettlementInfo> infos;
	private final List<List<ExamSettlementItem>> details;

	public ExamSettlementAdapter(Context context, List<ExamSettlementInfo> infos, List<List<ExamSettlementItem>> details) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
		this.details = details;
	}

	@Override
	public int getGroupCount() { return infos.size(); }

	@Override
	public int getChildrenCount(int groupPosition) { return details.get(groupPosition).size(); }

	@Override
	public Object getGroup(int groupPosition) { return infos.get(groupPosition); }

	@Override
	public Object getChild(int groupPosition, int childPosition) { return details.get(groupPosition).get(childPosition); }

	@Override
	public long getGroupId(int groupPosition) { return groupPosition; }

	@Override
	public long getChildId(int groupPosition, int childPosition) { return childPosition; }

	@Override
	public boolean hasStableIds() { return false; }

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
		ExamSettlementInfo info = infos.get(groupPosition);
		((TextView) view.findViewById(android.R.id.text1)).setText(info.getHosName() + "  " + info.getCostTypeName());
		((TextView) view.findViewById(android.R.id.text2)).setText("¥" + info.getTotalFee() + "  " + info.getCreateDate());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		ExamSettlementItem item = details.get(groupPosition).get(childPosition);
		((TextView) view.findViewById(android.R.id.text1))
				.setText(item.getItemName() + " ×" + item.getItemCount() + "  ¥" + item.getItemFee());
		return view;
	}
}
