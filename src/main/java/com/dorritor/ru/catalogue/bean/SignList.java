package com.dorritor.ru.catalogue.bean;


/**
 * One sign-in entry; its readers take nothing from it yet.
 */
public class SignList {
}
