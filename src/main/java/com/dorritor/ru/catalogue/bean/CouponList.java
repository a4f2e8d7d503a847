/*
 * Holds one coupon's data through getters and setters: id, title, style, type, bounds, amount,
 * state, start and end times, detail, share and newer images, share text and URL, plus an array of
 * CouponImages. Every scalar is a String kept exactly as given, so amounts, bounds and times are
 * never parsed or checked here.
 */
package com.dorritor.ru.catalogue.bean;

public class CouponList {
    private String couponId;
    private String couponTitle;
    private String couponStyle;
    private String couponType;
    private String couponBount;
    private String useBount;
    private String couponAmount;
    /**
     * Starts as an empty array from the constructor, so loops over it work before setCouponImages
     * is called; passing null there undoes that.
     */
    private CouponImages[] couponImages;
    private String couponDetailImage;
    private String couponState;
    /**
     * Start and end times are plain text with no format enforced here.
     */
    private String couponStartTime;
    private String couponEndTime;
    private String couponShareImage;
    private String couponImageNew;
    
    /**
     * couponImageNew is a single image string, separate from the couponImages array.
     */
    public String getCouponImageNew() {
        return couponImageNew;
    }

    public void setCouponImageNew(String couponImageNew) {
        this.couponImageNew = couponImageNew;
    }

    public CouponList(){
        couponImages = new CouponImages[0];
    }
    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponStyle() {
        return couponStyle;
    }

    public void setCouponStyle(String couponStyle) {
        this.couponStyle = couponStyle;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponBount() {
        return couponBount;
    }

    public void setCouponBount(String couponBount) {
        this.couponBount = couponBount;
    }

    public String getUseBount() {
        return useBount;
    }

    public void setUseBount(String useBount) {
        this.useBount = useBount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller show up in this
     * coupon.
     */
    public CouponImages[] getCouponImages() {
        return couponImages;
    }

    /**
     * Stores the given array reference as is; a null argument makes getCouponImages return null.
     */
    public void setCouponImages(CouponImages[] couponImages) {
        this.couponImages = couponImages;
    }

    public String getCouponDetailImage() {
        return couponDetailImage;
    }

    public void setCouponDetailImage(String couponDetailImage) {
        this.couponDetailImage = couponDetailImage;
    }

    public String getCouponState() {
        return couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

	public String getCouponShareImage() {
		return couponShareImage;
	}

	public void setCouponShareImage(String couponShareImage) {
		this.couponShareImage = couponShareImage;
	}


	/**
	 * The share text and URL fields sit below the other members but are ordinary String properties
	 * like the rest, null until set.
	 */
	private String couponShareContent;

	public String getCouponShareContent() {
		return couponShareContent;
	}

	public void setCouponShareContent(String couponShareContent) {
		this.couponShareContent = couponShareContent;
	}

	private String couponShareUrl;

	public String getCouponShareUrl() {
		return couponShareUrl;
	}

	public void setCouponShareUrl(String couponShareUrl) {
		this.couponShareUrl = couponShareUrl;
	}

}
