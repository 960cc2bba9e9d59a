/*
 * Checks the util layer directly against the in-JVM bank server: CryptoUtil round trips, host
 * pinning in Utils and HttpUtil, MD5, dp conversion, KeyboardHelper's delete key and HttpUtil's
 * session handling. setUp builds a bare Activity and hands it to AppContext before the server is
 * reset, so any screen HttpUtil starts lands on that Activity's shadow, where the tests read it.
 */
package com.zentalin.android.directbank.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zentalin.android.directbank.LoginActivity;
import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.TestSupport;
import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	private Application app;
	private Activity screen;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Screens hand themselves to AppContext as they open; HttpUtil starts the login screen from it.
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		AppContext.init(screen);
		TestSupport.freshServer();
	}

	@Test
	public void storedValuesDecryptBackAndPlainTextDoesNotDecrypt() {
		// A value that encrypt produced decrypts back, while plain text gives null rather than an
		// exception.
		String stored = CryptoUtil.encrypt("100000001");
		assertEquals("100000001", CryptoUtil.decrypt(stored));
		assertNull(CryptoUtil.decrypt("100000001"));
		// pendingValue is set just before loadCustomerId is given plain text, so the assertion
		// shows a value that does not decrypt leaves it as it was.
		AppConfig.pendingValue = "kept";
		CryptoUtil.loadCustomerId("100000001");
		assertEquals("kept", AppConfig.pendingValue);
	}

	@Test
	public void hostPinFollowsTheServerSettingAndRefusesOtherHosts() {
		// The check_statue address from the app's resources passes, while the same path on a
		// loopback port or on another host fails.
		assertTrue(Utils.verifyHost(app, app.getString(R.string.check_statue)));
		assertFalse(Utils.verifyHost(app, "http://127.0.0.1:18082/bank/check_statue"));
		assertFalse(Utils.verifyHost(app, "http://bank.example/bank/check_statue"));
		// HttpUtil answers a refused host with an empty string, not null.
		assertEquals("", HttpUtil.httpGet("http://bank.example/bank/check_statue", null, 5000));
		// Expects lowercase 32-digit hex output, checked against the well-known digest of empty
		// input.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpBecomesMorePixelsOnADenserScreen() {
		// xhdpi has a density of 2.0, so 5 dp gives 10 px.
		assertEquals(10, Utils.dpToPx(app, 5));
	}

	@Test
	public void deleteAtTheStartOfTheFieldKeepsItsText() throws Exception {
		KeyboardView keys = new KeyboardView(screen, null);
		keys.setId(R.id.keyboard_view);
		// The view gets the app's keyboard_view id and becomes the screen's content before
		// KeyboardHelper is built, so it is already in place when the helper is made.
		screen.setContentView(keys);
		EditText field = new EditText(screen);
		field.setText("12");
		new KeyboardHelper(screen, screen, field);
		// getOnKeyboardActionListener is protected in KeyboardView, so it is reached by reflection
		// to get the listener whose delete handling is tested.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		// With the cursor at 0 there is nothing before it to delete.
		field.setSelection(0);
		((KeyboardView.OnKeyboardActionListener) listener.invoke(keys)).onKey(Keyboard.KEYCODE_DELETE, null);
		assertEquals("12", field.getText().toString());
	}

	@Test
	public void aGoneSessionLogsOutAndOpensLogin() {
		AppConfig.hasLoggedIn = true;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("customerId", "100000001");
		params.put("appKey", "stale");
		// The stale appKey gets the server's session-gone reply, carrying code ZXYHEC0001.
		// HttpUtil returns the reply unchanged, clears the flag and starts LoginActivity from the
		// Activity given to AppContext.
		String reply = HttpUtil.httpGet(app.getString(R.string.check_statue), params, 90000);
		assertTrue(reply, reply.contains("ZXYHEC0001"));
		assertFalse(AppConfig.hasLoggedIn);
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("login", login.getStringExtra("logFlag"));
	}

	@Test
	public void logoutRepliesDoNotForceAnotherLogin() {
		AppConfig.hasLoggedIn = true;
		// Even with the flag set, the reply to the logout address neither clears the login nor
		// starts a screen.
		HttpUtil.httpGet(app.getString(R.string.log_out_action), null, 90000);
		assertTrue(AppConfig.hasLoggedIn);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
