package com.dorritor.ru.catalogue.bean;

/**
 * One product found by its PLU: its goods number and SKU.
 */
public class findByPluListBean {

	public String goods_num;
	private String sku;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}
}
