package com.dorritor.ru.catalogue.bean;

/**
 * One page of the CMS mobile config; its title names the page.
 */
public class mobleBean {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
