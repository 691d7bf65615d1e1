/*
 * Groups bulletins under a type id and name; the list is stored and returned as the same
 * reference, not copied.
 */
package com.drarodor.cloud2.activity.bean;

import java.util.List;

/** A group of help questions. */
public class InformationTypeBean {
	private String typeId;
	private String typeName;
	/**
	 * Null until setBulletin is called, so callers check before iterating.
	 */
	private List<InformationBean> bulletin;

	public String getTypeId() { return typeId; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public String getTypeName() { return typeName; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
	public List<InformationBean> getBulletin() { return bulletin; }
	public void setBulletin(List<InformationBean> bulletin) { this.bulletin = bulletin; }
}
