/*
 * Holds one fund-earnings record as plain string fields, filled and read only through its getters
 * and setters. Nothing is parsed, validated or defaulted, so every field stays null until it is
 * set. It is Serializable so a whole record can be written with Java serialization.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class YesterdayIncom implements Serializable {
    /**
     * This is the fixed version id for Java serialization; keep it unchanged when adding fields so
     * that records serialized earlier still deserialize.
     */
    private static final long serialVersionUID = -7518622984583738164L;
    private String fundNo;
    private String fundDate;
    private String fundUnits;
    private String fundProfit;
    private String yesProfit;
    private String status;
    private String balance;
    public String getFundNo() {
        return fundNo;
    }
    public void setFundNo(String fundNo) {
        this.fundNo = fundNo;
    }
    public String getFundDate() {
        return fundDate;
    }
    public void setFundDate(String fundDate) {
        this.fundDate = fundDate;
    }
    public String getFundUnits() {
        return fundUnits;
    }
    public void setFundUnits(String fundUnits) {
        this.fundUnits = fundUnits;
    }
    public String getFundProfit() {
        return fundProfit;
    }
    public void setFundProfit(String fundProfit) {
        this.fundProfit = fundProfit;
    }
    public String getYesProfit() {
        return yesProfit;
    }
    public void setYesProfit(String yesProfit) {
        this.yesProfit = yesProfit;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getBalance() {
        return balance;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    
    

}
