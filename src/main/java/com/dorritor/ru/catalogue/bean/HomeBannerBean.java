/*
 * Public holder for a banner's show type, title, item id and image list, which starts empty.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class HomeBannerBean
{
    public String showType;
    public String title;
    public String itemId;
    public ArrayList<ImageBean> iamgeBeans = new ArrayList<ImageBean>();
}
