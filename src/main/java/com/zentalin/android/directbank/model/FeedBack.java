/*
 * Holds one feedback thread: its topic, identifier and creation time as strings, plus a list of
 * FeedBackData messages. setFbList stores the given list by reference and does not copy it.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

public class FeedBack implements Serializable{
	
	private static final long serialVersionUID = 3752215140834238030L;
	private String content;//意见反馈主题
	
	private String feedBackId;//意见反馈编号
	
	/**
	 * This stays null until setFbList is called, so code that loops over getFbList needs a null
	 * check.
	 */
	private List<FeedBackData> fbList;
	
	private String createDate;//创建时间

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public List<FeedBackData> getFbList() {
		return fbList;
	}

	public String getFeedBackId() {
		return feedBackId;
	}

	public void setContent(String content) {
		this.content =content;
	}

	public void setCreateDate(String createDate) {
		this.createDate =createDate;
	}

	public void setFbList(List<FeedBackData> fbList) {
		this.fbList =fbList;
	}

	public void setFeedBackId(String feedBackId) {
		this.feedBackId = feedBackId;
	}
	
}
