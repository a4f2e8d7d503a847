/*
 * Holds one news item's id, title, date, content, three image URLs, share content, share icon,
 * share URL and a display flag, all read and written through plain getters and setters. The three
 * share fields start as empty strings while the other text fields start null. A caller that reads
 * a share field on a fresh instance therefore gets "" and can concatenate it safely, but reading
 * the title or content may return null.
 */
package com.dorritor.ru.catalogue.bean;

public class NewsList {
    private String newId;// 新闻Id
    private String newTitle;// 新闻标题
    private String newsDate;// 新闻日期
    private String newsContent;// 新闻内容
    private String newsBigImage;// 新闻大图
    private String newsSmallImage;// 新闻小图
    private String newsIcon;// 新闻Icon
    /**
     * Defaulting these three fields to "" means an unset share field never yields a null from its
     * getter. A setter can still store null, which would then be returned as is.
     */
    private String newsShareContent = "";// 新闻分享内容
    private String newsShareIcon = "";// 新闻分享图片
    private String newsShareUrl = "";// 新闻分享Url
    /**
     * Starts false, so a new item reads as not shown until setShow(true) is called.
     */
    private boolean isShow = false;// 新闻是否显示标记

    public String getNewsShareContent() {
        return newsShareContent;
    }

    public void setNewsShareContent(String newsShareContent) {
        this.newsShareContent = newsShareContent;
    }

    public String getNewsShareIcon() {
        return newsShareIcon;
    }

    public void setNewsShareIcon(String newsShareIcon) {
        this.newsShareIcon = newsShareIcon;
    }

    public String getNewsShareUrl() {
        return newsShareUrl;
    }

    public void setNewsShareUrl(String newsShareUrl) {
        this.newsShareUrl = newsShareUrl;
    }

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsBigImage() {
        return newsBigImage;
    }

    public void setNewsBigImage(String newsBigImage) {
        this.newsBigImage = newsBigImage;
    }

    public String getNewsSmallImage() {
        return newsSmallImage;
    }

    public void setNewsSmallImage(String newsSmallImage) {
        this.newsSmallImage = newsSmallImage;
    }

    public String getNewsIcon() {
        return newsIcon;
    }

    public void setNewsIcon(String newsIcon) {
        this.newsIcon = newsIcon;
    }

    /**
     * The isShow/setShow pair follows the JavaBeans boolean pattern, so bean-based tools name this
     * property show rather than isShow.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
