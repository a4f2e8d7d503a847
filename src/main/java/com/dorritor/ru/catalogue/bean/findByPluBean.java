package com.dorritor.ru.catalogue.bean;

/**
 * The PLU lookup reply: whether a product was found, and the products.
 */
public class findByPluBean {

	public boolean success;
	private findByPluListBean[] resp = new findByPluListBean[0];

	public findByPluListBean[] getResp() {
		return resp;
	}

	public void setResp(findByPluListBean[] resp) {
		this.resp = resp;
	}
}
