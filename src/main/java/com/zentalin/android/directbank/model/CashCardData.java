/*
 * Describes one bank card and its amount limits for a recharge or cash-out query.
 * GetChashQueryInfo keeps a list of these. Every value is held as a string, and this class does no
 * parsing, formatting or range checks.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

/**
 * 获取充值信息及银行卡(充值)/获取提现及银行卡
 * */
public class CashCardData implements Serializable {

	private static final long serialVersionUID = 220789910290835981L;
	/**
	 * The full card number is stored, and getCardNo returns it unmasked, so any masking has to
	 * happen where the number is shown.
	 */
	private String cardNo;// 银行卡 需要加密显示
	private String cardBank;// 卡所属银行名称
	private String bankId;// 银行Id
	private String logo;// 银行logo

	private String firstRecharge;// 当日剩余充值额度
	private String limitCardSingle;// 当日单笔限额
	/**
	 * Because localBank is a string, a local-bank check compares against "1", not the integer 1.
	 */
	private String localBank; // 0非本行交易、1本行交易
	/**
	 * limitCardSingle1 is a field of its own; setting limitCardSingle does not change it, and
	 * setting it does not change limitCardSingle.
	 */
	private String limitCardSingle1;// 提现使用

	public String getBankId() {
		return bankId;
	}

	public String getCardBank() {
		return cardBank;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getFirstRecharge() {
		return firstRecharge;
	}

	public String getLimitCardSingle() {
		return limitCardSingle;
	}

	public String getLimitCardSingle1() {
		return limitCardSingle1;
	}

	public String getLocalBank() {
		return localBank;
	}

	public String getLogo() {
		return logo;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setFirstRecharge(String firstRecharge) {
		this.firstRecharge = firstRecharge;
	}

	public void setLimitCardSingle(String limitCardSingle) {
		this.limitCardSingle = limitCardSingle;
	}

	public void setLimitCardSingle1(String limitCardSingle1) {
		this.limitCardSingle1 = limitCardSingle1;
	}

	public void setLocalBank(String localBank) {
		this.localBank = localBank;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
