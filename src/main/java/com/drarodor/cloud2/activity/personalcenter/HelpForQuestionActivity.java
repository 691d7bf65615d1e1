/*
 * Shows one InformationBean from the intent as a single text block on the plain screen layout.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.InformationBean;

/** One help question and its answer, handed over as "helpBean". */
public class HelpForQuestionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		setTitle("问题详情");
		InformationBean bean = (InformationBean) getIntent().getSerializableExtra("helpBean");
		// Without a "helpBean" extra, the text view keeps what the layout gives it. Otherwise it
		// shows the title, a blank line, then the content.
		if (bean != null) {
			((TextView) findViewById(R.id.tv_plain_content)).setText(bean.getTitle() + "\n\n" + bean.getContent());
		}
	}
}
