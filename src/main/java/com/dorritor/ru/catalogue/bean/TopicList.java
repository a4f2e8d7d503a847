package com.dorritor.ru.catalogue.bean;

/**
 * One topic of the shop index; its readers take nothing from it yet.
 */
public class TopicList {
}
