/*
 * Checked exception that keeps its message privately instead of passing it to super, so getMessage
 * returns null; printStackTrace prints the message first.
 */
package com.lanvevan.common.android.exception;

public class NotHashMapException extends Exception {
	
	private String message;
	public NotHashMapException(String str)
	{
		super();
		this.message=str;
	}

	public void printStackTrace() {
		System.out.println("错误提示："+message);
		super.printStackTrace();
	}
}
