/*
 * Shows the signed-in user's account page: the balance split into whole and fractional parts,
 * yesterday's income, name, masked phone, last login time, avatar, unread-notice markers and a
 * sliding side menu. onCreate binds the views and starts background tasks for yesterday's income,
 * account status, avatar and announcements. onResume reloads the avatar URL from shared
 * preferences and repeats the status and announcement queries. Clicks go through onClick to other
 * activities or to callbacks handed to Utils.onClickView. Changing the avatar is a chain of
 * results: gallery (request 1) or camera (request 2) leads to cropImage, whose result (request 33)
 * is written to head.png under headDir and then uploaded.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.database.NoticeDao;
import com.zentalin.android.directbank.model.Announce;
import com.zentalin.android.directbank.model.YesterdayIncom;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.widget.RoundImage;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends Activity implements View.OnClickListener {

	/**
	 * Notice store, queried in onResume for notices whose read state is "否" to decide whether the
	 * unread markers appear.
	 */
	NoticeDao messageStore;

	/**
	 * Round avatar view. Clicking it opens the photo dialog, and it later shows the cropped bitmap
	 * or the default drawable.
	 */
	RoundImage headImage;
	private TextView nameText;
	private TextView phoneText;
	private View newsView;
	private View infoChangeView;
	private View phoneChangeView;
	private View pswManage01View;
	private View pswManage02View;
	private View pswManage03View;
	private View feedBackView;
	private View pswManageView;
	private View qdWalletView; //钱包入口
	private ImageButton menuButton;
	private TextView titleText;
	private View totalAreaView; //账户总览按钮
	TextView smallBalanceText;
	TextView bigBalanceText;
	private ImageView versionImage;
	private TextView phoneChangeResultText;
	private TextView yesterdayIncomeText,accountTotalText;  //昨日收益及账户总资产
	private Button cashWithdrawButton,rechargeButton;  //充值提现
	private View bankManagerView; //银行卡管理
	private View homeBottomView,accountBottomView;
	private ImageView homeImage,accountImage;
	private Button applyButton; //解冻申请
	private TextView dialServerText;
	View qdDjView; //冻结视图
	private Button exitButton; //退出登录
	private TextView lastLoginTimeText; //用户最后登录时间

	/**
	 * Set from the "picUrl" field of the "cd" object in handleUserInfo and passed on to the avatar
	 * load task.
	 */
	String picUrl;
	MyApplication app;
	LoadingDialog pendingTask = null;
	private boolean isFirstLoad = true;

	/**
	 * Read from a string resource in onCreate.
	 */
	String uploadUrl;
	/**
	 * External-storage folder for the avatar. showPhotoDialog and onActivityResult build the same
	 * path again by hand, so all three must change together.
	 */
	private String headDir = Environment.getExternalStorageDirectory().getPath() + "/DIRECTBANK/USER/HEAD" + "001" + "/";
	/**
	 * Same file the camera writes to and the crop result is saved to.
	 */
	String headFilePath = headDir + "head.png";
	String headFileName = "head.png";

	/**
	 * Called from onCreate after setContentView, because findViewById needs the inflated layout.
	 * It binds the top bar, balance area, wallet, bank-card, recharge and withdraw controls, and
	 * the bottom navigation.
	 */
	private void initViews() {

		menuButton = (ImageButton) findViewById(R.id.top_bar_menu_bt);
		menuButton.setOnClickListener(this);
		// This second call replaces the activity listener set just above, so the menu button opens
		// the sliding menu instead of reaching onClick.
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// slidingMenu is assigned in onCreate after initViews returns, so it is already
				// set by the time a click can arrive.
				slidingMenu.showMenu();
			}
		});
		titleText = (TextView) findViewById(R.id.top_bar_center_text);
		titleText.setText("我的账户");
		
		totalAreaView = findViewById(R.id.total_area);
		totalAreaView.setOnClickListener(this);
		bigBalanceText = (TextView) findViewById(R.id.big_balance);
		smallBalanceText = (TextView) findViewById(R.id.small_balance);
		yesterdayIncomeText = (TextView) findViewById(R.id.yesterday_income);
		accountTotalText = (TextView) findViewById(R.id.account_total);
		qdWalletView = findViewById(R.id.qd_wallet_view);
		qdWalletView.setOnClickListener(this);
		bankManagerView = findViewById(R.id.layout_bank_manager);
		bankManagerView.setOnClickListener(this);
		cashWithdrawButton = (Button) findViewById(R.id.cash_withdraw);
		cashWithdrawButton.setOnClickListener(this);
		rechargeButton = (Button) findViewById(R.id.re_charge);
		rechargeButton.setOnClickListener(this);
		
		homeBottomView = findViewById(R.id.pub_bottom_home);
		homeBottomView.setOnClickListener(this);
		homeImage = (ImageView) findViewById(R.id.pub_home_img);
		// This screen is the account tab, so the account icon is drawn pressed and the home icon
		// normal.
		homeImage.setImageResource(R.drawable.home_normal);
		accountBottomView = findViewById(R.id.pub_bottom_account);
		accountImage = (ImageView) findViewById(R.id.pub_account_img);
		accountImage.setImageResource(R.drawable.account_pressed);
	}
	
	/**
	 * 解析返回数据，成功时更新头像地址并加载头像，失败时显示服务端消息。
	 */
	void handleUserInfo(String jsonStr){
		try {
			JSONObject json;
			json = new JSONObject(jsonStr);
			// An "ec" of "0" means success. Any other code is shown with the "em" message through
			// Utils.showServerMessage. A missing key throws JSONException, which is caught below,
			// so a malformed reply is only logged.
			String errorCode = json.getString("ec");
			if (errorCode.equals("0")) {
				// 解析cd对象
				JSONObject cd = json.getJSONObject("cd");
				// 更新头像信息
				picUrl = cd.getString("picUrl");
				// The avatar download and the head-picture upload start together; the upload runs
				// on a plain background thread.
				new MyAccountAvatarLoadTask(this).execute(picUrl);
				new Thread(new HeadPicUploader(this)).start();
			} else {
				Utils.showServerMessage(this, errorCode, json.getString("em"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * AppConfig.selectedId为"7"时显示冻结视图，否则隐藏
	 */
	void updateQdDjVisibility(boolean isFrozen) {
		// The constant is compared first, so a null selectedId falls through to hiding the view.
		if ("7".equals(AppConfig.selectedId)){
			qdDjView.setVisibility(View.VISIBLE);
		} else {
			qdDjView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新账户余额大数小数显示，以及昨日收益和总资产
	 */
	final void refreshBalance(){
		// accountInfo and its balance must be non-null here. Example: "1234.56" shows "¥1234."
		// large and "56" small, while "1234" shows "¥1234." and "00".
		String balance = accountInfo.getBalance();
		if (balance.contains(".")){
			// split takes a regex, so the dot is escaped. With a value such as "1.2.3", only the
			// first two pieces are shown.
			String[] parts = balance.split("\\.");
			bigBalanceText.setText("¥" + parts[0] + ".");
			smallBalanceText.setText(parts[1]);
		} else {
			bigBalanceText.setText("¥" + balance + ".");
			smallBalanceText.setText("00");
		}
		yesterdayIncomeText.setText(accountInfo.getYesProfit() + "元");
		accountTotalText.setText(balance);
	}

	private void showPhotoDialog() {
		// The handler matches items by their text, so a changed label must also be changed in the
		// comparisons below.
		final String[] items = { "打开图片库", "打开相机", "取消操作" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (items[which].equals("打开图片库")) {
					// Both the gallery and the camera need mounted external storage; otherwise
					// only a toast is shown.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// Request code 1 sends the picked image's Uri back to onActivityResult for
						// cropping.
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(MyAccountActivity.this, "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("打开相机")) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DIRECTBANK/USER/HEAD" + "001"
								+ "/");
						if (!fileDir.exists()) {
							fileDir.mkdirs();
						}
						// Kept in a field so the request-2 result can find the captured file,
						// since EXTRA_OUTPUT makes the camera write the full image there.
						photoFile = new File(fileDir, "head.png");
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
						startActivityForResult(intent, 2);
					} else {
						Toast.makeText(MyAccountActivity.this, "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("取消操作")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Used by the withdraw button when the account is marked frozen.
	 */
	final void showFrozenTip(){
		MessageDialog.show(this, "提示", "亲，冻结状态不允许进行此交易哦", false,
				null, null, "知道了", null);
	}

	File photoFile;

	/**
	 * Asks a crop activity for a square 1:1 crop scaled to 200x200. Because return-data is true,
	 * the bitmap comes back in the "data" extra under request 33.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 33);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request codes are checked separately, and only RESULT_OK is handled, so a
		// cancelled pick, capture or crop does nothing.
		if (resultCode == RESULT_OK && requestCode == 1) {
			try {
				cropImage(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resultCode == RESULT_OK && requestCode == 33) {
			// The bitmap is present because cropImage asked for return-data.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DIRECTBANK/USER/HEAD" + "001" + "/");
			try {
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// This local shadows the field but points to the same head.png file.
				File photoFile = new File(fileDir, "head.png");
				FileOutputStream fs = new FileOutputStream(photoFile);
				// The PNG format ignores the quality value, so the file is written losslessly.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fs);
				fs.flush();
				fs.close();
				// Integer division into kilobytes: 102,400 to 103,423 bytes gives 100 and passes,
				// while 103,424 bytes gives 101 and is rejected. A rejected file stays on disk but
				// is neither shown nor uploaded.
				long fileSize = photoFile.length() / 1024;
				if (fileSize > 100) {
					Toast.makeText(this, "图片大小不在范围内", Toast.LENGTH_LONG).show();
					return;
				}
				headImage.setImageBitmap(bitmap);
				// The upload starts only after the image has passed the size check and is shown.
				new MyAccountHeadPicUploadTask(this).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resultCode == RESULT_OK && requestCode == 2) {
			try {
				// photoFile is set only when the camera was launched from the dialog. If it is
				// null or the file is missing, a failure toast is shown instead of cropping.
				if (photoFile != null && photoFile.exists()) {
					cropImage(Uri.fromFile(photoFile));
				} else {
					Toast.makeText(this, "处理图片失败!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every view bound with this activity as listener lands here. Recharge, withdraw, apply
		// and the menu button have their own listeners and do not reach it.
		case R.id.total_area:
			startActivity(new Intent(this, TradeDetailActivity.class));
			break;
		case R.id.layout_bank_manager:   //银行卡管理
			Intent bankIntent = new Intent(this, ManageBankcardActivity.class);
			// The bank card screen receives getFundUnits when account info has loaded, otherwise
			// 0.
			if (accountInfo != null){
				bankIntent.putExtra("card_money", accountInfo.getFundUnits());
			} else {
				bankIntent.putExtra("card_money", 0);
			}
			startActivity(bankIntent);
			break;
		case R.id.qd_wallet_view:      //钱包
			Intent walletIntent = new Intent(this, Activity_wallet.class);
			// The wallet screen is told it was opened from here with from=1.
			walletIntent.putExtra("from", 1);
			startActivity(walletIntent);
			break;
		case R.id.my_news:
			startActivity(new Intent(this, NewsAnnounceActivity.class));
			break;
		case R.id.my_picture:

			showPhotoDialog();
			break;

		case R.id.my_info_change:
			// These three entries hand a callback object to Utils.onClickView instead of starting
			// an activity directly.
			Utils.onClickView(this, new InfoManageCallback(this));
			break;
		case R.id.my_phone_change:
			Utils.onClickView(this, new PhoneChangeCallback(this));
			break;

		case R.id.my_psw_manage:
			Utils.onClickView(this, new PswManageToggle(this));
			break;
		case R.id.my_psw_manage_01:
			Intent resetDealIntent = new Intent(this, Activity_reset_deal_password.class);
			startActivity(resetDealIntent);
			break;
		case R.id.my_psw_manage_02:
			startActivity(new Intent(this, Activity_change_tradepassword.class));
			break;
		case R.id.my_psw_manage_03:
			startActivity(new Intent(this, Activity_reset_login_password.class));
			break;
		case R.id.my_check_version:
			startActivity(new Intent(this, Activity_check_version.class));
			break;
		case R.id.my_feed_back:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.dial_server2:
			startActivity(new Intent(this, PhonePopupWindow.class));
			break;
		case R.id.button_exit: //退出登录
			// Logout asks for confirmation first; the positive button runs
			// MyAccountLogoutCallback.
			MessageDialog.show(this, //上下文
					null, //标题
					"您真的不理我了么？", //正文
					true,
					"是的", //正面按钮文字
					new MyAccountLogoutCallback(this), //正面按钮监听
					"取消", //反面按钮文字
					null //反面按钮监听
					);
			break;
		case R.id.pub_bottom_home: //首页
			// Finishing after starting home keeps this screen from staying in the back stack.
			startActivity(new Intent(this, HomenewActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration, context setup and setContentView come before any findViewById or task that
		// touches views.
		uploadUrl = getString(R.string.upload_url);
		app = (MyApplication) getApplication();
		ActivityCollector.getInstance().addActivity(this);
		AppContext.init(this);
		setContentView(R.layout.activity_myaccount);

		messageStore = new NoticeDao(this);

		// Build.VERSION.SDK is the API level as a string, so it is parsed before comparing with
		// HONEYCOMB (11). The thread policy logs disk and network use on the main thread. The VM
		// policy logs leaked SQLite objects and then kills the process.
		int sdk = Integer.valueOf(Build.VERSION.SDK);
		if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
			AppConfig.strictModeOn = true;
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
					.detectDiskWrites().detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
					.penaltyLog().penaltyDeath().build());
		}
		
		qdDjView = findViewById(R.id.qd_dj);
		applyButton = (Button) findViewById(R.id.apply);
		
		//获取昨日收益
		new MyAccountYesterdayIncomeTask(this).execute(0);
		//获取账户状态
		new MyAccountStatusTask(this).execute(0);


		// 初始化各View
		initViews();
		// 属性初始化
		slidingMenu = new SlidingMenu(this);
		// TOUCHMODE_NONE stops swipes on the content from opening the menu, leaving the menu
		// button as the way in. The behind width is 80% of the screen, rounded: with a screenWidth
		// of 1080, it is 864.
		slidingMenu.setMenu(R.layout.menu_layout);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setBehindWidth((int) (AppConfig.screenWidth * 0.8f + 0.5f));
		slidingMenu.setShadowWidth(5);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_bg);
		slidingMenu.setBehindScrollScale(0.5f);
		// 淡入淡出程度
		slidingMenu.setFadeDegree(0.6f);

		headImage = (RoundImage) findViewById(R.id.my_picture);
		headImage.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.my_name);
		phoneText = (TextView) findViewById(R.id.my_phone);
		dialServerText = (TextView) findViewById(R.id.dial_server2);
		dialServerText.setOnClickListener(this);

		newsPointImage = (ImageView) findViewById(R.id.my_news_point);
		msgReadFlagButton = (ImageButton) findViewById(R.id.msg_read_flag);
		lastLoginTimeText = (TextView) findViewById(R.id.lastlogintime);
		// lastLoginTime is checked first and shown as the last login time. nowLoginTime is shown as the first
		// login time only when there is no lastLoginTime.
		if (AppConfig.lastLoginTime != null && !AppConfig.lastLoginTime.equals("") && !AppConfig.lastLoginTime.equals("null")){
			lastLoginTimeText.setText("上次登录时间为：" + AppConfig.lastLoginTime);
		} else if (AppConfig.nowLoginTime != null && !AppConfig.nowLoginTime.equals("")){
			lastLoginTimeText.setText("首次登录时间:" + AppConfig.nowLoginTime);
		} else {
			lastLoginTimeText.setText("");
		}

		// AppConfig.pendingValue must not be null. An 11-character value goes through
		// Utils.maskAccountNumber; any other length is shown unchanged.
		if (AppConfig.pendingValue.length() == 11) {
			phoneText.setText(Utils.maskAccountNumber(AppConfig.pendingValue));
		} else {
			phoneText.setText(AppConfig.pendingValue);
		}
		// A literal "null" name is shown as blank.
		if (AppConfig.customerName != null && !AppConfig.customerName.equals("null")) {
			nameText.setText(AppConfig.customerName);
		} else {
			nameText.setText("");
		}

		infoChangeView = findViewById(R.id.my_info_change);
		infoChangeView.setOnClickListener(this);

		// 手机号码修改
		phoneChangeView = findViewById(R.id.my_phone_change);
		phoneChangeView.setOnClickListener(this);
		// 重置交易密码
		pswManage01View = findViewById(R.id.my_psw_manage_01);
		pswManage01View.setOnClickListener(this);
		// 修改交易密码
		pswManage02View = findViewById(R.id.my_psw_manage_02);
		pswManage02View.setOnClickListener(this);
		// 重置登录密码
		pswManage03View = findViewById(R.id.my_psw_manage_03);
		pswManage03View.setOnClickListener(this);
		// 各种公告
		newsView = findViewById(R.id.my_news);
		newsView.setOnClickListener(this);
		// 反馈意见
		feedBackView = findViewById(R.id.my_feed_back);
		feedBackView.setOnClickListener(this);
		pswManageView = findViewById(R.id.my_psw_manage);
		pswManageView.setOnClickListener(this);

		phoneChangeResultText = (TextView) findViewById(R.id.phone_change_result);
		versionImage = (ImageView) findViewById(R.id.my_version_img);
		
		exitButton = (Button) findViewById(R.id.button_exit);
		exitButton.setOnClickListener(this);

		
		// Replaces the activity listener set in initViews. Recharge and withdraw open the same
		// screen, told apart by flag 0 or 1.
		rechargeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent rechargeIntent = new Intent(MyAccountActivity.this, Activity_save_money.class);
				rechargeIntent.putExtra("flag", 0);
				rechargeIntent.putExtra("name", "充值");
				rechargeIntent.putExtra("name_button", "确认充值");
				startActivity(rechargeIntent);
			}
		});

		cashWithdrawButton.setOnClickListener(new View.OnClickListener() {
			// 提现
			@Override
			public void onClick(View view) {
				// A frozen account gets the tip dialog; otherwise withdraw opens with the balance
				// field passed along.
				if (frozen){
					showFrozenTip();
				} else {
					Intent cashWithdrawIntent = new Intent(MyAccountActivity.this, Activity_save_money.class);
					cashWithdrawIntent.putExtra("flag", 1);
					cashWithdrawIntent.putExtra("name", "提现");
					cashWithdrawIntent.putExtra("balance", balance);
					cashWithdrawIntent.putExtra("name_button", "确认提现");
					startActivity(cashWithdrawIntent);
				}
			}
		});
		
		// 申请解冻
		applyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent applyIntent = new Intent(MyAccountActivity.this, Activity_apply_unfreeze.class);
				startActivity(applyIntent);

			}
		});

		// Loads the avatar from the global URL, or shows the default drawable when it is null or
		// the literal "null".
		if (AppConfig.headPicUrl != null && !AppConfig.headPicUrl.equals("null")){
			new MyAccountAvatarLoadTask(this).execute(AppConfig.headPicUrl);
		} else {
			headImage.setImageResource(R.drawable.my_life);
		}

		// In onCreate, announcements are queried only after login, whereas onResume queries them
		// every time.
		if (AppConfig.hasLoggedIn) {
			new MyAccountAnnounceQueryTask(this).execute(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each resume overwrites the global avatar URL with the "appPic" value stored in the
		// "user_name" preferences, then loads it or falls back to the default, as onCreate does.
		AppConfig.headPicUrl = getSharedPreferences("user_name", Context.MODE_PRIVATE).getString("appPic", CryptoUtil.decrypt(null));
		if (AppConfig.headPicUrl != null && !AppConfig.headPicUrl.equals("null")){
			new MyAccountAvatarLoadTask(this).execute(AppConfig.headPicUrl);
		} else {
			headImage.setImageResource(R.drawable.my_life);
		}
		
		if (AppConfig.customerName != null && !AppConfig.customerName.equals("null")) {
			nameText.setText(AppConfig.customerName);
		} else {
			nameText.setText("");
		}
		// 新消息提示
		if (messageStore.getNewsByReadState("否").size() > 0) {
			msgReadFlagButton.setVisibility(View.VISIBLE);
			newsPointImage.setVisibility(View.VISIBLE);
		}
		
		if (AppConfig.lastLoginTime != null && !AppConfig.lastLoginTime.equals("") && !AppConfig.lastLoginTime.equals("null")){
			lastLoginTimeText.setText("上次登录时间为：" + AppConfig.lastLoginTime);
		} else if (AppConfig.nowLoginTime != null && !AppConfig.nowLoginTime.equals("")){
			lastLoginTimeText.setText("首次登录时间:" + AppConfig.nowLoginTime);
		} else {
			lastLoginTimeText.setText("");
		}
		
		// Account status and announcements are fetched again on every resume, so on first launch
		// each runs both from onCreate and from here.
		new MyAccountStatusTask(this).execute(0);
		new MyAccountAnnounceQueryTask(this).execute(0);
	}

	SlidingMenu slidingMenu;
	ImageView newsPointImage;
	ImageButton msgReadFlagButton;
	/**
	 * Read by refreshBalance without a null check and by the bank-card click with one.
	 */
	YesterdayIncom accountInfo;
	String balance;
	/**
	 * Gates the withdraw button: when true, only the frozen tip is shown.
	 */
	boolean frozen;
	Announce announce;
}
