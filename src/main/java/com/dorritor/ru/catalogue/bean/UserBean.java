/*
 * Holds the login and profile reply. userInfo starts as an empty UserInfo, so getUserInfo is
 * non-null unless setUserInfo is given null.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * The member API's login and profile reply; userInfo holds the member.
 */
public class UserBean {

	private String result;
	private String message;
	private String sid;
	/**
	 * A text flag like result, compared as a string by whoever reads it.
	 */
	private String isJump;
	private UserInfo userInfo = new UserInfo();

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getIsJump() {
		return isJump;
	}

	public void setIsJump(String isJump) {
		this.isJump = isJump;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
