/*
 * Robolectric tests of the registration-record screens against the stub server. Each test logs in
 * as a stub patient and waits for rows to arrive from the stub's network thread. The rows helper
 * flattens each row's visible texts, so expectations are whole row strings. The tests cover
 * single-hospital and platform mode, network loss and return, empty and rejected answers, and the
 * tabbed screen.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.activity.medicalwisdom.MyRegisterSingleActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MyRegistrationActivity;
import com.drarodor.cloud2.activity.medicalwisdom.RegisteredInPreviousYearsActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ServiceEvaluationActivity;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RegistrationTest extends StandInTest {
	private static ListView records(MyRegisterSingleActivity activity) {
		return (ListView) activity.findViewById(R.id.lv_all_list);
	}

	@Test
	public void singleHospitalListsItsRecordsWithEvaluationAndHistory() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final MyRegisterSingleActivity activity = Robolectric.buildActivity(MyRegisterSingleActivity.class).setup().get();
		// In single-hospital mode p1001 should have two records, while platform mode lists three.
		waitFor(() -> rows(records(activity)).size() == 2);
		List<String> rows = rows(records(activity));
		assertEquals("第一人民医院 本部\n内科  王医生  专家号\n2026/12/24  上午  第18号  已预约", rows.get(0));
		// A button is a TextView, so its label ends the flattened row text.
		assertTrue(rows.get(1).endsWith("评价"));
		View evaluate = records(activity).getAdapter().getView(1, null, records(activity)).findViewById(R.id.btn_evaluate);
		evaluate.performClick();
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ServiceEvaluationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("H-r2", ((java.util.HashMap<?, ?>) next.getSerializableExtra("docInfoMap")).get("hosOrderId"));
		activity.findViewById(R.id.img_backindex).performClick();
		assertEquals(RegisteredInPreviousYearsActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void platformModeListsEveryHospital() throws Exception {
		login("tok-zhang", "p1001", "h01");
		// platformMode is a static flag seen by every later test in the same JVM, so finally
		// resets it even when the wait fails.
		AppConfig.platformMode = true;
		try {
			final MyRegisterSingleActivity activity = Robolectric.buildActivity(MyRegisterSingleActivity.class).setup().get();
			waitFor(() -> rows(records(activity)).size() == 3);
		} finally {
			AppConfig.platformMode = false;
		}
	}

	@Test
	public void noNetworkWaitsAndAsksWhenTheNetworkIsBack() throws Exception {
		login("tok-zhang", "p1001", "h01");
		// setNetwork only swaps the active network info, so the broadcast below must be sent by
		// hand to wake the screen's receiver. After destroy no receiver for that action may
		// remain, which shows the screen unregisters it.
		setNetwork(false);
		ActivityController<MyRegisterSingleActivity> controller = Robolectric.buildActivity(MyRegisterSingleActivity.class).setup();
		final MyRegisterSingleActivity activity = controller.get();
		assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		setNetwork(true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> rows(records(activity)).size() == 2);
		controller.destroy();
		assertEquals(0, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
	}

	@Test
	public void noRecordsShowEmptyViewAndUnknownTokenAsksForLogin() throws Exception {
		// p1002 has no records, so the empty view should appear. The stub answers 501 to a token
		// missing from its patients unless the trans is open, and the screen should then start
		// login.
		login("tok-li", "p1002", "h01");
		final MyRegisterSingleActivity activity = Robolectric.buildActivity(MyRegisterSingleActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		login("tok-expired", "p1002", "h01");
		final MyRegisterSingleActivity again = Robolectric.buildActivity(MyRegisterSingleActivity.class).setup().get();
		// peek leaves the intent in place while polling, so the next line can still consume it.
		waitFor(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationTabsShowCountsAndBackLeavesToHome() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final MyRegistrationActivity activity = Robolectric.buildActivity(MyRegistrationActivity.class).setup().get();
		final TextView all = (TextView) activity.findViewById(R.id.allNumber);
		final TextView my = (TextView) activity.findViewById(R.id.myNumber);
		// The all tab should count three records and the my tab two; the my count is awaited only
		// after its click.
		waitFor(() -> "全部(3)".equals(all.getText().toString()));
		my.performClick();
		waitFor(() -> "我的(2)".equals(my.getText().toString()));
		assertEquals(2, rows((ListView) activity.findViewById(R.id.lv_my_list)).size());
		assertEquals(View.GONE, activity.findViewById(R.id.lv_all_list).getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AreaHomepageActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
