/*
 * Checked exception with only an optional detail message and a fixed serial version.
 */
package com.lanvevan.common.android.exception;

public class ParseJsonException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseJsonException() {
		super();
	}

	public ParseJsonException(String detailMessage) {
		super(detailMessage);
	}

}
