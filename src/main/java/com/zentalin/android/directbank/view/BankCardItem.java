/*
 * An immutable pair of strings set once in the constructor and read back through two getters.
 */
package com.zentalin.android.directbank.view;

/**
 * One bank of the supported-bank grid: its logo address and its name.
 */
public class BankCardItem {

	private String imageUrl;

	private String title;

	public BankCardItem(String imageUrl, String title) {
		this.imageUrl = imageUrl;
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}
}
