/*
 * Wraps one page of Activities with its paging counts as plain fields, using getters and setters
 * that do no checks.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ActivitiesData {
	
	private int total;
	private int pageSize;
	private int pageNO;
	private int totalPageNO;
	/**
	 * Stays null until set. The list is stored and returned by reference, not copied.
	 */
	private List<Activities> data;
	
	public void setTotal(int total) {
		this.total = total;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}
	public void setTotalPageNO(int totalPageNO) {
		this.totalPageNO = totalPageNO;
	}
	public void setData(List<Activities> data) {
		this.data = data;
	}
	public int getTotal() {
		return total;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getPageNO() {
		return pageNO;
	}
	public int getTotalPageNO() {
		return totalPageNO;
	}
	public List<Activities> getData() {
		return data;
	}
	
	

}
