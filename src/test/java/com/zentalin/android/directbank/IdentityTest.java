/*
 * Drives the login, registration, password-recovery and logged-out phone-change screens under
 * Robolectric against the BankServer stub. Each test checks which screen a click starts, which
 * dialog or toast text appears, and the static session fields in AppConfig. Every test starts from
 * a fresh server and a cleared login flag, then builds an activity, fills its fields and clicks.
 * Because replies arrive asynchronously, it waits before asserting. The multi-step helpers build
 * each following screen from the intent the previous screen started, so later steps get the extras
 * earlier steps put in. A new message dialog is recognised by comparing ShadowDialog's latest
 * dialog with one captured before the click.
 */
package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bqd.dalrelia.DalreLiaEdit;

import stubs.bankserver.BankServer;

/** Identity jobs: register, log in, log out, recover the login password, change phone logged out. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

	/**
	 * Shared customer data for every test here; PWD is the login password, while the trade
	 * password handed to openAccount is always the separate literal "147258".
	 */
	static final String PHONE = "13800138000", PWD = "abc123", NAME = "张三丰", ID_NO = "370202199001011234",
			CARD = "6222020200112233445";

	/**
	 * AppConfig fields are static and survive from one test to the next in the same JVM, so the
	 * login flag is cleared here. Each test then opens the accounts it needs itself after
	 * freshServer.
	 */
	@Before
	public void setUp() {
		TestSupport.freshServer();
		AppConfig.hasLoggedIn = false;
		// The app always passes its home screen first, which sets the context HttpUtil works with.
		com.zentalin.android.directbank.common.AppContext.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Closes whatever windows a test left open, so a dialog from one test is not the "latest
	 * dialog" seen by the next.
	 */
	@After
	public void tearDown() {
		TestSupport.closeWindows();
	}

	/**
	 * The "login" logFlag marks an ordinary login. MoneyTest shows the wallet passing "tixian"
	 * instead, and after that kind of login no further screen is started.
	 */
	private static LoginActivity loginScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("logFlag", "login");
		// setup() takes the activity through create, start and resume, so views exist and
		// listeners are attached before the helpers fill or click them.
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * A null pwd leaves whatever is already in the password box, which lets a caller resubmit the
	 * same screen with a password typed earlier.
	 */
	private static void submitLogin(LoginActivity login, String name, String pwd) {
		((EditText) login.findViewById(R.id.login_user_name)).setText(name);
		if (pwd != null)
			TestSupport.type((DalreLiaEdit) login.findViewById(R.id.login_password), pwd);
		login.findViewById(R.id.login_btn).performClick();
	}

	// ---- J03 register step 1 ----

	/** Fills step 1 (the SMS code as sent, unless one is given) and clicks 下一步. */
	private static Activity_register_01 registerStep1(String phone, String pwd, String repeat, String code) {
		// Step 1 is built with no intent; it needs no extras from earlier screens.
		Activity_register_01 step1 = Robolectric.buildActivity(Activity_register_01.class).setup().get();
		((EditText) step1.findViewById(R.id.phone_number)).setText(phone);
		// The code is requested before the code field is filled. The countdown text ending in 秒
		// shows the request went through, so the code the server issued exists by the time smsCode
		// reads it.
		step1.findViewById(R.id.number_get).performClick();
		TextView getCode = step1.findViewById(R.id.number_get);
		TestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒"));
		((EditText) step1.findViewById(R.id.number_set)).setText(code != null ? code : TestSupport.smsCode(phone));
		TestSupport.type((DalreLiaEdit) step1.findViewById(R.id.prassword), pwd);
		TestSupport.type((DalreLiaEdit) step1.findViewById(R.id.prassword_repeat), repeat);
		// The click returns at once; callers do their own waiting for the next screen or a
		// message.
		step1.findViewById(R.id.button_next_01).performClick();
		return step1;
	}

	@Test
	public void registerStep1CreatesTheCustomerAndOpensStep2() {
		// Snapshot of the latest dialog, so a dialog shown by this flow can be told apart from one
		// left by setup.
		Dialog before = ShadowDialog.getLatestDialog();
		Activity_register_01 step1 = registerStep1(PHONE, PWD, PWD, null);
		// Waits for either outcome, so a refused registration ends the wait with a dialog instead
		// of running into a timeout.
		TestSupport.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
		// When no new dialog appeared this asserts null on null; otherwise the dialog's own text
		// becomes the failure message.
		assertNull(ShadowDialog.getLatestDialog() == before ? null : dialogText());
		assertEquals(Activity_register_02.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(AppConfig.pendingValue);
		// Step 1 finishes itself once step 2 is started, so the back button cannot return to it.
		assertTrue(step1.isFinishing());
	}

	@Test
	public void registerStep1RefusesAWrongCodeAndAKnownPhone() {
		Dialog before = ShadowDialog.getLatestDialog();
		Activity_register_01 step1 = registerStep1(PHONE, PWD, PWD, "000000");
		// A wrong code is refused by the server, so the message arrives asynchronously and must be
		// awaited.
		awaitMessage(before);
		assertEquals("短信验证码错误或已失效", dialogText());

		// A different phone is registered directly on the server, so the known-phone check does
		// not depend on the first half of this test.
		BankServer.openAccount("13900139000", PWD, "147258", NAME, ID_NO, CARD);
		Activity_register_01 again = Robolectric.buildActivity(Activity_register_01.class).setup().get();
		((EditText) again.findViewById(R.id.phone_number)).setText("13900139000");
		before = ShadowDialog.getLatestDialog();
		// The known phone is refused as soon as the code is requested, before any password is
		// entered.
		again.findViewById(R.id.number_get).performClick();
		awaitMessage(before);
		assertEquals("该手机号已注册，请直接登录", dialogText());
		// The refusal dialog's button01 is the way to the login screen.
		Button loginNow = ShadowDialog.getLatestDialog().findViewById(R.id.button01);
		assertEquals("立即登录", loginNow.getText().toString());
		loginNow.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerStep1WantsTheSamePasswordTwice() {
		// The repeated password differs only by a trailing digit. The mismatch is caught on the
		// device, so the dialog is already there without awaiting.
		Activity_register_01 step1 = registerStep1(PHONE, PWD, "abc1234", null);
		assertEquals("登录密码两次输入咋不一致捏", dialogText());
		// settle lets any queued work run, so a late start of step 2 would still show up in the
		// next assertion.
		TestSupport.settle();
		assertNull(shadowOf(step1).getNextStartedActivity());
	}

	/** The code button comes back, with a message, when the code request fails or its sent reply carries a note. */
	private static void codeButtonComesBack(View button) {
		// A body that is not JSON yields the generic load-failed toast.
		TestSupport.serverAnswers("<html>busy</html>");
		assertEquals("获取数据失败", TestSupport.toastAfter(button::performClick));
		assertTrue(button.isEnabled());
		// A reply whose ec is "0" but which carries a non-empty em is still shown to the user as a
		// message dialog, not treated as a plain success.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"稍后再试\"}");
		Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		awaitMessage(before);
		assertEquals("稍后再试", dialogText());
		assertTrue(button.isEnabled());
	}

	@Test
	public void registerStep1SaysSoWhenTheServerFailsIt() {
		// The screen is built fresh here, and only the phone is filled, so the code request is the
		// only call the button makes.
		Activity_register_01 first = Robolectric.buildActivity(Activity_register_01.class).setup().get();
		((EditText) first.findViewById(R.id.phone_number)).setText(PHONE);
		codeButtonComesBack(first.findViewById(R.id.number_get));

		// a registration reply without the customer brings 下一步 back with the load-failed toast
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"random\":\"123456\"}}");
		// Toast count taken before the flow, so the wait below needs a toast newer than any
		// already shown.
		int toasts = ShadowToast.shownToastCount();
		Activity_register_01 step1 = registerStep1(PHONE, PWD, PWD, "123456");
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		// 下一步 must be enabled again after the failure, or the user would be stuck on step 1.
		assertTrue(step1.findViewById(R.id.button_next_01).isEnabled());
	}

	// ---- J04 register step 2 ----

	/** Registers the phone through step 1 and opens step 2 with the intent step 1 sends. */
	private static Activity_register_02 registerStep2() {
		// Step 1 runs against the real stub server, so this helper needs no account opened
		// beforehand.
		Activity_register_01 step1 = registerStep1(PHONE, PWD, PWD, null);
		TestSupport.waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
		// Step 2 is built from the intent step 1 started, so it gets whatever customer extras step
		// 1 put in.
		return Robolectric.buildActivity(Activity_register_02.class, shadowOf(step1).getNextStartedActivity()).setup().get();
	}

	/**
	 * The name is always NAME. Only the ID and card numbers vary, because those are what the
	 * refusals are keyed on.
	 */
	private static void fillStep2(Activity_register_02 step2, String idNo, String cardNo) {
		((EditText) step2.findViewById(R.id.regist_name)).setText(NAME);
		((EditText) step2.findViewById(R.id.regist_identity_number)).setText(idNo);
		((EditText) step2.findViewById(R.id.regist_code_number)).setText(cardNo);
	}

	@Test
	public void registerStep2ShowsTheBanksAndBindsTheFirstCard() {
		Activity_register_02 step2 = registerStep2();
		GridView banks = step2.findViewById(R.id.myGridView);
		// First waits for the bank list reply to fill the adapter; the logo check below needs rows
		// to exist.
		TestSupport.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
		// The first bank's 96-pixel logo from the server replaces the placeholder icon.
		TestSupport.waitFor(() -> banks.getChildCount() > 0
				&& ((ImageView) banks.getChildAt(0).findViewById(R.id.image)).getDrawable().getIntrinsicWidth() == 96);
		fillStep2(step2, ID_NO, CARD);
		step2.findViewById(R.id.button_next_02).performClick();
		TestSupport.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
		// Step 2 hands over to step 3 only after the server accepted the card binding.
		assertEquals(Activity_register_03.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerStep2RefusesACardSomeoneElseHolds() {
		// The same card is first bound to another customer with a different name and ID, so step
		// 2's binding must fail.
		BankServer.openAccount("13900139000", PWD, "147258", "李四", "370202198001011235", CARD);
		Activity_register_02 step2 = registerStep2();
		fillStep2(step2, ID_NO, CARD);
		Dialog before = ShadowDialog.getLatestDialog();
		step2.findViewById(R.id.button_next_02).performClick();
		awaitMessage(before);
		assertEquals("该银行卡已被绑定", dialogText());
		// This refusal also offers the login button, like the known-phone refusal in step 1.
		assertEquals("立即登录", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button01)).getText().toString());
	}

	@Test
	public void registerStep2CountsTheIdDigits() {
		// Built without step 1's intent, because these checks run on the device before any
		// request.
		Activity_register_02 step2 = Robolectric.buildActivity(Activity_register_02.class).setup().get();
		step2.findViewById(R.id.button_next_02).performClick();
		assertEquals("还没输入身份证号怎么玩呀", dialogText());
		// Fourteen digits instead of eighteen. The count is checked when focus leaves the ID
		// field, not only on submit, which is why moving focus to the card field is enough.
		fillStep2(step2, "37020219900101", CARD);
		step2.findViewById(R.id.regist_code_number).requestFocus();
		assertEquals("数一数吧，身份证位数不够呢", dialogText());
	}

	// ---- J05 register step 3 ----

	private static Activity_register_03 registerStep3() {
		// Runs steps 1 and 2 against the stub, so step 3 receives the extras a real registration
		// would carry.
		Activity_register_02 step2 = registerStep2();
		fillStep2(step2, ID_NO, CARD);
		step2.findViewById(R.id.button_next_02).performClick();
		TestSupport.waitFor(() -> shadowOf(step2).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(Activity_register_03.class, shadowOf(step2).getNextStartedActivity()).setup().get();
	}

	@Test
	public void registerStep3SetsTheTradePasswordAndShowsSuccess() {
		Activity_register_03 step3 = registerStep3();
		TestSupport.type((DalreLiaEdit) step3.findViewById(R.id.transaction_password), "147258");
		TestSupport.type((DalreLiaEdit) step3.findViewById(R.id.transaction_password_repeat), "147258");
		step3.findViewById(R.id.button_next_03).performClick();
		TestSupport.waitFor(() -> shadowOf(step3).peekNextStartedActivity() != null);
		// The finished screen is built from step 3's intent, as the app would open it.
		Activity_register_04 done = Robolectric.buildActivity(Activity_register_04.class, shadowOf(step3).getNextStartedActivity()).setup().get();
		assertEquals("注册成功", ((TextView) done.findViewById(R.id.text_hint)).getText().toString());
		Button next = done.findViewById(R.id.button_next_04);
		// The spaces inside the button label are part of the expected text.
		assertEquals("登   录", next.getText().toString());
		next.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerStep3WantsTheSameTradePasswordTwice() {
		// Built without extras. The mismatch check (six digits against five) happens before any
		// request.
		Activity_register_03 step3 = Robolectric.buildActivity(Activity_register_03.class).setup().get();
		TestSupport.type((DalreLiaEdit) step3.findViewById(R.id.transaction_password), "147258");
		TestSupport.type((DalreLiaEdit) step3.findViewById(R.id.transaction_password_repeat), "14725");
		Dialog before = ShadowDialog.getLatestDialog();
		step3.findViewById(R.id.button_next_03).performClick();
		awaitMessage(before);
		assertEquals("两次输入咋不一样捏", dialogText());
		// The submit button stays usable after a refused entry.
		assertTrue(step3.findViewById(R.id.button_next_03).isEnabled());

		// a reply to the submission without the card number brings 下一步 back with the load-failed toast
		((DalreLiaEdit) step3.findViewById(R.id.transaction_password_repeat)).clear();
		TestSupport.type((DalreLiaEdit) step3.findViewById(R.id.transaction_password_repeat), "147258");
		// Success ec with a random only; the reply lacks the data the submit step reads, so it
		// counts as a load failure.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"random\":\"123456\"}}");
		assertEquals("获取数据失败", TestSupport.toastAfter(step3.findViewById(R.id.button_next_03)::performClick));
		assertTrue(step3.findViewById(R.id.button_next_03).isEnabled());
	}

	// ---- J06 log in ----

	@Test
	public void logInOpensMyAccountAndKeepsTheSession() {
		// openAccount returns the customer id, which the session fields are compared with
		// afterwards.
		String customerId = BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		LoginActivity login = loginScreen();
		submitLogin(login, PHONE, PWD);
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MyAccountNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// After login the customer id is in AppConfig.pendingValue and in the application object.
		// The app key equals AppConfig.tempText and is non-empty.
		assertEquals(customerId, AppConfig.pendingValue);
		com.zentalin.android.directbank.common.MyApplication app = (com.zentalin.android.directbank.common.MyApplication) login.getApplication();
		assertEquals(customerId, app.getCustomerId());
		assertEquals(AppConfig.tempText, app.getAppKey());
		assertTrue(app.getAppKey().length() > 0);
		assertTrue(AppConfig.hasLoggedIn);
		// selectedId becomes "1" after this login. MoneyTest uses the same field's change as the
		// sign that an account reply arrived.
		assertEquals("1", AppConfig.selectedId);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordsAreRefusedUntilTheAccountLocks() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		// Every attempt uses a new login screen, so the remaining-tries count comes from the
		// server, not from a screen-local counter.
		for (int i = 1; i <= 5; i++) {
			LoginActivity login = loginScreen();
			Dialog before = ShadowDialog.getLatestDialog();
			submitLogin(login, PHONE, "wrong9");
			awaitMessage(before);
			if (i < 5) {
				// Remaining tries are 5 minus the attempt number: attempt 1 shows 4 and attempt 4
				// shows 1. Attempt 5 falls through to the lockout checks.
				assertEquals("用户名或登录密码错误，还可尝试" + (5 - i) + "次", dialogText());
				continue;
			}
			assertTrue(dialogText().contains("账户已锁定"));
			// On the lockout dialog, button02 is the way to password recovery.
			Button findPassword = ShadowDialog.getLatestDialog().findViewById(R.id.button02);
			assertEquals("找回密码", findPassword.getText().toString());
			findPassword.performClick();
			assertEquals(FindLogPswActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		}
		// No failed or locked attempt ever sets the login flag.
		assertFalse(AppConfig.hasLoggedIn);
	}

	@Test
	public void aRememberedNameComesBackMaskedAndStillLogsIn() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		LoginActivity first = loginScreen();
		submitLogin(first, PHONE, PWD);
		TestSupport.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		// The started intent is taken off Robolectric's shared queue, so the wait on the next
		// login screen is not satisfied by this one.
		shadowOf(first).getNextStartedActivity();
		com.zentalin.android.directbank.common.MyApplication app = (com.zentalin.android.directbank.common.MyApplication) first.getApplication();
		String firstSession = app.getAppKey();
		// Back to logged out without a logout, so the next screen opens as for a returning user.
		AppConfig.hasLoggedIn = false;

		// the remembered name, with the box as the screen opens: a wrong password, then the right one
		LoginActivity again = loginScreen();
		// The remembered phone comes back masked, keeping its first three and last three digits.
		// The test never retypes it, which shows the masked name still logs in.
		assertEquals("138****000", ((EditText) again.findViewById(R.id.login_user_name)).getText().toString());
		DalreLiaEdit password = again.findViewById(R.id.login_password);
		Dialog before = ShadowDialog.getLatestDialog();
		TestSupport.type(password, "wrong9");
		again.findViewById(R.id.login_btn).performClick();
		awaitMessage(before);
		// The count starts again from 4 because the earlier successful login restored the full
		// allowance.
		assertEquals("用户名或登录密码错误，还可尝试4次", dialogText());
		password.clear();
		TestSupport.type(password, PWD);
		again.findViewById(R.id.login_btn).performClick();
		TestSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MyAccountNewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppConfig.hasLoggedIn);
		// Each login gets a new app key, so the first session's key is not reused.
		assertFalse(firstSession.equals(app.getAppKey()));

		// logging in with the box unticked forgets the name
		AppConfig.hasLoggedIn = false;
		LoginActivity unticked = loginScreen();
		// The remember box is toggled through its label, so the label's click handler is what
		// unticks it.
		unticked.findViewById(R.id.remember_me_cb_text).performClick();
		TestSupport.type((DalreLiaEdit) unticked.findViewById(R.id.login_password), PWD);
		unticked.findViewById(R.id.login_btn).performClick();
		TestSupport.waitFor(() -> shadowOf(unticked).peekNextStartedActivity() != null);
		shadowOf(unticked).getNextStartedActivity();
		// A fresh login screen after an unticked login has an empty name field, which shows the
		// remembered name was dropped.
		assertEquals("", ((EditText) loginScreen().findViewById(R.id.login_user_name)).getText().toString());
		// Lets the extra login screen's pending work finish before teardown.
		TestSupport.settle();
	}

	@Test
	public void loginChecksTheNameBeforeAskingTheServer() {
		LoginActivity login = loginScreen();
		// An empty name is refused on the device before any password check or request.
		submitLogin(login, "", PWD);
		assertEquals("还没输入用户名怎么玩呀", dialogText());
		// Seven digits are neither a phone nor an ID number. The null password keeps the box as it
		// is.
		submitLogin(login, "1380013", null);
		assertEquals("用户名必须是手机号或身份证号哦", dialogText());
		TestSupport.settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginClosesItsDialogOnAnUnreadableReply() {
		LoginActivity login = loginScreen();
		// The password is typed once; each pass of the loop resubmits it through submitLogin's
		// null password.
		TestSupport.type((DalreLiaEdit) login.findViewById(R.id.login_password), PWD);
		// first the random reply (ec 0 without its data), then the login reply (without the customer) cannot be read
		for (String reply : new String[] { "{\"ec\":\"0\",\"em\":\"\"}", "{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"random\":\"123456\"}}" }) {
			TestSupport.serverAnswers(reply);
			// In both passes the generic toast must appear. The loop reuses one screen, so the
			// loading dialog has to be dismissed and its field cleared each time, or the second
			// submit would meet a stale dialog.
			assertEquals("获取数据失败", TestSupport.toastAfter(() -> submitLogin(login, PHONE, null)));
			assertNull(login.loadingDialog);
		}
	}

	// ---- J07 log out ----

	@Test
	public void logOutEndsTheSessionAndOpensAFreshHome() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		// TestSupport.login puts the app in a logged-in state before the home screen opens.
		TestSupport.login(PHONE, PWD);
		HomenewActivity home = Robolectric.buildActivity(HomenewActivity.class).setup().get();
		home.findViewById(R.id.button_exit).performClick();
		assertEquals("您真的不理我了么？", dialogText());
		// button02 cancels the logout confirmation and leaves the session intact.
		ShadowDialog.getLatestDialog().findViewById(R.id.button02).performClick();
		assertTrue(AppConfig.hasLoggedIn);
		home.findViewById(R.id.button_exit).performClick();
		// button01 confirms: the home screen finishes and starts a new home screen, the login flag
		// drops and selectedId returns to "-1".
		ShadowDialog.getLatestDialog().findViewById(R.id.button01).performClick();
		TestSupport.waitFor(() -> home.isFinishing());
		assertEquals(HomenewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppConfig.hasLoggedIn);
		assertEquals("-1", AppConfig.selectedId);
	}

	// ---- J09 recover the login password ----

	/** Opens the recovery screen with this customer's phone, and waits for the name row it shows. */
	private static FindLogPswActivity recoveryOf(String phone) {
		// The recovery screen takes no extras.
		FindLogPswActivity find = Robolectric.buildActivity(FindLogPswActivity.class).setup().get();
		EditText phoneEdit = find.findViewById(R.id.my_log_phone);
		// Focus goes into the phone field first, because the phone is looked up when focus leaves
		// it. Without the earlier focus, moving focus to the code field would change nothing.
		phoneEdit.requestFocus();
		phoneEdit.setText(phone);
		find.findViewById(R.id.number_code).requestFocus();
		View nameRow = find.findViewById(R.id.my_name_area);
		// The name row only becomes visible after the server confirmed the phone is registered.
		TestSupport.waitFor(() -> nameRow.getVisibility() == View.VISIBLE);
		return find;
	}

	private static FindLogPswActivity findPassword(String phone, String name, String idNo) {
		FindLogPswActivity find = recoveryOf(phone);
		((EditText) find.findViewById(R.id.my_log_name)).setText(name);
		((EditText) find.findViewById(R.id.my_log_id)).setText(idNo);
		// The code is requested only after name and ID are filled. The wait on the 秒 countdown
		// makes sure a code exists before smsCode reads it.
		find.findViewById(R.id.find_log_code).performClick();
		TextView send = find.findViewById(R.id.find_log_code);
		TestSupport.waitFor(() -> send.getText().toString().endsWith("秒"));
		((EditText) find.findViewById(R.id.number_code)).setText(TestSupport.smsCode(phone));
		return find;
	}

	@Test
	public void aForgottenPasswordIsReplacedAndLogsIn() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		FindLogPswActivity find = findPassword(PHONE, NAME, ID_NO);
		TestSupport.type((DalreLiaEdit) find.findViewById(R.id.my_new_psw1), "new456");
		TestSupport.type((DalreLiaEdit) find.findViewById(R.id.my_new_psw2), "new456");
		// Submitting with two equal new passwords and a correct code replaces the login password
		// on the server.
		find.findViewById(R.id.find_psw_commt).performClick();
		TestSupport.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		Intent success = shadowOf(find).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("登录密码找回成功啦", success.getStringExtra("tip_message"));
		// Logging in with the new password proves the server stored it, not just that the success
		// screen appeared.
		TestSupport.login(PHONE, "new456");
		assertTrue(AppConfig.hasLoggedIn);
	}

	@Test
	public void recoveryRefusesAnotherPersonsIdentityAndMismatchedPasswords() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		FindLogPswActivity find = findPassword(PHONE, NAME, ID_NO);
		DalreLiaEdit psw1 = find.findViewById(R.id.my_new_psw1), psw2 = find.findViewById(R.id.my_new_psw2);
		TestSupport.type(psw1, "new456");
		TestSupport.type(psw2, "new4567");
		find.findViewById(R.id.find_psw_commt).performClick();
		// The mismatch is caught on the device, so the dialog is already there with no wait.
		assertEquals("两次密码不一致捏", dialogText());

		psw2.clear();
		TestSupport.type(psw2, "new456");
		((EditText) find.findViewById(R.id.my_log_name)).setText("李四");
		Dialog before = ShadowDialog.getLatestDialog();
		find.findViewById(R.id.find_psw_commt).performClick();
		awaitMessage(before);
		assertEquals("姓名或身份证号与开户信息不符", dialogText());
	}

	@Test
	public void recoveryOfAnUnknownPhoneSaysItIsNotRegistered() {
		FindLogPswActivity find = Robolectric.buildActivity(FindLogPswActivity.class).setup().get();
		EditText phoneEdit = find.findViewById(R.id.my_log_phone);
		phoneEdit.requestFocus();
		phoneEdit.setText(PHONE);
		Dialog before = ShadowDialog.getLatestDialog();
		// Moving focus out of the phone field triggers the lookup, which for an unregistered phone
		// shows a message.
		find.findViewById(R.id.number_code).requestFocus();
		awaitMessage(before);
		assertEquals("该手机号没注册哦", dialogText());
		// The refused phone is also cleared from its field.
		assertEquals("", phoneEdit.getText().toString());
	}

	@Test
	public void recoveryBringsTheCodeButtonBackWhenNoCodeIsSent() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		// The phone is registered, so recoveryOf reaches the name row before the shared
		// code-button checks run.
		codeButtonComesBack(recoveryOf(PHONE).findViewById(R.id.find_log_code));
	}

	// ---- J10 / J11 change phone while logged out ----

	private static ChangePhoneActivity identityCheck(String name, String idNo, String phone) {
		// The identity check takes no extras, as it opens while logged out.
		ChangePhoneActivity check = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
		((EditText) check.findViewById(R.id.change_phone_name)).setText(name);
		((EditText) check.findViewById(R.id.change_phone_id)).setText(idNo);
		((EditText) check.findViewById(R.id.change_phone_oldnum)).setText(phone);
		// Returns right after the click, so callers decide whether to wait for a screen or a
		// message.
		check.findViewById(R.id.change_phone_submit).performClick();
		return check;
	}

	@Test
	public void theIdentityCheckOpensThePhoneChange() {
		String customerId = BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		ChangePhoneActivity check = identityCheck(NAME, ID_NO, PHONE);
		TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		assertEquals(Activity_changetelnum_bflogin.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		// The checked customer's id is left in AppConfig.pendingText for the phone-change screen.
		assertEquals(customerId, AppConfig.pendingText);
	}

	@Test
	public void theIdentityCheckRefusesAShortIdAndAStranger() {
		BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		// A ten-digit ID is refused on the device, so the dialog is there without waiting.
		identityCheck(NAME, "3702021990", PHONE);
		assertEquals("要18位身份证号码哦", dialogText());
		Dialog before = ShadowDialog.getLatestDialog();
		// A correct ID under a different name reaches the server and is refused there.
		ChangePhoneActivity check = identityCheck("李四", ID_NO, PHONE);
		awaitMessage(before);
		assertEquals("身份信息与开户信息不符", dialogText());
		assertNull(shadowOf(check).getNextStartedActivity());
	}

	/** Picks a picture of this size from the gallery for photo slot 1-4 (the test's PNG at the app's image path) and waits for its upload. */
	private static void pickPhoto(Activity_changetelnum_bflogin change, int viewId, int width, int height) throws Exception {
		TestSupport.providePicture(width, height);
		// The upload runs asynchronously; only the success toast shows it finished.
		assertEquals("上传成功", TestSupport.toastAfter(() -> TestSupport.pickFromGallery(change, change.findViewById(viewId))));
	}

	@Test
	public void photosNewPhoneAndCodeFileThePhoneChange() throws Exception {
		// External storage is reported mounted, so the app can use its image path on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// pendingText is set by hand to the customer id, as a passed identity check would leave
		// it.
		AppConfig.pendingText = BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		Activity_changetelnum_bflogin change = Robolectric.buildActivity(Activity_changetelnum_bflogin.class).setup().get();
		pickPhoto(change, R.id.unfreeze_image_01, 60, 40);
		pickPhoto(change, R.id.unfreeze_image_02, 60, 40);
		pickPhoto(change, R.id.unfreeze_image_03, 60, 40);
		Dialog before = ShadowDialog.getLatestDialog();
		change.findViewById(R.id.unfreeze_confirm).performClick();
		// With three photos uploaded, confirm is refused until the fourth, the hand-held bank-card
		// photo, is present.
		assertEquals("还没有上传手持银行卡照片哦", dialogText());
		pickPhoto(change, R.id.unfreeze_image_04, 60, 40);

		((EditText) change.findViewById(R.id.changephone_num)).setText("13700137001");
		// The new phone's code is requested after all four photos, and the countdown wait ensures
		// it was issued before smsCode reads it.
		change.findViewById(R.id.unfreeze_get_code).performClick();
		Button getCode = change.findViewById(R.id.unfreeze_get_code);
		TestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒"));
		((EditText) change.findViewById(R.id.unfreeze_code_edit)).setText(TestSupport.smsCode("13700137001"));
		change.findViewById(R.id.unfreeze_confirm).performClick();
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
		Intent success = shadowOf(change).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("申请已受理，回头短信通知你结果哦", success.getStringExtra("tip_message"));
	}

	@Test
	public void aFullSizePhotoIsUploadedAndNotKept() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity_changetelnum_bflogin change = Robolectric.buildActivity(Activity_changetelnum_bflogin.class).setup().get();
		// 1200 by 800 is the full-size case, as opposed to the 60 by 40 pictures used elsewhere.
		pickPhoto(change, R.id.unfreeze_image_01, 1200, 800);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zxyh").exists());
		// list() returns null for a missing directory, so this also needs the internal folder to
		// exist; it must be empty after the upload.
		assertEquals(0, new File(change.getFilesDir(), "zxyh/003").list().length);
	}

	@Test
	public void aCodeSentWithANoteLetsThePhoneChangeAskAgain() {
		Activity_changetelnum_bflogin change = Robolectric.buildActivity(Activity_changetelnum_bflogin.class).setup().get();
		((EditText) change.findViewById(R.id.changephone_num)).setText("13700137001");
		// A success ec with a note stands for a code request that did not send.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"稍后再试\"}");
		// The toast text is not checked; the call only waits for the request to finish.
		TestSupport.toastAfter(change.findViewById(R.id.unfreeze_get_code)::performClick);
		assertTrue(change.findViewById(R.id.unfreeze_get_code).isEnabled());
	}

	/** Waits for a message dialog newer than the given one. */
	static void awaitMessage(Dialog before) {
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
	}

	/**
	 * Reads the newest dialog's message. It throws if no dialog has been shown or the newest one
	 * has no message view, so callers show or await one first.
	 */
	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}
}
