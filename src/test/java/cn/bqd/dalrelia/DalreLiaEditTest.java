/*
 * Robolectric tests of the secure input field DalreLiaEdit: each builds an Activity holding a
 * fresh field, sets it up for letters or the number pad, types through its popup keyboard or
 * TestSupport, and then checks the masked text, the encrypted output or the strength result.
 * decode reverses the output with the same cipher settings so plain text can be compared.
 */
package cn.bqd.dalrelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zentalin.android.directbank.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DalreLiaEditTest {

	private static final String RANDOM = "8f3a61c2";

	private DalreLiaEdit edit;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		edit = new DalreLiaEdit(activity, null);
		activity.setContentView(edit);
	}

	/** Set up as the login screen does: letters, at most 20 characters. */
	private void letters(int maxLength) {
		edit.useNumberPad(false);
		edit.setMaxLength(maxLength);
		edit.setButtonPress(true);
		edit.initDalreLiaKeyBoard();
	}

	private void click(String tag) {
		// Finds the keyboard as the content of the newest popup window, clicks a key by tag and
		// runs pending main-looper tasks so the field updates before the next step.
		View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		keyboard.findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void keysTypedWithShiftBoardsAndBackspaceDecodeBackWithTheRandom() throws Exception {
		letters(20);
		TestSupport.type(edit, "ab");
		click("shift");
		click("C");
		// After the board switches, the 9 removed by backspace leaves five characters, a, b, C, 7
		// and !, each masked as one asterisk.
		click("changenumber");
		click("7");
		click("9");
		click("backspace");
		click("changespecial");
		click("!");
		assertEquals("*****", edit.getText().toString());
		// The key and key type are set only after typing, yet the output still decrypts to the
		// full typed text.
		edit.setCipherKey(RANDOM);
		edit.setKeyType(DalreLiaEdit.KEYTYPE_RELEASE);
		assertEquals("abC7!", decode(edit.getOutput1(), RANDOM));
	}

	@Test
	public void numberPadStopsAtMaxLengthAndScoresWeakInput() throws Exception {
		edit.useNumberPad(true);
		edit.setMaxLength(6);
		edit.initDalreLiaKeyBoard();
		TestSupport.type(edit, "12345678");
		edit.setCipherKey(RANDOM);
		// Eight digits typed into a six-digit field keep only the first six.
		assertEquals("123456", decode(edit.getOutput1(), RANDOM));
		assertArrayEquals(new int[] { 1, 1 }, edit.getPassLevel());
	}

	@Test
	public void nothingTypedOrClearedGivesEmptyOutput() {
		letters(20);
		edit.setCipherKey(RANDOM);
		assertEquals("", edit.getOutput1());
		TestSupport.type(edit, "abc");
		edit.clear();
		assertEquals("", edit.getOutput1());
	}

	/** The scheme the server uses: AES/ECB/PKCS5Padding under MD5(random), lowercase hex. */
	private static String decode(String hex, String random) throws Exception {
		// Each pair of hex digits becomes one byte; the AES key is the 16-byte MD5 digest of the
		// random string.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		byte[] key = MessageDigest.getInstance("MD5").digest(random.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
	}
}
