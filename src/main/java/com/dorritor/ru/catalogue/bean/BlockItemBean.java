package com.dorritor.ru.catalogue.bean;


/**
 * One block of the home page; its readers take nothing from it yet.
 */
public class BlockItemBean {
}
