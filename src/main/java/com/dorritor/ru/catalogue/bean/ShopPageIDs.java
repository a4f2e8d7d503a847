package com.dorritor.ru.catalogue.bean;

/**
 * The id of a shop page.
 */
public class ShopPageIDs {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
