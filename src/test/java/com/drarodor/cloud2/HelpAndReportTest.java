/*
 * Tests the help-and-feedback list and the physical-exam report screen under Robolectric. The help
 * list is fetched for the hospital stored as hosId, grouped into questions, and a tapped question
 * opens a screen with its title and answer. Other hospital ids give an empty list or a server
 * error toast, and no network gives a failure toast. The report screen is built only from a report
 * object passed as the reportResult extra, with no request.
 */
package com.drarodor.cloud2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.PhysicalExamReportBasicDataBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailItemListBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailListBean;
import com.drarodor.cloud2.activity.medicalwisdom.PhysicalExamReportListActivity;
import com.drarodor.cloud2.activity.personalcenter.HelpAndFeedBackActivity;
import com.drarodor.cloud2.activity.personalcenter.HelpForQuestionActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class HelpAndReportTest extends StandInTest {
	private static ExpandableListView helpList(HelpAndFeedBackActivity activity) {
		return (ExpandableListView) activity.findViewById(R.id.elv_help);
	}

	@Test
	public void helpShowsGroupedQuestionsAndOpensTheTappedOne() throws Exception {
		// No login is made; only the hospital id is stored.
		AppPreferences.putString("hosId", "h01");
		final HelpAndFeedBackActivity activity = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
		waitFor(() -> helpList(activity).getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(3, helpList(activity).getExpandableListAdapter().getChildrenCount(0));
		// Flat position 2 counts group rows and child rows together.
		helpList(activity).performItemClick(null, 2, 0);
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		HelpForQuestionActivity question = Robolectric.buildActivity(HelpForQuestionActivity.class, next).setup().get();
		// The question screen joins the title and the answer with a blank line.
		assertEquals("可以取消预约吗？\n\n就诊前一天可在我的挂号中取消。",
				((TextView) question.findViewById(R.id.tv_plain_content)).getText().toString());
	}

	@Test
	public void helpEmptyErrorAndNoNetworkBranches() throws Exception {
		AppPreferences.putString("hosId", "h03");
		final HelpAndFeedBackActivity empty = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
		// A check for 0 groups could pass before the response arrives, so the test sleeps first to
		// let the empty answer land.
		Thread.sleep(300);
		waitFor(() -> helpList(empty).getExpandableListAdapter().getGroupCount() == 0);
		AppPreferences.putString("hosId", "h98");
		Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup();
		// Hospital h98 makes the server return an error whose message becomes the toast.
		waitFor(() -> "帮助信息维护中".equals(ShadowToast.getTextOfLatestToast()));
		setNetwork(false);
		HelpAndFeedBackActivity offline = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
		// Offline, the toast is shown during setup, so no waiting is needed.
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportShowsBasicDataPaddedToEvenSummaryDoctorAndDetailGroups() {
		PhysicalExamReportDetailBean report = new PhysicalExamReportDetailBean();
		report.setBasicDoctor("刘医生");
		report.setBasicSummary("血压偏高，建议复查。");
		// Three basic items are given.
		String[][] basics = {{"身高", "172cm"}, {"体重", "70kg"}, {"血压", "145/90"}};
		for (String[] b : basics) {
			PhysicalExamReportBasicDataBean bean = new PhysicalExamReportBasicDataBean();
			bean.setItemName(b[0]);
			bean.setItemValue(b[1]);
			report.getBasicList().add(bean);
		}
		PhysicalExamReportDetailListBean blood = new PhysicalExamReportDetailListBean();
		blood.setDeptName("检验科");
		PhysicalExamReportDetailItemListBean glucose = new PhysicalExamReportDetailItemListBean();
		glucose.setItemName("血糖");
		glucose.setItemResult("5.1");
		glucose.setItemUnit("mmol/L");
		glucose.setItemRange("3.9-6.1");
		blood.getItemList().add(glucose);
		PhysicalExamReportDetailListBean eyes = new PhysicalExamReportDetailListBean();
		eyes.setDeptName("眼科");
		report.getaList().add(blood);
		report.getbList().add(eyes);
		PhysicalExamReportListActivity activity = Robolectric.buildActivity(PhysicalExamReportListActivity.class,
				new Intent().putExtra("reportResult", report)).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gv_basic_data);
		// Three items become 4 grid cells: the count is padded up to an even number.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("血压偏高，建议复查。", ((TextView) activity.findViewById(R.id.tv_basic_summary)).getText().toString());
		// The doctor's name is shown with a 医生： prefix.
		assertEquals("医生：刘医生", ((TextView) activity.findViewById(R.id.tv_basic_doctor)).getText().toString());
		ExpandableListView detail = (ExpandableListView) activity.findViewById(R.id.elv_physical_exam_report_detail);
		// The departments of aList and bList together give the 2 detail groups.
		assertEquals(2, detail.getExpandableListAdapter().getGroupCount());
		// A child row joins name, result with unit, and range in brackets.
		assertEquals("血糖  5.1 mmol/L  (3.9-6.1)", ((TextView) detail.getExpandableListAdapter()
				.getChildView(0, 0, true, null, detail).findViewById(android.R.id.text1)).getText().toString());
		// The eye department has no items, yet its group still shows one child row.
		assertEquals(1, detail.getExpandableListAdapter().getChildrenCount(1));
	}
}
