/*
 * Holds crop and scale strings and two BlockImgDetailBean objects, front and back, each with a
 * getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

public class BlockZoomBean {
	private String crop;
	private String scale;
	private BlockImgDetailBean front;
	private BlockImgDetailBean back;

	/**
	 * front and back are created up front, so their getters return objects even before the setters
	 * run.
	 */
	public BlockZoomBean() {
		front = new BlockImgDetailBean();
		back = new BlockImgDetailBean();
	}

	public String getCrop() {
		return crop;
	}

	public void setCrop(String crop) {
		this.crop = crop;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public BlockImgDetailBean getFront() {
		return front;
	}

	public void setFront(BlockImgDetailBean front) {
		this.front = front;
	}

	public BlockImgDetailBean getBack() {
		return back;
	}

	public void setBack(BlockImgDetailBean back) {
		this.back = back;
	}
}
