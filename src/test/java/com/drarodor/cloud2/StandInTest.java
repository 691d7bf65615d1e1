package com.drarodor.cloud2;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarodor.cloud2.prefs.AppPreferences;

import standin.HospitalStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Screens under Robolectric against the hospital stand-in (stubs/), started on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	protected HospitalStub stub;

	@Before
	public void startStandIn() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		stub = new HospitalStub(port);
		AppPreferences.putString("baseUrl", stub.baseUrl());
	}

	@After
	public void stopStandIn() {
		stub.stop();
	}

	/** Logs in as the stand-in's patient, the way the login screen leaves the preferences. */
	protected static void login(String token, String psnId, String hosId) {
		AppPreferences.putString(AppPreferences.TOKEN, token);
		AppPreferences.putString(AppPreferences.PSN_ID, psnId);
		AppPreferences.putString(AppPreferences.HOS_ID, hosId);
		AppPreferences.putString(AppPreferences.NAME, "张三");
		AppPreferences.putString(AppPreferences.IS_LOGIN, "1");
	}

	/** Turns the device's network off (false) or on (true). */
	protected static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The texts of a list's rows, as its adapter shows them (header rows left out). */
	protected static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder();
			collect(row, text);
			texts.add(text.toString().trim());
		}
		return texts;
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append(' ');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
		}
	}

	/** Runs the main looper until the condition holds (answers arrive from the network thread). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) return;
			Thread.sleep(20);
		}
		assertTrue("condition not met in time", condition.call());
	}
}
