package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Sberbank gateway's reply to a Google Pay payment: whether it succeeded, and the page
 * addresses to open.
 */
public class BankBean {

	private boolean success;
	private List<String> resp = new ArrayList<String>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<String> getResp() {
		return resp;
	}

	public void setResp(List<String> resp) {
		this.resp = resp;
	}
}
