/*
 * Describes the user's electronic account: holder name, phone number, account number, creation
 * date, bound-card count and limit, and a list of ManageCardData cards. boundBankcardnum is set
 * separately from bankCardInfoList, so it need not match the list size. Reading the list gives the
 * count of entries actually present.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

public class ManageBankCard implements Serializable {

	private static final long serialVersionUID = 5646111932548655333L;

	private String boundBankcardnum;//已绑定银行卡数量
	
	private List<ManageCardData> bankCardInfoList;
	
	private String createDate;//开卡时间
	
	private String eCardnum;//电子账户账号
	
	private String totalNum;//绑定卡限额
	
	/**
	 * accountNo and name are returned exactly as stored, without masking.
	 */
	private String accountNo;//手机号码

	private String name;//姓名
	
	
	public String getAccountNo() {
		return accountNo;
	}
	public List<ManageCardData> getBankCardInfoList() {
		return bankCardInfoList;
	}
	public String getBoundBankcardnum() {
		return boundBankcardnum;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getName() {
		return name;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public String geteCardnum() {
		return eCardnum;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public void setBankCardInfoList(List<ManageCardData> bankCardInfoList) {
		this.bankCardInfoList = bankCardInfoList;
	}
	public void setBoundBankcardnum(String boundBankcardnum) {
		this.boundBankcardnum = boundBankcardnum;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public void seteCardnum(String eCardnum) {
		this.eCardnum = eCardnum;
	}

}
