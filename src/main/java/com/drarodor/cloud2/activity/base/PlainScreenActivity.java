package com.drarodor.cloud2.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.drarodor.cloud2.R;

import java.util.TreeSet;

/**
 * A plain screen: a screen the program opens that this source does not hold.
 * It shows its title and the extras it is handed, nothing more.
 */
public class PlainScreenActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		Bundle extras = getIntent().getExtras();
		String title = extras == null ? null : extras.getString("title", extras.getString("activityTitle"));
		setTitle(title == null ? getClass().getSimpleName() : title);
		StringBuilder content = new StringBuilder();
		if (extras != null) {
			for (String key : new TreeSet<String>(extras.keySet())) {
				content.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		((TextView) findViewById(R.id.tv_plain_content)).setText(content);
	}
}
