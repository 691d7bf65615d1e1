/*
 * Shows help question groups as expandable headings with their questions beneath them;
 * TwoLevelAdapter builds every row and asks this class only for the text of each group and each
 * question.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;

import com.drarodor.cloud2.activity.bean.InformationBean;
import com.drarodor.cloud2.activity.bean.InformationTypeBean;

import java.util.List;

/** Help question groups and their questions. */
public class HelpExpandableAdapter extends TwoLevelAdapter<InformationTypeBean, InformationBean> {
	/**
	 * questions needs one inner list per type at the same index, because the group at position i
	 * takes its children from questions.get(i).
	 */
	public HelpExpandableAdapter(Context context, List<InformationTypeBean> types, List<List<InformationBean>> questions) {
		super(context, types, questions);
	}

	@Override
	protected String groupText(InformationTypeBean type) {
		return type.getTypeName();
	}

	@Override
	protected String childText(InformationBean question) {
		return question.getTitle();
	}
}
