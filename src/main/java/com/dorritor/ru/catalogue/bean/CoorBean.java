/*
 * Holds a link URL and a comma-separated coordinate string, from which setCoorStr derives two
 * corners, a width and a height.
 */
package com.dorritor.ru.catalogue.bean;

public class CoorBean  {
	private String url;
	private String coorStr;
	private int point1X;
	private int point1Y;
	private int point2X;
	private int point2Y;

	private String[]  coorPoints ;
	private int width = 0;
	private int height = 0;

	public String getCoorStr() {
		return coorStr;
	}

	public void setCoorStr(String coorStr) {
		this.coorStr = coorStr;
		// Needs more than six parts; parts 0,1 and 4,5 are taken as corners, e.g.
		// "10,20,110,20,110,70,10,70" gives width 100 and height 50. Non-numeric parts throw
		// NumberFormatException.
		coorPoints = coorStr.split(",");
		if (coorPoints.length > 6) {
			point1X =  Integer.parseInt(coorPoints[0]);
			point1Y = Integer.parseInt(coorPoints[1]);
			point2X =  Integer.parseInt(coorPoints[4]);
			point2Y = Integer.parseInt(coorPoints[5]);
			width = point2X - point1X;
			height = point2Y - point1Y;
		} else {
			point1X =0;
			point1Y =  0;
			point2X =  0;
			point2Y =  0;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String[] getCoorPoints() {
		return coorPoints;
	}

	public int getPoint1X() {
		return point1X;
	}

	public int getPoint1Y() {
		return point1Y;
	}

	public int getPoint2X() {
		return point2X;
	}

	public int getPoint2Y() {
		return point2Y;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
