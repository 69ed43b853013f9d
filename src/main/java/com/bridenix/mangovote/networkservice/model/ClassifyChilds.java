/*
 * Serializable entry held in ClassifyData's childs list, with an id, sort number, name, icon URL
 * and a selection flag.
 */
package com.bridenix.mangovote.networkservice.model;

import java.io.Serializable;

public class ClassifyChilds implements Serializable{
	
	private String ccId;
	private int sortNO;
	private String cname;
	private String iocUrl;
	/**
	 * Starts false. isSelect and setSelect read and write it with no other effect.
	 */
	private boolean isSelect;

	/**
	 * Sets only cname, so the other fields stay null, 0 or false until set.
	 */
	public ClassifyChilds(String cname) {
		this.cname = cname;
	}





	public void setCcId(String ccId) {
		this.ccId = ccId;
	}
	public String getCcId() {
		return ccId;
	}
	public void setSortNO(int sortNO) {
		this.sortNO = sortNO;
	}
	public int getSortNO() {
		return sortNO;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCname() {
		return cname;
	}
	public void setIocUrl(String iocUrl) {
		this.iocUrl = iocUrl;
	}
	public String getIocUrl() {
		return iocUrl;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	

}
