/*
 * Holds one transaction row for TradeRecord: amount, two balances, status, type, date, serial
 * number, bank card and a record count. All of them are strings and none is parsed. balance and
 * balance1 are set independently, and nothing here keeps them consistent with tradeAmount.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class TradeData implements Serializable {

	private static final long serialVersionUID = 1657593151336144327L;

	private String tradeAmount;// 交易金额

	private String balance1;// 现金余额-收益
	private String balance;// 现金余额
	private String tradeStatus;// 交易状态
	/**
	 * tradeDate packs date and time into two-digit pairs, so splitting it means taking fixed
	 * slices. For example, characters 0-1 are the year, 2-3 the month and 6-7 the hour.
	 */
	private String tradeDate;// 交易日期YYMMDDHHMISS
	private String tradeType;// 交易类型
	/**
	 * The record count is stored on each row, not on TradeRecord, so every row can carry its own
	 * count value.
	 */
	private String tradeAmountNum;// 记录数
	private String tradeSeriaNo;// 交易流水号
	private String tradeBank;// 交易银行卡

	public String getBalance() {
		return balance;
	}

	public String getBalance1() {
		return balance1;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getTradeAmountNum() {
		return tradeAmountNum;
	}

	public String getTradeBank() {
		return tradeBank;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public String getTradeSeriaNo() {
		return tradeSeriaNo;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setBalance1(String balance1) {
		this.balance1 = balance1;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public void setTradeAmountNum(String tradeAmountNum) {
		this.tradeAmountNum = tradeAmountNum;
	}

	public void setTradeBank(String tradeBank) {
		this.tradeBank = tradeBank;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public void setTradeSeriaNo(String tradeSeriaNo) {
		this.tradeSeriaNo = tradeSeriaNo;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public void setTradeType(String tradeType) {

		this.tradeType = tradeType;
	}

}
