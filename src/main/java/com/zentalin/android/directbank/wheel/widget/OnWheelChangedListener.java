/*
 * Receives the wheel together with its previous and new item index.
 */
package com.zentalin.android.directbank.wheel.widget;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
