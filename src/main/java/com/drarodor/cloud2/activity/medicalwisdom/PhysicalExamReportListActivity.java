package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailBean;
import com.drarodor.cloud2.fragment.PhysicalExamReportResultFragment;

/** Plain host (not in this source) of the physical exam report: shows the report handed over as "reportResult". */
public class PhysicalExamReportListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		setTitle("体检报告");
		if (savedInstanceState == null) {
			PhysicalExamReportDetailBean report = getIntent().getParcelableExtra("reportResult");
			getFragmentManager().beginTransaction()
					.add(R.id.fl_fragment, PhysicalExamReportResultFragment.newInstance(report)).commit();
		}
	}
}
