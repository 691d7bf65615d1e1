/*
 * START HOST, not part of the app: starts the hospital stand-in (HospitalStub) on a free port, points the app's
 * "baseUrl" preference at it, launches the manifest's launcher screen under Robolectric and prints what it shows.
 * With -Dperson=<token of a patient in stubs/hospital-data.json> the stand-in person is logged in first;
 * -Dscreen=<full class name> opens that screen instead, with each -Dextra.<key>=<value> as a string extra. The data file's "homePage" is kept under "listHomePage",
 * as the home screen keeps its configuration.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dperson=tok-zhang] [-Dscreen=...]
 */

package standin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.SessionManager;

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
		SessionManager.putJSONObject("listHomePage", data.getJSONObject("homePage"));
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
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		for (int i = 0; i < 10; i++) { // answers that ask the next request
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("== " + screen.getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
		stub.stop();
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
