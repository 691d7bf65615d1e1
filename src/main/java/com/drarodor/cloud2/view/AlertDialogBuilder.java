/*
 * Wraps the platform AlertDialog.Builder with a fixed title; each setter returns this so calls
 * chain, and show() always adds a cancel button that only dismisses.
 */
package com.drarodor.cloud2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A prompt with one confirming button. */
public class AlertDialogBuilder {
	private final AlertDialog.Builder builder;

	public AlertDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context).setTitle("提示");
	}

	public AlertDialogBuilder builder() {
		return this;
	}

	public AlertDialogBuilder setMsg(String message) {
		builder.setMessage(message);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener gets null instead of a view, so it must not use its argument.
				listener.onClick(null);
			}
		});
		return this;
	}

	public void show() {
		builder.setNegativeButton("取消", null).show();
	}
}
