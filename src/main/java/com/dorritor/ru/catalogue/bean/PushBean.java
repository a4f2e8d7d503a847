package com.dorritor.ru.catalogue.bean;

/**
 * The push API's reply code.
 */
public class PushBean {

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
