/*
 * START HOST, not part of the app: starts the hospital stand-in (HospitalStub) on a free port, points the app's
 * "baseUrl" preference at it, launches the manifest's launcher screen under Robolectric and prints what it shows.
 * With -Dperson=<token of a patient in stubs/hospital-data.json> the stand-in person is logged in first;
 * -Dscreen=<full class name> opens that screen instead, with each -Dextra.<key>=<value> as a string extra.
 * The data file's "homePage" is kept under "listHomePage" and its "hospitalSettings" as each hospital's settings,
 * as the home screen keeps the configuration; the report screen is handed the data file's "physicalExamReport".
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dperson=tok-zhang] [-Dscreen=...]
 */

package standin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarodor.cloud2.activity.bean.PhysicalExamReportBasicDataBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailItemListBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailListBean;
import com.drarodor.cloud2.activity.medicalwisdom.PhysicalExamReportListActivity;
import com.drarodor.cloud2.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		HospitalStub stub = new HospitalStub(port);
		AppPreferences.putString("baseUrl", stub.baseUrl());
		String token = System.getProperty("person", "");
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(HospitalStub.DATA_FILE)), "UTF-8"));
		AppPreferences.putString(AppPreferences.LIST_HOME_PAGE, data.getJSONObject("homePage").toString());
		JSONObject hospitals = data.getJSONObject("hospitalSettings");
		for (java.util.Iterator<String> hosIds = hospitals.keys(); hosIds.hasNext(); ) {
			String hosId = hosIds.next();
			for (java.util.Iterator<String> it = hospitals.getJSONObject(hosId).keys(); it.hasNext(); ) {
				String key = it.next();
				AppPreferences.putScopedString(key, hosId, hospitals.getJSONObject(hosId).getString(key));
			}
		}
		JSONArray patients = data.getJSONArray("patients");
		for (int i = 0; i < patients.length(); i++) {
			JSONObject patient = patients.getJSONObject(i);
			if (!patient.getString("token").equals(token)) continue;
			for (java.util.Iterator<String> it = patient.keys(); it.hasNext(); ) {
				String key = it.next();
				AppPreferences.putString(key, patient.getString(key));
			}
			AppPreferences.putString(AppPreferences.IS_LOGIN, "1");
		}
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("extra.")) launcher.putExtra(key.substring(6), System.getProperty(key));
		}
		Class<? extends Activity> screen = Class.forName(System.getProperty("screen", launcher.getComponent().getClassName()))
				.asSubclass(Activity.class);
		if (screen == PhysicalExamReportListActivity.class) launcher.putExtra("reportResult", report(data.getJSONObject("physicalExamReport")));
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		for (int i = 0; i < 10; i++) { // answers that ask the next request
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("== " + screen.getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
		stub.stop();
	}

	/** The data file's report as the beans that the screen listing the reports (not in this source) hands over. */
	private static PhysicalExamReportDetailBean report(JSONObject json) throws Exception {
		PhysicalExamReportDetailBean report = new PhysicalExamReportDetailBean();
		report.setBasicDoctor(json.getString("basicDoctor"));
		report.setBasicSummary(json.getString("basicSummary"));
		JSONArray basics = json.getJSONArray("basicList");
		for (int i = 0; i < basics.length(); i++) {
			PhysicalExamReportBasicDataBean basic = new PhysicalExamReportBasicDataBean();
			basic.setItemName(basics.getJSONObject(i).getString("itemName"));
			basic.setItemValue(basics.getJSONObject(i).getString("itemValue"));
			report.getBasicList().add(basic);
		}
		for (String side : new String[] {"aList", "bList"}) {
			JSONArray groups = json.getJSONArray(side);
			for (int i = 0; i < groups.length(); i++) {
				PhysicalExamReportDetailListBean group = new PhysicalExamReportDetailListBean();
				group.setDeptName(groups.getJSONObject(i).getString("deptName"));
				JSONArray items = groups.getJSONObject(i).getJSONArray("itemList");
				for (int j = 0; j < items.length(); j++) {
					PhysicalExamReportDetailItemListBean item = new PhysicalExamReportDetailItemListBean();
					item.setItemName(items.getJSONObject(j).getString("itemName"));
					item.setItemResult(items.getJSONObject(j).getString("itemResult"));
					item.setItemUnit(items.getJSONObject(j).getString("itemUnit"));
					item.setItemRange(items.getJSONObject(j).getString("itemRange"));
					group.getItemList().add(item);
				}
				(side.equals("aList") ? report.getaList() : report.getbList()).add(group);
			}
		}
		return report;
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
