/*
 * Plain holder of four string fields that describe an update, each null until set and unchecked.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * Whether an update is needed ("1"), its type ("1" forced), the latest version and its notes.
 */
public class UpdateInfo {

	private String isNeedUpdate;
	/**
	 * The version offered, as text; nothing here compares it with the installed one.
	 */
	private String currentVersion;
	private String updateType;
	/**
	 * The notes for the update, kept as sent.
	 */
	private String updateMessage;

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
}
