/*
 * Public holder of a favorite product's num_iid, price, title and img strings.
 */
package com.dorritor.ru.catalogue.bean;

public class FavoriteProductBean
{
	public String num_iid,price,title,img;
}
