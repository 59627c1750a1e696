/*
 * String helpers for RSA encryption to hex, storing the shop key in a file, lenient number
 * parsing, phone and card-number checks, GBK-width truncation, money and server date-time
 * formatting, and 401 detection. Most helpers catch parse or I/O errors, print them and fall back
 * to 0, "", null or the input instead of throwing. padLeft, formatCardNumber and getGbkByteLength
 * throw NullPointerException on null input.
 */
package com.bellavio.shopkeeper.util;

import android.text.TextUtils;

import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.RsaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *类名：字符串处理工具类<br>
 */
public class StringUtils {
	/** 密码加密 **/
	@SuppressWarnings("unused")
	public static String encryptToHex(String param, String key) {
        byte[] value = null;
        try {
        	value = RsaUtils.encryptByPublicKey(key, param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Any encryption failure leaves value null, and bytesToHex(null) returns "", so callers
        // get an empty string instead of an exception.
        return StringUtils.bytesToHex(value);
    }

	/** 用公钥加密，结果为十六进制字符串 **/
	public static String EncryptRSA(String param, String key) {
		return encryptToHex(param, key);
	}

	/** 用默认公钥加密 **/
	public static String EncryptRSA(String param) {
		return encryptToHex(param, RsaUtils.defaultKey);
	}

	/** 保存店铺密钥（激活时服务器返回的ShopKey） **/
	public static void saveKey(String key) {
		File file = new File(Config.ShopKeyAppProvatePath);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			// FileOutputStream replaces any existing file, so only the latest key is kept; writing
			// UTF-8 matches what readKey decodes.
			out = new FileOutputStream(file);
			out.write(key.getBytes("utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 读取店铺密钥，没有保存过时返回"" **/
	public static String readKey() {
		File file = new File(Config.ShopKeyAppProvatePath);
		// An I/O error while reading also returns "", because key is replaced only after the whole
		// file has been read.
		if (!file.exists()) {
			return "";
		}
		String key = "";
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			key = out.toString("utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return key;
	}

	/** 转为double，不是数字时为0 **/
	public static double toDouble(String str) {
		try {
			// Double.parseDouble trims whitespace and accepts forms like "1e3"; null throws
			// NullPointerException, which this catch does not handle.
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return 0D;
		}
	}

	/** 转为int，不是整数时为0 **/
	public static int toInt(String str) {
		try {
			// Integer.parseInt(null) throws NumberFormatException, so null gives 0 here, as do
			// decimals like "1.5" and values outside the int range.
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 字节数组转十六进制字符串 **/
    public static String bytesToHex(byte[] bytes) {
        String hexString;
        if (bytes == null) {
            hexString = "";
        } else {
            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < bytes.length; ++i) {
                // & 0xff maps a signed byte to 0-255 so that negatives do not print as ffffffxx;
                // one-digit results get a leading 0, so -1 gives ff and 10 gives 0a.
                String tmpStr = Integer.toHexString(bytes[i] & 0xff);
                if (tmpStr.length() == 1) {
                    sb.append("0").append(tmpStr);
                } else {
                    sb.append(tmpStr);
                }
            }

            hexString = sb.toString();
            return hexString;
        }

        return hexString;
    }

	/**
	 * | binds loosest, so this matches either an optional + with digits, then 852 and eight
	 * digits, or 1, one of 0 3 4 5 7 8, and nine digits; Pattern.matches needs the whole input to
	 * match.
	 */
	private static final String REGEX_PHONE = "(\\+\\d+)?(852\\d{8}$)|(1[034578]\\d{9}$)";

	/**
	 * 验证电话号码是否有效
	 */
	public static boolean isValidPhone(String input) {
    	return Pattern.matches(REGEX_PHONE, input);
    }

	/** 左侧补空格，超长则截取 **/
    public static String padLeft (String src, int len) {
		StringBuffer sb = new StringBuffer();

		int strLen = src.length();

		// Example: padLeft("ab", 4) gives "  ab" and padLeft("abcde", 3) gives "abc".
		if (strLen >= len) {
			sb.append(src.substring(0, len));
		} else {
			sb.append(src);
			while (strLen < len) {
				sb.insert(0, " ");
				strLen++;
			}
		}

		return sb.toString();
	}

	public static boolean isMobileNumber(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches()+"---");
		return m.matches();
	}

	/** 银行卡号每4位用空格分开 **/
	public static String formatCardNumber(String cardNumber) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cardNumber.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(" ");
			}
			sb.append(cardNumber.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * 根据展示占用字节长度截取字符串并追加..
	 * 
	 * @param s
	 * @param showLen
	 * @return
	 */
	public static String ellipsizeByBytes(String s, int showLen) {
		// 存放截取后的字符串
		StringBuffer rstBuffer = new StringBuffer();
		// 字符串GBK字节总长度
		int totalByteLen = getGbkByteLength(s);

		// 原始字符串长度
		int len = s.length();
		// 临时字符串
		String temp;
		// 当前字符的字节长度
		int itemLen = 0;
		// After the loop, cutLen holds the GBK byte total up to and including the first character
		// that did not fit, or the whole total if everything fit.
		int cutLen = 0;
		try {
			for (int i = 0; i < len; i++) {
				temp = s.substring(i, i + 1);
				System.out.println("temp----" + temp);
				itemLen = temp.getBytes("GBK").length;
				cutLen += itemLen;

				System.out.println("charLen----" + cutLen);
				// 截取长度总和小于等于要展示字节数，继续拼接
				if (cutLen <= showLen) {
					// 单字节字符与多字节字符都直接拼接
					if (temp.getBytes("GBK").length == 1) {
						rstBuffer.append(temp);
					} else {
						rstBuffer.append(temp);
					}
				} else {
					break;
				}
			}
			System.out.println("总长度：" + cutLen);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 用空格补足到展示长度
		for (int i = cutLen; i < showLen; i++) {
			rstBuffer.append(" ");
			cutLen++;
		}
		// With one- or two-byte characters, the result is always showLen + 2 bytes wide. For
		// example, "ab中文" at 4 gives "ab中..". "a中文" at 4 stops at cutLen 5 on a two-byte character
		// and gives "a中.. ", where the extra space fills the leftover byte. "ab" at 4 is padded to
		// "ab  " and then gets two more spaces.
		if (totalByteLen > showLen) {
			if (cutLen == showLen + 1 && itemLen == 2) {
				return rstBuffer.toString() + ".. ";
			} else {
				return rstBuffer.toString() + "..";
			}
		} else {
			return rstBuffer.toString() + "  ";
		}
	}

	public static int getGbkByteLength(String s) {
		// 字符串字节总长度
		int byteLen = 0;
		// 临时字符串变量
		String temp = "";
		// 获得字符串s的长度
		int sLen = s.length();
		try {
			// 逐个字符的取出来，统计它们的字节长度
			for (int i = 0; i < sLen; i++) {
				// 从s中一次取一个字符的数据
				temp = s.substring(i, i + 1);
				byteLen += temp.getBytes("GBK").length;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return byteLen;
	}

	/**
	 * 判断是否超过两位小数
	 */
	public static boolean hasMoreThanTwoDecimals(Number num) {
		// Works on String.valueOf, so a null Number gives "null" and false, an Integer has no dot
		// and gives false, and 1.005 has three fraction digits and gives true.
		String text = String.valueOf(num);
		if (text != null && text.contains(".")
				&& ("" + text).split("\\.").length == 2) {
			if (("" + text).split("\\.")[1].toCharArray().length <= 2) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 判断数字字符串是否以小数点开头或结尾，空字符串也返回true
	 *
	 * @param str
	 */
	public static boolean isIntegerOrEmpty(String str) {
		boolean is = false;
		if (!TextUtils.isEmpty(str)) {
			if (str.contains(".")) {
				String[] arr = str.split("\\.");
				// Empty text, ".5" and "5." give true; plain "5" and "1.5" give false, and "."
				// splits into an empty array and gives false.
				if ((arr.length == 2 && arr[0].equals("")) || arr.length == 1) {
					is = true;
				} else {
					is = false;
				}
			}

		} else {
			is = true;
		}
		return is;
	}

	/**
	 * 去掉 字符串前面的 0，不是数字时返回null
	 *
	 * @param number
	 * @return
	 */
	public static String stripLeadingZeros(String number) {
		String s = number;
		if (!TextUtils.isEmpty(number)) {
			s = null;
			try {
				float fl = Float.valueOf(number);
				// Any zero value, such as "000" or "0.00", returns "0"; non-numeric text leaves s
				// null and returns null.
				if (fl == 0) {
					return "0";
				}
				// Example: "007.5" becomes "7.5", "00.5" becomes ".5" and then "0.5" below, and
				// "12." splits into one part and becomes "12.00".
				s = number.replaceAll("^(0+)", "");

				if (s.contains(".") && s.split("\\.")[0].equals("")) {
					s = "0" + s;
				}

				if (s.contains(".") && s.split("\\.").length == 1) {
					s = s + "00";
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return s;

	}

	/**
	 * 截取字符串 小数点 前面的部分 的整数部分
	 *
	 * @param number
	 */
	public static String trimDecimalPart(String number) {
		String result = number;
		try {
			if (!TextUtils.isEmpty(number)) {
				if (number.contains(".")) {
					// "12.34" gives "12" and ".5" gives ""; "." splits into an empty array, so the
					// index throws, the exception is caught and the input is returned.
					String[] data = number.split("\\.");
					result = data[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 屏蔽手机号第4到6位
	 *
	 * @param phoneNumber
	 * @return
	 */
	public static String maskPhoneNumber(String phoneNumber) {
		StringBuffer newPhoneNumber = new StringBuffer();
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
			// Keeps characters 0-2 and 6-10 and puts *** over 3-5, so the length stays 11; any
			// other length returns "".
			newPhoneNumber.append(phoneNumber.substring(0, 3)).append("***").append(phoneNumber.substring(6, 11));
		}
		return newPhoneNumber.toString();
	}

	/**
	 * 判断是不是数字
	 *
	 * @param c
	 * @return
	 */
	public static boolean isDigitChar(char c) {
		Pattern pattern = Pattern.compile("[0-9]");
		Matcher matcher = pattern.matcher(String.valueOf(c));
		return matcher.matches();
	}

	/**
	 * 判断是不是0
	 *
	 * @param c
	 * @return
	 */
	public static boolean isZeroChar(char c) {
		Pattern pattern = Pattern.compile("[0]");
		Matcher matcher = pattern.matcher(String.valueOf(c));
		return matcher.matches();
	}

	/**
	 * 判断字符串是否 null、空字符串 "" 或者 "null"
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.equals("") || str.equals("null");
	}

	/**
	 * 格式化出后台返回的 日期时间 如2015-10-16T14:43:02.627Z 转换为 2015-10-16 14:43:02
	 */
	public static String formatDateTimeString(String dateTime) {
		if (dateTime == null) {
			dateTime = "";
		} else {
			if (dateTime.contains("T")) {// 将'T'替换为' '

				dateTime = dateTime.replace("T", " ");
			}
			if (dateTime.contains(".")) {// 截取'.' 小数点前面的字符串部分

				// Keeps the text before the first dot, which drops fractional seconds and the
				// trailing Z; text with no dot keeps any Z.
				String[] data = dateTime.split("\\.");
				if (data[0] != null) {
					dateTime = data[0];
				}
			}
		}
		return dateTime;

	}

	/**
	 * 格式化金额，保留两位小数
	 *
	 * @param moneyStr
	 */

	public static String formatMoney(String moneyStr) {
		String money;
		if (isNullOrEmpty(moneyStr)) {
			money = "";
		} else {
			try {
				double dmoney = Double.valueOf(moneyStr);
				// "#.00" rounds to two places using DecimalFormat's default HALF_EVEN mode and
				// omits a zero integer part, so 0.5 gives ".50", which the check below turns into
				// "0.50".
				DecimalFormat format = new DecimalFormat("#.00");
				money = format.format(dmoney);
				if (money != null && !money.equals("") && money.contains(".") && money.charAt(0) == '.') {
					money = "0" + money;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				money = moneyStr;
			}
		}

		return money;

	}

	/**
	 * 判断请求错误code是否是401token失效
	 *
	 * @param error
	 * @return
	 */
	public static boolean isCode401(String error) {
		boolean isTokenExpire = false;
		if (!isNullOrEmpty(error)) {
			String regex = "\\d{3}";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(error);
			// Only the first run of three digits counts: "500 then 401" gives false, while "4010"
			// gives true from its first three digits. The reset makes the second find return that
			// same first match.
			if (matcher.find()) {
				matcher.reset();
				if (matcher.find()) {// 查找成功

					String code = matcher.group(0);
					if (!isNullOrEmpty(code) && code.equals("401")) {
						isTokenExpire = true;
					}
				}
			}
		}
		return isTokenExpire;
	}

	 /**
     * 电子邮件正则.
     */
    private static final Pattern EMAIL_PATTERN = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
}
