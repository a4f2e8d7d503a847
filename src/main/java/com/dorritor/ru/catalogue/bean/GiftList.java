package com.dorritor.ru.catalogue.bean;


/**
 * One sign-in gift; its readers take nothing from it yet.
 */
public class GiftList {
}
