/*
 * Serializable bean for one stored notice. It has getters and setters only and does no checks.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;

/**
 * A message kept in notice.db (table mynotice): title, content, time and read state ("是"/"否").
 */
public class Model_News implements Serializable {

	/**
	 * The fixed id keeps serialized copies compatible as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String content;
	/**
	 * The time is kept as plain text; no time format is parsed here.
	 */
	private String times;
	private String isread;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}
}
