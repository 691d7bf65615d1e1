/*
 * Runs the exam-settlement list under Robolectric. It covers the first page and load-more paging
 * of its PaginationExpandListView, switching to the paid tab, opening a tapped settlement, and
 * reloading when the detail screen returns. It also covers an empty tab, a server error message, a
 * refused connection and an expired token. The QR screen is checked by decoding its bitmap with
 * zxing's reader.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementDetailActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementListActivity;
import com.drarodor.cloud2.activity.medicalwisdom.ExamSettlementQrCodeTyActivity;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamSettlementTest extends StandInTest {
	private ExamSettlementListActivity open() {
		return Robolectric.buildActivity(ExamSettlementListActivity.class).setup().get();
	}

	private static int groups(ExamSettlementListActivity activity) {
		// Counts group rows from the adapter, one group per settlement row.
		return ((PaginationExpandListView) activity.findViewById(R.id.elv_exam_selectment)).getExpandableListAdapter().getGroupCount();
	}

	@Test
	public void listShowsSelectedTabPagesOnOpensTappedSettlementAndReloadsOnBack() throws Exception {
		login("tok-zhang", "p1001", "h01");
		final ExamSettlementListActivity activity = open();
		// The first page gives 15 groups; onLoadMore is called directly instead of scrolling, and
		// the next page adds 2, making 17.
		waitFor(() -> groups(activity) == 15);
		activity.onLoadMore();
		waitFor(() -> groups(activity) == 17);
		activity.onLoadMore();
		((RadioButton) activity.findViewById(R.id.rb_payed)).setChecked(true);
		// After the switch, the paid tab's own 3 groups are shown.
		waitFor(() -> groups(activity) == 3);
		PaginationExpandListView list = (PaginationExpandListView) activity.findViewById(R.id.elv_exam_selectment);
		list.performItemClick(null, 0, 0);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ExamSettlementDetailActivity.class.getName(), next.getComponent().getClassName());
		// The tapped settlement's order id and pay state reach the detail screen through
		// preferences rather than as extras.
		assertEquals(6000, AppPreferences.getInt("settlementPlatOrderId", 0));
		assertEquals("1", AppPreferences.getString("settlementPayState", ""));
		// A cancelled result still reloads: the test waits for the loading dialog to close, and
		// the list keeps its 3 groups.
		Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_CANCELED, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, groups(activity));
	}

	@Test
	public void emptyTabShowsNoDataView() throws Exception {
		login("tok-li", "p1002", "h01");
		final ExamSettlementListActivity activity = open();
		// tok-li has one group on the first tab and none on the paid tab.
		waitFor(() -> groups(activity) == 1);
		((RadioButton) activity.findViewById(R.id.rb_payed)).setChecked(true);
		waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
		assertEquals(0, groups(activity));
	}

	@Test
	public void errorCodeShowsServerMessage() throws Exception {
		// Hospital h99 makes the server answer with an error code whose message is shown as a
		// toast.
		login("tok-zhang", "p1001", "h99");
		open();
		waitFor(() -> "该院区暂未开通诊间结算".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedConnectionShowsMessageAndClosesLoading() throws Exception {
		login("tok-zhang", "p1001", "h01");
		// Binding port 0 gets a free port; closing it leaves a port where connections are refused.
		// The baseUrl key overrides R.string.base_url.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		AppPreferences.putString("baseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/trans/");
		open();
		waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the loading dialog is dismissed, not left open.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownTokenAsksForLoginAgain() throws Exception {
		login("tok-expired", "p1001", "h01");
		final ExamSettlementListActivity activity = open();
		// An expired token clears the stored token before the login screen is started.
		waitFor(() -> AppPreferences.getString("token", null) == null);
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void qrScreenShowsDecodableCodeOfGivenText() throws Exception {
		Intent intent = new Intent().putExtra(ExamSettlementQrCodeTyActivity.QR_CODE_URL_KEY, "https://pay.example/q/778899");
		ExamSettlementQrCodeTyActivity activity = Robolectric.buildActivity(ExamSettlementQrCodeTyActivity.class, intent).setup().get();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap();
		// The bitmap's ARGB pixels feed RGBLuminanceSource; decoding them back to the same text
		// proves the encoding round trip.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals("https://pay.example/q/778899", text);
	}
}
