package com.drarodor.cloud2;

import static org.junit.Assert.assertTrue;

import com.drarodor.cloud2.prefs.AppPreferences;

import standin.HospitalStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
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
