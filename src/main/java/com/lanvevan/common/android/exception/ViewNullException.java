/*
 * Checked exception whose toString returns only the description. For the no-argument constructor,
 * that description is an empty string.
 */
package com.lanvevan.common.android.exception;

public class ViewNullException extends Exception {

	private static final long serialVersionUID = -7555450257469919371L;

	
	private String description = "";

	public ViewNullException() {
		super();
	}

	public ViewNullException(String description) {
		super(description);
		this.description = description;
	}

	public String toString() {
		return description;
	}
	
}
