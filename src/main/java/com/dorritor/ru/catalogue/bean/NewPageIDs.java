package com.dorritor.ru.catalogue.bean;

/**
 * The id of a news page.
 */
public class NewPageIDs {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
