/*
 * Holds one page of earnings history: total, weekly and monthly sums and the page number as
 * strings, plus that page's Icoll entries. Nothing is computed here. The summary fields and the
 * list are set separately, so they agree only if whoever fills them makes them agree.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

/**
 * 历史收益
 * */
public class HistoryIncome implements Serializable {

	private static final long serialVersionUID = -8993902319566409393L;

	private String totalIncome;//总收益
	
	private String weekIncome;//周收益
	
	private String monthIncome;//月收益
	
	/**
	 * pageNo is text, so paging code has to parse it before doing arithmetic such as moving to the
	 * next page.
	 */
	private String pageNo;//返回页数
	
	private List<Icoll> historyIncomeList;

	public String getTotalIncome() {
		return totalIncome;
	}

	public String getWeekIncome() {
		return weekIncome;
	}

	public String getMonthIncome() {
		return monthIncome;
	}

	public String getPageNo() {
		return pageNo;
	}

	public List<Icoll> getHistoryIncomeList() {
		return historyIncomeList;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public void setWeekIncome(String weekIncome) {
		this.weekIncome = weekIncome;
	}

	public void setMonthIncome(String monthIncome) {
		this.monthIncome = monthIncome;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setHistoryIncomeList(List<Icoll> historyIncomeList) {
		this.historyIncomeList = historyIncomeList;
	}
	
}
