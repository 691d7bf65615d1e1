/*
 * Keeps at most one loading dialog per helper and updates or closes it on the main thread,
 * whatever thread the caller is on.
 */
package com.drarodor.cloud2.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/** One loading dialog; its listener hears when the user cancels it. */
public class LoadingDialogHelper {
	public interface DismissListener {
		void onDismiss();
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Read and written only inside runOnMain, so no lock is needed.
	 */
	private ProgressDialog dialog;

	public void show(final Context context, final String message, final DismissListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A dialog on a finishing activity would fail to attach to its window, so nothing
				// is shown then.
				if (context instanceof Activity && ((Activity) context).isFinishing()) return;
				// A second show while one is open only changes the message and keeps the first
				// listener.
				if (dialog != null && dialog.isShowing()) {
					dialog.setMessage(message);
					return;
				}
				dialog = new ProgressDialog(context);
				dialog.setMessage(message);
				// Only a tap outside is blocked; the back key still cancels and reaches the
				// listener.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						// Called on cancel only; dismiss() closes the dialog without telling the
						// listener.
						if (listener != null) listener.onDismiss();
					}
				});
				dialog.show();
			}
		});
	}

	public void dismiss() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
				// Cleared so that the next show builds a fresh dialog with its own listener.
				dialog = null;
			}
		});
	}


	private static void runOnMain(Runnable r) {
		// Runs at once on the main thread, so show followed by dismiss keeps its order there.
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else mainHandler.post(r);
	}
}
