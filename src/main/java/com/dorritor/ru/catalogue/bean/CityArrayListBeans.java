/*
 * Public-field holder pairing a code string with a list of CityArrayListBean.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class CityArrayListBeans
{
	public String code;
	public ArrayList<CityArrayListBean> cityArraylist;
}
