package com.dorritor.ru.catalogue.bean;

/**
 * The city search request: province id, the most cities wanted, the text typed and the search type.
 */
public class SeachCityBean {

	private String id;
	private String limit;
	private String query;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
