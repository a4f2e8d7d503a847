package com.dorritor.ru.catalogue.bean;


/**
 * One banner of the home page; its readers take nothing from it yet.
 */
public class NewHomeBannerBaen {
}
