/*
 * Holds one block of info as strings (id, title, start and end times, notice, cut size, update
 * time) plus arrays of BlockZoomBean, URLs and XML URLs. Values are stored as given with no
 * parsing, so times and sizes stay text; getters return the stored arrays themselves, so a
 * caller's edits change this bean.
 */
package com.dorritor.ru.catalogue.bean;

public class BlockInfoBean {
	private String chirashi_id;
	private String title;
	private String start_datetime;
	private String end_datetime;
	private String notice;
	private String cut_size;
	private String updatetime;
	private BlockZoomBean[] zoom_data;
	private String[] xml_urls;
	private String[] urls;

	/**
	 * All three arrays start empty, not null, so callers can loop over them before any setter
	 * runs; a setter passing null undoes this.
	 */
	public BlockInfoBean() {
		zoom_data = new BlockZoomBean[0];
		urls = new String[0];
		xml_urls = new String[0];
	}

	public String getChirashi_id() {
		return chirashi_id;
	}

	public void setChirashi_id(String chirashi_id) {
		this.chirashi_id = chirashi_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStart_datetime() {
		return start_datetime;
	}

	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}

	public String getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(String end_datetime) {
		this.end_datetime = end_datetime;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getCut_size() {
		return cut_size;
	}

	public void setCut_size(String cut_size) {
		this.cut_size = cut_size;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public BlockZoomBean[] getZoom_data() {
		return zoom_data;
	}

	public void setZoom_data(BlockZoomBean[] zoom_data) {
		this.zoom_data = zoom_data;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public String[] getXml_urls() {
		return xml_urls;
	}

	public void setXml_urls(String[] xml_urls) {
		this.xml_urls = xml_urls;
	}

}
