package com.bellavio.shopkeeper.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for the values the app exchanges in QR codes ("gwsk,3,gwr,...", "original,gwsk,3,pay,...",
 * "original,gwsk,3,code,...") and keeps in the GwSKConf preferences. DES/CBC/PKCS5Padding; the
 * first 8 bytes of the key are both the key and the IV; text is UTF-8 and the cipher text one
 * line of Base64, which holds no comma, so it can stand as the last field of those QR strings.
 */
public class DesUtil {

	private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, encryptKey);
		byte[] encrypted = cipher.doFinal(encryptString.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String decryptDES(String decryptString, String decryptKey) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, decryptKey);
		byte[] decrypted = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));
		return new String(decrypted, "UTF-8");
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// DESKeySpec uses the first 8 bytes of a longer key.
		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secretKey, new IvParameterSpec(keyBytes, 0, 8));
		return cipher;
	}
}
