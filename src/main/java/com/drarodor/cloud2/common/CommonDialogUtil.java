/*
 * Shows a two-button confirmation dialog whose buttons call the given view click listeners.
 */
package com.drarodor.cloud2.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CommonDialogUtil {
	public static void showConfirmDialog(Context context, String title, String message, String leftText,
			String rightText, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listeners get null instead of a view, so they must not use their
						// argument.
						leftListener.onClick(null);
					}
				})
				.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						rightListener.onClick(null);
					}
				}).show();
	}
}
