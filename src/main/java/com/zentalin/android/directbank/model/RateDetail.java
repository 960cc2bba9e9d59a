/*
 * Holds one page of rate history: two averages as text, the page number, and a list of
 * WeeklyProductData rows. The averages are stored as given, not computed from the list, so the
 * rows on a page need not reproduce them.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

// 查询七日/月年利率详情
public class RateDetail implements Serializable {

	private static final long serialVersionUID = -6583170866960550294L;

	private String avgMonthProfit;// 平均万份月收益率
	private String avgMonthYiedRate;// 平均七日年收益率
	/**
	 * Each element of this monthly list is a WeeklyProductData row. The list is null until set and
	 * is kept by reference.
	 */
	private List<WeeklyProductData> monthlyRateDataList;
	private String pageNo;

	public String getAvgMonthProfit() {
		return avgMonthProfit;
	}

	public String getAvgMonthYiedRate() {
		return avgMonthYiedRate;
	}

	public List<WeeklyProductData> getMonthlyRateDataList() {
		return monthlyRateDataList;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setAvgMonthProfit(String avgMonthProfit) {
		this.avgMonthProfit = avgMonthProfit;
	}

	public void setAvgMonthYiedRate(String avgMonthYiedRate) {
		this.avgMonthYiedRate = avgMonthYiedRate;
	}

	public void setMonthlyRateDataList(List<WeeklyProductData> monthlyRateDataList) {
		this.monthlyRateDataList = monthlyRateDataList;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

}
