/*
 * The leaf of the province, city and district tree, with a no-argument constructor for filling
 * through setters and a two-argument one that sets both fields.
 */
package com.zentalin.android.directbank.wheel.model;

/**
 * A district (county) of a city: its name and its ID in china_city.db.
 */
public class DistrictItem {
	private String name;
	private String id;

	public DistrictItem() {
	}

	public DistrictItem(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
