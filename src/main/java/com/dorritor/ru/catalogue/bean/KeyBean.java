/*
 * Holds one string key and its string value as public fields.
 */
package com.dorritor.ru.catalogue.bean;

public class KeyBean {
    public String key;
    public String value;
}
