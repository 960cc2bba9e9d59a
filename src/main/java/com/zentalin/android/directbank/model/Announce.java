/*
 * Wraps a list of AnnounceData records in a Serializable holder. The setter stores the caller's
 * list reference, and the getter returns that same list, which is null until it is set.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

// 公告列表
public class Announce implements Serializable {

	private static final long serialVersionUID = 5542174324687832318L;

	private List<AnnounceData> annList;

	public List<AnnounceData> getAnnList() {
		return annList;
	}

	public void setAnnList(List<AnnounceData> annList) {
		this.annList = annList;
	}

}
