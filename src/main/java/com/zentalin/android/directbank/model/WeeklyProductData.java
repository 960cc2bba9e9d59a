/*
 * Holds one product snapshot row, used as the element type of RateDetail's list. It has the fields
 * of ProductInfo plus orId, all plain strings. Rates, net worth and per-unit profit are text, so
 * ranking rows by weekYield needs numeric parsing: as text, "10.5" sorts before "9.2".
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

// 七日现金宝产品详情
public class WeeklyProductData implements Serializable {

	private static final long serialVersionUID = -6799571127021174744L;

	private String unitProfit;// 每万份收益
	private String weekYield;// 七日年化收益率
	private String description;// 描述
	private String fundName;// 产品名称
	private String picture;// 产品图片
	/**
	 * fundDate accepts any string; this class fixes no format for it.
	 */
	private String fundDate;// 七日年化收益日期
	private String fundNo;// 产品代码

	private String netWorth;// 净值
	/**
	 * orId is stored and returned like the other fields, with no check for uniqueness.
	 */
	private String orId;// 本条记录识别号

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

	public String getOrId() {
		return orId;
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
		this.description = description;
	}

	public void setFundDate(String fundDate) {
		this.fundDate = fundDate;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundNo(String fundNo) {
		this.fundNo = fundNo;
	}

	public void setNetWorth(String netWorth) {
		this.netWorth = netWorth;
	}

	public void setOrId(String orId) {
		this.orId = orId;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setUnitProfit(String unitProfit) {
		this.unitProfit = unitProfit;
	}

	public void setWeekYield(String weekYield) {
		this.weekYield = weekYield;
	}

}
