package com.bellavio.shopkeeper.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks of what the user types on the bank card and income query forms.
 */
public class DateCheckUtil {

	/**
	 * A date as the income query prefills it, "yyyy-MM-dd", that exists on the calendar.
	 */
	public static boolean isValidDate(String date) {
		if (TextUtils.isEmpty(date) || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 16 to 19 digits whose last digit is the Luhn check digit of the others.
	 */
	public static boolean isBankCardNumber(String cardNumber) {
		if (TextUtils.isEmpty(cardNumber) || !cardNumber.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		boolean doubled = false;
		for (int i = cardNumber.length() - 1; i >= 0; i--) {
			int digit = cardNumber.charAt(i) - '0';
			if (doubled) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubled = !doubled;
		}
		return sum % 10 == 0;
	}

	/**
	 * A resident identity card number: the old 15 digits, or 17 digits and a check character
	 * (0-9 or X) that matches the weighted sum of the 17 (GB 11643).
	 */
	public static boolean isIdCardNumber(String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			return false;
		}
		if (idCard.matches("\\d{15}")) {
			return true;
		}
		if (!idCard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * weights[i];
		}
		return Character.toUpperCase(idCard.charAt(17)) == checks[sum % 11];
	}

	public static boolean isMobileNumber(String mobile) {
		return ValidateUtils.isMobileNumber(mobile);
	}
}
