/*
 * Public-field holder for home center content: a result string, several banner lists, hot states,
 * three single objects and a popupMessage int.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

public class HomeCenterBean
{
    public String result;    
    public ArrayList<HomeBannerBean> homecenterBannerBeans = new ArrayList<HomeBannerBean>(); 
    public ArrayList<HomeBannerBean> homecenterBottomBannerBeans = new ArrayList<HomeBannerBean>(); 
    public ArrayList<HomeBannerBean> homebottomBannerBeans = new ArrayList<HomeBannerBean>(); 
    public ArrayList<HotStateBean> stateBeans = new ArrayList<HotStateBean>();
    /**
     * The three single objects stay null until assigned, while every list starts empty.
     */
    public HotActivityBean hotActivityBean;
    public PromoPageMessage pageMessage;
    public RecommendedMessage recommendedMessage;
    public ArrayList<HomeBannerBean> homeTopBannerBeans = new ArrayList<HomeBannerBean>();
    public int popupMessage;
}
