/*
 * Holds one announcement as five string fields with paired getters and setters. None of them
 * checks its input, so any value, including null, is stored and read back exactly as given.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class AnnounceData implements Serializable {

	private static final long serialVersionUID = 2175666414679566408L;
	private String adpName;//公告标题

	private String adId;//公告编号

	private String aContent;//公告内容

	/**
	 * status is text, so a check for a given state compares strings such as "5", not numbers.
	 */
	private String status;// 公告状态(3-草稿，4-停止，5-激活，6-待审，7-审核)

	private	String aCreatedate;//公告创建时间

	public String getAContent() {
		return aContent;
	}

	public String getACreatedate() {
		return aCreatedate;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdpName() {
		return adpName;
	}

	public String getStatus() {
		return status;
	}

	public void setAContent(String aContent) {
		this.aContent =aContent;
	}

	public void setACreatedate(String aCreatedate) {
		this.aCreatedate =aCreatedate;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdpName(String adpName) {
		this.adpName = adpName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
