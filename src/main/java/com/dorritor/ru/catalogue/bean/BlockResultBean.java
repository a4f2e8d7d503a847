/*
 * Holds two string settings and one BlockInfoBean, each with a getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

public class BlockResultBean {
	private String scene7_domain;
	private String scene7_path;
	private BlockInfoBean normal_info;

	/**
	 * normal_info starts as an empty BlockInfoBean, so getNormal_info returns non-null until
	 * setNormal_info(null) is called.
	 */
	public BlockResultBean() {
		normal_info = new BlockInfoBean();
	}

	public String getScene7_domain() {
		return scene7_domain;
	}

	public void setScene7_domain(String scene7_domain) {
		this.scene7_domain = scene7_domain;
	}

	public String getScene7_path() {
		return scene7_path;
	}

	public void setScene7_path(String scene7_path) {
		this.scene7_path = scene7_path;
	}

	public BlockInfoBean getNormal_info() {
		return normal_info;
	}

	public void setNormal_info(BlockInfoBean normal_info) {
		this.normal_info = normal_info;
	}
}
