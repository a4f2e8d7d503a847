package com.dorritor.ru.catalogue.bean;

/**
 * The version-check reply; updateInfo says whether and how to update.
 */
public class Update {

	private String result;
	private UpdateInfo updateInfo = new UpdateInfo();

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
}
