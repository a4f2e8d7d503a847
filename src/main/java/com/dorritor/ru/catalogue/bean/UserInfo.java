/*
 * Plain holder of one member's profile: thirteen String fields, each null until set, with no
 * checks or conversions between them.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * One member as the member API gives it.
 */
public class UserInfo {

	private String memberid;
	/**
	 * A separate value from memberid; nothing here derives one from the other.
	 */
	private String encryptMid;
	private String phone;
	private String firstName;
	private String gender;
	/**
	 * Birthday is kept as text, in whatever form the reply gives it.
	 */
	private String birthday;
	private String province;
	private String city;
	/**
	 * Each linked account has its own id field. vk and facebook also carry a display name, while
	 * wechat has only the id.
	 */
	private String wechatMemberID;
	private String vkMemberId;
	private String vkName;
	private String facebookMemberId;
	private String facebookName;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getEncryptMid() {
		return encryptMid;
	}

	public void setEncryptMid(String encryptMid) {
		this.encryptMid = encryptMid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWechatMemberID() {
		return wechatMemberID;
	}

	public void setWechatMemberID(String wechatMemberID) {
		this.wechatMemberID = wechatMemberID;
	}

	public String getVkMemberId() {
		return vkMemberId;
	}

	public void setVkMemberId(String vkMemberId) {
		this.vkMemberId = vkMemberId;
	}

	public String getVkName() {
		return vkName;
	}

	public void setVkName(String vkName) {
		this.vkName = vkName;
	}

	public String getFacebookMemberId() {
		return facebookMemberId;
	}

	public void setFacebookMemberId(String facebookMemberId) {
		this.facebookMemberId = facebookMemberId;
	}

	public String getFacebookName() {
		return facebookName;
	}

	public void setFacebookName(String facebookName) {
		this.facebookName = facebookName;
	}
}
