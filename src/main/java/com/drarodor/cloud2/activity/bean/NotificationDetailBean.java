/*
 * Plain holder for one notification: an int id, a time string, an int isRead flag and the text in
 * context, with no logic.
 */
package com.drarodor.cloud2.activity.bean;

public class NotificationDetailBean {
	private int notificationId;
	private String time;
	/**
	 * Held as an int, so any value fits; it reads 0 until set.
	 */
	private int isRead;
	private String context;

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
