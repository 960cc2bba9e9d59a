/*
 * Holds one page of transactions: the TradeData rows and the page number as text. Both are set
 * independently and returned by reference.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

// 交易记录
public class TradeRecord implements Serializable {

	private static final long serialVersionUID = -6716484011666366472L;

	private List<TradeData> tradeDataList;
	/**
	 * pageNo is text, so it has to be parsed before use in paging arithmetic.
	 */
	private String pageNo;

	public String getPageNo() {
		return pageNo;
	}

	public List<TradeData> getTradeDataList() {
		return tradeDataList;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setTradeDataList(List<TradeData> tradeDataList) {
		this.tradeDataList = tradeDataList;
	}

}
