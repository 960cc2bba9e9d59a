/*
 * A mutable holder filled through setters, one level of the province, city and district tree; its
 * districts list is stored as given, not copied.
 */
package com.zentalin.android.directbank.wheel.model;

import java.util.List;

/**
 * A city of a province: its name, its ID in china_city.db and its districts.
 */
public class CityItem {
	private String name;
	private String id;
	private List<DistrictItem> districts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<DistrictItem> getDistricts() {
		return districts;
	}

	public void setDistricts(List<DistrictItem> districts) {
		this.districts = districts;
	}
}
