/*
 * Hashes a string with MD5 and returns the digest as lowercase hex text.
 */
package com.zentalin.android.directbank.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	/**
	 * 加密字符串
	 * @param strSrc 要加密的字符串
	 * @return 加密后的字符串，出错为空字符串
	 */
	public static String md5(String strSrc) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(strSrc.getBytes());
			byte[] mdByteArray = md.digest();
			return bytesToHex(mdByteArray);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff keeps bytes non-negative and %02x pads them, so byte -1 gives
			// "ff", 10 gives "0a", and the result is always 32 characters.
			sb.append(String.format("%02x", bytes[i] & 0xff));
		}
		return sb.toString();
	}
	
}
