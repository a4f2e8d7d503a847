package com.dorritor.ru.catalogue.bean;

/**
 * The id of a store page.
 */
public class StorePageIDs {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
