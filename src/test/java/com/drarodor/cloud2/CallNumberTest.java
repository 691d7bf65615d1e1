/*
 * Builds the queue-number screen under Robolectric after a login, storing the hospital-scoped
 * QUEUE_TYPE setting before the activity is built. The tests check which tabs a list of queue
 * types shows, the rows of each tab, an empty queue, an unknown token leading to the login screen,
 * and the no-network alert both at start and after a pull on the list.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drarodor.cloud2.activity.medicalwisdom.MyCallNumberActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CallNumberTest extends StandInTest {
	private static MyCallNumberActivity open(String queueTypes) {
		// The setting is a comma-separated list of types, stored under hospital h01.
		AppPreferences.putScopedString("QUEUE_TYPE", "h01", queueTypes);
		return Robolectric.buildActivity(MyCallNumberActivity.class).setup().get();
	}

	private static ListView list(MyCallNumberActivity activity) {
		return (ListView) activity.findViewById(R.id.lv_call_num);
	}

	@Test
	public void tabsShowEachQueueTypeAndMyQueue() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final MyCallNumberActivity activity = open("1,3,2");
		// With types 1,3,2 the first tab shown holds two department rows.
		waitFor(() -> rows(list(activity)).size() == 2);
		assertEquals(Arrays.asList("内科  王医生 2026-12-24 上午  当前:12", "外科  赵医生 2026-12-24 下午  当前:5"), rows(list(activity)));
		activity.findViewById(R.id.rb_expert_call).performClick();
		waitFor(() -> rows(list(activity)).size() == 1);
		assertEquals("心内科  陈主任 2026-12-24 上午  当前:3", rows(list(activity)).get(0));
		activity.findViewById(R.id.rb_my_call).performClick();
		waitFor(() -> rows(list(activity)).size() == 2);
		// A row in the own-queue tab adds the hospital, the own number and how many people are
		// ahead.
		assertEquals("中心医院  儿科  孙医生 2026-12-25 晚上  我的号:4  当前:0  前面还有:3人", rows(list(activity)).get(1));
	}

	@Test
	public void singleQueueTypeHidesTheTabs() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final MyCallNumberActivity activity = open("3");
		// With a single type, both the radio group and the department tab are hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.rg_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rb_department_call).getVisibility());
		waitFor(() -> rows(list(activity)).size() == 1);
	}

	@Test
	public void noQueueTypeSettingShowsDepartmentAndMyQueueTabs() throws Exception {
		login("tok-zhang", "p1001", "h01");
		// An empty setting still shows the tab group, including the own-queue tab.
		final MyCallNumberActivity activity = open("");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_view).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rb_my_call).getVisibility());
		waitFor(() -> rows(list(activity)).size() == 2);
	}

	@Test
	public void emptyQueueShowsNoDataView() throws Exception {
		login("tok-zhang", "p1001", "h03");
		// Written here rather than through open(), which stores the setting only under h01.
		AppPreferences.putScopedString("QUEUE_TYPE", "h03", "1,2");
		final MyCallNumberActivity activity = Robolectric.buildActivity(MyCallNumberActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void unknownTokenAsksForLoginAgain() throws Exception {
		login("tok-expired", "p1001", "h01");
		final MyCallNumberActivity activity = open("1,2");
		// Waits until some start is queued before reading it.
		waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkShowsNoNetworkMessageAlsoOnPullToRefresh() throws Exception {
		login("tok-zhang", "p1001", "h01");
		setNetwork(false);
		MyCallNumberActivity activity = open("1,2");
		// During setup the latest dialog is the no-network alert.
		final Dialog first = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.no_network), Shadows.shadowOf((AlertDialog) first).getMessage().toString());
		first.dismiss();
		// A press at y=0 with the first row at the top is tracked; the release at y=300 is more
		// than the 120-pixel pull distance, so a refresh starts without any move event.
		list(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
		// Waits for a new dialog, since the first one was dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != first);
		assertEquals(activity.getString(R.string.no_network),
				Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}
}
