/*
 * Tests the visit details screen under Robolectric, opened with a healthEvnId and the encounter
 * type 住院 after a login. The screen fills its medical advice, discharge summary, check, lab,
 * operation and invoice sections from a chain of requests, so each test waits for the invoices,
 * which come last. Sections preview two rows and a collapse control toggles the full list. Empty
 * sections show a text, a failed request leaves its section untouched while later ones still fill,
 * and tapped rows or the summary open their detail screens with extras.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.activity.medicalwisdom.HealthInspectReportDetailActivity;
import com.drarodor.cloud2.activity.medicalwisdom.HospitalizationVisitsDetailsActivity;
import com.drarodor.cloud2.activity.multiregion.HospitalDischargeSummeryActivity;
import com.drarodor.cloud2.activity.multiregion.HospitalizationInvoiceDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class HospitalizationVisitsTest extends StandInTest {
	private static HospitalizationVisitsDetailsActivity open(String healthEvnId) throws Exception {
		// Every open logs in as tok-zhang at hospital h01.
		login("tok-zhang", "p1001", "h01");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalizationVisitsDetailsActivity.class)
				.putExtra("healthEvnId", healthEvnId).putExtra("encountTypeName", "住院");
		final HospitalizationVisitsDetailsActivity activity = Robolectric.buildActivity(HospitalizationVisitsDetailsActivity.class, intent).setup().get();
		// the invoices (101526) come last in the chain
		waitFor(() -> !rows(list(activity, R.id.invoice_listview)).isEmpty());
		return activity;
	}

	private static ListView list(HospitalizationVisitsDetailsActivity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static boolean shown(HospitalizationVisitsDetailsActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void sixRequestsFillTheSectionsWithAPreviewOfTwo() throws Exception {
		HospitalizationVisitsDetailsActivity activity = open("e1001");
		// Medical advice shows a preview of 2 of its 3 rows.
		assertEquals(2, rows(list(activity, R.id.medicaladvice_listview)).size());
		assertEquals("阿司匹林肠溶片  西药 100mg  口服  每日一次  2025-05-01 ~ 2025-05-10", rows(list(activity, R.id.medicaladvice_listview)).get(0));
		// The preview of the discharge summary is cut and ends with "...".
		assertTrue(((TextView) activity.findViewById(R.id.discharge_summary_text)).getText().toString().endsWith("..."));
		assertEquals(2, rows(list(activity, R.id.check_listview)).size());
		assertEquals(2, rows(list(activity, R.id.lab_listview)).size());
		assertEquals(2, rows(list(activity, R.id.invoice_listview)).size());
		// Each click toggles its own section: lab goes from 2 to 4 rows and back to 2, and medical
		// advice from 2 to 3.
		activity.findViewById(R.id.lab_collapse).performClick();
		activity.findViewById(R.id.medicaladvice_collapse).performClick();
		assertEquals(4, rows(list(activity, R.id.lab_listview)).size());
		assertEquals(3, rows(list(activity, R.id.medicaladvice_listview)).size());
		activity.findViewById(R.id.lab_collapse).performClick();
		assertEquals(2, rows(list(activity, R.id.lab_listview)).size());
		// operation_tv is shown for e1001 but hidden for e1002, whose operation list has one row.
		assertTrue(shown(activity, R.id.operation_tv));
		// The loading dialog is closed once the chain ends.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptySectionShowsItsTextAndAFailedRequestLetsTheChainGoOn() throws Exception {
		HospitalizationVisitsDetailsActivity activity = open("e1002");
		// An empty section shows its text view and no rows.
		assertTrue(shown(activity, R.id.tv_medicaladvice));
		assertEquals(0, rows(list(activity, R.id.medicaladvice_listview)).size());
		// 101531 (checks) failed: its section stays as it was, the later sections are filled
		assertEquals(0, rows(list(activity, R.id.check_listview)).size());
		assertFalse(shown(activity, R.id.check_tv));
		assertEquals("C反应蛋白 2024-11-02  第一人民医院", rows(list(activity, R.id.lab_listview)).get(0));
		assertEquals(1, rows(list(activity, R.id.operation_listview)).size());
		assertFalse(shown(activity, R.id.operation_tv));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse(loading.isShowing());
	}

	@Test
	public void tappedInvoiceCheckAndSummaryOpenTheirDetails() throws Exception {
		HospitalizationVisitsDetailsActivity activity = open("e1001");
		ListView invoices = list(activity, R.id.invoice_listview);
		// One past the header views is the second invoice row, F5002.
		invoices.performItemClick(null, invoices.getHeaderViewsCount() + 1, 0);
		Intent invoice = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(HospitalizationInvoiceDetailsActivity.class.getName(), invoice.getComponent().getClassName());
		assertEquals("F5002", invoice.getStringExtra("invoiceNum"));
		assertEquals("e1001", invoice.getStringExtra("mhealthEvnId"));
		assertEquals("560.00", invoice.getStringExtra("amount"));
		assertEquals("420.00", invoice.getStringExtra("reimbursementAmount"));
		// Position 0 starts nothing, unlike an invoice row.
		invoices.performItemClick(null, 0, 0);
		assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
		list(activity, R.id.check_listview).performItemClick(null, 0, 0);
		Intent check = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(HealthInspectReportDetailActivity.class.getName(), check.getComponent().getClassName());
		// The first check row carries examNo X2001.
		assertEquals("X2001", check.getStringExtra("examNo"));
		activity.findViewById(R.id.discharge_summary_text).performClick();
		Intent summary = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(HospitalDischargeSummeryActivity.class.getName(), summary.getComponent().getClassName());
		// The summary screen gets the full text, not the cut preview.
		assertTrue(summary.getStringExtra("summary").endsWith("两周后门诊复查。"));
	}
}
