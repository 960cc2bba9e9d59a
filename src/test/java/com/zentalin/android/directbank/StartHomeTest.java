/*
 * Tests of the launch route, the home screen, agreements, exit, upgrade, the customer-service
 * popup, the campaign curtain and the background warning, each driving real activities and a
 * service under Robolectric against the bank server. Every test starts from a fresh server as a
 * guest and ends with open windows closed. AppConfig's static flags are set directly where a test
 * needs a state. Small helpers read view text, find the showing dialog's message and inject
 * touches. Activities a screen starts are not run automatically: each test pops the recorded
 * intent and builds the next activity from it.
 */
package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.CryptoUtil;
import com.zentalin.android.directbank.view.CurtainView;
import com.zentalin.android.directbank.welcom.ViewPagerActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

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

import stubs.bankserver.BankServer;

/** Start and home: the home screen, agreements, exit, upgrade, customer service, the campaign, the launch path. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

	@Before
	public void setUp() {
		// The login flag is static, so it is cleared here; otherwise a test that logged in would
		// leave later tests on the logged-in home screen.
		TestSupport.freshServer();
		AppConfig.hasLoggedIn = false;
	}

	@After
	public void tearDown() {
		// Closes the windows left open by the test so that they do not carry into the next one.
		TestSupport.closeWindows();
	}

	/**
	 * A new instance on each call; earlier instances built in the same test stay alive, so dialogs
	 * they raise still count for latestDialogText.
	 */
	private static HomenewActivity home() {
		return Robolectric.buildActivity(HomenewActivity.class).setup().get();
	}

	/**
	 * Casts without checking, so an id that is missing or is not a TextView fails the test with an
	 * exception rather than an assertion.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null both when no dialog exists and when the latest one is dismissed, so a waitFor
	 * on it only passes for a dialog that is actually showing.
	 */
	private static TextView latestDialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
	}

	/**
	 * x is fixed at 10 and only y varies; down time and event time are both now, and metaState is
	 * 0.
	 */
	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	/**
	 * A single move jumps straight to the end point. The rope's grandparent is taken as the
	 * curtain, so this depends on the rope sitting two levels below the CurtainView. The sleep
	 * lets the slide's time pass before the two scroll steps.
	 */
	private static void drag(View rope, float from, float to) {
		touch(rope, MotionEvent.ACTION_DOWN, from);
		touch(rope, MotionEvent.ACTION_MOVE, to);
		touch(rope, MotionEvent.ACTION_UP, to);
		SystemClock.sleep(2000);
		View curtain = (View) rope.getParent().getParent();
		curtain.computeScroll();// the slide's last frame
		curtain.computeScroll();// the frame after it ends the slide
	}

	// ---- J01 browse the home screen ----

	@Test
	public void guestHomeShowsTheSevenDayYield() {
		HomenewActivity home = home();
		View bar = home.findViewById(R.id.unlog_bottom_view);
		// Waits for a rate of digits, a dot and exactly four digits, for example 2.3456, rather
		// than a placeholder.
		TestSupport.waitFor(() -> text(home.getWindow().getDecorView(), R.id.finance_item_product_rate_01).matches("\\d+\\.\\d{4}"));
		String rate = text(home.getWindow().getDecorView(), R.id.finance_item_product_rate_01);
		assertEquals("万份收益(元)", text(home.getWindow().getDecorView(), R.id.income_per_ten_thousand_01));
		assertEquals("%", text(home.getWindow().getDecorView(), R.id.finance_item_product_rate_02));
		assertTrue(text(home.getWindow().getDecorView(), R.id.income_per_ten_thousand).matches("\\d+\\.\\d+"));
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.log_bottom_view).getVisibility());
		// The displayed rate is also stored in the "user_name" preferences under "nhshouyi", and
		// the two strings must match exactly.
		assertEquals(rate, home.getSharedPreferences("user_name", Context.MODE_PRIVATE).getString("nhshouyi", null));
		// 充值 as a guest goes to login for saving
		home.findViewById(R.id.btn_recharge).performClick();
		// getNextStartedActivity removes the intent it returns, so each later call yields the next
		// started activity or null.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("save", next.getStringExtra("logFlag"));
	}

	@Test
	public void loggedInHomeShowsYesterdaysIncome() {
		BankServer.openAccount("13800138000", "abc123", "147258", "张三丰", "370202199001011234", "6222020200112233445");
		TestSupport.login("13800138000", "abc123");
		HomenewActivity home = home();
		// For a logged-in user, the label switches to yesterday's income; a newly opened account
		// has earned nothing, hence 0.00, and the name given to openAccount appears in the menu.
		TestSupport.waitFor(() -> text(home.getWindow().getDecorView(), R.id.income_per_ten_thousand_01).equals("昨日收益(元)"));
		assertEquals("0.00", text(home.getWindow().getDecorView(), R.id.income_per_ten_thousand));
		assertEquals(View.VISIBLE, home.findViewById(R.id.log_bottom_view).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.unlog_bottom_view).getVisibility());
		assertEquals("张三丰", text(home.getWindow().getDecorView(), R.id.my_name));
	}

	@Test
	public void offlineHomeAsksToReload() {
		TestSupport.loseNetwork();
		HomenewActivity home = home();
		// Without a network the rate field holds the reload prompt, the % sign is hidden and the
		// income falls back to 0.00.
		TestSupport.waitFor(() -> text(home.getWindow().getDecorView(), R.id.finance_item_product_rate_01).equals("请重新加载"));
		assertEquals(View.GONE, home.findViewById(R.id.finance_item_product_rate_02).getVisibility());
		assertEquals("0.00", text(home.getWindow().getDecorView(), R.id.income_per_ten_thousand));
	}

	@Test
	public void yieldWaveKeepsDrawingAfterItShrinks() {
		AppConfig.showDetail = true;// the menu is closed, so the wave draws
		// The view is never attached: layout alone sizes it, five draws run at 300 by 300, and
		// then one runs at 40 by 40. The test has no assertion and passes as long as no draw
		// throws.
		MyView_02 wave = new MyView_02(RuntimeEnvironment.getApplication(), null);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		wave.layout(0, 0, 300, 300);
		for (int i = 0; i < 5; i++)
			wave.onDraw(canvas);
		wave.layout(0, 0, 40, 40);
		wave.onDraw(canvas);
	}

	// ---- J02 read an agreement or the product rules ----

	@Test
	public void agreementsLoadTheirPages() {
		// The extra "from" = 1 selects the customer-service agreement and the agreement_1 address;
		// with no extra, the next test gets the default title and agreement_4.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("from", 1)).setup().get();
		assertEquals("客户服务协议", text(web.getWindow().getDecorView(), R.id.top_bar_center_text));
		WebView page = (WebView) web.findViewById(R.id.simple_webview);
		assertEquals(web.getString(R.string.agreement_1), shadowOf(page).getLastLoadedUrl());
		AgreementActivity2 collect = Robolectric.buildActivity(AgreementActivity2.class).setup().get();
		assertEquals("资金代收协议", text(collect.getWindow().getDecorView(), R.id.top_bar_center_text));
		assertTrue(text(collect.getWindow().getDecorView(), R.id.agree_content2).startsWith("资金代收协议"));
	}

	@Test
	public void agreementThatFailsToLoadToastsTheReason() {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		assertEquals("小胖挖宝客户服务协议", text(web.getWindow().getDecorView(), R.id.top_bar_center_text));
		WebView page = (WebView) web.findViewById(R.id.simple_webview);
		assertEquals(web.getString(R.string.agreement_4), shadowOf(page).getLastLoadedUrl());
		// offline, the WebView reports the load error to its client
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_INTERNET_DISCONNECTED", shadowOf(page).getLastLoadedUrl());
		assertEquals("net::ERR_INTERNET_DISCONNECTED", ShadowToast.getTextOfLatestToast());
	}

	// ---- J08 exit the app ----

	@Test
	public void backFirstClosesTheMenuThenAsksForASecondPress() {
		HomenewActivity home = home();
		home.findViewById(R.id.home_bar_bt_menu).performClick();
		assertTrue(home.slidingMenu.isMenuShowing());
		// The first back press only closes the open menu and shows no toast; the second shows the
		// hint toast but does not finish the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.slidingMenu.isMenuShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	// ---- J36 upgrade the app ----

	@Test
	public void newerVersionIsOfferedDownloadedAndItsSignerChecked() {
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);// the phone has an SD card
		// Version 9.9.9 is newer than the installed one, and the flag "0" makes the offer
		// optional, as the forced "1" case below shows by its 退出 button.
		BankServer.release("9.9.9", "0");
		HomenewActivity home = home();
		TestSupport.waitFor(() -> latestDialogText() != null && "有版本更新哦".equals(latestDialogText().getText().toString()));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, home.findViewById(R.id.my_version_img).getVisibility());
		offer.findViewById(R.id.button01).performClick();// 立即升级
		// The downloaded package fails the signer check, so the loading dialog is closed and no
		// install activity is started.
		TestSupport.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(home.loadingDialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
		// the package lies in the app's own folder, not in shared storage; the manual check's too
		assertTrue(new File(home.getExternalFilesDir(null), "直销银行.apk").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "直销银行.apk").exists());
		Activity_check_version check = Robolectric.buildActivity(Activity_check_version.class).setup().get();
		TestSupport.waitFor(() -> latestDialogText() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.button01).performClick();// 立即升级
		// The manual check's upgrade does start an activity, whose data path points at the same
		// file under getExternalFilesDir.
		TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		assertEquals(new File(check.getExternalFilesDir(null), "直销银行.apk").getPath(),
				shadowOf(check).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void upgradeRulesOnHomeAndTheManualCheck() {
		// the same version: no prompt on home; the manual check says it is the latest
		HomenewActivity home = home();
		// Lets the version check finish, so the null that follows means that no prompt appeared.
		TestSupport.settle();
		assertNull(latestDialogText());
		// Opens the menu as a user would before tapping the version item.
		home.slidingMenu.showMenu(true);
		home.findViewById(R.id.my_check_version).performClick();
		Intent manual = shadowOf(home).getNextStartedActivity();
		assertEquals(Activity_check_version.class.getName(), manual.getComponent().getClassName());
		Activity_check_version check = Robolectric.buildActivity(Activity_check_version.class, manual).setup().get();
		TestSupport.waitFor(() -> latestDialogText() != null);
		assertEquals("当前已是最新版本", latestDialogText().getText().toString());
		// a forced release: the second button is 退出; an optional one: 暂不升级 just closes it
		BankServer.release("1.0.1", "1");
		// Only the dialog this instance raises is used, so the activity itself is discarded.
		home();
		TestSupport.waitFor(() -> latestDialogText() != null && "有版本更新哦".equals(latestDialogText().getText().toString()));
		assertEquals("退出", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.button02)).getText().toString());
		// Dismissed so that the next wait only passes on the dialog from the following instance.
		ShadowDialog.getLatestDialog().dismiss();
		BankServer.release("1.0.1", "0");
		HomenewActivity later = home();
		TestSupport.waitFor(() -> latestDialogText() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.button02).performClick();// 暂不升级
		assertFalse(offer.isShowing());
		// Declining never creates the loading dialog, so the field stays null.
		assertNull(later.loadingDialog);
	}

	// ---- J37 call customer service ----

	@Test
	public void customerServiceDialsFromThePopup() {
		HomenewActivity home = home();
		// The popup is itself an activity; tapping the number starts an ACTION_CALL intent and
		// finishes the popup.
		home.findViewById(R.id.dial_server2).performClick();
		Intent popupIntent = shadowOf(home).getNextStartedActivity();
		assertEquals(PhonePopupWindow.class.getName(), popupIntent.getComponent().getClassName());
		PhonePopupWindow popup = Robolectric.buildActivity(PhonePopupWindow.class, popupIntent).setup().get();
		popup.findViewById(R.id.pop_num).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(popup).getNextStartedActivity().getAction());
		assertTrue(popup.isFinishing());
		// tapping outside the popup only closes it
		PhonePopupWindow again = Robolectric.buildActivity(PhonePopupWindow.class, popupIntent).setup().get();
		// A down event at (1, 1), outside the popup's content, finishes it without starting
		// anything.
		again.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	// ---- J38 see the current campaign ----

	@Test
	public void campaignCurtainOpensThePicture() throws Exception {
		HomenewActivity home = home();
		// The curtain becomes visible once the campaign has loaded.
		TestSupport.waitFor(() -> home.curtainView.getVisibility() == View.VISIBLE);
		// Robolectric lays out no WebView: give the curtain the height a phone measures, closed
		Field adHeight = CurtainView.class.getDeclaredField("adHeight");
		adHeight.setAccessible(true);
		adHeight.setInt(home.curtainView, 300);
		// Scrolled by the full adHeight is the closed position; a scrollY of 0 means open.
		home.curtainView.scrollTo(0, 300);
		View rope = home.findViewById(R.id.img_curtain_rope);
		touch(rope, MotionEvent.ACTION_DOWN, 100);
		// A 5 px movement is short enough to count as a tap and opens the picture.
		touch(rope, MotionEvent.ACTION_UP, 105);// a short drag counts as a tap
		Intent show = shadowOf(home).getNextStartedActivity();
		assertEquals(ShowPicActivity.class.getName(), show.getComponent().getClassName());
		ShowPicActivity pic = Robolectric.buildActivity(ShowPicActivity.class, show).setup().get();
		ImageView image = (ImageView) pic.findViewById(R.id.mImageView);
		TestSupport.waitFor(() -> image.getDrawable() != null);
		// a long drag pulls the curtain instead
		drag(rope, 100, 200);
		assertNull(shadowOf(home).getNextStartedActivity());
		// pulled past half it opens, and a short pull down again leaves it open
		drag(rope, 100, 300);
		assertEquals(0, home.curtainView.getScrollY());
		drag(rope, 100, 150);
		assertEquals(0, home.curtainView.getScrollY());
	}

	// ---- the launch path behind the signing check ----

	@Test
	public void launcherRoutesHomeOrToTheWelcomePager() {
		// Built with get() only, so only routeToNextScreen runs; with no welcome flag stored, it
		// goes home and finishes.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		splash.routeToNextScreen();
		assertEquals(HomenewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// a stored empty welcome flag opens the welcome pager
		splash.getSharedPreferences("user_name", Context.MODE_PRIVATE).edit().putString("welcome", "").commit();
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).get();
		first.routeToNextScreen();
		Intent welcome = shadowOf(first).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), welcome.getComponent().getClassName());
		// Routing rewrites the stored flag as CryptoUtil.encrypt("").
		assertEquals(CryptoUtil.encrypt(""), first.getSharedPreferences("user_name", Context.MODE_PRIVATE).getString("welcome", null));
		ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, welcome).setup().get();
		ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_activity);
		assertEquals(4, pages.getAdapter().getCount());
		assertEquals("存取灵活，随时可用", ((TextView) ((android.view.ViewGroup) pages.getChildAt(0)).getChildAt(0)).getText().toString());
		// Jumps to the fourth page without animation; settle lets that page's fragment create its
		// view before the view is clicked.
		pages.setCurrentItem(3, false);
		TestSupport.settle();
		View last = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView();
		last.performClick();
		assertEquals(HomenewActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pager.isFinishing());
	}

	@Test
	public void statusServiceWarnsOnceWhenTheAppGoesToTheBackground() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// A process list reporting this app in the background, with the pid of the test's own
		// process.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
				RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(info));
		// showBalance keeps the service's poll running, as the exit step below relies on.
		AppConfig.showBalance = true;
		AppStatusService service = Robolectric.buildService(AppStatusService.class).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Once the count reaches 2 there is exactly one toast and one notification, so the warning
		// is not repeated on each poll.
		TestSupport.waitFor(() -> service.count >= 2);
		assertEquals("友情提示：直销银行进入后台，请注意安全", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(1, shadowOf(nm).size());
		// back in front: the count resets and the notification goes
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		TestSupport.waitFor(() -> service.count == 0);
		assertEquals(0, shadowOf(nm).size());
		AppConfig.showBalance = false;// what exiting does: the poll stops
		TestSupport.settle();
		AppConfig.showBalance = true;
		// The static instance still refers to this service after its poll has stopped.
		assertEquals(service, AppStatusService.instance);
	}
}
