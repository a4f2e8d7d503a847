/*
 * Plain holder of a city's id and name, both strings that stay null until set.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * One popular city.
 */
public class HotCity {

	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
