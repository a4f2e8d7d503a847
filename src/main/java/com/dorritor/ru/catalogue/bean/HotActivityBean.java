package com.dorritor.ru.catalogue.bean;


/**
 * The home page's hot activity; its readers take nothing from it yet.
 */
public class HotActivityBean {
}
