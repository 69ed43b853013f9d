/*
 * Serializable parent entry with the same id, sort number, name and icon fields as ClassifyChilds,
 * plus sname and a list of ClassifyChilds.
 */
package com.bridenix.mangovote.networkservice.model;

import java.io.Serializable;
import java.util.List;

public class ClassifyData implements Serializable {

    private String ccId;
    private int sortNO;
    private String cname;
    private String sname;
	private String iocUrl;
    /**
     * Serializing this object also writes each ClassifyChilds in the list, so that class must stay
     * Serializable or writing fails with NotSerializableException.
     */
    private List<ClassifyChilds> childs;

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
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSname() {
		return sname;
	}

	public void setIocUrl(String iocUrl) {
		this.iocUrl = iocUrl;
	}

	public String getIocUrl() {
		return iocUrl;
	}

	public void setChilds(List<ClassifyChilds> childs) {
		this.childs = childs;
	}
	public List<ClassifyChilds> getChilds() {
        return childs;
    }

	

}
