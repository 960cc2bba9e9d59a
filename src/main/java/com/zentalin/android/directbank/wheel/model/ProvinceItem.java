/*
 * The root level of the province, city and district tree: a mutable holder whose cities list is
 * kept by reference, not copied.
 */
package com.zentalin.android.directbank.wheel.model;

import java.util.List;

/**
 * A province: its name, its ID in china_city.db and its cities.
 */
public class ProvinceItem {
	private String name;
	private String id;
	private List<CityItem> cities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<CityItem> getCities() {
		return cities;
	}

	public void setCities(List<CityItem> cities) {
		this.cities = cities;
	}
}
