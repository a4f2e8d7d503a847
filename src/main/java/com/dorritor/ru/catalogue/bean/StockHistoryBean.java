/*
 * Plain holder for one stored product. Every field, price included, is a String, and each stays
 * null until set.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * One product stored in the scan history database.
 */
public class StockHistoryBean {

	/**
	 * The record's row id, kept as text; the underscore carries into the accessors get_id and
	 * set_id.
	 */
	private String _id;
	private String productid;
	private String imgurl;
	private String proname;
	private String size;
	private String color;
	private String sku;
	/**
	 * Price is kept as text, so nothing here parses or rounds it.
	 */
	private String price;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
