/*
 * Serializable holder for one handbook: id, title and date strings plus arrays of Images and
 * BigImages, each with a getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

public class HandbookList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String handbookId;
	private String handbookTitle;
	private String handbookDate;
	private Images[] images;
	private BigImages[] bigImages;
	
	/**
	 * Both arrays start empty, not null, so callers can loop over them before a setter runs;
	 * getters return the stored arrays themselves.
	 */
	public HandbookList() {
		this.images = new Images[0];
		this.bigImages = new BigImages[0];
	}

	public String getHandbookId() {
		return handbookId;
	}

	public void setHandbookId(String handbookId) {
		this.handbookId = handbookId;
	}

	public String getHandbookTitle() {
		return handbookTitle;
	}

	public void setHandbookTitle(String handbookTitle) {
		this.handbookTitle = handbookTitle;
	}

	public String getHandbookDate() {
		return handbookDate;
	}

	public void setHandbookDate(String handbookDate) {
		this.handbookDate = handbookDate;
	}

	public Images[] getImages() {
		return images;
	}

	public void setImages(Images[] images) {
		this.images = images;
	}

	public BigImages[] getBigImages() {
		return bigImages;
	}

	public void setBigImages(BigImages[] bigImages) {
		this.bigImages = bigImages;
	}
}
