/*
 * Base for expandable lists where every group and every child is one line of text from the
 * platform's layouts. Subclasses supply only the text; the groups list and the parallel children
 * list drive the counts, items and views.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/** Groups of one line with children of one line each (android's simple expandable rows). */
public abstract class TwoLevelAdapter<G, C> extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final List<G> groups;
	/**
	 * Parallel to groups: children.get(i) holds the children of groups.get(i), and a missing inner
	 * list makes that group's count fail.
	 */
	private final List<List<C>> children;

	protected TwoLevelAdapter(Context context, List<G> groups, List<List<C>> children) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	protected abstract String groupText(G group);

	protected abstract String childText(C child);

	@Override
	public int getGroupCount() { return groups.size(); }

	@Override
	public int getChildrenCount(int groupPosition) { return children.get(groupPosition).size(); }

	@Override
	public G getGroup(int groupPosition) { return groups.get(groupPosition); }

	@Override
	public C getChild(int groupPosition, int childPosition) { return children.get(groupPosition).get(childPosition); }

	/**
	 * Ids are positions, so an id changes whenever items are inserted or removed.
	 */
	@Override
	public long getGroupId(int groupPosition) { return groupPosition; }

	/**
	 * Child ids repeat across groups, since only childPosition is used.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) { return childPosition; }

	/**
	 * Matches the position-based ids above, which do not follow an item when the data changes.
	 */
	@Override
	public boolean hasStableIds() { return false; }

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The expandable group layout leaves room for the platform's expand indicator beside the
		// text.
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(groupText(getGroup(groupPosition)));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Children use the plain one-line item layout, without an indent of their own.
		View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(childText(getChild(groupPosition, childPosition)));
		return view;
	}
}
