/*
 * Places HelpFragment inside the shared fragment host layout under the feedback title.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.fragment.HelpFragment;

/** 帮助与反馈: hosts the help questions (HelpFragment). */
public class HelpAndFeedBackActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		setTitle(getString(R.string.info_feedback));
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fl_fragment, new HelpFragment()).commit();
		}
	}
}
