/*
 * Holds one keyword string, null until set.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * One search keyword.
 */
public class Keywords {

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
