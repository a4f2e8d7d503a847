package com.dorritor.ru.catalogue.bean;

/**
 * The id of a coupon page.
 */
public class CouponPageIDs {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
