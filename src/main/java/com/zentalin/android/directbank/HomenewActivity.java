package com.zentalin.android.directbank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zentalin.android.directbank.database.NoticeDao;
import com.zentalin.android.directbank.adapter.FragmentViewPagerAdapter;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.model.Announce;
import com.zentalin.android.directbank.util.MessageDialog;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.view.CurtainView;
import com.zentalin.android.directbank.widget.RoundImage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HomenewActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so it outlives any one activity instance. It is assigned as the last step of
	 * onCreate, each new instance replaces it, and it stays null until the first onCreate reaches
	 * that point.
	 */
	static Handler updateHandler;// 客户端检查版本更新结果处理器
	private View phoneChangeLayout;
	private View myPhoneChange01Layout;
	private TextView phoneChangeResult;// 手机变更结果
	private View myNewsLayout;;// 我的消息
	private View feedBackLayout;// 意见反馈
	private View pswManageLayout;
	private View pswManage01Layout, pswManage02Layout, pswManage03Layout;// 密码管理
	/**
	 * Set only by the camera choice in showPhotoPicker, and read when request code 2 returns. If
	 * it is null or the file does not exist, that branch shows a toast instead of cropping.
	 */
	File cameraPhotoFile;
	private Button exitButton;// 退出按钮
	private View loadingDialogView;// 进度条界面
	ProgressBar loadingProgressBar;
	TextView loadingText;// 进度条后显示的文字
	Dialog loadingDialog;
	private Thread loadingThread;// 下载服务器apk文件线程
	/**
	 * Volatile, so a write from one thread is visible to the thread that later calls installApk,
	 * which skips the install when this is true.
	 */
	volatile boolean downloadCancelled;// 下载apk时取消了下载
	ImageButton msgReadFlag;
	private ViewPager pager;// 广告轮播界面对象
	private LinearLayout indicatorLayout;// 设置指示图标容器
	ImageView[] indicators;// 指示图标数组
	private ArrayList<Fragment> fragments;// 广告轮播界面数组
	String auditResult;
	String auditVersionNo;
	String picUrl;// 头像图片地址
	ImageView newsPointImage;
	private TextView lastLoginTimeText;
	ImageView versionImage;
	private ImageButton topNewsButton;// 首页消息按钮
	MyApplication app;
	CurtainView curtainView;// 活动弹出界面
	int downloadProgress;// apk下载进度
	NoticeDao dbHelper;// 消息数据库
	private boolean isFirstStart = true;
	private ImageButton menuButton;// 首页侧滑按钮
	private ImageButton newsButton;// 首页消息按钮
	String auditStatus;// 审核状态
	String failMessage;// 审核未通过消息
	Announce announce;
	/**
	 * Starts at 0, so the first back press always lands in the toast branch of exit(), because the
	 * current time is far more than 2000 ms after 0.
	 */
	private long lastBackPressTime = 0;// 按返回键退出程序操作中的时间
	private View logBottomView;// 首页侧滑已登录界面
	private View unlogBottomView;// 首页侧滑未登录界面
	private View homeMsgArea;// 首页消息区域
	private View bottomHomeTab;// 底部首页
	private ImageView homeTabImage;// 底部首页切换图片
	private View bottomAccountTab;// 底部账号
	private View bottomRegisterTab;// 底部注册
	private View bottomLoginTab;// 底部登录
	SlidingMenu slidingMenu;// 首页侧滑菜单界面
	RoundImage headImage;// 用户头像
	private TextView nameText;// 登录界面显示用户姓名
	TextView phoneText;// 登录界面显示用户注册的手机号
	private TextView dialServerText;// 客服电话
	private LoadingDialog pendingTask = null;// 后台任务对象
	private View infoChangeLayout;// 信息修改菜单
	/**
	 * Always two decimals, for example 12.5 gives "12.50" and 3 gives "3.00".
	 */
	DecimalFormat amountFormat = new DecimalFormat("0.00");// 金额格式
	/**
	 * Sizes the dot array in initIndicators. initViewPager always adds exactly two fragments, so
	 * changing this count alone leaves the dots and the pages out of step.
	 */
	int pageCount = 2;// 广告轮播页面数量
	String uploadUrl;// 文件上传服务器uri
	/**
	 * showPhotoPicker and onActivityResult build the same directory string themselves instead of
	 * using this field, so a change here must be made there too.
	 */
	private String headDirPath = Environment.getExternalStorageDirectory()
			.getPath() + "/DIRECTBANK/USER/HEAD" + "001" + "/";// 用户头像存储路径
	String headFilePath = headDirPath + "head.png";
	String headFileName = "head.png";

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the version name is null or empty, or when any exception is thrown, so
		// callers never get null.
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
		return version;
	}

	/**
	 * 未取消下载时安装apk文件
	 */
	void installApk(File f) {
		// An archive is installed only when the download was not cancelled and the signer check
		// below passes. Otherwise nothing happens, or only the failure toast is shown.
		if (!downloadCancelled) {
			if (!hasSameSigner(f)) {
				Toast.makeText(getApplicationContext(), "安装包校验失败",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(f),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	/**
	 * 检查apk文件的包名与签名是否与当前应用一致
	 */
	private boolean hasSameSigner(File f) {
		try {
			PackageManager pm = getPackageManager();
			// The archive is read with its signatures. A missing archive, no signatures, or a
			// package name different from this app's rejects it before the installed signatures
			// are loaded.
			PackageInfo archive = pm.getPackageArchiveInfo(f.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element and in order, so
			// an archive needs the same signatures in the same order. Any exception along the way
			// yields false.
			return Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 解析返回报文，取得头像地址
	 * 
	 * @param result
	 */
	void handleCheckResult(String result) {
		try {
			// A reply with "ec" equal to "0" must carry a "cd" object with "picUrl". A missing key
			// throws JSONException, which is only printed, so nothing is loaded or started.
			JSONObject json = new JSONObject(result);
			String returnCode = json.getString("ec");
			if (returnCode.equals("0")) {
				JSONObject json3 = json.getJSONObject("cd");
				picUrl = json3.getString("picUrl");
				// 用异步加载方式加载头像文件
				new AvatarLoadTask(this).execute(new String[] { picUrl });
				// 创建工作线程
				new Thread(new HeadPicUploadRunnable(this)).start();
			} else {
				// On any other code, the server's "em" text is handed to Utils.showServerMessage
				// together with the code.
				String em = json.getString("em");
				Utils.showServerMessage(this, returnCode, em);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新帐号审核状态
	 * 
	 * @param status
	 *            审核状态
	 * @param type
	 *            未使用
	 */
	final void updateAuditStatus(String status, String type) {
		// 0或9：待审核；1：通过；2：不通过
		if (status.equals("1")) {
			// status must not be null, because equals is called on it. "1" hides the result text
			// and leaves the layout clickable, "2" blocks clicks, and "0" or "9" shows the pending
			// text.
			phoneChangeResult.setVisibility(View.GONE);
			if (phoneChangeResult.getVisibility() == View.GONE) {
				phoneChangeLayout.setClickable(true);
			}
		} else if (status.equals("2")) {
			phoneChangeResult.setText("审核未通过");
			phoneChangeLayout.setClickable(false);
		} else if (status.equals("0") || status.equals("9")) {
			phoneChangeResult.setText("待审核");
			phoneChangeLayout.setClickable(true);
		} else {
			// Any other status leaves the text as it is and makes the layout clickable only while
			// the result text is not visible.
			if (phoneChangeResult.getVisibility() == View.GONE
					|| phoneChangeResult.getVisibility() == View.INVISIBLE) {
				phoneChangeLayout.setClickable(true);
			}
		}
	}

	/**
	 * 检查升级结果处理
	 * 
	 * @param status
	 *            更新标志
	 * @param version
	 *            服务器版本号
	 */
	final void checkVersionUpdate(String status, String version) {
		// Status "0" offers an optional upgrade that the user can skip. Otherwise the dialog
		// appears whenever the local version differs from the server's, higher or lower, and its
		// second button leads to HomeExitAppCallback instead of dismissing.
		if (status.equals("0")) {
			MessageDialog.show(this, null, "有版本更新哦", true, "立即升级",
					new HomeUpgradeNowCallback(this), "暂不升级", null);
		} else {
			// getVersionName returns "" on failure, which never equals a real server version, so
			// the forced dialog is also shown in that case.
			if (!HomenewActivity.getVersionName(getApplicationContext()).equals(
					version)) {
				MessageDialog.show(this, null, "有版本更新哦", true, "立即升级",
						new HomeForcedUpgradeCallback(this), "退出", new HomeExitAppCallback(this));
			}
		}
	}

	/**
	 * 初始化函数
	 * 
	 */
	private void initViews() {
		// The menu is attached to the content and TOUCHMODE_NONE turns off swiping above it, so it
		// opens only through showMenu or toggle calls.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.menu_layout);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// The menu width is 80% of AppConfig.screenWidth, rounded to the nearest pixel by adding
		// 0.5 before the cast. For example, 1079 gives 863.2 + 0.5 = 863.7, which becomes 863.
		// screenWidth must be set before this runs, which onCreate does.
		slidingMenu
				.setBehindWidth((int) (AppConfig.screenWidth * 0.8F + 0.5F)); // 设置菜单宽度
		slidingMenu.setShadowWidth(5);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_bg);
		slidingMenu.setBehindScrollScale(0.5f);// 设置菜单滑动比例
		slidingMenu.setFadeDegree(0.6f);
		slidingMenu.setOnOpenListener(new MenuOpenListener(this));
		slidingMenu.setOnClosedListener(new MenuClosedListener(this));
		headImage = (RoundImage) findViewById(R.id.my_picture);
		headImage.setOnClickListener(HomenewActivity.this);
		versionImage = (ImageView) this.findViewById(R.id.my_version_img);// 更新版本信息提示字样
		// 下面是添加侧滑的一些点击事件
		nameText = (TextView) this.findViewById(R.id.my_name);// 用户姓名
		phoneText = (TextView) this.findViewById(R.id.my_phone);// 用户手机号
		dialServerText = (TextView) this.findViewById(R.id.dial_server2);// 客户服务电话
		lastLoginTimeText = (TextView) this.findViewById(R.id.lastlogintime);// 上次登录时间
		dialServerText.setOnClickListener(HomenewActivity.this);// 电话点击事件
		// Only an 11-character value is masked, and any other length is shown as stored.
		// mobileNo must not be null here because length() is called on it.
		if (AppConfig.mobileNo.length() == 11) {
			phoneText
					.setText(Utils.maskAccountNumber(AppConfig.mobileNo)); // 设置为脱敏手机号
		} else {
			phoneText.setText(AppConfig.mobileNo);
		}
		// The literal text "null" is treated like a missing name and shown as empty.
		if ((null != AppConfig.customerName)
				&& (!AppConfig.customerName.equals("null"))) {
			nameText.setText(AppConfig.customerName);
		} else {
			nameText.setText("");
		}
		// "".equals is checked first, so a null value does not throw there. A null, empty or
		// "null" time clears the label.
		if (!("".equals(AppConfig.lastLoginTime)) && AppConfig.lastLoginTime != null
				&& (!AppConfig.lastLoginTime.equals("null"))) {
			lastLoginTimeText.setText("上次登录时间为：" + AppConfig.lastLoginTime);
		} else {
			lastLoginTimeText.setText("");
		}
		newsPointImage = (ImageView) this.findViewById(R.id.my_news_point); // 未读消息的小红点
		infoChangeLayout = this.findViewById(R.id.my_info_change);
		infoChangeLayout.setOnClickListener(HomenewActivity.this);
		myNewsLayout = this.findViewById(R.id.my_news);// 我的消息
		myNewsLayout.setOnClickListener(HomenewActivity.this);
		myPhoneChange01Layout = this
				.findViewById(R.id.my_phone_change_01);// 更换手机号码01
		myPhoneChange01Layout.setOnClickListener(HomenewActivity.this);
		phoneChangeResult = (TextView) this.findViewById(R.id.phone_change_result);// 更换手机号码审核结果
		phoneChangeResult.setOnClickListener(HomenewActivity.this);
		phoneChangeLayout = this.findViewById(R.id.my_phone_change);
		phoneChangeLayout.setOnClickListener(HomenewActivity.this);
		feedBackLayout = this.findViewById(R.id.my_feed_back);// 我的反馈
		feedBackLayout.setOnClickListener(HomenewActivity.this);
		pswManageLayout = this.findViewById(R.id.my_psw_manage);
		pswManageLayout.setOnClickListener(HomenewActivity.this);
		pswManage01Layout = this.findViewById(R.id.my_psw_manage_01);
		pswManage01Layout.setOnClickListener(HomenewActivity.this);
		pswManage02Layout = this.findViewById(R.id.my_psw_manage_02);
		pswManage02Layout.setOnClickListener(HomenewActivity.this);
		pswManage03Layout = this.findViewById(R.id.my_psw_manage_03);
		pswManage03Layout.setOnClickListener(HomenewActivity.this);
		exitButton = (Button) this.findViewById(R.id.button_exit);
		exitButton.setOnClickListener(HomenewActivity.this);
		findViewById(R.id.product_interest_rate_of_year);
		// The activity is set as this button's listener here, but the anonymous listener set
		// further down replaces it, and onClick has no case for this id.
		menuButton = (ImageButton) findViewById(R.id.home_bar_bt_menu);
		menuButton.setOnClickListener(HomenewActivity.this);//进入侧滑按钮
		msgReadFlag = (ImageButton) findViewById(R.id.msg_read_flag);
		msgReadFlag.setOnClickListener(HomenewActivity.this);
		// home_bar_news is the same view that onCreate stored in topNewsButton. onCreate has
		// already set its visibility and onResume sets it again after this, so the VISIBLE set
		// here holds only until onResume runs.
		newsButton = (ImageButton) findViewById(R.id.home_bar_news);
		newsButton.setVisibility(View.VISIBLE);
		newsButton.setOnClickListener(HomenewActivity.this);
		// 添加侧滑点击事件
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new AuditStatusTask(HomenewActivity.this).execute(0);
				slidingMenu.showMenu(true);// 左侧滑
				if (AppConfig.mobileNo.length() == 11) {
					phoneText.setText(Utils
							.maskAccountNumber(AppConfig.mobileNo)); // 设置为脱敏手机号
				} else {
					phoneText.setText(AppConfig.mobileNo);
				}
				if (AppConfig.hasLoggedIn) {
					new PhoneNumberTask(HomenewActivity.this).execute(0);
				}
			}
		});
		logBottomView = findViewById(R.id.log_bottom_view);// 已登录页面
		unlogBottomView = findViewById(R.id.unlog_bottom_view);// 未登录页面
		homeMsgArea = findViewById(R.id.home_msg_area);
		// Logged-in users get the logged-in bottom view and the message area. The red dots appear
		// only when at least one stored message is still unread. They are never hidden here.
		if (AppConfig.hasLoggedIn) {
			logBottomView.setVisibility(View.VISIBLE);
			unlogBottomView.setVisibility(View.GONE);
			homeMsgArea.setVisibility(View.VISIBLE);
			if (dbHelper.getNewsByReadState("否").size() > 0) { // 如果未曾阅读
																// 未读消息个数超过0
																// 显示消息按钮小红点
				msgReadFlag.setVisibility(View.VISIBLE);
				newsPointImage.setVisibility(View.VISIBLE);
			}
		} else {
			logBottomView.setVisibility(View.GONE);
			unlogBottomView.setVisibility(View.VISIBLE);
			homeMsgArea.setVisibility(View.GONE);
		}
		// 首页底部
		bottomHomeTab = this.findViewById(R.id.pub_bottom_home);
		// The home tab is marked as pressed, but onClick has no case for its id, so tapping it
		// does nothing.
		bottomHomeTab.setOnClickListener(this);
		homeTabImage = (ImageView) this.findViewById(R.id.pub_home_img);
		homeTabImage.setImageResource(R.drawable.home_pressed);

		bottomAccountTab = this.findViewById(R.id.pub_bottom_account);
		bottomAccountTab.setOnClickListener(this);
		// 首页底部，点击注册
		bottomRegisterTab = findViewById(R.id.pub_bottom_register);
		bottomRegisterTab.setOnClickListener(this);
		// 首页底部，点击登录
		bottomLoginTab = findViewById(R.id.pub_bottom_login);
		bottomLoginTab.setOnClickListener(this);
	}// END initViews()

	/**
	 * 比较版本号，src低于version时返回true
	 */
	final boolean isVersionLower(String src, String version) {

		// Both strings need at least three dot-separated integer parts. Fewer parts throw
		// ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and parts
		// after the third are ignored.
		String[] src1 = src.split("\\.");
		String[] des1 = version.split("\\.");
		int srcMajor = Integer.parseInt(src1[0]);
		int srcMinor = Integer.parseInt(src1[1]);
		int srcPatch = Integer.parseInt(src1[2]);
		int desMajor = Integer.parseInt(des1[0]);
		int desMinor = Integer.parseInt(des1[1]);
		int desPatch = Integer.parseInt(des1[2]);

		// Parts are compared from major to patch, and the first difference decides. For example,
		// "1.2.10" against "1.3.0" has equal majors and minors 2 < 3, so it returns true. "1.2.3"
		// against "1.2.3" returns false.
		if (srcMajor != desMajor) {
			return srcMajor < desMajor;
		}
		if (srcMinor != desMinor) {
			return srcMinor < desMinor;
		}
		return srcPatch < desPatch;
	}

	/**
	 * ViewPager页面轮播组件
	 * 
	 */
	private void initViewPager() {
		// Each page gets its own Bundle with a "text" argument. The adapter is given the pager and
		// this list, with BannerPageChangeListener as its page listener.
		fragments = new ArrayList<Fragment>();
		Bundle bundle1 = new Bundle();
		bundle1.putString("text", "rrr");
		Fragment_Home1 f1 = new Fragment_Home1();
		f1.setArguments(bundle1);
		fragments.add(f1);
		Bundle bundle2 = new Bundle();
		bundle2.putString("text", "rrrrr");
		Fragment_Home2 f2 = new Fragment_Home2();
		f2.setArguments(bundle2);
		fragments.add(f2);
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), pager, fragments);
		adapter.setPageListener(new BannerPageChangeListener(this));
	}

	/**
	 * 广告轮播圆点指示器
	 * 
	 */
	private void initIndicators() {
		// Each dot is a 20x20 pixel view with 5 pixel margins on the left and right, added to
		// indicatorLayout. Calling this twice would add a second row of dots to the same layout.
		indicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);

			indicators[i] = imageView;
			// Only the first dot starts with p1, which matches the pager opening on page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.p1);
			} else {
				indicators[i].setBackgroundResource(R.drawable.p2);
			}
			indicatorLayout.addView(indicators[i]);
		}
	}

	/**
	 * 退出程序
	 * 
	 */
	private void exit() {
		// Two back presses within 2000 ms quit. For example, a press at t = 10000 shows the toast
		// and stores 10000, and a press at t = 11500 gives 1500, which is not more than 2000, so
		// the app exits. A press at 12500 would toast again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次后退键退出程序",
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			AppConfig.showBalance = false;
			// AppStatusService.instance is dereferenced directly, so it must be non-null when the
			// app exits this way.
			AppStatusService.instance.stopSelf();
			exitApp();
		}
	}

	/**
	 * 选择头像来源：图片库、相机或取消
	 */
	private void showPhotoPicker() {
		// Choices are matched by their text in the click handler, so renaming an item here means
		// changing its comparison too.
		final String[] items = { "打开图片库", "打开相机", "取消操作" };
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
				this);
		alertBuilder.setTitle(null);
		alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The gallery result comes back as request code 1, and onActivityResult passes its
				// URI on to cropImage.
				if (items[which].equals("打开图片库")) {
					// 检查SDcard是否存在
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// 设置本机来打开图库
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// 启动Activity
						startActivityForResult(intent, 1);
					} else {
						// 如果存储卡处于不可用状态，提示用户
						Toast.makeText(HomenewActivity.this, "没有检测到SD卡!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("打开相机")) {
					// 检查SDcard是否存在
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// The camera writes its photo to cameraPhotoFile through EXTRA_OUTPUT, and
						// request code 2 then crops that same file.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 设置图片存储路径
						String cameraPhotoPath = Environment
								.getExternalStorageDirectory().getPath()
								+ "/DIRECTBANK/USER/HEAD"
								+ "001"
								+ "/";// 用户头像存放路径
						// The folder is created first, so the camera app has a place to write
						// head.png.
						File file = new File(cameraPhotoPath);
						if (!file.exists()) {
							file.mkdirs();
						}
						cameraPhotoFile = new File(file, "head.png");// 用户头像文件名称
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(cameraPhotoFile));
						// 启动Activity
						startActivityForResult(intent, 2);
					} else {
						// 如果存储卡处于不可用状态，提示用户
						Toast.makeText(HomenewActivity.this, "没有检测到SD卡!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("取消操作")) {
					dialog.dismiss();
				}
			}
		});
		alertBuilder.show();
	}

	/**
	 * 显示进度条对话框
	 * 
	 */
	final void showLoadingDialog() {
		// The view is inflated and its progress bar and text are stored in package-visible fields
		// before the download thread starts, so they are already set while it runs.
		loadingDialogView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.dialog_layout, null);
		// 加载进度条组件
		loadingProgressBar = (ProgressBar) loadingDialogView
				.findViewById(R.id.progressBar4);
		// 加载文本对象
		loadingText = (TextView) loadingDialogView.findViewById(R.id.text);
		loadingDialog = new Dialog(this, R.style.dialog);
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(loadingDialogView);
		loadingDialog.show();
		// 获取服务器上的文件
		loadingThread = new HomeApkDownloadThread(this);
		// The thread is kept in loadingThread. The dialog cannot be closed with Back, so it stays
		// open until code elsewhere dismisses it.
		loadingThread.start();
	}// END showLoadingDialog()

	/**
	 * 退出APP
	 * 
	 */
	final void exitApp() {
		// finish runs first, then the process is killed.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 已登录时执行后台查询
	 * 
	 */
	public void queryAccountStatus() {
		// Runs only when logged in. It is called from both onCreate and onResume, so the query
		// repeats each time the screen comes back.
		if (AppConfig.hasLoggedIn) {
			new HomeAccountStatusTask(this).execute(0);
		}
	}

	/**
	 * 裁剪头像图片
	 */
	public void cropImage(Uri uri) {
		// 调用剪切程序
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks for a 1:1 crop scaled to 200x200 pixels.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪区域大小
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// return-data makes the cropped bitmap arrive as the "data" extra, which the request 33
		// branch of onActivityResult reads.
		intent.putExtra("return-data", true);
		// 启动Activity
		startActivityForResult(intent, 33);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The three branches check request codes 1, 33 and 2 separately. Any result that is not
		// RESULT_OK is ignored.
		super.onActivityResult(requestCode, resultCode, intent);
		// 判断相册选取返回，进行图片裁剪
		if (resultCode == RESULT_OK && requestCode == 1) {
			try {
				// Exceptions from a missing URI or from starting the crop are only printed.
				cropImage(intent.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 判断图片裁剪返回，进行图片上传操作
		if (resultCode == RESULT_OK && requestCode == 33) {
			// The bitmap is written to head.png before its size is checked, so the file on disk is
			// replaced even when the upload is refused.
			Bundle extras = intent.getExtras();
			Bitmap bitmap = (Bitmap) extras.get("data");
			String cameraPhotoPath = Environment.getExternalStorageDirectory()
					.getPath() + "/DIRECTBANK/USER/HEAD" + "001" + "/";// 用户头像存放路径
			File file = new File(cameraPhotoPath);
			FileOutputStream stream = null;
			try {
				if (!file.exists()) {
					file.mkdirs();
				}
				File f = new File(file, "head.png");
				stream = new FileOutputStream(f);
				// PNG is lossless, so the quality argument of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				stream.close();
				// 判断上传图片大小，不让超过大小进行上传
				long length = f.length() / 1024;
				// The size is in whole KiB from integer division. For example, 102400 bytes gives
				// 100, which passes, and 103424 bytes gives 101, which is refused. Only a passing
				// image is shown in headImage and uploaded.
				if (length > 100) {
					Toast.makeText(HomenewActivity.this, "图片大小不在范围内", Toast.LENGTH_LONG)
							.show();
				} else {
					headImage.setImageBitmap(bitmap);
					// 执行文件上传操作
					new FileUploadTask(this).execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 判断拍照返回
		if (resultCode == RESULT_OK && requestCode == 2) {
			try {
				// This branch crops only when the camera path chosen in showPhotoPicker is still
				// set and the file exists. Otherwise it shows a toast.
				if (null != cameraPhotoFile && cameraPhotoFile.exists()) {
					cropImage(Uri.fromFile(cameraPhotoFile));
				} else {
					Toast.makeText(HomenewActivity.this, "处理图片失败!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.fillInStackTrace();
			}

		}
	}

	/**
	 * 首页界面组件移动到其他界面返回时，重新加载界面对象，确保头像、登录信息能及时更新
	 */
	@Override
	protected void onResume() {
		// ActivityRuleTask runs every time the screen resumes, whether or not the user is logged
		// in.
		super.onResume();
		new ActivityRuleTask(this).execute(0);
		if (AppConfig.hasLoggedIn) {
			// Logged-in users get GONE, which also frees the layout space. Others get INVISIBLE,
			// which keeps the space.
			topNewsButton.setVisibility(View.GONE);
		} else {
			topNewsButton.setVisibility(View.INVISIBLE);
		}

		// All three values are stored encrypted in the "user_name" preferences. A missing key
		// falls back to "" before CryptoUtil.decrypt is applied.
		SharedPreferences share = getSharedPreferences("user_name",
				Context.MODE_PRIVATE);
		AppConfig.headPicUrl = CryptoUtil.decrypt(share.getString("appPic", ""));// 上一次登录头像地址
		AppConfig.lastLoginTime = CryptoUtil.decrypt(share.getString("lastLoginTime", ""));// 上次登录时间获取
		AppConfig.nowLoginTime = CryptoUtil.decrypt(share.getString("nowLoginTime", ""));// 本次登录时间获取

		// The previous login time comes first. Without one, the current login time is shown under
		// the first-login label, and otherwise the label is cleared.
		if (!("".equals(AppConfig.lastLoginTime)) && AppConfig.lastLoginTime != null
				&& (!AppConfig.lastLoginTime.equals("null"))) {
			lastLoginTimeText.setText("上次登录时间为：" + AppConfig.lastLoginTime);
		} else if (!("".equals(AppConfig.nowLoginTime))
				&& AppConfig.nowLoginTime != null) {
			lastLoginTimeText.setText("首次登录时间:" + AppConfig.nowLoginTime);
		} else {
			lastLoginTimeText.setText("");
		}

		// When logged in, announcements and account status are fetched again on each resume, and
		// the unread dots are turned on if unread messages exist.
		if (AppConfig.hasLoggedIn) {
			logBottomView.setVisibility(View.VISIBLE);
			unlogBottomView.setVisibility(View.GONE);
			homeMsgArea.setVisibility(View.VISIBLE);
			new HomeAnnounceQueryTask(this).execute(0);
			if (dbHelper.getNewsByReadState("否").size() > 0) { // 如果未曾阅读
																// 未读消息个数超过0
																// 显示消息按钮小红点
				msgReadFlag.setVisibility(View.VISIBLE);
				newsPointImage.setVisibility(View.VISIBLE);
			}
			queryAccountStatus();
		} else {
			logBottomView.setVisibility(View.GONE);
			unlogBottomView.setVisibility(View.VISIBLE);
			homeMsgArea.setVisibility(View.GONE);
		}
		// Same masking rule as in initViews: only an 11-character number is masked.
		if (AppConfig.mobileNo.length() == 11) {
			phoneText
					.setText(Utils.maskAccountNumber(AppConfig.mobileNo)); // 设置为脱敏手机号
		} else {
			phoneText.setText(AppConfig.mobileNo);
		}
		if ((null != AppConfig.customerName)
				&& (!AppConfig.customerName.equals("null"))) {
			nameText.setText(AppConfig.customerName);
		} else {
			nameText.setText("");
		}

		// A null or literal "null" avatar address falls back to the my_life drawable. Otherwise
		// AvatarLoadTask loads it.
		if (AppConfig.headPicUrl != null
				&& (!AppConfig.headPicUrl.equals("null"))) {
			new AvatarLoadTask(this).execute(new String[] { AppConfig.headPicUrl });
		} else {
			headImage.setImageResource(R.drawable.my_life);
		}
		// Audit status and phone number are refreshed only when logged in, the same as when the
		// menu button is tapped.
		if (AppConfig.hasLoggedIn) {
			new AuditStatusTask(HomenewActivity.this).execute(0);
			new PhoneNumberTask(HomenewActivity.this).execute(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uploadUrl is read from resources first, so it is set before anything in this activity
		// runs.
		uploadUrl = getString(R.string.upload_url);
		ActivityCollector.getInstance().addActivity(this);// 将当前Activity添加到ActivityCollector
		AppContext.init(this);// 初始化
		setContentView(R.layout.activity_homenew);
		dbHelper = new NoticeDao(this);// 初始化消息数据库
		app = (MyApplication) getApplication();
		// 获取分辨率
		WindowManager windowManager = getWindowManager();
		// The display size is stored globally. initViews reads screenWidth to size the menu, so
		// these two lines must stay before it.
		AppConfig.screenWidth = windowManager.getDefaultDisplay().getWidth(); // 设置手机宽度
		AppConfig.screenHeight = windowManager.getDefaultDisplay().getHeight(); // 设置手机高度
		indicatorLayout = (LinearLayout) findViewById(R.id.hsv_content);
		pager = (ViewPager) findViewById(R.id.pager);
		// 上次登录头像地址
		SharedPreferences share = getSharedPreferences("user_name",
				Context.MODE_PRIVATE);
		// Only the avatar address is restored here. onResume restores it again together with the
		// login times.
		AppConfig.headPicUrl = CryptoUtil.decrypt(share.getString("appPic", ""));// 上一次登录头像地址
		topNewsButton = (ImageButton) findViewById(R.id.home_bar_news);
		if (AppConfig.hasLoggedIn) {
			topNewsButton.setVisibility(View.GONE);
		} else {
			topNewsButton.setVisibility(View.INVISIBLE);
		}
		curtainView = (CurtainView) findViewById(R.id.huodong_pic);
		// Order matters here. initIndicators needs indicatorLayout from above. initViews needs
		// dbHelper and the display width stored in AppConfig.screenWidth. The avatar code below
		// uses headImage, which initViews assigns.
		initIndicators();
		initViewPager();
		initViews();
		queryAccountStatus();
		// Build.VERSION.SDK is parsed as a number and compared with API 11. Thread-policy
		// violations are only logged, but a leaked SQLite object kills the process because of
		// penaltyDeath.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.HONEYCOMB) {
			AppConfig.strictModeOn = true;
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// Same null and "null" fallback as in onResume. It relies on headImage, which initViews
		// has already assigned.
		if (AppConfig.headPicUrl != null
				&& (!AppConfig.headPicUrl.equals("null"))) {
			new AvatarLoadTask(HomenewActivity.this)
					.execute(new String[] { AppConfig.headPicUrl });
		} else {
			headImage.setImageResource(R.drawable.my_life);
		}
		// The version check runs on every onCreate, whether or not the user is logged in.
		new HomeVersionCheckTask(HomenewActivity.this).execute(0);// 版本检查
		if (AppConfig.hasLoggedIn) {
			new HomeAnnounceQueryTask(this).execute(0);
		}
		// Assigned last, after the background tasks above have been started.
		updateHandler = new UpdateHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes an open menu, and otherwise goes through exit()'s
		// double-press rule.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.toggle(true);
			} else {
				exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_interest_rate_of_year://跳转到我的收益
			Intent intentwallet=new Intent(HomenewActivity.this,Activity_wallet.class);
			HomenewActivity.this.startActivity(intentwallet);
			break;
		case R.id.btn_recharge:
			Utils.onClickView(this, new RechargeCallback(this));
			break;
		case R.id.my_news: {// 我的消息
			// 取消所有通知
			JPushInterface.clearAllNotifications(HomenewActivity.this);
			Intent intent = new Intent(HomenewActivity.this,
					NewsAnnounceActivity.class);
			// flag stays 1 unless the dot is visible and there are no unread messages. For a
			// visible dot with 0 unread, every clause holds and flag becomes 2. For a visible dot
			// with 3 unread, the third clause fails and flag stays 1.
			int flag = 1;
			// 小红点显示且没有未读消息时为全部阅读
			if (newsPointImage.getVisibility() != View.INVISIBLE
					&& newsPointImage.getVisibility() != View.GONE
					&& (newsPointImage.getVisibility() != View.VISIBLE
							|| dbHelper.getNewsByReadState("否").size() <= 0)
					&& newsPointImage.getVisibility() == View.VISIBLE
					&& dbHelper.getNewsByReadState("否").size() == 0) {
				flag = 2;// 全部阅读
			}
			intent.putExtra("isnew", flag);
			startActivity(intent);
			break;
		}
		case R.id.my_picture:// 我的头像
			showPhotoPicker();// 选择头像来源
			break;
		case R.id.my_info_change:// 我的信息
			Utils.onClickView(this, new OpenInfoManageCallback(this));
			break;
		case R.id.my_phone_change:// 更换个人信息
			Utils.onClickView(this, new HomePhoneChangeCallback(this));
			break;
		case R.id.my_phone_change_01:// 更换手机号码
			Utils.onClickView(this, new ChangePhoneNumberCallback(this));
			break;
		case R.id.phone_change_result:
			// Only status "2" opens FailActivity with failMessage under the key "mesage". For any
			// other status the view is disabled, and a disabled view delivers no further clicks.
			if ("2".equals(auditStatus)) {
				phoneChangeResult.setEnabled(true);
				Intent intent = new Intent(HomenewActivity.this,
						FailActivity.class);
				intent.putExtra("mesage", failMessage);
				intent.putExtra("title", "审核失败");
				startActivity(intent);
			} else {
				// 不可用状态
				phoneChangeResult.setEnabled(false);
			}
			break;
		case R.id.my_psw_manage:// 密码管理
			Intent pswManage1Intent = new Intent(
					HomenewActivity.this,
					Activity_psw_manager.class);
			startActivity(pswManage1Intent);
			break;
		case R.id.my_psw_manage_01:// 重置交易密码
			Intent pswManage2Intent = new Intent(
					HomenewActivity.this,
					Activity_reset_deal_password.class);
			startActivity(pswManage2Intent);
			break;
		case R.id.my_psw_manage_02:// 更改交易密码
			Intent resetPswIntent = new Intent(
					HomenewActivity.this,
					Activity_change_tradepassword.class);
			startActivity(resetPswIntent);
			break;
		case R.id.my_psw_manage_03:// 重置登录密码
			Intent pswManage3Intent = new Intent(
					HomenewActivity.this,
					Activity_reset_login_password.class);
			startActivity(pswManage3Intent);
			break;
		case R.id.my_check_version:
			// 比较版本号，更新版本
			Intent checkIntent = new Intent(HomenewActivity.this,
					Activity_check_version.class);
			startActivity(checkIntent);
			break;
		case R.id.my_feed_back:// 我的反馈
			Intent feedbackIntent = new Intent(HomenewActivity.this, FeedBackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.dial_server2:
			Intent i = new Intent(HomenewActivity.this,
					PhonePopupWindow.class);
			startActivity(i);
			break;
		case R.id.button_exit:// 退出登录
			// The logout runs only through HomeLogoutCallback when the user confirms. Cancelling
			// passes null and just closes the dialog.
			MessageDialog.show(this, null, "您真的不理我了么？", true, "是的",
					new HomeLogoutCallback(this), "取消", null);
			break;
		case R.id.pub_bottom_account:// 首页底部
			Intent accountIntent = new Intent(HomenewActivity.this,
					MyAccountNewActivity.class);
			startActivity(accountIntent);
			break;
		case R.id.pub_bottom_register:
			Intent regIntent = new Intent(HomenewActivity.this,
					Activity_register_01.class);
			startActivity(regIntent);
			overridePendingTransition(
					R.anim.my_scale_action,
					R.anim.my_alpha_action);
			break;
		// 首页底部
		case R.id.pub_bottom_login:
			Intent loginIntent = new Intent(HomenewActivity.this,
					LoginActivity.class);
			// "logFlag" set to "login" is passed to LoginActivity, and the register and login tabs
			// both use the same enter and exit animations.
			loginIntent.putExtra("logFlag", "login");
			startActivity(loginIntent);
			overridePendingTransition(
					R.anim.my_scale_action,
					R.anim.my_alpha_action);
			break;
		case R.id.home_bar_news: // 首页消息通知
			Intent intent = new Intent(HomenewActivity.this,
					NewsAnnounceActivity.class);
			// The top bar passes 0 under the key "flag", while the my_news entry passes 1 or 2
			// under "isnew", so NewsAnnounceActivity receives different extras from the two paths.
			intent.putExtra("flag", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
