/*
 * Encrypts UTF-8 text with an RSA public key given as Base64 of an X.509 encoding, using PKCS#1
 * v1.5 padding. encryptByPublicKey splits the input into chunks and concatenates the raw
 * ciphertext blocks. encryptToBase64 encrypts the whole input as one block and Base64-encodes it.
 * Each call decodes the key and builds its own Cipher, so calls share only the static fields.
 */
package com.bellavio.shopkeeper.tools;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import android.util.Base64;

import com.bellavio.shopkeeper.common.AppConstants;

/***
 * 类名：RsaUtils<br>
 * 功能描述：RSA公钥加密<br>
 */
@SuppressWarnings("restriction")
public class RsaUtils {

	private static String transformationPkcs1 = "RSA/ECB/PKCS1Padding";

	@SuppressWarnings("unused")
	private static String transformationNoPadding = "RSA/ECB/NoPadding";

	/**
	 * Read from AppConstants once when the class initializes; StringUtils.EncryptRSA(String)
	 * encrypts with it.
	 */
	public static String defaultKey = AppConstants.publicKey;

	@SuppressWarnings("unused")
	private static String keyVersion = "20140506";

	/**
	 *密码如果大于117字节，需要对其进行分块加密<br>
	 * 功能描述：使用RSA公钥加密<br>
	 * 参数列表：<br>
	 * <p>
	 */
	public static byte[] encryptByPublicKey(String publicKeyString, String param)
			throws Exception {

		// 1、将密码转成byte[]
		byte[] data = param.getBytes("utf-8");

		// 2、取得公钥
		byte[] keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

		// 3、由公钥得到密码基器
		Cipher cipher  = Cipher.getInstance(transformationPkcs1);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		// 4、对密码进行分块加密
		int inputLen = data.length;
		// 117 is the most that PKCS#1 v1.5 padding fits into one block of a 128-byte modulus (128
		// minus 11).
		int MAX_ENCRYPT_BLOCK = 117;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;

		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				// doFinal resets the cipher to its initialized state, so one instance encrypts
				// every chunk.
				cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			}

			out.write(cache, 0, cache.length);
			i++;
			// Example: 250 bytes are encrypted as chunks at offsets 0, 117 and 234, the last one
			// 16 bytes long; empty input skips the loop and returns an empty array.
			offSet = i * MAX_ENCRYPT_BLOCK;
		}

		byte[] encrypted = out.toByteArray();
		out.close();

		return encrypted;
	}

	/**
	 * 用公钥加密密码后再进行编码<br>
	 */
	public static String encryptToBase64(String publicKeyString, String param) throws Exception {
		// 1、将密码转成byte[]
		byte[] data = param.getBytes("utf-8");

		// 2、取得公钥
		byte[] keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

		// 3、由公钥得到密码基器
		Cipher encrypCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		encrypCipher.init(Cipher.ENCRYPT_MODE, publicKey);

		// There is no chunking here, so input longer than one padded block makes doFinal throw.
		byte[] cipherText = encrypCipher.doFinal(data);
		// Base64.DEFAULT inserts line breaks into longer output.
		return Base64.encodeToString(cipherText, Base64.DEFAULT);
	}

}
