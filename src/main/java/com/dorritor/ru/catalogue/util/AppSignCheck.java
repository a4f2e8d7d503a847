package com.dorritor.ru.catalogue.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the running app is signed with the release certificate: the SHA-1 fingerprint of
 * its signing certificate, as colon-separated upper-case hex, must equal the one given.
 */
public class AppSignCheck {

	private final Context context;
	private final String expectedSha1;

	public AppSignCheck(Context context, String expectedSha1) {
		this.context = context;
		this.expectedSha1 = expectedSha1;
	}

	public boolean check() {
		String actual = getCertificateSha1();
		return actual != null && actual.equalsIgnoreCase(expectedSha1);
	}

	/** The fingerprint of the app's first signing certificate, or null when it has none. */
	private String getCertificateSha1() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
