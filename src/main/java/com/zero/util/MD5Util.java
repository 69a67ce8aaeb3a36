/*
 * Hashes a string's UTF-8 bytes with MessageDigest "MD5" and renders the 16-byte result as hex
 * text.
 */
package com.zero.util;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 描述: 字符串的MD5摘要
	 * 输入参数: String str
	 * 输出: String 32位小写十六进制
	 */
	public static String getMD5(String str) {
		StringBuilder b = new StringBuilder(32);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte d : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so every byte gives
				// exactly two digits.
				b.append(String.format("%02x", d & 0xff));
			}
		} catch (Exception e) {
			// Any failure, including a null str, is swallowed and the result is whatever was
			// built, usually "".
			e.printStackTrace();
		}
		return b.toString();
	}

}
