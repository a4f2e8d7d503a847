package com.dorritor.ru.catalogue.bean;


/**
 * One hot-state entry of the home page; its readers take nothing from it yet.
 */
public class HotStateBean {
}
