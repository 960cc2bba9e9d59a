/*
 * Symmetric string encryption whose key is derived on every call from a fixed constant. encrypt
 * and decrypt are inverses, and loadCustomerId uses decrypt to fill AppConfig.pendingValue.
 * Failures give a null result rather than an exception.
 */
package com.zentalin.android.directbank.util;

import com.zentalin.android.directbank.common.AppConfig;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values kept in the "user_name" preferences and reads them back.
 * AES/ECB/PKCS5Padding, key = MD5 of the app's preference key text; the cipher text is
 * lowercase hex. The same value always gives the same cipher text, so two encrypted values can
 * be compared. A null value is encrypted as the text "null".
 */
public class CryptoUtil {
	private static final String PREFS_KEY = "com.zentalin.android.directbank.user_name";

	public static String encrypt(String value) {
		try {
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			final byte[] data = cipher.doFinal(String.valueOf(value).getBytes("UTF-8"));
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				// Each byte becomes two hex digits, high half first. Masking with 0xf drops the
				// sign bits, so byte -1 gives "ff".
				sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
				sb.append(Character.forDigit(data[i] & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A null from encrypt is later treated by decrypt as "not encrypted".
			return null;
		}
	}

	/**
	 * Returns null for null and for text that is not a value encrypt made (such as "" when
	 * nothing was stored).
	 */
	public static String decrypt(String value) {
		// An odd length cannot be hex pairs, so it is rejected before decoding.
		if (value == null || value.length() == 0 || value.length() % 2 != 0)
			return null;
		try {
			final byte[] data = new byte[value.length() / 2];
			for (int i = 0; i < data.length; i++) {
				final int high = Character.digit(value.charAt(i * 2), 16);
				final int low = Character.digit(value.charAt(i * 2 + 1), 16);
				// Character.digit returns -1 for a character that is not hex.
				if (high < 0 || low < 0)
					return null;
				data[i] = (byte) ((high << 4) | low);
			}
			final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			// A wrong key or damaged padding makes doFinal throw, and the catch returns null
			// without printing.
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Takes the stored (encrypted) customer id into AppConfig.pendingValue. A value that doesn't
	 * decrypt (nothing stored, or the plain id a registration stores) leaves pendingValue as it
	 * is.
	 */
	public static void loadCustomerId(String value) {
		final String customerId = decrypt(value);
		if (customerId != null)
			AppConfig.pendingValue = customerId;
	}

	private static SecretKeySpec getKey() throws Exception {
		// MD5 gives 16 bytes, so the key is AES-128.
		final byte[] key = MessageDigest.getInstance("MD5").digest(PREFS_KEY.getBytes("UTF-8"));
		return new SecretKeySpec(key, "AES");
	}
}
