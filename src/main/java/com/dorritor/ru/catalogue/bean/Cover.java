package com.dorritor.ru.catalogue.bean;


/**
 * The reply of the cover request; its readers take nothing from it yet.
 */
public class Cover {
}
