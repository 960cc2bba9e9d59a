package com.zentalin.android.directbank.model;

import java.io.Serializable;

public class FeedBackData implements Serializable {

	private static final long serialVersionUID = 5965440465285027123L;

	private String userType;//用户类型 1-银行后台，2-app用户

	private String feedContent;// 意见反馈内容

	private String	updateDate;//创建时间

	public String getFeedContent() {
		return feedContent;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public String getUserType() {
		return userType;
	}

	/**
	 * setFeedContent is the only writer of feedContent, and getFeedContent reads it back.
	 */
	public void setFeedContent(String feedContent) {
		this.feedContent =feedContent;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate =updateDate;
	}

	public void setUserType(String userType) {
		this.userType =userType;
	}
}
