/*
 * Wraps an array of Item_img that starts empty, not null, with a getter and setter.
 */
package com.dorritor.ru.catalogue.bean;

public class Item_imgs {
	private Item_img[] item_img;

	public Item_imgs() {
		this.item_img = new Item_img[0];
	}

	public Item_img[] getItem_img() {
		return item_img;
	}

	public void setItem_img(Item_img[] item_img) {
		this.item_img = item_img;
	}
}
