package com.dorritor.ru.catalogue.bean;

/**
 * A page id and its type, kept by the notice database.
 */
public class InsertBean {

	private String id;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
