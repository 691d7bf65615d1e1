package com.drarodor.cloud2.common;

public class NetworkRetryHelper {
	/** Told by ReceiverRegistry when the network comes back. */
	public interface OnNetworkRetryListener {
		void onNetworkRetry();
	}
}
