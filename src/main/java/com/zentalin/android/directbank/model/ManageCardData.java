/*
 * Holds one bound card as four strings: card number, issuer, issuer name and logo. ManageBankCard
 * keeps a list of these.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class ManageCardData implements Serializable{


	private static final long serialVersionUID = -1984500824659290518L;
	
	private String bankCardnum;//银行卡账号
	
	private String logo;//发卡行Logo
	
	private String cardIssuer;//发卡行
	
	private String cardIssuername;//发卡行名称

	public String getBankCardnum() {
		return bankCardnum;
	}

	public String getCardIssuer() {
		return cardIssuer;
	}

	/**
	 * The accessors are spelled CardIssuerName and the field is cardIssuername; the getter and
	 * setter both use that one field.
	 */
	public String getCardIssuerName() {
		return cardIssuername;
	}

	public String getLogo() {
		return logo;
	}

	public void setBankCardnum(String bankCardnum) {
		this.bankCardnum = bankCardnum;
	}

	public void setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
	}

	public void setCardIssuerName(String cardIssuername) {
		this.cardIssuername = cardIssuername;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
    
}
