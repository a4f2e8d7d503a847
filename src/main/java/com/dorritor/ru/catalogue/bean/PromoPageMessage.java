/*
 * Holds a promo page's title, front and back page URLs, a promotion id, and two sets of share
 * image, content and URL, one for the page and one for its detail view. Each field is a private
 * String with a plain getter and setter, and all start null. Since the class is Serializable and
 * holds only Strings, a whole instance passes through Java serialization without custom code.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

public class PromoPageMessage implements Serializable {
    /**
     * Fixed at 1 so serialized data stays readable across compatible field changes. Changing the
     * value makes older serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String title;// 新首页标题
    private String promoWapUrlFront;// 新首页正面H5
    private String promoWapUrlBack;// 新首页反面H5
    private String promoShareImage;// 新首页分享图片
    private String promoShareContent;// 新首页分享标题
    private String promoShareUrl;// 新首页分享URL
    /**
     * These three back fields mirror the front share trio below and are set separately. Setting
     * one set never fills the other.
     */
    private String promoBackShareImage;// 新首页详情页分享图片
    private String promoBackShareContent;// 新首页详情页分享标题
    private String promoBackShareUrl;// 新首页详情页分享URL
    /**
     * Has no default. It stays null until setPromotionId runs.
     */
    private String promotionId;
    public String getPromoBackShareImage() {
        return promoBackShareImage;
    }

    public void setPromoBackShareImage(String promoBackShareImage) {
        this.promoBackShareImage = promoBackShareImage;
    }

    public String getPromoBackShareContent() {
        return promoBackShareContent;
    }

    public void setPromoBackShareContent(String promoBackShareContent) {
        this.promoBackShareContent = promoBackShareContent;
    }

    public String getPromoBackShareUrl() {
        return promoBackShareUrl;
    }

    public void setPromoBackShareUrl(String promoBackShareUrl) {
        this.promoBackShareUrl = promoBackShareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromoWapUrlFront() {
        return promoWapUrlFront;
    }

    public void setPromoWapUrlFront(String promoWapUrlFront) {
        this.promoWapUrlFront = promoWapUrlFront;
    }

    public String getPromoWapUrlBack() {
        return promoWapUrlBack;
    }

    public void setPromoWapUrlBack(String promoWapUrlBack) {
        this.promoWapUrlBack = promoWapUrlBack;
    }

    public String getPromoShareImage() {
        return promoShareImage;
    }

    public void setPromoShareImage(String promoShareImage) {
        this.promoShareImage = promoShareImage;
    }

    public String getPromoShareContent() {
        return promoShareContent;
    }

    public void setPromoShareContent(String promoShareContent) {
        this.promoShareContent = promoShareContent;
    }

    public String getPromoShareUrl() {
        return promoShareUrl;
    }

    public void setPromoShareUrl(String promoShareUrl) {
        this.promoShareUrl = promoShareUrl;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

}
