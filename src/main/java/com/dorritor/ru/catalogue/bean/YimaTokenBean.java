/*
 * Holds a result code and a token, both strings that stay null until set.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * The member-centre token reply.
 */
public class YimaTokenBean {

	private String result;
	private String token;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
