/*
 * Hashes a string with MD5 and returns the digest converted by EncryptHelper.toHexString;
 * ImageHelper uses this to build cache file names.
 */
package com.lanvevan.common.android.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**使用MD5方式加密
 * */
public class MD5Encrypt implements IEncrypt {

	@Override
	public String encrypt(String text) {
		
		try {
			
			MessageDigest messageDigest=MessageDigest.getInstance("md5");
			messageDigest.update(text.getBytes());
			return EncryptHelper.toHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
		}
		
		// This line is reached only when MD5 is unavailable, and the input is then returned
		// unhashed.
		return text;
	}
	
	

}
