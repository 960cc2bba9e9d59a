/*
 * Holds a recharge-details result with the same four flag and amount fields as QueryBankCard, but
 * its card list is named validCardList. The two classes share no supertype, so moving data between
 * them means copying field by field.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

// 充值详情查询
public class RechargeQueryinfo implements Serializable {

	private static final long serialVersionUID = -2227403431000769540L;

	private String bindingCardFlag;// 绑定标识,0未绑定、1已绑定
	private String firstRecharge;// 首次绑定卡额度,0-无;1-有,
	private String limit;// 当日剩余可充值金额
	/**
	 * limit and limitDown are text, so checking an amount against them needs parsing first. For
	 * example, with limitDown "100" and limit "5000", an input of 50 is below the allowed range.
	 */
	private String limitDown;// 充值额度下限

	private List<ValidCardData> validCardList;

	public String getBindingCardFlag() {
		return bindingCardFlag;
	}

	public String getFirstRecharge() {
		return firstRecharge;
	}

	public String getLimit() {
		return limit;
	}

	public String getLimitDown() {
		return limitDown;
	}

	public List<ValidCardData> getValidCardList() {
		return validCardList;
	}

	public void setBindingCardFlag(String bindingCardFlag) {
		this.bindingCardFlag = bindingCardFlag;
	}

	public void setFirstRecharge(String firstRecharge) {
		this.firstRecharge = firstRecharge;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setLimitDown(String limitDown) {
		this.limitDown = limitDown;
	}

	public void setValidCardList(List<ValidCardData> validCardList) {
		this.validCardList = validCardList;
	}

}
