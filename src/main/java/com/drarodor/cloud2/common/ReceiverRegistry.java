/*
 * Holds one connectivity receiver per registry, tied to the context that registered it, and lets
 * that screen re-ask its server when a connectivity change arrives while a network is up.
 */
package com.drarodor.cloud2.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Registers a screen for network changes; a screen that is an OnNetworkRetryListener re-asks when the network is back. */
public class ReceiverRegistry {
	private BroadcastReceiver receiver;

	public void register(final Context context) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Fires on every connectivity broadcast received while connected, not only after
				// an outage.
				if (context instanceof NetworkRetryHelper.OnNetworkRetryListener && NetworkUtils.isNetworkAvailable(c)) {
					((NetworkRetryHelper.OnNetworkRetryListener) context).onNetworkRetry();
				}
			}
		};
		// register and unregister should be called with the same context, as the receiver is bound
		// to the context it was registered on.
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister(Context context) {
		// Calling unregister without a prior register does nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
