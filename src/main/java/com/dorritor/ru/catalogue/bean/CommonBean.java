package com.dorritor.ru.catalogue.bean;

/**
 * The plain reply of the member API: its result code and message.
 */
public class CommonBean {

	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
