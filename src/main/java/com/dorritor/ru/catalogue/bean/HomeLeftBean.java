/*
 * Public holder of the left-side banner list, created empty.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class HomeLeftBean
{
    public ArrayList<HomeBannerBean> homeLeftBannerBeans = new ArrayList<HomeBannerBean>();
}
