/*
 * Lets the user replace a linked bank card. It shows one of the cards passed in by the launching
 * intent, lets the user pick another from an action sheet, and collects a new card number, an SMS
 * code and a six-digit trade password. The intent arrays "bankCardnum", "logo" and
 * "cardIssuername" are read as parallel lists, and the chosen index drives the masked number, the
 * logo, the issuer name and a CheckCardTask. onCreate also starts BankListTask and
 * ChangeBankcardRandomTask, while the SMS request and ChangeBankcardTask run only after their
 * input checks pass. The back button and the back key both return to ManageBankcardActivity.
 */
package com.zentalin.android.directbank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActionSheetDialog;
import com.zentalin.android.directbank.common.ActionSheetDialog.OnSheetItemClickListener;
import com.zentalin.android.directbank.common.ActionSheetDialog.SheetItemColor;
import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.AsyncImageLoader;
import com.zentalin.android.directbank.util.Utils;
import com.zentalin.android.directbank.view.BankCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更银行卡
 * 
 */
public class Activity_change_bankcard extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private TextView quitView;

	private ImageButton backButton;

	/**
	 * The fields from here down are package-private, so other classes in this package, such as the
	 * tasks and listeners built with this activity, can reach them.
	 */
	Button commitButton;

	GridView logoGrid;

	List<BankCardItem> items;

	TextView oldCardNumView;
	TextView newCardLimitView;

	ImageView editImage;
	ImageView oldImage;
	EditText newIssuerEdit;
	EditText oldCardEdit;

	EditText newCardNumberEdit;

	DalreLiaEdit passwordEdit;

	EditText verifyCodeEdit;

	Button changeCodeButton;

	MyApplication app;

	String checkBankCardText;
	String changeBankCardText;
	String verifyCodeText;

	boolean isProcessing = false;

	boolean stopCountdown = false;

	String passKey;

	/**
	 * Built when the activity instance is created, so it already exists when onCreate passes this
	 * activity to the tasks it starts.
	 */
	Handler handler = new ChangeBankcardHandler(this);

	/**
	 * selectedCardNumber keeps the unmasked number of the card now shown. cardNumbers and
	 * maskedCardNumbers share indices, so maskedCardNumbers[i] is the masked form of
	 * cardNumbers[i].
	 */
	String selectedCardNumber;
	String[] cardNumbers;
	String[] maskedCardNumbers;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加到栈中,统一管理
		ActivityCollector.getInstance().addActivity(this);
		// 加载布局文件
		setContentView(R.layout.activity_get_bankcard);
		app = (MyApplication) getApplication();

		// FLAG_SECURE keeps the window content out of screenshots and off non-secure displays,
		// since this screen shows card numbers and takes a password.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		checkBankCardText = AppContext.getString(this,
				R.string.check_bank_card);
		changeBankCardText = AppContext.getString(this,
				R.string.change_bank_card_action);
		verifyCodeText = AppContext.getString(this,
				R.string.get_verify_code_action);

		// 初始化中间标题等
		titleView = (TextView) findViewById(R.id.top_bar_center_text);
		quitView = (TextView) findViewById(R.id.top_bar_quit);
		titleView.setText("变更银行卡");

		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		backButton.setOnClickListener(this);
		// 退出账号
		quitView.setVisibility(View.GONE);
		oldImage = (ImageView) findViewById(R.id.image_old);
		oldImage.setVisibility(View.GONE);
		// 提交按钮
		commitButton = (Button) findViewById(R.id.button_commit);
		// 新卡发卡行
		newIssuerEdit = (EditText) findViewById(R.id.add_card_number);
		// 旧卡发卡行名称
		oldCardEdit = (EditText) findViewById(R.id.old_card_number);
		newCardLimitView = (TextView) findViewById(R.id.add_card_number_01);

		verifyCodeEdit = (EditText) findViewById(R.id.add_card_testing);
		logoGrid = (GridView) findViewById(R.id.myGridView);
		items = new ArrayList<BankCardItem>();

		new BankListTask(this).execute();

		oldCardNumView = (TextView) findViewById(R.id.old_card_num);

		// The intent must carry a non-empty "bankCardnum" array, because a missing extra or an
		// empty array makes the [0] lookups below fail. The first card is the initial selection.
		cardNumbers = getIntent().getStringArrayExtra("bankCardnum");
		selectedCardNumber = cardNumbers[0];
		new CheckCardTask(this).execute(new String[] { cardNumbers[0] });

		maskedCardNumbers = new String[cardNumbers.length];

		oldCardNumView.setText(Utils.maskBankCard(cardNumbers[0]));

		AsyncImageLoader loader = new AsyncImageLoader(
				new ChangeBankcardOldLogoCallback(this));
		// The "logo" and "cardIssuername" extras are indexed like "bankCardnum", so each needs an
		// entry at every index a card can be chosen from.
		loader.loadImage(getIntent().getStringArrayExtra("logo")[0]);
		oldCardEdit.setText(getIntent().getStringArrayExtra("cardIssuername")[0]);

		
		
		// Every masked entry is filled while onCreate runs, before the click listener below can
		// open the sheet, so all sheet labels are set.
		for (int i=0;i<cardNumbers.length;i++) {
			maskedCardNumbers[i] = Utils.maskBankCard(cardNumbers[i]);
		}

		oldCardNumView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ActionSheetDialog(Activity_change_bankcard.this).builder()
						.setTitle("请选择银行卡").setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItems(maskedCardNumbers, SheetItemColor.Blue,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// The sheet index is treated as 1-based: which = 1 picks
										// cardNumbers[0] and which = 3 picks cardNumbers[2]. The
										// label, raw number, logo, CheckCardTask and issuer name
										// all use the same which-1.
										oldCardNumView
												.setText(maskedCardNumbers[which-1]);
										selectedCardNumber = cardNumbers[which-1];
										
										AsyncImageLoader loader = new AsyncImageLoader(
												new CardLogoCallback(Activity_change_bankcard.this));
										loader.loadImage(getIntent().getStringArrayExtra("logo")[which-1]);
										
										new CheckCardTask(
												Activity_change_bankcard.this)
												.execute(new String[] { cardNumbers[which-1] });
										
										oldCardEdit.setText(getIntent().getStringArrayExtra("cardIssuername")[which-1]);
									}
								}).show();
			}

		});

		newCardNumberEdit = (EditText) findViewById(R.id.add_card_name);
		// NewCardNumberWatcher reacts to each edit of the new card number, and attachFocusHandler
		// adds a CardNumberFocusListener to the same field.
		newCardNumberEdit.addTextChangedListener(new NewCardNumberWatcher(this));
		this.attachFocusHandler(newCardNumberEdit);

		// 编辑图标
		editImage = (ImageView) findViewById(R.id.image_deit);
		editImage.setVisibility(View.GONE);

		// 交易密码
		passwordEdit = (DalreLiaEdit) findViewById(R.id.add_card_password);
		// The trade password is entered only through the DalreLia number pad and is capped at 6
		// digits.
		passwordEdit.useNumberPad(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setMaxLength(6);
		passwordEdit.initDalreLiaKeyBoard();
		passwordEdit.setOnFocusChangeListener(new ChangeBankcardFocusListener(
				this));

		changeCodeButton = (Button) findViewById(R.id.change_bank_code);

		// Started last, after every view field, including changeCodeButton, has been bound.
		new ChangeBankcardRandomTask(this).execute();
	}

	/**
	 * The listener gets both this activity and the field itself, so the same listener class can
	 * serve any EditText passed in.
	 */
	public void attachFocusHandler(EditText ed) {
		ed.setOnFocusChangeListener(new CardNumberFocusListener(this, ed));
	}

	/**
	 * The SMS request runs on a new plain thread, off the main thread, and each call starts
	 * another thread.
	 */
	private void startWorker() {
		new Thread(new ChangeBankcardSmsCodeRunnable(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back_button:
			startActivity(new Intent(this, ManageBankcardActivity.class));
			finish();
			break;
		case R.id.change_bank_code:
			// An SMS code is requested only once the newCardNumberEdit field has text. Its message asks
			// for the card number.
			if (newCardNumberEdit.getText().toString().length() == 0
					|| newCardNumberEdit.getText().toString().equals("")) {
				Utils.showMessage(this, "请先输入银行卡号哦");
			} else {
				this.startWorker();
			}
			break;

		case R.id.button_commit:
			// The checks run in order: new card number, SMS code, then trade password. Only the
			// first empty field gets a message. When all three have text, the button is disabled
			// before ChangeBankcardTask starts, so a second tap cannot launch another submission.
			if (newCardNumberEdit.getText().toString() == null
					|| "".equals(newCardNumberEdit.getText().toString())) {
				Utils.showMessage(this, "您的借记卡号");
			} else if (verifyCodeEdit.getText().toString() == null
					|| "".equals(verifyCodeEdit.getText().toString())) {
				Utils.showMessage(this, "请输入短信验证码");
			} else if (passwordEdit.getText().toString() == null
					|| "".equals(passwordEdit.getText().toString())) {
				Utils.showMessage(this, "请输入交易密码");
			} else {
				commitButton.setEnabled(false);
				new ChangeBankcardTask(this).execute(0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// The back key is handled like the top-bar back button: it opens ManageBankcardActivity,
		// finishes this activity and returns true so the key is consumed. Any other key goes to
		// the default handling.
		if (key == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			this.startActivity(new Intent(this, ManageBankcardActivity.class));
			finish();
		} else {
			return super.onKeyDown(key, event);
		}
		return true;
	}
	
	static {
		// Loads the native DalreLia library once, when the class loads, before any DalreLiaEdit
		// on this screen is set up.
		System.loadLibrary("DalreLia");
	}
	
	/**
	 * Ten drawable ids, parallel to bankNameLabels, so bankLogoResIds[i] is the logo for the label
	 * at index i.
	 */
	private int[] bankLogoResIds = new int[] { R.drawable.icon_qingdao,
		R.drawable.icon_gongshang, R.drawable.icon_zhonghang, R.drawable.icon_nonghang,
		R.drawable.icon_zhongxin, R.drawable.icon_zhaoshang, R.drawable.icon_guangda,
		R.drawable.icon_xingye, R.drawable.icon_minsheng, R.drawable.icon_pingan };

	private String[] bankNameLabels = new String[] { "示例商行",
		"工行", "中行", "农行", "中信", "招行", "光大", "兴业", "民生", "平安" };

}
