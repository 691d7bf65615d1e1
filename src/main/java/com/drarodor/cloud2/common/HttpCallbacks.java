package com.drarodor.cloud2.common;

public class HttpCallbacks {
	/** Receives the server's answer on the main thread, with the requestType the caller gave. */
	public interface Callback {
		void onResponse(String response, int requestType);
	}
}
