/*
 * Plain holder for the binding reply; every field is a String exactly as sent, and each stays null
 * until set.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * The account-binding and logout reply: result, whether bound, the member and the message.
 */
public class BindBean {

	private String result;
	/**
	 * A text flag, not a boolean, so readers compare strings.
	 */
	private String isBind;
	private String memberId;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
