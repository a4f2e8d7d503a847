package com.dorritor.ru.catalogue.bean;

/**
 * The city search reply: "true" on success, and the cities found.
 */
public class CityInfoBean {

	private String success;
	private respBean[] resp = new respBean[0];

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public respBean[] getResp() {
		return resp;
	}

	public void setResp(respBean[] resp) {
		this.resp = resp;
	}
}
