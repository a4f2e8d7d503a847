/*
 * Public holder of four strings: title, content, type and appId.
 */
package com.dorritor.ru.catalogue.bean;

public class IntentBean
{
    public String title;
    public String content;
    public String type;
    public String appId;
}
