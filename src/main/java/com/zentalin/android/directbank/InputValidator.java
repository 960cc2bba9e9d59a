/*
 * All members are static and keep no state, so they can be called from anywhere without an
 * instance.
 */
package com.zentalin.android.directbank;

import android.content.Context;

import com.zentalin.android.directbank.util.NetworkUtil;

import java.util.regex.Pattern;

/**
 * Checks used around push registration: empty text, a usable network, and the characters a push
 * alias may hold.
 */
class InputValidator {

	/** 别名只能由汉字、字母、数字、下划线和减号组成 */
	private static final Pattern ALIAS_PATTERN = Pattern
			.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]+$");

	/**
	 * Whitespace-only text counts as empty, so "  " gives true.
	 */
	static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 网络是否可用
	 */
	static boolean isAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * The whole string must match, so an empty alias fails. A null alias makes matcher throw
	 * NullPointerException.
	 */
	static boolean isValidAlias(String alias) {
		return ALIAS_PATTERN.matcher(alias).matches();
	}
}
