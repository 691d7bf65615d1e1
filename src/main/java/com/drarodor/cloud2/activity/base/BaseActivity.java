/*
 * Base for the app's screens. Each instance enrolls in AppManager from onCreate until onDestroy,
 * and subclasses get title-bar wiring, login checks, toasts and dialogs. The static getCaptcha
 * needs no instance: it asks AppManager for the current screen, clears the stored login data, then
 * shows a toast and opens LoginActivity from that screen. sharedDialogHelper is static, so one
 * loader object serves every subclass.
 */
package com.drarodor.cloud2.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.AlertDialogBuilder;

/** Every screen: its title bar, the login state and the messages it shows. */
public class BaseActivity extends Activity {
	protected TextView titleView;
	protected Button backButton;
	/** The loading dialog that screens share. */
	protected static final LoadingDialogHelper sharedDialogHelper = new LoadingDialogHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enrolled after super.onCreate and removed in onDestroy, so AppManager's current() can
		// hand getCaptcha a screen to work from.
		AppManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().remove(this);
		super.onDestroy();
	}

	public void setTitle(String title) {
		// Looked up on each call, so call this after setContentView; a layout lacking either view
		// leaves that field null and its step is skipped.
		titleView = findViewById(R.id.tv_titlebar);
		backButton = findViewById(R.id.iv_backtitle);
		if (titleView != null) titleView.setText(title);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
	}

	public void goBack() {
		finish();
	}

	public boolean isLogin() {
		// Both must hold; a missing IS_LOGIN value falls back to the default, which does not equal
		// "1", so it counts as logged out.
		return AppPreferences.isSessionValid() && "1".equals(AppPreferences.getString(AppPreferences.IS_LOGIN, ""));
	}

	/** The server refused the login token (code 501): the login goes and the person is asked to log in again. */
	public static void getCaptcha() {
		AppPreferences.clearLoginInfo();
		AppPreferences.putString(AppPreferences.TOKEN, null);
		// When no screen is current, the stored login data is still cleared but no message or
		// login screen appears.
		Activity current = AppManager.getInstance().current();
		if (current != null) {
			Toast.makeText(current, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
			current.startActivity(new Intent(current, LoginActivity.class));
		}
	}

	public void showMessage(final String message) {
		// Hops to the UI thread, so background callers can use it; showToast below does not hop
		// and expects the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void alertMyDialog(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}

	public void dialogLogin(String message) {
		new AlertDialogBuilder(this).builder().setMsg(message).setPositiveButton("去登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BaseActivity.this, LoginActivity.class));
			}
		}).show();
	}

	public void setViewVisiableBySynchronization(View view) {
		if (view != null) view.setVisibility(View.VISIBLE);
	}

	public void setViewGoneBySynchronization(View view) {
		if (view != null) view.setVisibility(View.GONE);
	}
}
