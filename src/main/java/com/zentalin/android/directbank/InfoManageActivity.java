/*
 * Lets the user edit a personal profile: email, workplace, postcode, detailed address, a
 * profession chosen from an action sheet, and an address built from three linked province, city
 * and district wheels. The wheel data comes from the newcity table in the china_city.db file under
 * CityDatabase.DATA_DIR, where each row's AREA_ID holds its parent row's ID. It is read as a tree
 * of provinces, cities and districts. buildCityMaps then flattens that tree into provinceNames and
 * two name-keyed maps that feed the wheel adapters. Every loader first closes the shared static
 * database connection and then reopens it. Submitting checks the email and then runs
 * ChangeInfoTask.
 */
package com.zentalin.android.directbank;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalin.android.directbank.database.CityDatabase;
import com.zentalin.android.directbank.common.ActionSheetDialog;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.wheel.adapter.ArrayWheelAdapter;
import com.zentalin.android.directbank.wheel.model.CityItem;
import com.zentalin.android.directbank.wheel.model.DistrictItem;
import com.zentalin.android.directbank.wheel.model.ProvinceItem;
import com.zentalin.android.directbank.wheel.widget.OnWheelChangedListener;
import com.zentalin.android.directbank.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoManageActivity extends BaseActivity implements
		android.view.View.OnClickListener, OnWheelChangedListener {
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	private PrepareDataTask provinceLoadTask;
	private View myDisRow;
	private TextView titleView;
	private TextView quitView;
	LoadingDialog loadingDialog = null;

	Handler handler = new InfoManageHandler(this);

	private ImageButton backButton;
	TextView nameView; // 姓名
	EditText emailEdit; // 邮箱
	EditText workPlaceEdit; // 工作单位
	EditText postNumEdit; // 邮编
	EditText addressEdit; // 地址
	EditText detailAddEdit; // 详细地址

	Button submitButton; // 提交信息修改
	boolean isLoaded = false;
	/**
	 * Both maps are filled by buildCityMaps and read whenever a wheel is refilled. The keys are
	 * display names only, so a city name that appears under two provinces has a single entry,
	 * holding the districts of whichever city was put last.
	 */
	protected Map<String, String[]> provinceToCities = new HashMap();
	protected Map<String, String[]> cityToDistricts = new HashMap();
	MyApplication app;
	protected String selectedProvince;
	protected String selectedCity;
	/**
	 * The selected fields track the current wheel choice. An empty string stands for a level that
	 * has no entries.
	 */
	protected String selectedDistrict = "";
	protected String[] provinceNames;
	TextView professionView;
	/**
	 * professionIndex is the 0-based index into professions, and professionValue is the same
	 * choice counted from 1.
	 */
	int professionIndex;
	int professionValue;
	String[] professions = new String[] { "公务人员", "专业人士", "高管大咖 ", "职员小弟/小妹",
			"老板牛人", "军人蜀黍", "学生党", "自由职业者", "其他" };
	View wheelContainer;
	private String cityId;

	// 读设备里的数据库
	private static SQLiteDatabase database;
	protected String loadedCity;
	protected String loadedProvince;
	protected String loadedDistrict = "";
	protected String selectedCityId = "";
	String changeSource = "1"; // 1：默认值；2：省市区滚轴

	/**
	 * Returns the ID of a row whose TEXT equals cityName and whose LEVELS equals level
	 * (loadProvinces reads provinces as LEVELS '1'). When several rows match, the last one read
	 * wins. With no match, the cityId field keeps whatever it held before, and that value is
	 * returned.
	 */
	final String findCityId(String cityName, String level) {
		if (database != null) {
			database.close();
		}
		CityDatabase cityDao = new CityDatabase(this);
		cityDao.openDatabase();
		cityDao.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(
				(new StringBuilder(String.valueOf(CityDatabase.DATA_DIR)))
						.append("/").append("china_city.db").toString(),
				null);

		// SQL语句，查询匹配的名字的数据
		String sql = "select * from newcity where TEXT=?"
				+ " and LEVELS=?";
		Cursor cursor = database.rawQuery(sql, new String[] {
				String.valueOf(cityName), String.valueOf(level) });
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			cityId = cursor.getString(cursor.getColumnIndex("ID"));
		}
		cursor.close();
		database.close();
		return cityId;
	}

	/**
	 * Returns every row whose AREA_ID equals the given ID, which are the children of that row.
	 * Each child gets its own children filled in by a nested loadDistricts query, so N cities cost
	 * N+1 queries.
	 */
	private ArrayList<CityItem> loadCities(String AREA_ID) {
		if (database != null) {
			database.close();
		}
		CityDatabase cityDao = new CityDatabase(this);
		cityDao.openDatabase();
		cityDao.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(
				(new StringBuilder(String.valueOf(CityDatabase.DATA_DIR)))
						.append("/").append("china_city.db").toString(),
				null);
		ArrayList cities = new ArrayList();
		// SQL语句，查询匹配的名字的数据
		String sql = "select * from newcity where AREA_ID=?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(AREA_ID) });

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);

			CityItem cityItem = new CityItem();
			cityItem.setName(cursor.getString(cursor.getColumnIndex("TEXT")));
			cityItem.setId(cursor.getString(cursor.getColumnIndex("ID")));
			cityItem.setDistricts(loadDistricts(cursor.getString(cursor.getColumnIndex("ID"))));// 地区集合
			cities.add(cityItem);
		}
		cursor.close();
		database.close();
		return cities;
	}

	/**
	 * Starts a new plain thread running PersonalInfoQueryRunnable on each call. Nothing here keeps
	 * a reference to it or waits for it.
	 */
	private void loadCityDataAsync() {
		new Thread(new PersonalInfoQueryRunnable(InfoManageActivity.this))
				.start();
	}

	/**
	 * Runs the same AREA_ID child query as loadCities, one level down. It returns an empty list
	 * when the city has no child rows.
	 */
	private ArrayList<DistrictItem> loadDistricts(String id) {
		if (database != null) {
			database.close();
		}
		CityDatabase cityDao = new CityDatabase(this);
		cityDao.openDatabase();
		cityDao.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(
				(new StringBuilder(String.valueOf(CityDatabase.DATA_DIR)))
						.append("/").append("china_city.db").toString(),
				null);
		ArrayList districts = new ArrayList();

		// SQL语句，查询匹配名字的数据
		String sql = "select * from newcity where AREA_ID=?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(id) });

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);

			DistrictItem district = new DistrictItem();
			district.setName(cursor.getString(cursor.getColumnIndex("TEXT"))); // name
			district.setId(cursor.getString(cursor.getColumnIndex("ID")));	//code
			districts.add(district);
		}
		cursor.close();
		database.close();
		return districts;
	}

	/**
	 * Relies on setContentView having run, because every view here is found by ID. It ends by
	 * calling initWheelViews, which starts the background province load.
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.my_name_info);
		emailEdit = (EditText) findViewById(R.id.my_youjian_info);
		workPlaceEdit = (EditText) findViewById(R.id.my_work_place);
		detailAddEdit = (EditText) findViewById(R.id.my_detail_add);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		postNumEdit = (EditText) findViewById(R.id.my_post_num);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		titleView.setText("个人信息维护");
		quitView = (TextView) findViewById(R.id.top_bar_quit);
		quitView.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.my_info_submit);
		submitButton.setOnClickListener(this);
		professionView = (TextView) findViewById(R.id.my_profession_info);
		professionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionSheetDialog sheet = new ActionSheetDialog(
						InfoManageActivity.this).builder()
						.setTitle("请选择职业").setCancelable(false)
						.setCanceledOnTouchOutside(false);
				sheet.addSheetItems(professions, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The sheet numbers its items from 1. Picking the first item gives
								// which = 1, so the text becomes professions[0], professionIndex
								// becomes 0 and professionValue becomes 1.
								professionView
										.setText(professions[which - 1]);
								professionIndex = which - 1;
								professionValue = which;
							}
						}).show();
			}
		});
		addressEdit = (EditText) findViewById(R.id.my_addr_info);
		addressEdit.setOnFocusChangeListener(new InfoFocusChangeListener(this));

		myDisRow = findViewById(R.id.my_dis__row);
		// Tapping the district row only makes the wheel container visible. The address text is
		// then filled as the wheels change.
		myDisRow.setOnClickListener(this);
		wheelContainer = findViewById(R.id.wheel_view);
		initWheelViews();
	}

	private void initWheelViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);

		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		// The task is kept in a field so that the back button can cancel it.
		provinceLoadTask = new PrepareDataTask(this);
		provinceLoadTask.execute(new Integer[0]);
	}

	/**
	 * Delegates to buildCityMaps, which sets the wheel adapters. It therefore has to run on the UI
	 * thread, after initWheelViews has found the wheels.
	 */
	final void refreshProvinces() {
		buildCityMaps();
	}

	/**
	 * Reads the city at the city wheel's position within the selected province. It always resets
	 * the district wheel to its first entry. A province with no cities gives the city "", and a
	 * city with no districts the district "".
	 */
	private void updateDistrictWheel() {
		int cityIndex = cityWheel.getCurrentItem();
		String[] cities = provinceToCities.get(selectedProvince);
		selectedCity = cities.length == 0 ? "" : cities[cityIndex];
		String[] districts = cityToDistricts.get(selectedCity);
		if (districts == null || districts.length == 0) {
			districts = new String[] { "" };
		}
		selectedDistrict = districts[0];
		districtWheel.setViewAdapter(new ArrayWheelAdapter(this, districts));
		districtWheel.setCurrentItem(0);
		isFirstSelection = false;
	}

	/**
	 * Sets selectedProvince from the province wheel's position, refills the city wheel and moves
	 * it to 0, then calls updateDistrictWheel. A province change therefore always lands on its
	 * first city and that city's first district. A province with no cities shows one blank entry.
	 * provinceNames must already be filled before this runs.
	 */
	private void updateCityWheel() {
		int provinceIndex = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[provinceIndex];
		String[] cities = provinceToCities.get(selectedProvince);
		if (cities == null || cities.length == 0) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cities));
		cityWheel.setCurrentItem(0);
		updateDistrictWheel();
	}

	/**
	 * Reads every LEVELS '1' row as a province and builds the whole tree under it through
	 * loadCities and loadDistricts. One call therefore reads all three levels of the table.
	 */
	private ArrayList<ProvinceItem> loadProvinces() {
		if (database != null) {
			database.close();
		}
		CityDatabase cityDao = new CityDatabase(this);
		cityDao.openDatabase();
		cityDao.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(
				(new StringBuilder(String.valueOf(CityDatabase.DATA_DIR)))
						.append("/").append("china_city.db").toString(),
				null);
		ArrayList provinces = new ArrayList();

		// SQL语句，查询匹配的名字的数据
		String sql = "select * from newcity where LEVELS='1'";
		Cursor cursor = database.rawQuery(sql, null);

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);

			ProvinceItem province = new ProvinceItem();
			province.setName(cursor.getString(cursor.getColumnIndex("TEXT")));
			province.setId(cursor.getString(cursor.getColumnIndex("ID")));
			province.setCities(loadCities(cursor.getString(cursor.getColumnIndex("ID"))));// 获取该省份下的城市集合
			provinces.add(province);
		}
		cursor.close();
		database.close();
		return provinces;
	}

	/**
	 * Flattens the loaded tree into provinceNames and the two maps, makes the first province, city
	 * and district the selection, and then fills the wheels. Any Throwable, including a failed
	 * query, ends the build at that point with only a printed stack trace.
	 */
	protected void buildCityMaps() {
		try {
			List<ProvinceItem> allProvinces = loadProvinces();

			if ((allProvinces != null) && (!allProvinces.isEmpty())) {
				selectedProvince = allProvinces.get(0).getName();
				List<CityItem> firstCities = allProvinces.get(0)
						.getCities();
				if ((firstCities != null) && (!firstCities.isEmpty())) {
					selectedCity = firstCities.get(0)
							.getName();
					selectedDistrict = firstCities
							.get(0).getDistricts().get(0).getName();
				}
			}
			provinceNames = new String[allProvinces.size()];
			for (int i = 0; i < allProvinces.size(); i++) {
				provinceNames[i] = allProvinces.get(i).getName();
				List<CityItem> allCities = allProvinces
						.get(i).getCities();
				String[] cityNames = new String[allCities.size()];
				for (int j = 0; j < allCities.size(); j++) {
					cityNames[j] = allCities.get(j).getName();
					List<DistrictItem> allDistricts = allCities
							.get(j).getDistricts();
					String[] districtNames = new String[allDistricts.size()];
					DistrictItem[] districtItems = new DistrictItem[allDistricts
							.size()];
					for (int k = 0; k < allDistricts.size(); k++) {
						districtItems[k] = new DistrictItem(
								allDistricts.get(k).getName(),
								allDistricts.get(k).getId());
						districtNames[k] = districtItems[k].getName();
					}
					cityToDistricts.put(cityNames[j], districtNames);
				}
				provinceToCities.put(allProvinces.get(i)
						.getName(), cityNames);
			}
			provinceWheel.setViewAdapter(new ArrayWheelAdapter(this,
					provinceNames));
			// Each wheel shows seven rows at a time.
			provinceWheel.setVisibleItems(7);
			cityWheel.setVisibleItems(7);
			districtWheel.setVisibleItems(7);
			updateCityWheel();
			updateDistrictWheel();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	boolean isFirstSelection = true;

	// 滚轴触发三级联动
	@Override
	public void onChanged(WheelView paramWheelView, int oldValue, int newValue) {
		this.changeSource = "2"; // 修改数据源为"2"表示改变源为滚轴
		if (paramWheelView == provinceWheel) {
			// A province change cascades through the city and district wheels before the address
			// text is rebuilt. For example, picking province P whose first city is C, with first
			// district D, writes P, C and D joined with no separators.
			updateCityWheel();
			addressEdit.setText(selectedProvince + selectedCity
					+ selectedDistrict);
		} else if (paramWheelView == cityWheel) {
			updateDistrictWheel();
			addressEdit.setText(selectedProvince + selectedCity
					+ selectedDistrict);
		} else if (paramWheelView == districtWheel) {
			// The new district position indexes the selected city's district array; a city with no
			// districts keeps "".
			String[] districts = cityToDistricts.get(selectedCity);
			selectedDistrict = districts == null || districts.length == 0 ? "" : districts[newValue];
			addressEdit.setText(selectedProvince + selectedCity
					+ selectedDistrict);
		}
	}

	public boolean isValidEmail(String email) {
		boolean isValid = false;
		String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			// The province load is cancelled before finishing, so that it does not keep running
			// for a closed screen.
			provinceLoadTask.cancel(true);
			finish();
			break;
		case R.id.top_bar_quit:
			Utils.onClickView(this, new ProfileCloseAccountAction(this));
			break;
		case R.id.my_dis__row:
			wheelContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.my_info_submit:
			// An empty email field is allowed; any other text must pass isValidEmail. The button
			// is disabled before ChangeInfoTask starts, so a second tap cannot start another
			// submit.
			if (isValidEmail(emailEdit.getText().toString())
					|| emailEdit.getText().toString().length() == 0) {
				submitButton.setEnabled(false);
				new ChangeInfoTask(this).execute(0);
				break;
			} else {
				Utils.showMessage(this, "邮箱格式不正确");
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);
		AppContext.init(this);
		// The layout has to be set before bindViews, whose findViewById calls depend on it. The
		// personal-info thread starts only after the views are bound.
		setContentView(R.layout.activity_manage_info);
		app = ((MyApplication) getApplication());
		bindViews();
		loadCityDataAsync();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
