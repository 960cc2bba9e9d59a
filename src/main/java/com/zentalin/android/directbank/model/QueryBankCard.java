/*
 * Holds a recharge query result: whether a card is bound, the first-recharge flag, the remaining
 * daily amount, the minimum amount, and a list of ValidCardData cards. Flags and amounts are
 * strings, so "bound" means bindingCardFlag equals "1" as text.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

// 充值

public class QueryBankCard implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bindingCardFlag;// 绑定标识,0未绑定、1已绑定
	private String firstRecharge;// 首次绑定卡额度,0-无;1-有,
	private String limit;// 当日剩余充值额度
	private String limitDown;// 充值额度下限
	/**
	 * This is null until setBankCardList runs. The list is stored and returned by reference.
	 */
	private List<ValidCardData> bankCardList;// 银行卡集合

	public List<ValidCardData> getBankCardList() {
		return bankCardList;
	}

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

	public void setBankCardList(List<ValidCardData> bankCardList) {
		this.bankCardList = bankCardList;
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

}
