/*
 * Serializable holder for one big image string, read and replaced through its getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

public class BigImages implements Serializable{
	private static final long serialVersionUID = 1L;
	private String bigImage;
	

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}
}
