package com.bellavio.shopkeeper.util;

import android.text.TextUtils;

/**
 * Shortens a phone or bank card number to the tail shown after "尾号" (its last four digits).
 */
public class AccountFormatUtil {

	public static String convertPhoneOrBankNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		String digits = number.trim().replace(" ", "");
		return digits.length() > 4 ? digits.substring(digits.length() - 4) : digits;
	}
}
