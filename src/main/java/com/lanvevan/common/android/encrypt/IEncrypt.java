/*
 * Contract for turning one string into an encoded string; MD5Encrypt implements it.
 */
package com.lanvevan.common.android.encrypt;

public interface IEncrypt {
	
	/**对一个字符串进行加密*/
	public String encrypt(String text);

}
