/*
 * Drives the bank-card and password screens end to end under Robolectric against a stub bank
 * server, checking both success screens and refusal dialogs. Each test starts with one freshly
 * opened, logged-in account holding a single card. It opens screens directly or through the card
 * list and fills their fields: plain EditTexts by setText, DalreLiaEdit password fields through
 * TestSupport.type. It requests SMS codes that the stub server records and waits for the
 * asynchronous replies with waitFor or settle. Success is read from the next started activity's
 * intent and its tip_message extra. Failure is read from the top dialog's message, which dismiss
 * closes before the next step.
 */
package com.zentalin.android.directbank;

import static com.zentalin.android.directbank.TestSupport.dialogMessage;
import static com.zentalin.android.directbank.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bqd.dalrelia.DalreLiaEdit;
import stubs.bankserver.BankServer;

/** J19-J25: bank cards (list, add, change, unbind) and passwords (reset/change trade, change login). */
@RunWith(RobolectricTestRunner.class)
public class CardsPasswordsTest {
	/**
	 * Shared by setUp and every test; the account is opened with these two passwords, so a test
	 * that types any other value expects a refusal.
	 */
	private static final String PHONE = "13800138019", LOGIN_PWD = "abc135", TRADE_PWD = "135790";
	private static final String NAME = "李小龙", ID_NO = "110101198511223344";
	/**
	 * CARD is the card bound when the account is opened; NEW_CARD is a number the stub server's
	 * lookup accepts for both adding and changing a card.
	 */
	private static final String CARD = "6222020200112233445", NEW_CARD = "6217001234567890";

	@Before
	public void setUp() {
		// A fresh server per test keeps cards added by one test, such as the two extra ones in the
		// limit test, from changing the list count in another.
		TestSupport.freshServer();
		BankServer.openAccount(PHONE, LOGIN_PWD, TRADE_PWD, NAME, ID_NO, CARD);
		TestSupport.login(PHONE, LOGIN_PWD);
		TestSupport.forgetStartedActivities(); // the screens the login itself opened
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, whether it passed or failed.
		TestSupport.closeWindows();
	}

	// ---- J19 list my bank cards ----

	@Test
	public void cardListShowsTheAccountAndItsCardAndHandsTheCardsOn() {
		ManageBankcardActivity screen = Robolectric.buildActivity(ManageBankcardActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView_01);
		// The list fills asynchronously, so the assertions wait until the adapter holds the single
		// card opened in setUp.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(NAME, text(screen, R.id.text_04));
		assertTrue(text(screen, R.id.text_01).length() > 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.add_bankcard_view).getVisibility());

		// button_02 opens the unbind screen and hands over the cards; the extras are an array
		// holding only CARD and a count of 1.
		screen.findViewById(R.id.button_02).performClick();
		Intent unbind = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_get_bankcard.class.getName(), unbind.getComponent().getClassName());
		assertArrayEquals(new String[] { CARD }, unbind.getStringArrayExtra("bankCardnum"));
		assertEquals(1, unbind.getIntExtra("number", 0));
	}

	@Test
	public void cardListHidesTheAddRowWhenNoMoreCardsAreAllowed() {
		// With the card from setUp these make three, and the add row must then be GONE, so the
		// screen stops offering the add row at three cards.
		addCard("6228480012345678901");
		addCard("6216610012345678");
		ManageBankcardActivity screen = Robolectric.buildActivity(ManageBankcardActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.listView_01);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, screen.findViewById(R.id.add_bankcard_view).getVisibility());
	}

	@Test
	public void cardButtonsWaitForAUsableCardList() {
		// An empty answer makes the card query fail; settle lets the failure be handled before
		// both buttons are tapped, and neither may start a screen.
		TestSupport.serverAnswers(""); // the query fails
		ManageBankcardActivity failed = Robolectric.buildActivity(ManageBankcardActivity.class).setup().get();
		TestSupport.settle();
		failed.findViewById(R.id.button_01).performClick();
		failed.findViewById(R.id.button_02).performClick();
		assertNull(shadowOf(failed).getNextStartedActivity());

		// This reply has ec 0 and a name but no cards, so the unbind button still has nothing to
		// hand on and must start nothing.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"name\":\"" + NAME + "\"}}"); // a result the parser cannot read
		ManageBankcardActivity empty = Robolectric.buildActivity(ManageBankcardActivity.class).setup().get();
		TestSupport.settle();
		empty.findViewById(R.id.button_02).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	// ---- J20 add a bank card ----

	@Test
	public void addCardLooksUpTheBankAndShowsTheSuccessScreen() {
		Intent success = addCard(NEW_CARD);
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("新增银行卡成功", success.getStringExtra("tip_message"));
	}

	@Test
	public void addCardRefusesAnUnknownCardAMissingCardAndAWrongCode() {
		// Asking for a code with no card number is refused before any request is sent, so the
		// dialog is checked without waiting.
		Activity_add_bankcard screen = openAddCard();
		screen.findViewById(R.id.getNumber).performClick();
		assertEquals("请先输入银行卡号哦", dialogMessage());
		dismiss();

		EditText card = screen.findViewById(R.id.add_card_name);
		// Moving focus to the code field makes the screen look the number up; the unsupported
		// prefix brings a dialog, and afterwards the card field is cleared.
		lookUp(card, "9999990012345678", screen.findViewById(R.id.add_card_testing));
		waitFor(() -> "暂不支持该银行卡，请更换其他银行借记卡".equals(dialogMessage()));
		dismiss();
		assertEquals("", card.getText().toString());

		card.setText(NEW_CARD);
		EditText code = screen.findViewById(R.id.add_card_testing);
		// A code that was never sent: the server's refusal clears the code field so the user can
		// type a new one.
		code.setText("000000");
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.add_card_password), TRADE_PWD);
		screen.findViewById(R.id.button_commit).performClick();
		waitFor(() -> "短信验证码错误或已失效".equals(dialogMessage()));
		dismiss();
		assertEquals("", code.getText().toString());
	}

	@Test
	public void codeButtonsComeBackWhenTheServerAnswersTheRequestWithAMessage() {
		// All six screens are opened, each finishing its own start-up requests, before the canned
		// answer below is set.
		Activity add = openAddCard();
		((EditText) add.findViewById(R.id.add_card_name)).setText(NEW_CARD);
		Activity change = openFromCardList(R.id.button_01, Activity_change_bankcard.class);
		((EditText) change.findViewById(R.id.add_card_name)).setText(NEW_CARD);
		Activity unbind = openFromCardList(R.id.button_02, Activity_get_bankcard.class);
		Activity reset = openReady(Activity_reset_deal_password.class);
		Activity trade = openReady(Activity_change_tradepassword.class);
		Activity login = openReady(Activity_reset_login_password.class);
		View[] buttons = { add.findViewById(R.id.getNumber), change.findViewById(R.id.change_bank_code), unbind.findViewById(R.id.getNumber_01),
				reset.findViewById(R.id.number_get_code), trade.findViewById(R.id.activity_change_tradepassword_05), login.findViewById(R.id.number_get_code) };
		// An ec of 0 with a non-empty em: after this reply every get-code button must be enabled
		// again rather than stuck disabled.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"请稍后再试\"}");
		for (View button : buttons) { // one at a time: the test's client takes one request at once
			button.performClick();
			TestSupport.settle();
			assertTrue(button.isEnabled());
		}
	}

	// ---- J21 change a bank card ----

	@Test
	public void changeCardReplacesTheChosenCard() {
		Activity_change_bankcard screen = openFromCardList(R.id.button_01, Activity_change_bankcard.class);
		EditText newCard = screen.findViewById(R.id.add_card_name);
		// The lookup must have filled add_card_number before a code is requested and the form
		// submitted.
		lookUp(newCard, NEW_CARD, screen.findViewById(R.id.add_card_testing));
		waitFor(() -> text(screen, R.id.add_card_number).length() > 0);
		((EditText) screen.findViewById(R.id.add_card_testing)).setText(requestCode(screen, R.id.change_bank_code));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.add_card_password), TRADE_PWD);
		screen.findViewById(R.id.button_commit).performClick();
		// Submission is asynchronous; peek waits without consuming the intent, and get then reads
		// it for the assertion.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("变更银行卡成功！", shadowOf(screen).getNextStartedActivity().getStringExtra("tip_message"));
	}

	@Test
	public void changeCardAsksForTheNewCardBeforeTheCodeAndForTheCodeBeforeSubmitting() {
		Activity_change_bankcard screen = openFromCardList(R.id.button_01, Activity_change_bankcard.class);
		// Order is enforced on the client: the code button needs the new card number, and commit
		// needs a code, so both dialogs appear without waiting.
		screen.findViewById(R.id.change_bank_code).performClick();
		assertEquals("请先输入银行卡号哦", dialogMessage());
		dismiss();
		((EditText) screen.findViewById(R.id.add_card_name)).setText(NEW_CARD);
		screen.findViewById(R.id.button_commit).performClick();
		assertEquals("请输入短信验证码", dialogMessage());
	}

	// ---- J22 unbind a bank card ----

	@Test
	public void unbindTheOnlyCardShowsTheSuccessScreen() {
		Activity_get_bankcard screen = openFromCardList(R.id.button_02, Activity_get_bankcard.class);
		// Checks the title the screen shows when opened from the list with the card extras.
		assertEquals("解绑银行卡", text(screen, R.id.top_bar_center_text));
		((EditText) screen.findViewById(R.id.change_card_testing)).setText(requestCode(screen, R.id.getNumber_01));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.change_card_password), TRADE_PWD);
		screen.findViewById(R.id.button_commit).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("解绑银行卡成功", shadowOf(screen).getNextStartedActivity().getStringExtra("tip_message"));
	}

	@Test
	public void unbindAsksForTheCodeAndRefusesAWrongTradePassword() {
		Activity_get_bankcard screen = openFromCardList(R.id.button_02, Activity_get_bankcard.class);
		// Committing with an empty code field is refused before any request is sent.
		screen.findViewById(R.id.button_commit).performClick();
		assertEquals("请输入验证码", dialogMessage());
		dismiss();

		((EditText) screen.findViewById(R.id.change_card_testing)).setText(requestCode(screen, R.id.getNumber_01));
		// A trade password other than TRADE_PWD; the server refuses it and no screen is started.
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.change_card_password), "246801");
		screen.findViewById(R.id.button_commit).performClick();
		waitFor(() -> "交易密码错误".equals(dialogMessage()));
		assertNull(shadowOf(screen).peekNextStartedActivity());
	}

	@Test
	public void unbindTheOnlyCardWithAnEmptyBalanceLeavesTheScreenUsable() {
		Activity_get_bankcard screen = openFromCardList(R.id.button_02, Activity_get_bankcard.class);
		((EditText) screen.findViewById(R.id.change_card_testing)).setText(requestCode(screen, R.id.getNumber_01));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.change_card_password), TRADE_PWD);
		// Replaces the unbind reply with a record whose balance and other fields are empty
		// strings; afterwards the commit button must be enabled again and no screen started.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"\",\"cd\":{\"fundNo\":\"1\",\"fundDate\":\"\",\"yesProfit\":\"\","
				+ "\"fundUnits\":\"\",\"fundProfit\":\"\",\"balance\":\"\"}}");
		screen.findViewById(R.id.button_commit).performClick();
		TestSupport.settle();
		assertTrue(screen.findViewById(R.id.button_commit).isEnabled());
		assertNull(shadowOf(screen).peekNextStartedActivity());
	}

	// ---- J23 reset a forgotten trade password ----

	@Test
	public void resetTradePasswordWithNameIdAndCode() {
		Activity_reset_deal_password screen = openReady(Activity_reset_deal_password.class);
		fillReset(screen, NAME, ID_NO, "246813", "246813");
		screen.findViewById(R.id.reset_trade_psw_commit).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(SuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetTradePasswordWithThePrefilledMaskedId() throws JSONException {
		Activity_reset_deal_password screen = openReady(Activity_reset_deal_password.class);
		// Posts message 1 straight to the screen's handler with a name and an ID, so the screen
		// fills its ID field with a masked copy containing '*'.
		screen.handler.obtainMessage(1, new JSONObject().put("name", NAME).put("indentityCard", ID_NO)).sendToTarget();
		TestSupport.settle();
		assertTrue(text(screen, R.id.my_trade_id).contains("*"));
		// Submits the masked text exactly as shown; the success screen proves the masked ID is
		// accepted in place of the full one.
		fillReset(screen, NAME, text(screen, R.id.my_trade_id), "246813", "246813");
		screen.findViewById(R.id.reset_trade_psw_commit).performClick();
		// Stops on either outcome, so a refusal fails fast on assertNull instead of running into
		// the wait's limit.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || dialogMessage() != null);
		assertNull(dialogMessage());
		assertEquals(SuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetTradePasswordRefusesAMismatchAndAWrongName() {
		Activity_reset_deal_password screen = openReady(Activity_reset_deal_password.class);
		fillReset(screen, NAME, ID_NO, "246813", "246815");
		screen.findViewById(R.id.reset_trade_psw_commit).performClick();
		waitFor(() -> "两次输入的密码不一致".equals(dialogMessage())); // the field shows only '*', so the server compares
		dismiss();

		Activity_reset_deal_password again = openReady(Activity_reset_deal_password.class);
		// A name other than the account holder's; the identity check refuses it with a dialog.
		fillReset(again, "王大锤", ID_NO, "246813", "246813");
		again.findViewById(R.id.reset_trade_psw_commit).performClick();
		waitFor(() -> "您输入的名字好像错了哦".equals(dialogMessage()));
	}

	// ---- J24 change the trade password ----

	@Test
	public void changeTradePasswordWithTheOldOneAndACode() {
		Activity_change_tradepassword screen = openReady(Activity_change_tradepassword.class);
		fillTradeChange(screen, TRADE_PWD, "246813", "246813");
		screen.findViewById(R.id.activity_change_tradepassword_06).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("交易密码修改成功", shadowOf(screen).getNextStartedActivity().getStringExtra("tip_message"));
	}

	@Test
	public void changeTradePasswordRefusesAMismatchAndAWrongOldPassword() {
		Activity_change_tradepassword screen = openReady(Activity_change_tradepassword.class);
		fillTradeChange(screen, TRADE_PWD, "246813", "246815");
		screen.findViewById(R.id.activity_change_tradepassword_06).performClick();
		waitFor(() -> "两次输入的密码不一致".equals(dialogMessage())); // the field shows only '*', so the server compares
		dismiss();

		Activity_change_tradepassword again = openReady(Activity_change_tradepassword.class);
		// An old trade password that does not match TRADE_PWD, while the new pair matches, so only
		// the old-password check can fail.
		fillTradeChange(again, "975310", "246813", "246813");
		again.findViewById(R.id.activity_change_tradepassword_06).performClick();
		waitFor(() -> "交易密码错误".equals(dialogMessage()));
	}

	// ---- J25 change the login password ----

	@Test
	public void changeLoginPasswordFromThePasswordMenu() {
		Activity_psw_manager menu = Robolectric.buildActivity(Activity_psw_manager.class).setup().get();
		// This menu row leads to the login-password screen; the screen is then built from that
		// intent so any extras it carries reach the screen.
		menu.findViewById(R.id.activity_bankcard_manager_03).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Activity_reset_login_password.class.getName(), next.getComponent().getClassName());
		Activity_reset_login_password screen = Robolectric.buildActivity(Activity_reset_login_password.class, next).setup().get();
		// Waits for passKey, which the screen sets when its own start-up fetch completes, before
		// typing the password fields.
		waitFor(() -> screen.passKey != null);
		fillLoginChange(screen, LOGIN_PWD, "xyz246", "xyz246");
		screen.findViewById(R.id.find_psw_commt).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("登录密码修改成功", shadowOf(screen).getNextStartedActivity().getStringExtra("tip_message"));
	}

	@Test
	public void changeLoginPasswordRefusesAMismatchAndAWrongCode() {
		Activity_reset_login_password screen = openReady(Activity_reset_login_password.class);
		fillLoginChange(screen, LOGIN_PWD, "xyz246", "xyz2468");
		screen.findViewById(R.id.find_psw_commt).performClick();
		// Unlike the trade-password screens, this mismatch is caught on the client, so the dialog
		// is there at once without a request.
		assertEquals("两次密码输入不一致捏", dialogMessage());
		dismiss();

		Activity_reset_login_password again = openReady(Activity_reset_login_password.class);
		// Filled by hand rather than with fillLoginChange, so no real code is requested and the
		// made-up one is refused.
		TestSupport.type((DalreLiaEdit) again.findViewById(R.id.old_deal_psw), LOGIN_PWD);
		TestSupport.type((DalreLiaEdit) again.findViewById(R.id.new_login_password), "xyz246");
		TestSupport.type((DalreLiaEdit) again.findViewById(R.id.my_new_psw2), "xyz246");
		EditText code = again.findViewById(R.id.number_code);
		code.setText("000000");
		again.findViewById(R.id.find_psw_commt).performClick();
		waitFor(() -> "短信验证码错误或已失效".equals(dialogMessage()));
		dismiss();
		assertEquals("", code.getText().toString());
	}

	// ---- helpers ----

	/** Adds a card through the add-card screen; returns the intent of the screen it leads to. */
	private static Intent addCard(String cardNo) {
		// Walks the whole add flow: lookup, code request, trade password, commit; the limit test
		// uses it to reach three cards.
		Activity_add_bankcard screen = openAddCard();
		lookUp(screen.findViewById(R.id.add_card_name), cardNo, screen.findViewById(R.id.add_card_testing));
		waitFor(() -> text(screen, R.id.add_card_number).length() > 0);
		// Once the lookup answers, card_limit must show text starting with the limit label.
		assertTrue(text(screen, R.id.card_limit).startsWith("限额"));
		((EditText) screen.findViewById(R.id.add_card_testing)).setText(requestCode(screen, R.id.getNumber));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.add_card_password), TRADE_PWD);
		screen.findViewById(R.id.button_commit).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static Activity_add_bankcard openAddCard() {
		Activity_add_bankcard screen = Robolectric.buildActivity(Activity_add_bankcard.class).setup().get();
		// passKey is set by the screen's start-up fetch; callers fill password fields only after
		// it exists.
		waitFor(() -> screen.passKey != null);
		return screen;
	}

	/** Types a card number, then moves on to the next field: leaving the card field looks it up. */
	private static void lookUp(EditText card, String number, View next) {
		// Focusing the card field first makes the later focus move to next a real departure from
		// it, which is what starts the lookup.
		card.requestFocus();
		card.setText(number);
		next.requestFocus();
	}

	/** Opens the card list, taps one of its two buttons and opens the screen that asks for. */
	private static <T extends Activity> T openFromCardList(int button, Class<T> type) {
		ManageBankcardActivity list = Robolectric.buildActivity(ManageBankcardActivity.class).setup().get();
		// Waits for at least one card, because a tap before the list is usable starts no screen,
		// as the card-button test shows.
		waitFor(() -> ((ListView) list.findViewById(R.id.listView_01)).getAdapter().getCount() > 0);
		list.findViewById(button).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Built from the list's intent so the chosen screen receives the card extras; settle lets
		// its start-up requests finish.
		T screen = Robolectric.buildActivity(type, next).setup().get();
		TestSupport.settle();
		return screen;
	}

	/** Opens a password screen and lets it fetch its random. */
	private static <T extends Activity> T openReady(Class<T> type) {
		// Unlike openAddCard this does not wait on passKey; settle alone lets the screen's
		// start-up fetch complete.
		T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
		TestSupport.settle();
		return screen;
	}

	/**
	 * The code is requested last, after the four other fields, so the code field holds the code
	 * sent for PHONE.
	 */
	private static void fillReset(Activity_reset_deal_password screen, String name, String id, String pwd, String again) {
		((EditText) screen.findViewById(R.id.my_trade_name)).setText(name);
		((EditText) screen.findViewById(R.id.my_trade_id)).setText(id);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.my_new_trade_psw1), pwd);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.my_new_trade_psw2), again);
		((EditText) screen.findViewById(R.id.trade_number_code)).setText(requestCode(screen, R.id.number_get_code));
	}

	private static void fillTradeChange(Activity_change_tradepassword screen, String old, String pwd, String again) {
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.activity_change_tradepassword_01), old);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.activity_change_tradepassword_02), pwd);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.activity_change_tradepassword_03), again);
		((EditText) screen.findViewById(R.id.activity_change_tradepassword_04)).setText(requestCode(screen, R.id.activity_change_tradepassword_05));
	}

	private static void fillLoginChange(Activity_reset_login_password screen, String old, String pwd, String again) {
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.old_deal_psw), old);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.new_login_password), pwd);
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.my_new_psw2), again);
		((EditText) screen.findViewById(R.id.number_code)).setText(requestCode(screen, R.id.number_get_code));
	}

	/** Taps a get-code button and waits for its countdown; returns the code the server sent. */
	private static String requestCode(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// A button text ending in 秒 means the countdown has started; only then is the code read
		// from the server.
		waitFor(() -> text(screen, button).endsWith("秒"));
		// All tests use the one account, so codes are always read for PHONE.
		return TestSupport.smsCode(PHONE);
	}

	private static String text(Activity a, int id) {
		// The cast covers EditText and Button too, since both extend TextView; an empty field
		// gives an empty string.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the top dialog's 知道了 button. */
	private static void dismiss() {
		// getShownDialogs also lists dialogs that were already closed, so the loop searches from
		// the newest for one still showing and does nothing when none is.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) {
				// button02 is the acknowledge button in the app's dialog layout; clicking it
				// closes that dialog only.
				shown.get(i).findViewById(R.id.button02).performClick();
				return;
			}
	}
}
