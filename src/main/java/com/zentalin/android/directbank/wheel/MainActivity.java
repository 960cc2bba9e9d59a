/*
 * Tracks a province, city and district selection driven by three wheels. On each change the
 * current values are refreshed from the top down. A province change reads the province wheel and
 * then refreshes the city. A city change refreshes the city only. A district change looks up the
 * district and its zip code. Every lookup uses the arrays and maps inherited from BaseActivity.
 */
package com.zentalin.android.directbank.wheel;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zentalin.android.directbank.wheel.widget.OnWheelChangedListener;
import com.zentalin.android.directbank.wheel.widget.WheelView;

public class MainActivity extends BaseActivity implements OnClickListener,
		OnWheelChangedListener {
	/**
	 * 城市信息（省，市，区）
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	private void updateCity() {
		int pCurrent = cityWheel.getCurrentItem();
		// Requires currentProvince to have an entry in cityMap, so currentProvince must be set
		// first.
		currentCity = cityMap.get(currentProvince)[pCurrent];
		String[] areas = districtMap.get(currentCity);

		if (areas == null) {
			areas = new String[] { "" };
		}

	}

	private void updateProvince() {
		int pCurrent = provinceWheel.getCurrentItem();
		currentProvince = provinces[pCurrent];
		String[] cities = cityMap.get(currentProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}

		// Called only after currentProvince is set, because updateCity looks cities up by it.
		updateCity();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// The wheels are told apart by identity.
		if (wheel == provinceWheel) {

			updateProvince();
		} else if (wheel == cityWheel) {
			updateCity();
		} else if (wheel == districtWheel) {
			// newValue is the new index of the district wheel in the current city's district
			// array.
			currentDistrict = districtMap.get(currentCity)[newValue];
			// A district missing from zipCodeMap leaves currentZipCode null.
			currentZipCode = zipCodeMap.get(currentDistrict);
		}
	}
}
