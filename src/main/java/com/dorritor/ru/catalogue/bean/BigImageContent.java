/*
 * Serializable wrapper holding a list of Item_img entries through a getter and setter; the list is
 * null until set.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;
import java.util.List;

public class BigImageContent implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<Item_img> imgList ;

	public List<Item_img> getImgList() {
		return imgList;
	}

	public void setImgList(List<Item_img> imgList) {
		this.imgList = imgList;
	}

}
