/*
 * Carries a cash-out query result: the cards that can be used, each a CashCardData, and the
 * remaining daily amount as unparsed text.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提现
 * */
public class GetChashQueryInfo implements Serializable {

	private static final long serialVersionUID = -925285246576348408L;
	/**
	 * This is null until set. The list is kept and returned by reference.
	 */
	private List<CashCardData> cashCardList;
	private String limit;// 当日剩余可提现金额

	public List<CashCardData> getCashCardList() {
		return cashCardList;
	}

	public String getLimit() {
		return limit;
	}

	public void setCashCardList(List<CashCardData> cashCardList) {
		this.cashCardList = cashCardList;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

}
