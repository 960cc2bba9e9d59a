/*
 * Serves a wheel's item count and item text straight from the array it was given; a null entry
 * shows as empty text.
 */
package com.zentalin.android.directbank.wheel.adapter;

import android.content.Context;

/**
 * The items of a wheel, taken from an array; each item is shown as its text.
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? "" : item.toString();
		}
		// An index out of range gives null, and WheelView's drawing skips such rows.
		return null;
	}
}
