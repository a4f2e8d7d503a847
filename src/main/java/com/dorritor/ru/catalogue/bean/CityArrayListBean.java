package com.dorritor.ru.catalogue.bean;

/**
 * One city of the downloaded city list; read and written by field.
 */
public class CityArrayListBean {

	public String cityId;
	public String cityName;
}
