/*
 * Robolectric tests of the more-services grid against the stub server. JUnit runs the superclass
 * setup first, which stores the stub's base URL. Then putHomePage writes a home-page list of eight
 * fillers followed by the three services the grid should show. Each test logs in or not, builds
 * the activity, clicks a cell and polls for the screen it starts.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MedicinalRemindListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MedicinalRemindNotesActivity;
import com.drarodor.cloud2.activity.medicalwisdom.MoreServiceActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MoreServiceTest extends StandInTest {
	/**
	 * These are the entries at list indices 8, 9 and 10, and the tests address them as cells 0, 1
	 * and 2 in this order.
	 */
	private static final String[][] ITEMS = {{"ANDROIDXT005", "结算支付"}, {"ANDROIDXT026", "费用账单"}, {"ANDROIDXT027", "用药提醒"}};

	@Before
	public void putHomePage() throws Exception {
		JSONArray data = new JSONArray();
		// The fillers at indices 0 to 7 carry no ifOpen or isEmpower and must not appear in the
		// grid; changing their count moves ITEMS and breaks remove(10) below.
		for (int i = 0; i < 8; i++) data.put(new JSONObject().put("functionCode", "HOME" + i).put("title", "首页" + i));
		for (String[] item : ITEMS) {
			data.put(new JSONObject().put("functionCode", item[0]).put("title", item[1]).put("ifOpen", "1").put("isEmpower", "0"));
		}
		AppPreferences.putString(AppPreferences.LIST_HOME_PAGE, new JSONObject().put("data", data).toString());
	}

	/**
	 * The clicked view comes from the adapter and is not attached to the grid, so only a listener
	 * set on that view itself can react.
	 */
	private static MoreServiceActivity tap(int cell) {
		MoreServiceActivity activity = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.mordservicegrid);
		grid.getAdapter().getView(cell, null, grid).performClick();
		return activity;
	}

	/**
	 * Polls because the start may follow an answer from the stub's network thread; each
	 * getNextStartedActivity call consumes the intent it returns.
	 */
	private static Intent next(MoreServiceActivity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void gridShowsItemsFromIndexEightAndOpensTheirScreen() throws Exception {
		login("tok-zhang", "p1001", "h01");
		MoreServiceActivity activity = tap(0);
		GridView grid = (GridView) activity.findViewById(R.id.mordservicegrid);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("用药提醒", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(android.R.id.text1)).getText().toString());
		Intent intent = next(activity);
		assertEquals(ExamSettlementListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("结算支付", intent.getStringExtra("activityTitle"));
	}

	@Test
	public void loggedOutTapAsksForLoginFirst() throws Exception {
		// There is no login here, so the tap should raise a confirm dialog before anything starts.
		MoreServiceActivity activity = tap(1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void medicineReminderOpensNotesUntilSignedThenList() throws Exception {
		login("tok-zhang", "p1001", "h01");
		Intent notes = next(tap(2));
		assertEquals(MedicinalRemindNotesActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals("text/html", notes.getStringExtra("medicinalRemindNotesMimeType"));
		assertEquals("<p>请按医嘱按时服药。</p>", notes.getStringExtra("medicinalRemindNotesContent"));
		login("tok-li", "p1002", "h01");
		assertEquals(MedicinalRemindListActivity.class.getName(), next(tap(2)).getComponent().getClassName());
	}

	@Test
	public void gridShowsTheKeptServicesAgainOnResume() throws Exception {
		ActivityController<MoreServiceActivity> controller = Robolectric.buildActivity(MoreServiceActivity.class).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.mordservicegrid);
		waitFor(() -> grid.getChildCount() == 3);
		JSONObject kept = new JSONObject(AppPreferences.getString(AppPreferences.LIST_HOME_PAGE, null));
		// Index 10 is the reminder entry, the last of ITEMS, so two cells should remain once
		// resume reads the list again.
		kept.getJSONArray("data").remove(10);
		AppPreferences.putString(AppPreferences.LIST_HOME_PAGE, kept.toString());
		controller.pause().resume();
		waitFor(() -> grid.getChildCount() == 2);
	}
}
