/*
 * Home screen with the product summary, a bottom navigation bar and a sliding side menu, which
 * holds the profile and settings items. onCreate registers the activity, inflates the layout,
 * wires the home views, starts ProductInfoTask, and then attaches the menu before looking up its
 * views. A single onClick switch routes clicks from home, bottom-bar and menu views to other
 * activities. The head portrait comes from the gallery (request 1) or the camera (request 2). Both
 * results are passed to cropImage (request 33), and the cropped bitmap is saved as a PNG and shown
 * if it is small enough. The headFile field links the camera launch to its result.
 */
package com.zentalin.android.directbank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.model.ProductInfo;
import com.zentalin.android.directbank.widget.RoundImage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class HomeActivity extends Activity implements View.OnClickListener {

	LoadingDialog task = null;
	/**
	 * Two fixed decimals, for example 1234.5 formats as "1234.50".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	private MyView_02 yearRateView;
	TextView unitProfit;
	TextView per10kProfit;
	TextView productRate;
	private double ratio = 0.5;// 收益率
	private int step = 1;  
	/**
	 * Read by updateFundInfo, so it must be non-null before that method is called.
	 */
	ProductInfo fundInfo;

	private TextView fundName;

	private ImageButton menuButton;

	private Button rechargeButton;

	private Button debugButton;

	SlidingMenu slidingMenu;

	private RoundImage headImage;

	/** menu层 */
	private TextView myName;// 姓名
	private TextView myPhone;// 电话
	private TextView dialServer;// 客服热线
	private View infoChangeItem;// 资料修改
	private View myNewsItem;// 我的消息
	private View feedBackItem;// 意见反馈
	private View pswManageItem;// 密码管理
	private Button exitButton;// 退出登录
	
	/**底部栏*/
	private View logBottomView;// 登录时底部
	private View unlogBottomView;// 退出登录时底部
	private View homeBottomView;// 首页栏
	private ImageView homeImage;// 首页图片
	private View accountBottomView;// 理财坊
	private View registerBottomView;// 注册
	private View loginBottomView;// 登录
	

	/**
	 * 初始化view
	 */
	private void initViews() {
		// 调试按钮，并加点击监听
		debugButton = (Button) findViewById(R.id.home_debug);
		debugButton.setOnClickListener(this);

		// 添加侧滑按钮的监听器
		menuButton = (ImageButton) findViewById(R.id.home_bar_bt_menu);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The only way shown to open the menu, since touch opening is turned off in
				// onCreate.
				slidingMenu.showMenu();// 打开了slidingMenu
			}
		});

		per10kProfit = (TextView) findViewById(R.id.income_per_ten_thousand_01);  //每万元收益率
		unitProfit = (TextView) findViewById(R.id.income_per_ten_thousand);// 每万元收益（echar）
		productRate = (TextView) this
				.findViewById(R.id.finance_item_product_rate);
		fundName = (TextView) findViewById(R.id.finance_item_product_name);
		rechargeButton = (Button) this.findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);

		logBottomView = findViewById(R.id.log_bottom_view);   //底部布局
		unlogBottomView = findViewById(R.id.unlog_bottom_view);   //底部布局
		homeBottomView = findViewById(R.id.pub_bottom_home); //首页
		homeBottomView.setOnClickListener(this);
		homeImage = (ImageView)findViewById(R.id.pub_home_img);
		// The home icon starts in its pressed state because this activity is the home tab.
		homeImage.setImageResource(R.drawable.home_pressed);
		
		accountBottomView = findViewById(R.id.pub_bottom_account); //理财坊
		accountBottomView.setOnClickListener(this);
		registerBottomView = findViewById(R.id.pub_bottom_register); //注册
		registerBottomView.setOnClickListener(this);
		loginBottomView = findViewById(R.id.pub_bottom_login); //登录
		loginBottomView.setOnClickListener(this);
	}

	// 刷新基金产品信息
	final void updateFundInfo() {
		fundName.setText(fundInfo.getFundName());
		//每万元收益（首页）
		unitProfit.setText(fundInfo.getUnitProfit());  
	}

	// 弹出对话框
	private void showPhotoDialog() {
		// onClick picks the action by comparing the chosen label with these literals, so any
		// edited label must also be changed in those comparisons.
		final String[] items = { "打开图片库", "打开相机", "取消操作" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (items[which].equals("打开图片库")) {
					// Both the gallery and camera paths require external storage to be mounted,
					// and otherwise only show a toast.
					boolean sdCardExist = Environment
							.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED);
					if (sdCardExist) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// Request code 1 is handled in onActivityResult by cropping the returned
						// content Uri.
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(HomeActivity.this, "没有检测到SD卡!",
								Toast.LENGTH_SHORT).show();
					}

				} else if (items[which].equals("打开相机")) {
					boolean sdCardExist = Environment
							.getExternalStorageState()
							.equals(Environment.MEDIA_MOUNTED);

					if (sdCardExist) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Resolves to <external storage>/DIRECTBANK/USER/HEAD001/; the crop result
						// rebuilds the same path, so the two must stay in step.
						File file = new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/DIRECTBANK/USER/HEAD" + "001"
								+ "/");
						if (!file.exists()) {
							file.mkdirs();// 创建文件夹
						}

						// Stored in the field so the request-code-2 result can find the photo,
						// because the camera returns no data when EXTRA_OUTPUT is given.
						headFile = new File(file, "head.png");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(headFile));
						startActivityForResult(intent, 2);
					} else {
						Toast.makeText(HomeActivity.this, "没有检测到SD卡!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("取消操作")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();

	}

	// 裁剪图片方法实现
	public void cropImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);// 圆型图标
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 33);
	}

	// 处理照相后返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从图片库返回数据
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			try {
				Uri uri = data.getData();
				cropImage(uri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 裁剪后返回数据
		if (resultCode == Activity.RESULT_OK && requestCode == 33) {
			// 获取裁减后的数据保存为bitmap
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath()
					+ "/DIRECTBANK/USER/HEAD"
					+ "001" + "/");
			try {
				if (!file.exists()) {
					file.mkdirs();// 创建文件夹
				}
				File img = new File(file, "head.png");
				// Writes to the same head.png the camera used, so a camera photo is overwritten by
				// its cropped version.
				FileOutputStream fos = new FileOutputStream(img);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				// The division is done in long arithmetic before widening, so the size rounds
				// down: 102399 bytes gives 99 and passes, while 103424 bytes gives 101 and is
				// rejected. A rejected file stays on disk and only the view is left unchanged.
				double fileSizeKb = img.length() / 1024;
				if (fileSizeKb > 100) {
					Toast.makeText(HomeActivity.this, "图片大小不在范围内",
							Toast.LENGTH_LONG).show();
				} else {

					headImage.setImageBitmap(bitmap);// 将bitmap数据显示到控件上
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 从相机返回数据
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			try {
				// headFile is null if the camera was never launched from this instance, so the
				// check guards the crop call.
				if (headFile != null && headFile.exists()) {
					cropImage(Uri.fromFile(headFile));
				} else {
					Toast.makeText(HomeActivity.this, "处理图片失败!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.fillInStackTrace();
			}
		}
	}

	/**
	 * Set only in the camera branch of showPhotoDialog.
	 */
	File headFile;

	@Override
	public void onClick(View v) {
		// Clicks on ids with no case here fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.product_interest_rate_of_year:
			Intent intent0 = new Intent(HomeActivity.this,
					Activity_wallet.class);
			startActivity(intent0);
			break;
		case R.id.btn_recharge:
			Intent intent1 = new Intent(HomeActivity.this,
					Activity_save_money.class);
			// Opens the save-money screen in recharge mode, with flag 0 and the title and button
			// captions passed as extras.
			intent1.putExtra("flag", 0);
			intent1.putExtra("name", "充值");
			intent1.putExtra("name_button", "确认充值");
			startActivity(intent1);
			break;
		case R.id.my_news:
			Intent intent7 = new Intent(HomeActivity.this,
					NewsAnnounceActivity.class);// 去到我的消息
			startActivity(intent7);
			break;
		case R.id.my_picture:
			showPhotoDialog(); // 弹出对话框（头像）
			break;
		case R.id.my_info_change:
			Intent intent51 = new Intent(HomeActivity.this,
					InfoManageActivity.class);// 去到资料管理
			startActivity(intent51);
			break;
		case R.id.my_psw_manage:
			Intent intent5 = new Intent(HomeActivity.this,
					Activity_psw_manager.class);// 去到密码管理
			startActivity(intent5);
			break;
		case R.id.my_check_version:
			Intent intent6 = new Intent(HomeActivity.this,
					Activity_check_version.class);// 去到版本更新
			startActivity(intent6);
			break;
		case R.id.my_feed_back:
			Intent intent8 = new Intent(HomeActivity.this,
					FeedBackActivity.class);// 去得意见反馈
			startActivity(intent8);
			break;
		case R.id.dial_server2:
			Intent intent9 = new Intent(HomeActivity.this,
					PhonePopupWindow.class);// 弹出popupwindow
			startActivity(intent9);
			break;
		case R.id.button_exit:
			// Exit only shows a toast and does not end the session or the activity.
			Toast.makeText(getApplicationContext(), "点击了退出", Toast.LENGTH_LONG)
					.show();
			break;
			//底部栏
		case R.id.pub_bottom_account:  //理财坊
			Intent intent10 = new Intent(HomeActivity.this,
					MyAccountActivity.class);// 去到我的账户
			startActivity(intent10);
			break;
		case R.id.pub_bottom_register:  //注册
			Intent intent11 = new Intent(HomeActivity.this,
					Activity_register_01.class);// 注册
			startActivity(intent11);
			break;
		case R.id.pub_bottom_login:  //登录
			Intent intent12 = new Intent(HomeActivity.this,
					LoginActivity.class);// 登录
			startActivity(intent12);
			break;	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.getInstance().addActivity(this);// 添加到acitvity集合
		// Initialised before the layout and the product task so they can use the shared context.
		AppContext.init(this);
		setContentView(R.layout.activity_home);
		initViews();
		// Runs asynchronously with this activity passed in, while the views it may update were
		// already found in initViews.
		new ProductInfoTask(HomeActivity.this).execute(0);// 异步处理
		// ----sliding menu
		slidingMenu = new SlidingMenu(this);// 将slidingmenu绑到HomeActivity
		slidingMenu.setMenu(R.layout.menu_layout);// 将侧滑打开后的布局加载的到menu
		// SLIDING_CONTENT attaches the menu behind the content area of this activity.
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 设置触摸屏幕的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// 设置侧滑时最大拉动距离
		slidingMenu.setBehindWidth(500);

		// 设置阴影宽度
		slidingMenu.setShadowWidth(5);
		// 设置阴影图片
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_bg);

		// 设置滑动时界面的渐变程度
		slidingMenu.setBehindScrollScale(0.5f);
		slidingMenu.setFadeDegree(0.6f);

		/** sliding menu layout控件 */

		// 头像
		headImage = (RoundImage) findViewById(R.id.my_picture);
		headImage.setOnClickListener(this);

		// 我的姓名
		myName = (TextView) findViewById(R.id.my_name);

		// 我的电话
		myPhone = (TextView) findViewById(R.id.my_phone);

		// 客服电话
		dialServer = (TextView) findViewById(R.id.dial_server2);
		dialServer.setOnClickListener(this);

		// 资料修改
		infoChangeItem = findViewById(R.id.my_info_change);
		infoChangeItem.setOnClickListener(this);

		// 我的消息
		myNewsItem = findViewById(R.id.my_news);
		myNewsItem.setOnClickListener(this);

		// 意见反馈
		feedBackItem = findViewById(R.id.my_feed_back);
		feedBackItem.setOnClickListener(this);

		// 密码管理
		pswManageItem = findViewById(R.id.my_psw_manage);
		pswManageItem.setOnClickListener(this);

		// 安全退出
		exitButton = (Button) findViewById(R.id.button_exit);
		exitButton.setOnClickListener(this);

		// echart产品收益率双曲线图（首页）
		yearRateView = (MyView_02) findViewById(R.id.product_interest_rate_of_year);

	}

}
