/*
 * Covers the account, recharge, withdraw, wallet, income, yield-rate and trade-detail screens
 * against the BankServer stub, with one customer opened before each test. A typical test logs in,
 * buys through the recharge screen and advances the server's days so income accrues. It then opens
 * the screen under test the way the account screen starts it and waits for its reply.
 * AppConfig.selectedId doubles as a readiness signal: helpers set it to "-1" and wait until a
 * reply replaces it. Failure paths come from canned replies via serverAnswers and from switching
 * the shadow network off.
 */
package com.zentalin.android.directbank;

import static com.zentalin.android.directbank.TestSupport.dialogMessage;
import static com.zentalin.android.directbank.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentalin.android.directbank.common.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bqd.dalrelia.DalreLiaEdit;
import stubs.bankserver.BankServer;

/** J12-J18: my account, buy, withdraw, the wallet product, income, yield rate and trade details. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	/**
	 * TRADE_PWD confirms buys and withdrawals; LOGIN_PWD is only used for logging in.
	 */
	private static final String PHONE = "13912345678", LOGIN_PWD = "abc123", TRADE_PWD = "123456";

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// One customer per test on a fresh server, so balances start at zero.
		BankServer.openAccount(PHONE, LOGIN_PWD, TRADE_PWD, "王小明", "11010119900307123X", "6222020200112233445");
	}

	@After
	public void tearDown() {
		TestSupport.closeWindows();
	}

	// ---- J12 my account ----

	@Test
	public void accountShowsTheBalanceAndYesterdaysIncomeAfterABuy() {
		TestSupport.login(PHONE, LOGIN_PWD);
		// The buy goes through the real recharge screen; advancing three server days gives it
		// income.
		buy("1234.56");
		BankServer.advanceDays(3);
		MyAccountNewActivity account = openAccount();
		// The whole part and the cents are separate views. For a balance of 1234.56 plus income,
		// the big one shows "¥1,234." with a thousands separator and the point.
		assertEquals("¥1,234.", text(account, R.id.big_balance));
		// The cents are not "00", because the 56 cents bought plus any income land here.
		assertFalse("00".equals(text(account, R.id.small_balance)));
		assertFalse("0.00".equals(text(account, R.id.yesterday_income)));
		account.findViewById(R.id.total_area).performClick();
		assertEquals(TradeDetailActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountRefusesWithdrawingNothingAndShowsAFrozenAccount() {
		TestSupport.login(PHONE, LOGIN_PWD);
		MyAccountNewActivity account = openAccount();
		// With no buy the big part is "¥0.".
		assertEquals("¥0.", text(account, R.id.big_balance));
		account.findViewById(R.id.cash_withdraw).performClick();
		// A zero balance is refused on the device when 提现 is tapped, with no request.
		assertEquals("您的挖宝余额为零，不能提现哦", dialogMessage());

		// After the server status is set to "7", a reopened account shows the qd_dj marker and
		// disables withdrawing.
		BankServer.setStatus(PHONE, "7");
		MyAccountNewActivity frozen = openAccount();
		waitFor(() -> frozen.findViewById(R.id.qd_dj).getVisibility() == View.VISIBLE);
		assertFalse(frozen.findViewById(R.id.cash_withdraw).isEnabled());
	}

	// ---- J13 buy ----

	@Test
	public void buyThroughTheRechargeScreenShowsTheSuccessScreen() {
		TestSupport.login(PHONE, LOGIN_PWD);
		Activity_save_money screen = openRecharge();
		// Opening the recharge screen must neither show a message nor call the recharge action;
		// only the submit does.
		assertNull("opening the screen shows no message", dialogMessage());
		assertEquals("opening the screen sends no recharge", 0, BankServer.calls("save_money_action"));
		Intent success = buy(screen, "100.5");
		SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, success).setup().get();
		assertEquals("充值成功", text(done, R.id.top_bar_center_text));
		// The amount "100.5" is shown with two decimals.
		assertEquals("100.50元", text(done, R.id.success_text_));
		done.findViewById(R.id.success_confirm).performClick();
		// Confirming the success screen leads to the wallet.
		assertEquals(Activity_wallet.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyRefusesAMissingAmountTheAgreementAndAWrongPassword() {
		TestSupport.login(PHONE, LOGIN_PWD);
		Activity_save_money screen = openRecharge();
		screen.findViewById(R.id.recharge_button).performClick();
		// An empty amount is refused on the device.
		assertEquals("还没输入充值金额怎么玩呀", dialogMessage());

		((EditText) screen.findViewById(R.id.recharge_amount)).setText("50");
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.recharge_psw), "654321");
		((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(false);
		screen.findViewById(R.id.recharge_button).performClick();
		assertEquals("高抬贵手勾选一下下吧", dialogMessage());

		((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
		screen.findViewById(R.id.recharge_button).performClick();
		// "654321" is not the customer's trade password; the server refuses it, so the message is
		// awaited.
		waitFor(() -> "交易密码错误".equals(dialogMessage()));
		// The submit button is enabled again after the refusal.
		assertTrue(screen.findViewById(R.id.recharge_button).isEnabled());
	}

	@Test
	public void buyTellsOfAFailedSubmitAndLetsTheUserTryAgain() throws InterruptedException {
		TestSupport.login(PHONE, LOGIN_PWD);
		Activity_save_money screen = openRecharge();
		((EditText) screen.findViewById(R.id.recharge_amount)).setText("50");
		((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.recharge_psw), TRADE_PWD);
		submitFailsVisibly(screen);
	}

	// ---- J14 withdraw ----

	@Test
	public void withdrawThroughTheCashScreenShowsTheSuccessScreen() {
		TestSupport.login(PHONE, LOGIN_PWD);
		buy("1000");
		Activity_save_money screen = openWithdraw();
		// The withdraw screen shows the balance with two decimals after a buy of 1000.
		assertEquals("¥1,000.00", text(screen, R.id.my_balance));
		((EditText) screen.findViewById(R.id.get_amount)).setText("300");
		screen.findViewById(R.id.get_cash_code).performClick();
		// Waits until the server recorded a code for the phone, so smsCode has one to read.
		waitFor(() -> BankServer.lastSmsCode(PHONE) != null);
		((EditText) screen.findViewById(R.id.msg_veryfy_code)).setText(TestSupport.smsCode(PHONE));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.get_cash_psw), TRADE_PWD);
		screen.findViewById(R.id.recharge_button).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("提现成功", text(done, R.id.top_bar_center_text));
		// The withdrawn 300 is shown with two decimals.
		assertEquals("300.00元", text(done, R.id.success_text_));
	}

	@Test
	public void withdrawRefusesZeroMoreThanTheCardHoldsAndAFrozenAccount() {
		TestSupport.login(PHONE, LOGIN_PWD);
		buy("1000");
		Activity_save_money screen = openWithdraw();
		EditText amount = screen.findViewById(R.id.get_amount);
		((EditText) screen.findViewById(R.id.msg_veryfy_code)).setText("123456");
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.get_cash_psw), TRADE_PWD);
		amount.setText("0");
		screen.findViewById(R.id.recharge_button).performClick();
		assertEquals("提现0元，在逗我玩么？", dialogMessage());
		// 1000.01 is one cent over the 1000 balance and is refused as over the limit.
		amount.setText("1000.01");
		screen.findViewById(R.id.recharge_button).performClick();
		assertEquals("限额是真的，别超了", dialogMessage());

		// The frozen status is set after the screen loaded, so this refusal has to come from the
		// server and is awaited.
		BankServer.setStatus(PHONE, "7");
		amount.setText("10");
		screen.findViewById(R.id.recharge_button).performClick();
		waitFor(() -> "账户已冻结，暂不能提现".equals(dialogMessage()));
	}

	@Test
	public void withdrawKeepsTheCodeButtonOffWhileCountingAndTellsOfAFailedSubmit() throws InterruptedException {
		TestSupport.login(PHONE, LOGIN_PWD);
		buy("1000");
		Activity_save_money screen = openWithdraw();
		Button code = screen.findViewById(R.id.get_cash_code);
		code.performClick();
		// While the countdown runs the button stays disabled, so a second code cannot be asked
		// for.
		waitFor(() -> code.getText().toString().endsWith("秒"));
		assertFalse("the countdown keeps the button off", code.isEnabled());

		((EditText) screen.findViewById(R.id.get_amount)).setText("300");
		((EditText) screen.findViewById(R.id.msg_veryfy_code)).setText("123456");
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.get_cash_psw), TRADE_PWD);
		submitFailsVisibly(screen);
	}

	// ---- J15 the wallet product ----

	@Test
	public void walletShowsTheProductToAGuestAndSendsWithdrawToLogin() {
		AppConfig.hasLoggedIn = false;
		Activity_wallet wallet = Robolectric.buildActivity(Activity_wallet.class).setup().get();
		// A guest still gets the product's yield, shown as a decimal number.
		waitFor(() -> wallet.findViewById(R.id.yield_right) != null && text(wallet, R.id.yield_right).matches("\\d+\\.\\d+"));
		wallet.findViewById(R.id.trade_money_).performClick();
		Intent login = shadowOf(wallet).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// For a guest, withdraw leads to login with the "tixian" flag instead of the withdraw
		// screen.
		assertEquals("tixian", login.getStringExtra("logFlag"));
	}

	@Test
	public void walletTellsAGuestWhoLogsInToWithdrawThatTheBalanceIsZero() {
		AppConfig.hasLoggedIn = false;
		// The controller is kept, so the wallet can be paused and resumed after the login screen
		// finishes.
		ActivityController<Activity_wallet> controller = Robolectric.buildActivity(Activity_wallet.class).setup();
		Activity_wallet wallet = controller.get();
		waitFor(() -> wallet.findViewById(R.id.yield_right) != null && text(wallet, R.id.yield_right).matches("\\d+\\.\\d+"));
		wallet.findViewById(R.id.trade_money_).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_user_name)).setText(PHONE);
		TestSupport.type((DalreLiaEdit) login.findViewById(R.id.login_password), LOGIN_PWD);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		// A "tixian" login finishes without starting another screen, returning to the wallet.
		assertNull(shadowOf(login).getNextStartedActivity());

		// Resuming the wallet after the login makes it notice the new session; with a zero balance
		// it shows the refusal.
		controller.pause().resume();
		assertEquals("您的挖宝余额为零，不能提现哦", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.button02).performClick();
		// A second resume after dismissing the refusal with button02 must show nothing, so the
		// prompt is only raised once per login.
		controller.pause().resume();
		TestSupport.settle();
		assertNull(dialogMessage());
	}

	@Test
	public void walletShowsTheUsersBalanceAndIncomeAfterABuy() {
		TestSupport.login(PHONE, LOGIN_PWD);
		buy("1234.56");
		BankServer.advanceDays(3);
		MyAccountNewActivity account = openAccount();
		account.findViewById(R.id.qd_wallet_view).performClick();
		Activity_wallet wallet = Robolectric.buildActivity(Activity_wallet.class, shadowOf(account).getNextStartedActivity()).setup().get();
		// Only the leading digits are compared, because three days of income change the trailing
		// figures of 1234.56.
		waitFor(() -> wallet.findViewById(R.id.big_balance_01) != null && text(wallet, R.id.big_balance_01).startsWith("¥1,23"));
		assertFalse("0.00".equals(text(wallet, R.id.yesterday_earnings)));
		assertFalse("0.00".equals(text(wallet, R.id.add_earnings)));
		// The yield area leads to the yield-rate screen.
		wallet.findViewById(R.id.shouyilv).performClick();
		assertEquals(Activity_earning_scafe.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void walletSendsAFrozenAccountToRechargeAndDrawsTheChartAfresh() {
		TestSupport.login(PHONE, LOGIN_PWD);
		BankServer.setStatus(PHONE, "7");
		// Reset so the wait below can tell when the wallet's account reply arrived.
		AppConfig.selectedId = "-1";
		Activity_wallet wallet = Robolectric.buildActivity(Activity_wallet.class).setup().get();
		// selectedId takes the status set on the server, so "7" shows the reply was read. myView
		// is the chart that is drawn below.
		waitFor(() -> "7".equals(AppConfig.selectedId) && wallet.myView != null);
		// Clears intents started earlier, so the one read next belongs to the 充值 tap.
		TestSupport.forgetStartedActivities();
		wallet.findViewById(R.id.save_money).performClick();
		// In this state 充值 starts its screen with flag 0.
		assertEquals(0, shadowOf(wallet).getNextStartedActivity().getIntExtra("flag", -1));

		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		wallet.myView.layout(0, 0, 480, 400);
		wallet.myView.draw(canvas);
		// approximate(1f) flattens the chart's path into points, giving a size to compare after a
		// second draw.
		int points = wallet.myView.p.approximate(1f).length;
		wallet.myView.draw(canvas);
		// If each draw appended to the same path, the second count would roughly double.
		assertEquals("a redraw holds one area, not two", points, wallet.myView.p.approximate(1f).length);
	}

	@Test
	public void walletShowsAWholeBalanceAndBearsAYieldThatIsNoNumber() {
		TestSupport.login(PHONE, LOGIN_PWD);
		// A canned wallet reply; the %s slot takes the products array.
		String reply = "{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"unitProfit\":\"1.2\",\"productStatus\":\"1\",\"balance\":\"1000\","
				+ "\"yesProfit\":\"0.5\",\"fundProfit\":\"2\",\"products\":[%s]}}";
		TestSupport.serverAnswers(String.format(reply, ""));
		Activity_wallet wallet = Robolectric.buildActivity(Activity_wallet.class).setup().get();
		waitFor(() -> wallet.findViewById(R.id.big_balance_01) != null);
		// A whole balance of "1000" is shown with a separator and no decimals.
		assertEquals("¥1,000", text(wallet, R.id.big_balance_01));

		// A product whose weekYield is an empty string, which does not parse as a number.
		TestSupport.serverAnswers(String.format(reply, "{\"fundDate\":\"2024-03-01\",\"weekYield\":\"\"}"));
		Robolectric.buildActivity(Activity_wallet.class).setup();
		TestSupport.settle(); // the bad reply is dropped, not thrown on the main thread
	}

	// ---- J16 income details ----

	@Test
	public void incomeDetailsListTheDailyIncomeOfABuy() {
		TestSupport.login(PHONE, LOGIN_PWD);
		// 5000 over four server days produces daily income rows.
		buy("5000");
		BankServer.advanceDays(4);
		IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		ListView list = detail.findViewById(R.id.income_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertTrue(text(detail, R.id.income_all).startsWith("¥"));
		// The total is prefixed with ¥ and is non-zero after income has accrued.
		assertFalse(text(detail, R.id.income_all).equals("¥0.00"));
	}

	@Test
	public void incomeDetailsShowTheHintBeforeAnyIncome() {
		TestSupport.login(PHONE, LOGIN_PWD);
		IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
		// With no income yet the list's hint view is shown.
		waitFor(() -> detail.findViewById(R.id.income_list_text).getVisibility() == View.VISIBLE);
	}

	// ---- J17 yield-rate details ----

	@Test
	public void yieldDetailsShowTheMonthlyAverageAndTheDailyRates() {
		TestSupport.login(PHONE, LOGIN_PWD);
		Activity_earning_scafe rates = Robolectric.buildActivity(Activity_earning_scafe.class).setup().get();
		PullToRefreshListView list = rates.findViewById(R.id.list);
		// The monthly average is shown with four decimals and a percent sign.
		waitFor(() -> text(rates, R.id.rate_number).matches("\\d+\\.\\d{4}%"));
		// Thirty daily rates, counted without the pull-to-refresh header and footer.
		assertEquals(30, rowCount(list));
		assertTrue(text(rates, R.id.earnings).matches("\\d+\\.\\d{4}"));
	}

	@Test
	public void yieldDetailsBearAReplyWithoutTheAverages() {
		TestSupport.login(PHONE, LOGIN_PWD);
		// The reply has success ec but none of the average fields.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"products\":[]}}");
		Activity_earning_scafe rates = Robolectric.buildActivity(Activity_earning_scafe.class).setup().get();
		TestSupport.settle();
		// Without averages the rate field stays empty instead of failing.
		assertEquals("", text(rates, R.id.rate_number));
	}

	// ---- J18 trade details ----

	@Test
	public void tradeDetailsListTheBuyAndShowTheHintWithoutTrades() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the list asks for the year up to the device's today
		TestSupport.login(PHONE, LOGIN_PWD);
		TradeDetailActivity empty = Robolectric.buildActivity(TradeDetailActivity.class).setup().get();
		// Before any buy the trade list shows its no-data view.
		waitFor(() -> empty.findViewById(R.id.hasshuju).getVisibility() == View.VISIBLE);

		buy("88.8");
		MyAccountNewActivity account = openAccount();
		account.findViewById(R.id.total_area).performClick();
		// The detail screen is built from the intent the account's total area started.
		TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
		ListView list = detail.findViewById(R.id.trade_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The row is built straight from the adapter, so the check does not depend on the list
		// being laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(((TextView) row.findViewById(R.id.trade_money)).getText().toString().contains("88.8"));
	}

	@Test
	public void billShowsTheBuyAndTheIncomeItEarned() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		TestSupport.login(PHONE, LOGIN_PWD);
		buy("500");
		BankServer.advanceDays(3);
		Activity_bill_careful bill = Robolectric.buildActivity(Activity_bill_careful.class).setup().get();
		// The trade fragment inside the bill screen holds the parsed trade record once its reply
		// arrives.
		Fragment_trade trades = (Fragment_trade) bill.getSupportFragmentManager().findFragmentById(R.id.fragment_deal);
		waitFor(() -> trades.tradeRecord != null);
		assertTrue(trades.tradeRecord.getTradeDataList().get(0).getTradeAmount().contains("500"));
		// entring_button switches the bill to the income list, which must fill and show a total.
		bill.findViewById(R.id.entring_button).performClick();
		waitFor(() -> bill.findViewById(R.id.list) != null && ((ListView) bill.findViewById(R.id.list)).getAdapter().getCount() > 0);
		assertFalse(text(bill, R.id.num_all).isEmpty());
	}

	// ---- screens as the app reaches them ----

	private MyAccountNewActivity openAccount() {
		// Reset before opening, so the wait can tell when this screen's reply replaced it.
		AppConfig.selectedId = "-1";
		// Clears earlier intents, so callers reading the next started activity get the one this
		// screen starts.
		TestSupport.forgetStartedActivities();
		MyAccountNewActivity account = Robolectric.buildActivity(MyAccountNewActivity.class).setup().get();
		// Ready when selectedId has changed and the big balance shows its ¥.
		waitFor(() -> !"-1".equals(AppConfig.selectedId) && text(account, R.id.big_balance).startsWith("¥"));
		return account;
	}

	/** The recharge screen as the account screen's 充值 opens it, once its card is chosen. */
	private Activity_save_money openRecharge() {
		MyAccountNewActivity account = openAccount();
		account.findViewById(R.id.re_charge).performClick();
		Activity_save_money screen = Robolectric.buildActivity(Activity_save_money.class, shadowOf(account).getNextStartedActivity()).setup().get();
		EditText amount = screen.findViewById(R.id.recharge_amount);
		// The amount hint starting with 单笔限额 shows the card was chosen and its limit read.
		waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("单笔限额"));
		// Lets the rest of the opening work run, so checks right after opening see its full
		// effect.
		TestSupport.settle();
		return screen;
	}

	/** The withdraw screen as the account screen's 提现 opens it, once its card is chosen. */
	private Activity_save_money openWithdraw() {
		MyAccountNewActivity account = openAccount();
		account.findViewById(R.id.cash_withdraw).performClick();
		Activity_save_money screen = Robolectric.buildActivity(Activity_save_money.class, shadowOf(account).getNextStartedActivity()).setup().get();
		EditText amount = screen.findViewById(R.id.get_amount);
		waitFor(() -> amount.getHint() != null && amount.getHint().toString().startsWith("单笔限额")
				&& text(screen, R.id.my_balance).startsWith("¥"));
		return screen;
	}

	/** Buys the amount into the fund on the recharge screen; returns the success screen's intent. */
	private Intent buy(String amount) {
		return buy(openRecharge(), amount);
	}

	private Intent buy(Activity_save_money screen, String amount) {
		((EditText) screen.findViewById(R.id.recharge_amount)).setText(amount);
		((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.recharge_psw), TRADE_PWD);
		screen.findViewById(R.id.recharge_button).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent success = shadowOf(screen).getNextStartedActivity();
		// Fails straight away if the flow ends anywhere other than the success screen.
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		return success;
	}

	/**
	 * Taps the screen's submit offline, then with no answer to the step after the random, then with
	 * the random refused: each time the user is told and can tap again.
	 */
	private static void submitFailsVisibly(Activity screen) throws InterruptedException {
		View submit = screen.findViewById(R.id.recharge_button);
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be put back after the offline part.
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the submit fails before reaching the server.
		shadowOf(network).setActiveNetworkInfo(null);
		submit.performClick();
		waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		// After each failure the button must be usable again.
		assertTrue(submit.isEnabled());

		shadowOf(network).setActiveNetworkInfo(online);
		// Clears the offline toast, so the next wait needs a new one.
		ShadowToast.reset();
		// Counts random requests already made, so the loop can see the one this click sends.
		int randoms = BankServer.calls("random_sj");
		submit.performClick();
		while (BankServer.calls("random_sj") == randoms)
			Thread.sleep(20); // the main looper waits, so the next step is not sent yet
		TestSupport.serverAnswers("no answer"); // HttpUtil gives null for it, as for a timeout
		waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(submit.isEnabled());

		// An error ec with a note must come back as a dialog showing that note.
		TestSupport.serverAnswers("{\"ec\":\"ZXYHEC1000000099\",\"em\":\"系统繁忙\"}");
		submit.performClick();
		waitFor(() -> "系统繁忙".equals(dialogMessage()));
		assertTrue(submit.isEnabled());
	}

	private static String text(Activity a, int id) {
		// Every id passed must be a TextView or one of its subclasses.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The pull-to-refresh list adds header and footer views to its inner ListView, so they are
	 * subtracted. An adapter count of 32 with one of each gives 30 rows; no adapter gives 0.
	 */
	private static int rowCount(PullToRefreshListView list) {
		return list.getRefreshableView().getAdapter() == null ? 0
				: list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
						- list.getRefreshableView().getFooterViewsCount();
	}
}
