/*
 * Public holder of an image path and an IntentBean list, null until assigned.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class ImageBean
{
    public String path;
    public ArrayList<IntentBean> intentBeans;
}
