/*
 * Opens the app's screens that no other screen starts, each through Robolectric, and checks what
 * each shows. The screens are static agreement and info pages, a line chart that grows on a timer,
 * and older home and account screens. The last of these need a guest and then a logged-in account
 * on the in-JVM server. Each test starts from a fresh server and logged-out state, and
 * closeWindows drains background work afterwards.
 */
package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.lineActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import stubs.bankserver.BankServer;

/** The screens nothing in the app starts: each opens and shows what its code puts there. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
		// AppConfig's flag is static and outlives a single test, so it is cleared here so that no
		// login from an earlier test carries over.
		AppConfig.hasLoggedIn = false;
	}

	@After
	public void tearDown() {
		TestSupport.closeWindows();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
	 * is missing from the screen.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void staticPagesShowTheirTexts() {
		assertEquals("到账时间说明", text(Robolectric.buildActivity(Activity_delay_time.class).setup().get(), R.id.top_bar_center_text));
		AgreementActivity1 service = Robolectric.buildActivity(AgreementActivity1.class).setup().get();
		assertEquals("客户服务协议", text(service, R.id.top_bar_center_text));
		assertTrue(text(service, R.id.agree_content1).startsWith("客户服务协议"));
		AgreementActivity3 wallet = Robolectric.buildActivity(AgreementActivity3.class).setup().get();
		assertEquals("小胖挖宝服务协议", text(wallet, R.id.top_bar_center_text));
		assertTrue(text(wallet, R.id.agree_content2).startsWith("小胖挖宝服务协议"));
		BusinessRuleActivity rules = Robolectric.buildActivity(BusinessRuleActivity.class).setup().get();
		assertEquals("小胖挖宝", text(rules, R.id.top_bar_center_text));
		// The shadow records the URL the page loaded, here a page from the app's assets.
		assertEquals("file:///android_asset/table.html", Shadows.shadowOf((WebView) rules.findViewById(R.id.wv)).getLastLoadedUrl());
		InProcessActivity process = Robolectric.buildActivity(InProcessActivity.class).setup().get();
		// The quit button is hidden, and the confirm button ends the screen, which isFinishing
		// then reports.
		assertEquals(View.GONE, process.findViewById(R.id.top_bar_quit).getVisibility());
		process.findViewById(R.id.process_confirm).performClick();
		assertTrue(process.isFinishing());
		// the wheel demo sets no layout: a blank screen
		assertTrue(Robolectric.buildActivity(com.zentalin.android.directbank.wheel.MainActivity.class).setup().get().findViewById(android.R.id.content) != null);
	}

	@Test
	public void lineChartGrowsAPointASecond() {
		lineActivity chart = Robolectric.buildActivity(lineActivity.class).setup().get();
		View line = chart.findViewById(R.id.line);
		// Reads the view's private points list by reflection. At least two entries means the chart
		// has grown past its first point, so its timer has ticked, well within waitFor's 20 s.
		TestSupport.waitFor(() -> ((List<?>) ReflectionHelpers.getField(line, "points")).size() >= 2);
	}

	@Test
	public void olderHomeAndAccountScreensOpen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The rate is filled in after the server answers, so the test waits for the "%" ending
		// instead of reading it at once.
		TestSupport.waitFor(() -> home.productRate.getText().toString().endsWith("%"));
		assertEquals("万份收益", home.per10kProfit.getText().toString());
		assertTrue(text(home, R.id.finance_item_product_name).length() > 0);
		// a guest's home finds no stored login time: the account screen shows none
		Robolectric.buildActivity(HomenewActivity.class).setup();
		assertEquals("", text(Robolectric.buildActivity(MyAccountActivity.class).setup().get(), R.id.lastlogintime));
		// Creates the account that the login on the next line uses, with the same phone number and
		// login password.
		BankServer.openAccount("13800138000", "abc123", "147258", "张三丰", "370202199001011234", "6222020200112233445");
		TestSupport.login("13800138000", "abc123");
		Robolectric.buildActivity(HomenewActivity.class).setup();// reads this first login's time
		Robolectric.buildActivity(Activity_register_01.class).setup();// the registration screen, opened and left, empties AppConfig.tempText
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		assertEquals("我的账户", text(account, R.id.top_bar_center_text));
		assertTrue(text(account, R.id.lastlogintime).startsWith("首次登录时间:"));
		// The balance arrives from the server after the screen opens, so the test waits until it
		// shows exactly this text for the new, empty account.
		TestSupport.waitFor(() -> text(account, R.id.big_balance).equals("¥0."));
	}
}
