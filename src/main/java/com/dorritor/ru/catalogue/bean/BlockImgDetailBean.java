package com.dorritor.ru.catalogue.bean;


/**
 * One side (front or back) of a zoomed block image; its readers take nothing from it yet.
 */
public class BlockImgDetailBean {
}
