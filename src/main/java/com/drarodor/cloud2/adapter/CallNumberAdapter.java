package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.MyCallNumBean;

import java.util.List;

/** Queue rows: department and doctor; visit date, am/pm, the number, the current number and those before it. */
public class CallNumberAdapter extends SimpleRowAdapter<MyCallNumBean> {
	/* 我的排队 */
	private static final int TAB_MY = 2;
	private final int tab;

	public CallNumberAdapter(Context context, List<MyCallNumBean> list, int tab) {
		super(context, list);
		this.tab = tab;
	}

	@Override
	protected void bind(MyCallNumBean bean, TextView title, TextView detail) {
		title.setText((tab == TAB_MY ? bean.getHosName() + "  " : "") + bean.getDepartName() + "  " + bean.getDocName());
		detail.setText(bean.getVisitDate() + " " + bean.getAmpm() + "  " + (tab == TAB_MY ? "我的号:" + bean.getNo() + "  " : "")
				+ "当前:" + bean.getCurNum() + (tab == TAB_MY ? "  前面还有:" + bean.getBeforeNum() + "人" : ""));
	}
}
