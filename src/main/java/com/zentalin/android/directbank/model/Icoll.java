/*
 * Holds one fund earnings entry as seven string fields with plain getters and setters;
 * HistoryIncome lists these per page. Amounts, units and dates stay text, so sorting or summing
 * entries needs parsing first. Text order is not numeric order: "9" sorts after "10".
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class Icoll implements Serializable{

	private static final long serialVersionUID = 2514615065434721891L;
	
	private String fundProfit;//每日收益
	
	private String fundDate;//基金日期
	
	private String orId;//基金代码
	
	private String profitFrom;//收益来源
	
	private String fundNo;//基金名称
	
	private String fundUnits;//保有份额
	
	/**
	 * yesProfit and fundProfit are stored separately, and neither is derived from the other.
	 */
	private String yesProfit;//累计收益

	public String getFundDate() {
		return fundDate;
	}

	public String getFundNo() {
		return fundNo;
	}

	public String getFundProfit() {
		return fundProfit;
	}

	public String getFundUnits() {
		return fundUnits;
	}

	public String getOrId() {
		return orId;
	}

	public String getProfitFrom() {
		return profitFrom;
	}

	public String getYesProfit() {
		return yesProfit;
	}

	public void setFundDate(String fundDate) {
		this.fundDate =fundDate;
	}

	public void setFundNo(String fundNo) {
		this.fundNo =fundNo;
	}

	public void setFundProfit(String fundProfit) {
		this.fundProfit =fundProfit;
	}

	public void setFundUnits(String fundUnits) {
		this.fundUnits =fundUnits;
	}

	public void setOrId(String orId) {
		this.orId =orId;
	}

	public void setProfitFrom(String profitFrom) {
		this.profitFrom =profitFrom;
	}

	public void setYesProfit(String yesProfit) {
		this.yesProfit =yesProfit;
	}
}
