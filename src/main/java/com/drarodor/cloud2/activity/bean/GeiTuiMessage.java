/*
 * Holds one String, read, exposed only through a getter.
 */
package com.drarodor.cloud2.activity.bean;

public class GeiTuiMessage {
	private String read;

	public String getRead() {
		return read;
	}
}
