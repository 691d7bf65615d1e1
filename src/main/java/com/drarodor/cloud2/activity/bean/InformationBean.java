/*
 * Plain holder for one bulletin with its text, placement and ordering values; it is Serializable,
 * and every field is a primitive or a String, so a whole instance can travel as a Serializable
 * Intent extra.
 */
package com.drarodor.cloud2.activity.bean;

import java.io.Serializable;

/** One help question (bulletin) and its answer; handed to HelpForQuestionActivity. */
public class InformationBean implements Serializable {
	private int bulletinId;
	private String title;
	private String content;
	/**
	 * Stored as long and never converted here; bulletinId, createTime and sort read 0 until set,
	 * and any ordering by sort is left to callers.
	 */
	private long createTime;
	private String place;
	private int sort;
	private String source;
	private String titleImg;

	public int getBulletinId() { return bulletinId; }
	public void setBulletinId(int bulletinId) { this.bulletinId = bulletinId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public long getCreateTime() { return createTime; }
	public void setCreateTime(long createTime) { this.createTime = createTime; }
	public String getPlace() { return place; }
	public void setPlace(String place) { this.place = place; }
	public int getSort() { return sort; }
	public void setSort(int sort) { this.sort = sort; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getTitleImg() { return titleImg; }
	public void setTitleImg(String titleImg) { this.titleImg = titleImg; }
}
