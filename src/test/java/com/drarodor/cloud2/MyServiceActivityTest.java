package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MyServiceActivityTest {
	@Test
	public void launcherLoggedOutShowsPromptAndNameOpensLogin() {
		MyServiceActivity activity = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.patient_name);
		assertEquals("您还未登录", name.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.all_count).getVisibility());
		name.performClick();
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.findViewById(R.id.rbtn_home_person_center) != null);
	}
}
