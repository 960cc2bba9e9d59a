/*
 * Holds one row of seven-day yield data with the same eight string fields as ProductInfo;
 * WeeklyProductInfo keeps a list of these. No value is computed or checked, so weekYield,
 * unitProfit and netWorth have to be parsed before any arithmetic.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

/**
 * 七日现金宝-七日年化收益率数据
 * */
public class WeeklyRateData implements Serializable{
	
	private static final long serialVersionUID = 332112482217028100L;

	private String fundNo;//产品编号
	
	private String unitProfit;//每单位收益率
	
	/**
	 * Fixed-width eight-digit strings compare correctly as text, so rows can be ordered by
	 * fundDate without parsing, as long as every value keeps all eight digits.
	 */
	private String fundDate;//发布时间，YYYYMMDD
	
	private String netWorth;//净值
	
	private String description;//产品描述
	
	private String fundName;//产品名称
	
	/**
	 * weekYield is independent of unitProfit and netWorth, and no setter recalculates one from the
	 * others.
	 */
	private String weekYield;//七日年收益
	
	private String picture;//图片

	public String getDescription() {
		return description;
	}

	public String getFundDate() {
		return fundDate;
	}

	public String getFundName() {
		return fundName;
	}

	public String getFundNo() {
		return fundNo;
	}

	public String getNetWorth() {
		return netWorth;
	}

	public String getPicture() {
		return picture;
	}

	public String getUnitProfit() {
		return unitProfit;
	}

	public String getWeekYield() {
		return weekYield;
	}

	public void setDescription(String description) {
		this.description =description;
	}

	public void setFundDate(String fundDate) {
		this.fundDate =fundDate;
	}

	public void setFundName(String fundName) {
		this.fundName =fundName;
	}

	public void setFundNo(String fundNo) {
		this.fundNo =fundNo;
	}

	public void setNetWorth(String netWorth) {
		this.netWorth =netWorth;
	}

	public void setPicture(String picture) {
		this.picture =picture;
	}

	public void setUnitProfit(String unitProfit) {
		this.unitProfit = unitProfit;
	}

	public void setWeekYield(String weekYield) {
		this.weekYield =weekYield;
	}
	

}
