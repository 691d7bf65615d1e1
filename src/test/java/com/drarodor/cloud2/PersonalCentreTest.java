/*
 * Robolectric tests of the personal-centre screen and of the preference and medicine-database
 * helpers it reads. Each screen test first writes login state, hospital-scoped switches and
 * notification rows, then opens the activity, because the expectations concern what it shows right
 * after setup. Starts that wait on the stub server are polled with next, while synchronous starts
 * are read straight from the shadow. The last tests drive AppPreferences, SessionManager and
 * MedicinalDbHelper without any screen.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.MedicinalRemindBean;
import com.drarodor.cloud2.activity.bean.NotificationDetailBean;
import com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid;
import com.drarodor.cloud2.activity.multiregion.MyMessageActivity;
import com.drarodor.cloud2.activity.personalcenter.HelpAndFeedBackActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.activity.personalcenter.MineCodeImageActivity;
import com.drarodor.cloud2.activity.personalcenter.MyServiceActivity;
import com.drarodor.cloud2.common.DateUtil;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.MedicinalDbHelper;
import com.drarodor.cloud2.prefs.SessionManager;
import com.drarodor.cloud2.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

public class PersonalCentreTest extends StandInTest {
	/**
	 * Runs create, start and resume in one go, so every preference and database row a test needs
	 * must be written before this call.
	 */
	private static MyServiceActivity open() {
		return Robolectric.buildActivity(MyServiceActivity.class).setup().get();
	}

	private static Intent next(MyServiceActivity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** A medicine notification for the person, due the given minutes from now (negative: already due). */
	// One base time, so that two notices for the same minute stay in it even when the clock turns over between them
	private static final long NOW = System.currentTimeMillis();

	/**
	 * Stores a notice timed the given minutes from NOW in the display pattern. The 60000L keeps
	 * the product in long arithmetic, since an int would overflow beyond about 35,791 minutes. For
	 * example, -90 gives a time 5,400,000 ms before NOW.
	 */
	private static void notify(String psnId, int minutes, String text) {
		NotificationDetailBean bean = new NotificationDetailBean();
		bean.setTime(DateUtil.formatDate(new Date(NOW + minutes * 60000L), DateUtil.DISPLAY_PATTERN));
		bean.setContext(text);
		MedicinalDbHelper.saveNotificationDetail(RuntimeEnvironment.getApplication(), bean, psnId);
	}

	@Test
	public void launcherShowsThePersonTheSwitchedRowsAndDueReminders() {
		login("tok-zhang", "p1001", "h01");
		// Only h01 gets a phone number, and for IF_HOSPITAL_INFO the h01 value overrides the
		// fallback, the same rule the preference test below checks.
		AppPreferences.putScopedString("HOSPITAL_PHONE", "h01", "0571-88888888");
		AppPreferences.putScopedString("IF_SHOW_RELATED", "", "0");
		AppPreferences.putScopedString("IF_HOSPITAL_INFO", "", "0");
		AppPreferences.putScopedString("IF_HOSPITAL_INFO", "h01", "1");
		// Worked count: p1001 has notices at -90 and -30 minutes, which are due, and one at +60,
		// which is not; the p1002 notice belongs to another person, so all_count is expected to
		// read 2.
		notify("p1001", -90, "服药：阿司匹林");
		notify("p1001", -30, "服药：阿司匹林");
		notify("p1001", 60, "服药：阿司匹林");
		notify("p1002", -30, "服药：黄芪颗粒");
		MyServiceActivity activity = open();
		// The login helper always writes this name, whatever token is used.
		assertEquals("张三", ((TextView) activity.findViewById(R.id.patient_name)).getText().toString());
		assertEquals("2", ((TextView) activity.findViewById(R.id.all_count)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_my_qrcode).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.call_phoner_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.related_person).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.check_list).getVisibility());
		// The feedback row starts its screen synchronously, so the intent is read at once instead
		// of polled.
		activity.findViewById(R.id.feedback_list).performClick();
		assertEquals(HelpAndFeedBackActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qrCodeAndShareAskTheServerAndOpenTheirScreens() throws Exception {
		login("tok-zhang", "p1001", "h01");
		AppPreferences.putString("idcard", "110101199001011234");
		MyServiceActivity activity = open();
		activity.findViewById(R.id.rl_my_qrcode).performClick();
		Intent qr = next(activity);
		assertEquals(MineCodeImageActivity.class.getName(), qr.getComponent().getClassName());
		// The expected value matches the hospital id and psnId in upper case followed by the
		// stored card number: H01, P1001, then 110101199001011234.
		assertEquals("H01P1001110101199001011234", qr.getStringExtra("qrValue"));
		activity.findViewById(R.id.softShare_list).performClick();
		Intent share = next(activity);
		assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("wx-app-01", share.getStringExtra("appId_wx"));
		assertEquals("qq-app-01", share.getStringExtra("appId_qq"));
		assertEquals("http://127.0.0.1/app/share", share.getStringExtra("shareUrl"));
	}

	@Test
	public void loggedOutShowsPromptAndRowsOpenLogin() throws Exception {
		// No login call is made, so IS_LOGIN stays unset, which the screen is expected to treat as
		// logged out.
		MyServiceActivity activity = open();
		TextView name = (TextView) activity.findViewById(R.id.patient_name);
		assertEquals("您还未登录", name.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.all_count).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_my_qrcode).getVisibility());
		name.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
		// Unlike the name, this row confirms through a dialog before starting login.
		activity.findViewById(R.id.related_person).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void servicePhoneAsksForThePhonePermissionAndCallsOnceGranted() {
		// The phone row needs only a hospital id with a phone number scoped to it; no login is
		// written.
		AppPreferences.putScopedString("HOSPITAL_PHONE", "h01", "0571-88888888");
		AppPreferences.putString("hosId", "h01");
		MyServiceActivity activity = open();
		activity.findViewById(R.id.call_phoner_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView phone = (TextView) dialog.findViewById(R.id.tv_hospital_phone);
		assertEquals("0571-88888888", phone.getText().toString());
		phone.performClick();
		// Without the permission the first click only requests CALL_PHONE. Granting it on the
		// application shadow lets the second click place the call and close the dialog.
		assertEquals(Manifest.permission.CALL_PHONE, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(Intent.ACTION_CALL.equals(Shadows.shadowOf(activity).getNextStartedActivity().getAction()));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		phone.performClick();
		Intent call = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88888888", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bottomNavigationOpensItsScreensAndBackAsksToConfirm() {
		MyServiceActivity activity = open();
		// Messages open without finishing this screen, and the back key only shows a confirm
		// dialog. The home item, by contrast, opens the grid home and finishes this activity.
		activity.findViewById(R.id.linear1).performClick();
		assertEquals(MyMessageActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.linear0).performClick();
		assertEquals(HomepageActivityGrid.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void preferencesScopeByHospitalWithFallbackAndShareOneStore() throws Exception {
		// h01 reads its own value, h02 has none and gets the fallback written second, and a key
		// never written returns the caller's default.
		AppPreferences.putScopedString("IF_COLLECT", "h01", "0");
		AppPreferences.putScopedString("IF_COLLECT", "", "1");
		assertEquals("0", AppPreferences.getScopedString("IF_COLLECT", "h01", "x"));
		assertEquals("1", AppPreferences.getScopedString("IF_COLLECT", "h02", "x"));
		assertEquals("x", AppPreferences.getScopedString("IF_MEDI_SHOW", "h02", "x"));
		login("tok-zhang", "p1001", "h01");
		// Any stored value will do here; it only proves that clearing the session removes this
		// key.
		AppPreferences.putString(AppPreferences.LIST_HOME_PAGE, new JSONObject().put("data", 1).toString());
		assertTrue(AppPreferences.isSessionValid());
		// Clearing the session drops the login flag and the home-page list but keeps HOS_ID; only
		// clearHospitalInfo removes the hospital id.
		SessionManager.clear();
		assertFalse(AppPreferences.isSessionValid());
		assertNull(AppPreferences.getString(AppPreferences.LIST_HOME_PAGE, null));
		assertNull(AppPreferences.getString(AppPreferences.IS_LOGIN, null));
		assertEquals("h01", AppPreferences.getString(AppPreferences.HOS_ID, null));
		AppPreferences.clearHospitalInfo();
		assertNull(AppPreferences.getString(AppPreferences.HOS_ID, null));
	}

	@Test
	public void remindersAreSavedOncePerIdAndRead() {
		// Saving r1 twice leaves one row holding the later time 09:00.
		// insertMedicinalRemindIfAbsent refuses the existing id and accepts r2. Rows are kept per
		// person, so p1001 sees two and p1002 none. r2 reuses the same bean, so it carries the 7
		// days.
		MedicinalRemindBean bean = new MedicinalRemindBean();
		bean.setRemindId("r1");
		bean.setMedicinalName("阿司匹林");
		bean.setRemindTimeOne("08:00");
		bean.setDurationDays(7);
		MedicinalDbHelper.saveMedicinalRemind(RuntimeEnvironment.getApplication(), bean, "p1001");
		bean.setRemindTimeOne("09:00");
		MedicinalDbHelper.saveMedicinalRemind(RuntimeEnvironment.getApplication(), bean, "p1001");
		assertFalse(MedicinalDbHelper.insertMedicinalRemindIfAbsent(RuntimeEnvironment.getApplication(), bean, "p1001"));
		bean.setRemindId("r2");
		assertTrue(MedicinalDbHelper.insertMedicinalRemindIfAbsent(RuntimeEnvironment.getApplication(), bean, "p1001"));
		List<MedicinalRemindBean> list = MedicinalDbHelper.getMedicinalRemindList(RuntimeEnvironment.getApplication(), "p1001");
		assertEquals(2, list.size());
		assertEquals("09:00", list.get(0).getRemindTimeOne());
		assertEquals(7, MedicinalDbHelper.getMedicinalRemind(RuntimeEnvironment.getApplication(), "r2", "p1001").getDurationDays());
		assertEquals(0, MedicinalDbHelper.getMedicinalRemindList(RuntimeEnvironment.getApplication(), "p1002").size());
	}

	@Test
	public void notificationsKeepOnePerMinuteAndOnlyDueOnesCount() {
		// Four saves at three times leave three rows, with the second -30 notice replacing the
		// first. The due rows for p1001 are the -5 and -30 ones, newest first, so index 1 holds
		// the replaced text. The latest due notice is the -5 one, not the future +30; after it is
		// deleted, the -30 notice becomes the latest.
		notify("p1001", -30, "早");
		notify("p1001", -30, "早（改）");
		notify("p1001", -5, "午");
		notify("p1001", 30, "晚");
		assertEquals(3, MedicinalDbHelper.getNotificationDetailList(RuntimeEnvironment.getApplication()).size());
		List<NotificationDetailBean> due = MedicinalDbHelper.getDueNotificationDetails(RuntimeEnvironment.getApplication(), "p1001");
		assertEquals(2, due.size());
		assertEquals("早（改）", due.get(1).getContext());
		NotificationDetailBean latest = MedicinalDbHelper.getLatestNotificationDetail(RuntimeEnvironment.getApplication(), "p1001");
		assertEquals("午", latest.getContext());
		MedicinalDbHelper.deleteNotificationDetail(RuntimeEnvironment.getApplication(), latest.getNotificationId());
		assertEquals("早（改）", MedicinalDbHelper.getLatestNotificationDetail(RuntimeEnvironment.getApplication(), "p1001").getContext());
	}
}
