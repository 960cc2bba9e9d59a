/*
 * Robolectric tests of the signed-in account screens against a stub bank server. Each test starts
 * from a fresh server, opens one account with the fixed test data and logs in; it then builds a
 * screen, drives its views or fragment fields directly, and checks toasts, dialog messages, the
 * next started activity or server state. Background work is awaited through TestSupport.waitFor
 * and settle before anything is asserted, and tearDown closes windows the test left open.
 */
package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.database.CityDatabase;
import com.zentalin.android.directbank.database.NoticeDao;
import com.zentalin.android.directbank.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.bqd.dalrelia.DalreLiaEdit;
import cn.jpush.android.api.JPushInterface;
import stubs.bankserver.BankServer;

/** Account jobs: change phone, audit, unfreeze, profile, close account, messages, announcements, feedback, avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * One customer's fixtures: the passwords are typed into the secure fields, and the phone
	 * values are what the code-sending and masked-phone checks compare against.
	 */
	static final String PHONE = "13900139000", NEW_PHONE = "13700137000", PWD = "abc123", TRADE = "147258",
			NAME = "李四光", ID_NO = "370202198505054321", CARD = "6217000010002000300";

	String customerId;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// Cleared so the login below starts from a logged-out state.
		AppConfig.hasLoggedIn = false;
		// the device's SD card
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		customerId = BankServer.openAccount(PHONE, PWD, TRADE, NAME, ID_NO, CARD);
		TestSupport.login(PHONE, PWD);
	}

	@After
	public void tearDown() {
		TestSupport.closeWindows();
	}

	/** The message of the latest dialog, or null when none shows. */
	private static String dialogText() {
		// Looks up a view with id message in the newest dialog, so dialogs without such a view
		// yield null.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.message);
		return text == null ? null : text.getText().toString();
	}

	/** Waits for a dialog with this message. */
	private static void waitDialog(String message) {
		// The lambda re-reads the newest dialog on each check, so a dialog that opens later still
		// matches.
		TestSupport.waitFor(() -> message.equals(dialogText()));
	}

	private static String started(android.app.Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The ID photos saved for upload are left neither on the SD card nor in the app's files. */
	private static void assertNoSavedPhotos(Context context, String folder) {
		// Checks the front, back and combined photo names under the given folder in both places.
		for (String name : new String[] { "sfzq.jpg", "sfzh.jpg", "sfzall.jpg" }) {
			assertFalse(new File(Environment.getExternalStorageDirectory(), folder + name).exists());
			assertFalse(new File(context.getFilesDir(), folder + name).exists());
		}
	}

	// ---- J26 change phone with the old phone ----

	private Fragment_changephone_left phoneByCodes() {
		// Builds the change-phone screen, whose code tab is the fragment found in
		// replece_fragment.
		Activity_change_phonenumber screen = Robolectric.buildActivity(Activity_change_phonenumber.class).setup().get();
		Fragment_changephone_left left = (Fragment_changephone_left) screen.getSupportFragmentManager()
				.findFragmentById(R.id.replece_fragment);
		// Both fields are filled asynchronously after the screen opens, so tests use the fragment
		// only once they are set.
		TestSupport.waitFor(() -> left.oldPhoneNumber != null && left.random != null);
		return left;
	}

	/** Asks for the new phone's code, enters it with the trade password and submits. */
	private static void submitWithNewPhoneCode(Fragment_changephone_left left) {
		// Waits until the stub server records a code for the new phone before reading it back.
		left.sendNewCodeButton.performClick();
		TestSupport.waitFor(() -> BankServer.lastSmsCode(NEW_PHONE) != null);
		left.newPhoneCodeInput.setText(TestSupport.smsCode(NEW_PHONE));
		TestSupport.type(left.passwordInput, TRADE);
		left.getView().findViewById(R.id.change_phone_bt).performClick();
	}

	@Test
	public void changePhoneWithBothCodesStoresTheNewPhone() {
		Fragment_changephone_left left = phoneByCodes();
		// The old phone is shown masked, keeping the first three and last three digits.
		assertEquals("139****000", left.phoneLabel.getText().toString());
		left.sendOldCodeButton.performClick();
		TestSupport.waitFor(() -> BankServer.lastSmsCode(PHONE) != null);
		left.oldPhoneCodeInput.setText(TestSupport.smsCode(PHONE));
		left.newPhoneInput.setText(NEW_PHONE);
		submitWithNewPhoneCode(left);
		// Success finishes the change screen and starts SuccessActivity with the message checked
		// below.
		TestSupport.waitFor(() -> left.getActivity().isFinishing());
		Intent next = shadowOf(left.getActivity()).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
		assertEquals("手机号码修改成功", ((TextView) success.findViewById(R.id.success_text)).getText().toString());
	}

	@Test
	public void changePhoneRefusesAShortNumberAndAWrongOldCode() {
		Fragment_changephone_left left = phoneByCodes();
		// Seven digits are rejected by a toast before any request; the later wrong old-phone code
		// is rejected by the server and shown as a dialog.
		left.newPhoneInput.setText("1370013");
		left.sendNewCodeButton.performClick();
		assertEquals("数一数吧，手机号位数不够呢", ShadowToast.getTextOfLatestToast());
		left.oldPhoneCodeInput.setText("000000");
		left.newPhoneInput.setText(NEW_PHONE);
		submitWithNewPhoneCode(left);
		waitDialog("原手机号短信验证码不正确");
	}

	// ---- J27 change phone with photos, J28 its audit result ----

	private Fragment_changephone_right phoneByPhotos() {
		Activity_change_phonenumber screen = Robolectric.buildActivity(Activity_change_phonenumber.class).setup().get();
		// Switching to the photo tab replaces the fragment; idling the main looper commits that
		// transaction before it is looked up.
		screen.findViewById(R.id.iamge_right).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment_changephone_right right = (Fragment_changephone_right) screen.getSupportFragmentManager()
				.findFragmentById(R.id.replece_fragment);
		TestSupport.waitFor(() -> right.random != null);
		return right;
	}

	/** The photo tab with its three photos uploaded. */
	private Fragment_changephone_right phoneByPhotosWithPhotos() throws IOException {
		// Provides a 120 by 80 picture for the gallery picks below.
		TestSupport.providePicture(120, 80);
		Fragment_changephone_right right = phoneByPhotos();
		int[] slots = { R.id.changephone_image_01, R.id.changephone_image_02, R.id.changephone_image_03 };
		for (int slot : slots) {
			TestSupport.pickFromGallery(right.getActivity(), right.getView().findViewById(slot));
			// Each slot is waited on until its upload dialog is gone and a toast has shown, before
			// the next slot is picked.
			TestSupport.waitFor(() -> right.uploadDialog == null && ShadowToast.getTextOfLatestToast() != null);
		}
		// All three URLs must be set before the tab is ready to submit.
		TestSupport.waitFor(() -> right.frontPicUrl != null && right.backPicUrl != null && right.allPicUrl != null);
		return right;
	}

	private void applyForPhoneChangeByPhotos() throws IOException {
		Fragment_changephone_right right = phoneByPhotosWithPhotos();
		Activity host = right.getActivity();
		// By now the local copies under zxyh/001/ must already be removed.
		assertNoSavedPhotos(host, "zxyh/001/");
		right.phoneInput.setText(NEW_PHONE);
		right.codeButton.performClick();
		TestSupport.waitFor(() -> BankServer.lastSmsCode(NEW_PHONE) != null);
		right.smsCodeInput.setText(TestSupport.smsCode(NEW_PHONE));
		TestSupport.type(right.payPasswordInput, TRADE);
		right.getView().findViewById(R.id.phone_change_bt).performClick();
		// The submit finishes the host activity and starts SuccessActivity with the
		// accepted-for-audit message.
		TestSupport.waitFor(() -> host.isFinishing());
		Intent next = shadowOf(host).getNextStartedActivity();
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next).setup().get();
		assertEquals("申请已受理，回头通知您结果哦", ((TextView) success.findViewById(R.id.success_text)).getText().toString());
	}

	@Test
	public void changePhoneByPhotosIsAcceptedForAudit() throws IOException {
		applyForPhoneChangeByPhotos();
	}

	@Test
	public void changePhoneByPhotosAsksForThePhotosFirst() {
		Fragment_changephone_right right = phoneByPhotos();
		right.phoneInput.setText(NEW_PHONE);
		right.getView().findViewById(R.id.phone_change_bt).performClick();
		// Submitting with no photos is refused at once, so the dialog is read without waiting; a
		// seven-digit number then fails before any code is sent.
		assertEquals("需要上传照片哦", dialogText());
		right.phoneInput.setText("1370013");
		right.codeButton.performClick();
		assertEquals("输入的手机号码没有11位呢", dialogText());
	}

	@Test
	public void aRejectedAuditShowsItsReason() throws IOException {
		applyForPhoneChangeByPhotos();
		// The stub rejects the pending audit with a reason, which the home screen shows after it
		// loads.
		BankServer.review(PHONE, false, "照片不清晰");
		HomenewActivity home = Robolectric.buildActivity(HomenewActivity.class).setup().get();
		TextView result = home.findViewById(R.id.phone_change_result);
		// The result label is filled asynchronously, so its text is awaited.
		TestSupport.waitFor(() -> "审核未通过".equals(result.getText().toString()));
		result.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The home screen may start other activities first, so intents are skipped until the one
		// for FailActivity.
		while (next != null && !FailActivity.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(home).getNextStartedActivity();
		FailActivity fail = Robolectric.buildActivity(FailActivity.class, next).setup().get();
		// The fail screen shows the fixed title and the stub's rejection reason.
		assertEquals("审核失败", ((TextView) fail.findViewById(R.id.top_bar_center_text)).getText().toString());
		assertEquals("照片不清晰", ((TextView) fail.findViewById(R.id.fail_text)).getText().toString());
	}

	// ---- J29 apply to unfreeze ----

	/** A frozen customer's unfreeze screen with the three photos uploaded and the trade password typed. */
	private Activity_apply_unfreeze unfreezeWithPhotos() throws IOException {
		BankServer.setStatus(PHONE, "7");
		TestSupport.providePicture(120, 80);
		Activity_apply_unfreeze screen = Robolectric.buildActivity(Activity_apply_unfreeze.class).setup().get();
		// Each pick is awaited until its URL field is set, so uploads finish in order: front,
		// back, then the third photo.
		TestSupport.waitFor(() -> screen.random != null);
		TestSupport.pickFromGallery(screen, screen.findViewById(R.id.unfreeze_image_01));
		TestSupport.waitFor(() -> screen.frontPicUrl != null);
		TestSupport.pickFromGallery(screen, screen.findViewById(R.id.unfreeze_image_02));
		TestSupport.waitFor(() -> screen.backPicUrl != null);
		TestSupport.pickFromGallery(screen, screen.findViewById(R.id.unfreeze_image_03));
		TestSupport.waitFor(() -> screen.handPicUrl != null);
		TestSupport.type(screen.passwordEdit, TRADE);
		return screen;
	}

	@Test
	public void aFrozenAccountAppliesToUnfreezeWithPhotos() throws IOException {
		Activity_apply_unfreeze screen = unfreezeWithPhotos();
		// Photos for this screen are kept under zxyh/002/ and must be gone after upload.
		assertNoSavedPhotos(screen, "zxyh/002/");
		screen.findViewById(R.id.unfreeze_get_code).performClick();
		TestSupport.waitFor(() -> BankServer.lastSmsCode(PHONE) != null);
		screen.codeEdit.setText(TestSupport.smsCode(PHONE));
		screen.findViewById(R.id.unfreeze_confirm).performClick();
		TestSupport.waitFor(() -> screen.isFinishing());
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("申请已受理", ((TextView) success.findViewById(R.id.success_text)).getText().toString());
	}

	@Test
	public void unfreezeRefusesAWrongCode() throws IOException {
		Activity_apply_unfreeze screen = unfreezeWithPhotos();
		screen.codeEdit.setText("000000");
		screen.findViewById(R.id.unfreeze_confirm).performClick();
		waitDialog("短信验证码错误或已失效");
		// A wrong code keeps the screen open for another try.
		assertTrue(!screen.isFinishing());
	}

	// ---- codes and submits that fail (J26, J27, J29, J30, J31, J34) ----

	@Test
	public void aCodeThatWasNotSentLeavesItsButtonUsable() {
		Fragment_changephone_left left = phoneByCodes();
		left.newPhoneInput.setText(NEW_PHONE);
		Fragment_changephone_right right = phoneByPhotos();
		right.phoneInput.setText(NEW_PHONE);
		Activity_apply_unfreeze unfreeze = Robolectric.buildActivity(Activity_apply_unfreeze.class).setup().get();
		TestSupport.waitFor(() -> unfreeze.random != null);
		Activity_close_account close = closeScreen();
		// From here the server answers with this error body, so each of the five code buttons must
		// toast the generic failure.
		TestSupport.serverAnswers("{\"ec\":\"0\",\"em\":\"短信发送失败\"}");
		for (View button : new View[] { left.sendOldCodeButton, left.sendNewCodeButton, right.codeButton,
				unfreeze.getCodeButton, close.getCodeButton }) {
			assertEquals("获取数据失败", TestSupport.toastAfter(button::performClick));
			// A failed send must leave the button enabled so the code can be asked for again.
			assertTrue(button.isEnabled());
		}
	}

	@Test
	public void aSubmitWithNoNetworkSaysItFailed() throws IOException {
		Fragment_changephone_left left = phoneByCodes();
		left.oldPhoneCodeInput.setText("123456");
		left.newPhoneInput.setText(NEW_PHONE);
		left.newPhoneCodeInput.setText("123456");
		TestSupport.type(left.passwordInput, TRADE);
		Fragment_changephone_right right = phoneByPhotosWithPhotos();
		right.phoneInput.setText(NEW_PHONE);
		right.smsCodeInput.setText("123456");
		TestSupport.type(right.payPasswordInput, TRADE);
		Activity_close_account close = closeScreen();
		((EditText) close.findViewById(R.id.activity_close_edittext_04)).setText("123456");
		TestSupport.type((DalreLiaEdit) close.findViewById(R.id.activity_close_edittext_03), TRADE);
		InfoManageActivity info = infoScreen();
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
		Activity_apply_unfreeze unfreeze = unfreezeWithPhotos();
		unfreeze.codeEdit.setText("123456");
		// All six screens are filled in first because the network is dropped once, before any
		// submit.
		TestSupport.loseNetwork();
		// Closing the account needs the confirmation dialog's first button, so both clicks are
		// wrapped as a single submit.
		Runnable confirmClose = () -> {
			close.findViewById(R.id.activity_close_button_02).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.button01).performClick();
		};
		// Each submit must end in the generic failure toast rather than a success screen.
		for (Runnable submit : new Runnable[] { left.getView().findViewById(R.id.change_phone_bt)::performClick,
				right.getView().findViewById(R.id.phone_change_bt)::performClick, confirmClose,
				unfreeze.findViewById(R.id.unfreeze_confirm)::performClick, info.submitButton::performClick,
				feedback.findViewById(R.id.feedback_commit)::performClick })
			assertEquals("获取数据失败", TestSupport.toastAfter(submit));
	}

	// ---- J30 personal information ----

	private InfoManageActivity infoScreen() {
		InfoManageActivity screen = Robolectric.buildActivity(InfoManageActivity.class).setup().get();
		// the wheels are filled once the background load has set the districts (provinceNames comes earlier)
		TestSupport.waitFor(() -> NAME.equals(screen.nameView.getText().toString()) && !screen.isFirstSelection);
		return screen;
	}

	@Test
	public void personalInformationIsSavedWithTheAddressFromTheWheels() {
		InfoManageActivity screen = infoScreen();
		screen.findViewById(R.id.my_dis__row).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wheel_view).getVisibility());
		((WheelView) screen.findViewById(R.id.id_province)).setCurrentItem(1);
		// The province wheel's change listener rewrites the address field at once, city and
		// district included.
		assertEquals("山东省济南市历下区", screen.addressEdit.getText().toString());
		screen.emailEdit.setText("lisi@example.com");
		screen.detailAddEdit.setText("香港中路8号");
		screen.submitButton.performClick();
		waitDialog("修改成功");
		// Opening the screen again reloads from the server, which shows the email and address were
		// stored.
		InfoManageActivity again = infoScreen();
		assertEquals("lisi@example.com", again.emailEdit.getText().toString());
		assertEquals("山东省济南市历下区", again.addressEdit.getText().toString());
	}

	@Test
	public void aBadEmailIsNotSent() {
		InfoManageActivity screen = infoScreen();
		screen.emailEdit.setText("lisi@");
		screen.submitButton.performClick();
		assertEquals("邮箱格式不正确", dialogText());
		// A refused email leaves the submit button enabled for another try.
		assertTrue(screen.submitButton.isEnabled());
	}

	@Test
	public void aCityWithNoDistrictsAndAProvinceWithNoCitiesArePicked() {
		// Copies the city database into place first, so the rows can be added before the screen
		// reads it.
		new CityDatabase(RuntimeEnvironment.getApplication()).openDatabase();
		SQLiteDatabase table = SQLiteDatabase.openDatabase(CityDatabase.DATA_DIR + "/china_city.db", null, SQLiteDatabase.OPEN_READWRITE);
		// One row adds a city under an existing province, the other a province, to give a city
		// without districts and a province without cities.
		table.execSQL("insert into newcity values (?, ?, ?, ?), (?, ?, ?, ?)",
				new Object[] { "441900", "东莞市", "440000", "2", "810000", "香港特别行政区", "0", "1" });
		table.close();
		try {
			InfoManageActivity screen = infoScreen();
			screen.findViewById(R.id.my_dis__row).performClick();
			((WheelView) screen.findViewById(R.id.id_province)).setCurrentItem(2);
			((WheelView) screen.findViewById(R.id.id_district)).setCurrentItem(2);
			((WheelView) screen.findViewById(R.id.id_city)).setCurrentItem(2);
			// A city without districts leaves only province and city in the address.
			assertEquals("广东省东莞市", screen.addressEdit.getText().toString());
			((WheelView) screen.findViewById(R.id.id_province)).setCurrentItem(4);
			// A province without cities leaves only its own name.
			assertEquals("香港特别行政区", screen.addressEdit.getText().toString());
		} finally {
			// The copied table lies outside the test's own folders; the next screen copies it afresh.
			new File(CityDatabase.DATA_DIR, "china_city.db").delete();
		}
	}

	// ---- J31 close the account ----

	private Activity_close_account closeScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_close_account.class)
				.putExtra("name", NAME).putExtra("email", "");
		Activity_close_account screen = Robolectric.buildActivity(Activity_close_account.class, intent).setup().get();
		// The screen takes the name and email from its intent and is used only once its random
		// value is set.
		TestSupport.waitFor(() -> screen.random != null);
		return screen;
	}

	@Test
	public void closingTheAccountAsksFirstThenLogsOut() {
		Activity_close_account screen = closeScreen();
		screen.findViewById(R.id.activity_close_button_01).performClick();
		// The code request is awaited on the server side before the code is typed.
		TestSupport.waitFor(() -> BankServer.lastSmsCode(PHONE) != null);
		((EditText) screen.findViewById(R.id.activity_close_edittext_04)).setText(TestSupport.smsCode(PHONE));
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.activity_close_edittext_03), TRADE);
		screen.findViewById(R.id.activity_close_button_02).performClick();
		// The first click only asks for confirmation; the dialog's button01 carries it out.
		assertEquals("您真的要狠心抛弃我吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button01).performClick();
		waitDialog("销户成功");
	}

	@Test
	public void closingNeedsTheCode() {
		Activity_close_account screen = closeScreen();
		TestSupport.type((DalreLiaEdit) screen.findViewById(R.id.activity_close_edittext_03), TRADE);
		screen.findViewById(R.id.activity_close_button_02).performClick();
		// Without a code the submit is refused before any request, so the dialog is read at once.
		assertEquals("请输入验证码哦", dialogText());
	}

	// ---- J32 messages, J33 announcements ----

	/** Delivers a custom message as the push service does: its broadcast to the app. */
	private static void pushMessage(String title, String message) {
		// Sends the push library's message-received broadcast with a title and message, then idles
		// the main looper so the receiver runs.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.addCategory("com.zentalin.android.directbank").putExtra(JPushInterface.EXTRA_TITLE, title)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static NewsAnnounceActivity messagesScreen(int isnew) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsAnnounceActivity.class).putExtra("isnew", isnew);
		NewsAnnounceActivity screen = Robolectric.buildActivity(NewsAnnounceActivity.class, intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void pushedMessagesAreListedReadAndDeleted() {
		pushMessage("到账通知", "您的充值已到账");
		pushMessage("收益通知", "昨日收益已发放");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast is the one the app passes on, carrying the message text.
		Intent handedOn = broadcasts.get(broadcasts.size() - 1);
		assertEquals(SplashActivity.MESSAGE_RECEIVED_ACTION, handedOn.getAction());
		assertEquals("昨日收益已发放", handedOn.getStringExtra("message"));

		HomenewActivity home = Robolectric.buildActivity(HomenewActivity.class).setup().get();
		// Unread messages show the point on the home screen's messages entry.
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_news_point).getVisibility());
		// Clears the intents started so far, so the next one read comes from the click below.
		TestSupport.forgetStartedActivities();
		home.findViewById(R.id.my_news).performClick();
		NewsAnnounceActivity screen = Robolectric.buildActivity(NewsAnnounceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = screen.findViewById(R.id.news_listView);
		// Both pushed messages are listed, newest first.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("收益通知", ((TextView) detail.findViewById(R.id.news_title)).getText().toString());
		assertEquals("  昨日收益已发放", ((TextView) detail.findViewById(R.id.news_content)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.news_times)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// Opening one message leaves one unread, counted by the read-state value the app stores.
		assertEquals(1, new NoticeDao(RuntimeEnvironment.getApplication()).getNewsByReadState("否").size());

		// The long-press listener is called directly with position 0, the newest message.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		assertEquals("是否删除该消息？", dialogText());
		// button02 declines, so both messages remain; button01 on the second long-press deletes
		// the newest.
		ShadowDialog.getLatestDialog().findViewById(R.id.button02).performClick();
		assertEquals(2, new NoticeDao(RuntimeEnvironment.getApplication()).getAllNews().size());
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button01).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("到账通知", new NoticeDao(RuntimeEnvironment.getApplication()).getAllNews().get(0).getTitle());
		// The list on the same screen refreshes after the deletion.
		assertEquals(1, ((ListView) screen.findViewById(R.id.news_listView)).getAdapter().getCount());
	}

	@Test
	public void anAnnouncementOpensAndIsMarkedReadOnTheServer() {
		NewsAnnounceActivity screen = messagesScreen(2);
		ListView list = screen.findViewById(R.id.announce_listView);
		// Three announcements come from the stub; the list is awaited until all are loaded.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
		assertEquals("谨防电信诈骗", ((TextView) detail.findViewById(R.id.news_title)).getText().toString());
		// Lets the background read-mark request finish before a second screen reloads the list.
		TestSupport.settle();
		NewsAnnounceActivity again = messagesScreen(2);
		Fragment_announce announce = (Fragment_announce) again.getSupportFragmentManager().findFragmentById(R.id.fragment_deal);
		TestSupport.waitFor(() -> announce.announceList.size() == 3);
		assertEquals("1", announce.announceList.get(0).getStatus());
	}

	@Test
	public void returningToTheAnnouncementsLeavesNoRowsOfClearedData() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsAnnounceActivity.class).putExtra("isnew", 2);
		ActivityController<NewsAnnounceActivity> screen = Robolectric.buildActivity(NewsAnnounceActivity.class, intent).setup();
		ListView list = screen.get().findViewById(R.id.announce_listView);
		TestSupport.waitFor(() -> list.getChildCount() == 3);
		TestSupport.loseNetwork();
		// A full pause-to-resume cycle with the network down reloads the list, and the cleared
		// data must leave no stale rows behind.
		screen.pause().stop().restart().start().resume();
		TestSupport.settle();
		assertEquals(0, list.getChildCount());
	}

	// ---- J34 feedback ----

	@Test
	public void feedbackIsSentAndShownInTheThread() {
		FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		TestSupport.settle();
		EditText input = screen.findViewById(R.id.feedback_content);
		input.setText("希望增加夜间模式");
		screen.findViewById(R.id.feedback_commit).performClick();
		// A sent feedback clears the input, and the thread reload must finish before its rows are
		// read.
		TestSupport.waitFor(() -> "".equals(input.getText().toString()) && screen.isLoaded);
		ListView thread = screen.findViewById(R.id.feedback_list);
		TestSupport.waitFor(() -> thread.getAdapter().getCount() == 1);
		// The row view is built from the adapter directly, so it is checked even if the ListView
		// has not laid it out.
		View first = thread.getAdapter().getView(0, null, thread);
		assertEquals("希望增加夜间模式", ((TextView) first.findViewById(R.id.feedback_content_item_01)).getText().toString());
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		screen.findViewById(R.id.feedback_commit).performClick();
		// Empty content is refused before any request, so the dialog is read at once.
		assertEquals("请先输入反馈内容哦", dialogText());
	}

	// ---- J35 avatar ----

	/** Picks a picture from the gallery in the screen's side menu and hands back the crop at this size. */
	private static <T extends Activity> T pickAvatar(Class<T> screen, String pickAction, int size) {
		T home = Robolectric.buildActivity(screen).setup().get();
		TestSupport.settle();
		home.findViewById(R.id.my_picture).performClick();
		// The first item of the picture-source dialog chooses the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(pickAction, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Feeding the pick result back makes the screen start a crop of the picked picture.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(picked, crop.getData());
		// The crop result carries a size-by-size bitmap as the data extra, which the screen then
		// uploads or refuses.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
		shadowOf(home).receiveResult(crop, Activity.RESULT_OK, cropped);
		return home;
	}

	@Test
	public void aNewAvatarIsUploaded() {
		// A 100-pixel square crop is accepted and uploaded.
		HomenewActivity home = pickAvatar(HomenewActivity.class, Intent.ACTION_PICK, 100);
		TestSupport.waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
		// The avatar URL from the server is kept on the home screen.
		assertNotNull(home.picUrl);
	}

	@Test
	public void theOlderAccountScreenUploadsTheAvatarForTheSignedInUser() {
		Robolectric.buildActivity(Activity_register_01.class).setup();// the registration screen, opened and left, empties AppConfig.tempText
		pickAvatar(MyAccountActivity.class, Intent.ACTION_GET_CONTENT, 100);
		// The older screen picks with ACTION_GET_CONTENT and must still upload for the signed-in
		// user.
		TestSupport.waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anAvatarOver100KbIsRefused() {
		HomenewActivity home = pickAvatar(HomenewActivity.class, Intent.ACTION_PICK, 200);
		// A 200-pixel square crop is refused before upload; after settling, no later toast has
		// replaced the refusal.
		assertEquals("图片大小不在范围内", ShadowToast.getTextOfLatestToast());
		TestSupport.settle();
		assertEquals("图片大小不在范围内", ShadowToast.getTextOfLatestToast());
	}
}
