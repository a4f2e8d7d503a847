/*
 * Plain holder of three strings, each null until set, with no checks on what is stored.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * One city of the city list with its index letter.
 */
public class CityList {

	/**
	 * The index letter is kept as a String beside the city's own id and name.
	 */
	private String letter;
	private String cityId;
	private String cityName;

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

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
