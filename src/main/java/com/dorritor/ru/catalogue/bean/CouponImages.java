/*
 * Holds one coupon image string, read and replaced through a getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

public class CouponImages {
	private String couponImage;

	public String getCouponImage() {
		return couponImage;
	}

	public void setCouponImage(String couponImage) {
		this.couponImage = couponImage;
	}
}
