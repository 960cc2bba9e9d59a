/*
 * Holds one card that can be chosen for recharge, as listed by QueryBankCard and
 * RechargeQueryinfo: number, bank, logo, local flag, limits and status, all strings. It repeats
 * several fields of CashCardData but is a separate type, so one cannot stand in for the other.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

// 银行卡列表
public class ValidCardData implements Serializable {

	private static final long serialVersionUID = -905967924486819902L;

	/**
	 * getCardNo returns the number exactly as stored, without masking.
	 */
	private String cardNo;// 银行卡 需要加密显示
	private String localBank;// 0非本行交易、1本行交易
	private String cardBank;// 卡所属银行名称

	private String logo;// 银行logo
	private String firstRecharge;// 当日剩余充值额度
	private String limitCardSingle;// 当日单笔限额

	/**
	 * This class does not define which status values are allowed; setStatus accepts any string,
	 * and the value is read back through geStatus.
	 */
	private String status;// 卡状态

	public String geStatus() {
		return status;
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

	public String getLocalBank() {
		return localBank;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * Returns the value written by setLimitCardSingle, unchanged.
	 */
	public String getlimitCardSingle() {
		return limitCardSingle;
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

	public void setLocalBank(String localBank) {
		this.localBank = localBank;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
