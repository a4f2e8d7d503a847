package com.dorritor.ru.catalogue.bean;


/**
 * The home page's recommended message; its readers take nothing from it yet.
 */
public class RecommendedMessage {
}
