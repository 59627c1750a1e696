/*
 * Format checks on user-entered strings; each returns false for null or empty input.
 */
package com.bellavio.shopkeeper.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {


    public static boolean isMobileNumber(String phones) {
        boolean flag = false;
        if (TextUtils.isEmpty(phones)) {
            return flag;
        } else {
            // Eleven digits that start with 13, 15 or 18 plus any digit, or with 145, 147, 170,
            // 176, 177 or 178. 13812345678 matches, and 16612345678 does not.
            Pattern p = Pattern
                    .compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
            Matcher m = p.matcher(phones);
            return m.matches();
        }
    }

    public static boolean isElevenDigits(String digits) {
        if (TextUtils.isEmpty(digits)) {
            return false;
        } else {
            return digits.matches("\\d{11}");
        }
    }

    public static boolean isGwCode(String gwString) {
        if (TextUtils.isEmpty(gwString)) {
            return false;
        } else {
            // The whole string must be GW, gw or Gw followed by at least eight digits. gW12345678
            // is rejected, as is GW1234567.
            return gwString.matches("GW\\d{8,}|gw\\d{8,}|Gw\\d{8,}");
        }
    }
}
