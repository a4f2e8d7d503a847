/*
 * Holds one collected product's price state, name, price, image URL and ids as public strings.
 */
package com.dorritor.ru.catalogue.bean;

public class ProductcollectBean {
	public String priceState;
	public String name;
	public String price;
	public String imgurl;
	public String productid;
	public String test;//测试id
}
