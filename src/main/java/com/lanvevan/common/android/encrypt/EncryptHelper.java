package com.lanvevan.common.android.encrypt;

/**
 * Formatting shared by the digest helpers: a digest as lower-case hex, two digits a byte.
 */
public class EncryptHelper {

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
