package com.dorritor.ru.catalogue.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the values the app keeps in its preferences. encrypt writes the current form,
 * AES/GCM/NoPadding; decrypt also reads the earlier AES/CBC/PKCS5Padding form. Both forms are
 * Base64 of the IV followed by the cipher text.
 */
public class AES {

	private static final String KEY_SEED = "com.dorritor.ru.catalogue.prefs";
	private static final int GCM_IV_LENGTH = 12;
	private static final int CBC_IV_LENGTH = 16;

	private final SecretKeySpec key;

	public AES() {
		SecretKeySpec spec = null;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
			spec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		} catch (Exception e) {
			e.printStackTrace();
		}
		key = spec;
	}

	public String encrypt(byte[] plain) throws Exception {
		byte[] iv = new byte[GCM_IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		byte[] body = cipher.doFinal(plain);
		byte[] out = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/** The plain text, or "" when the text is not of this transformation or key. */
	public String decrypt(String cipherText, String transformation) {
		try {
			byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(transformation);
			int ivLength;
			if (transformation.contains("GCM")) {
				ivLength = GCM_IV_LENGTH;
				cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, ivLength));
			} else {
				ivLength = CBC_IV_LENGTH;
				cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, ivLength));
			}
			return new String(cipher.doFinal(data, ivLength, data.length - ivLength), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
