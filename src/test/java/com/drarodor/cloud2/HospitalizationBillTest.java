/*
 * Tests the hospitalization bill list under Robolectric. It is opened with an empty card number
 * and card type 0, and has daily-expense, reminder and prepaid-charge tabs. The tests cover paging
 * by calling onLoadMore directly, including a retry after an offline attempt, and tapping a day to
 * open its detail with extras. They also cover the charge tab's figures and its notice passed to
 * the charge screen, a person without bills, and an expired token.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarodor.cloud2.activity.medicalwisdom.ChargeActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillDetailActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationBillReminderDetailActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class HospitalizationBillTest extends StandInTest {
	private HospitalizationBillListActivity open() {
		// The card type is passed on to the detail screen, as tapFirstDay's callers assert.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalizationBillListActivity.class)
				.putExtra("hospitalizationBillCardNum", "").putExtra("hospitalizationBillCardType", "0");
		return Robolectric.buildActivity(HospitalizationBillListActivity.class, intent).setup().get();
	}

	private static PaginationExpandListView list(HospitalizationBillListActivity activity) {
		return (PaginationExpandListView) activity.findViewById(R.id.elv_hospitalization_bill);
	}

	private static int months(HospitalizationBillListActivity activity) {
		return list(activity).getExpandableListAdapter().getGroupCount();
	}

	private static String text(HospitalizationBillListActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent tapFirstDay(HospitalizationBillListActivity activity) {
		PaginationExpandListView list = list(activity);
		// The position skips the header views and the first month's group row, landing on the
		// first day under that month.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void billTabsShowTheirTypeAndPageOn() throws Exception {
		login("tok-zhang", "p1001", "h01");
		// no tab setting for the hospital: the daily list is the one selected
		final HospitalizationBillListActivity activity = open();
		// The first page gives 15 month groups.
		waitFor(() -> months(activity) == 15);
		// a page asked for offline is asked again once the network is back
		setNetwork(false);
		activity.onLoadMore();
		setNetwork(true);
		activity.onLoadMore();
		// 17 months means the second page was added once, after the network came back.
		waitFor(() -> months(activity) == 17);
		((RadioButton) activity.findViewById(R.id.rb_reminder_list)).setChecked(true);
		// The reminder tab holds a single month.
		waitFor(() -> months(activity) == 1);
		// A month row shows the month and the hospital name separated by two spaces.
		assertEquals("2025-06  第一人民医院", ((TextView) list(activity).getExpandableListAdapter()
				.getGroupView(0, true, null, list(activity)).findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void tappedDayOpensItsDetailWithExtras() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final HospitalizationBillListActivity activity = open();
		((RadioButton) activity.findViewById(R.id.rb_daily_expense_list)).setChecked(true);
		waitFor(() -> months(activity) == 15);
		Intent detail = tapFirstDay(activity);
		assertEquals(HospitalizationBillDetailActivity.class.getName(), detail.getComponent().getClassName());
		// costDay uses slashes, as in 2024/01/03.
		assertEquals("2024/01/03", detail.getStringExtra("costDay"));
		assertEquals("h01", detail.getStringExtra("hosId"));
		// billDetailType carries the tab's label.
		assertEquals("日费用单", detail.getStringExtra("billDetailType"));
		assertEquals("0", detail.getStringExtra("hospitalizationBillCardType"));
		((RadioButton) activity.findViewById(R.id.rb_reminder_list)).setChecked(true);
		waitFor(() -> months(activity) == 1);
		Intent reminder = tapFirstDay(activity);
		// Reminder days open their own detail screen, not the daily one.
		assertEquals(HospitalizationBillReminderDetailActivity.class.getName(), reminder.getComponent().getClassName());
		assertEquals("2025/06/01", reminder.getStringExtra("costDay"));
	}

	@Test
	public void chargeTabShowsPrepaidFiguresAndNotice() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final HospitalizationBillListActivity activity = open();
		((RadioButton) activity.findViewById(R.id.charge_radio_button)).setChecked(true);
		// Waits for both the visible content and a non-empty notice before reading the figures.
		waitFor(() -> activity.findViewById(R.id.charge_content).getVisibility() == View.VISIBLE
				&& !text(activity, R.id.charge_notice).isEmpty());
		// Amounts are shown with two decimals and a 元 suffix.
		assertEquals("5000.00元", text(activity, R.id.charge_money));
		assertEquals("1200.00元", text(activity, R.id.charge_left_money));
		assertEquals("2000.00元", text(activity, R.id.credit_money));
		assertEquals("心内科", text(activity, R.id.depart_name));
		assertEquals("医保", text(activity, R.id.pay_type));
		activity.findViewById(R.id.goto_charge).performClick();
		Intent charge = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
		// The notice shown on the tab is forwarded as the chargeNotice extra.
		assertEquals("预交金充值后请到住院处领取收据。", charge.getStringExtra("chargeNotice"));
	}

	@Test
	public void personWithoutBillsSeesNoDataViews() throws Exception {
		login("tok-li", "p1002", "h01");
		final HospitalizationBillListActivity activity = open();
		waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
		// The daily tab's no-data text replaces the list, which is hidden.
		assertEquals("您暂无日费用清单信息", text(activity, R.id.tv_nodata));
		assertEquals(View.GONE, list(activity).getVisibility());
		((RadioButton) activity.findViewById(R.id.charge_radio_button)).setChecked(true);
		// The charge tab has its own no-data view.
		waitFor(() -> activity.findViewById(R.id.charge_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void unknownTokenAsksForLoginAgain() throws Exception {
		login("tok-expired", "p1001", "h01");
		final HospitalizationBillListActivity activity = open();
		// An expired token clears the stored token before the login screen is started.
		waitFor(() -> AppPreferences.getString("token", null) == null);
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
