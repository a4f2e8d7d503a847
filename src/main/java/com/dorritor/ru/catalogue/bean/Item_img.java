/*
 * Serializable holder of id, Url and Position strings; getUrl and setUrl also read and write the
 * public Url field.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

public class Item_img implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String Url;
	public String Position;
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	
	
}
