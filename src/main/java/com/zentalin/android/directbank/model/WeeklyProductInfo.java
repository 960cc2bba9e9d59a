/*
 * Wraps a list of WeeklyRateData rows. The setter keeps the caller's list, and the getter returns
 * it, which is null until it is set.
 */
package com.zentalin.android.directbank.model;

import java.io.Serializable;
import java.util.List;

//七日现金宝-七日年化收益率
public class WeeklyProductInfo implements Serializable {

	private static final long serialVersionUID = -568227775763330777L;

	private List<WeeklyRateData> weeklyProDataList;

	public List<WeeklyRateData> getWeeklyProDataList() {
		return weeklyProDataList;
	}

	public void setWeeklyProDataList(List<WeeklyRateData> weeklyProDataList) {
		this.weeklyProDataList = weeklyProDataList;
	}
	
}
