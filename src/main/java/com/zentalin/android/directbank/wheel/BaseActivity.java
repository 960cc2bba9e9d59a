package com.zentalin.android.directbank.wheel;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 演示Activity基类
 */
public class BaseActivity extends Activity {
	/** 省 */
	protected String[] provinces;
	/** 当前省 */
	protected String currentProvince;
	/** 当前市 */
	protected String currentCity;
	/** 当前区 */
	protected String currentDistrict = "";
	/** 当前邮编 */
	protected String currentZipCode = "";
	/** 省与市的数据对应缓存 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	/** 市与区的数据对应缓存 */
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
	/** 地区与编码的数据对应缓存 */
	protected Map<String, String> zipCodeMap = new HashMap<String, String>();

}
