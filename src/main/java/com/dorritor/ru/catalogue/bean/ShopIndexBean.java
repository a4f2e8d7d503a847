/*
 * Carries a shop index response: result, message, popup text, a topic array, a hotstate array, a
 * hot activity record, a promo page record and recommended brand text. The two arrays start empty
 * and the hot activity starts as a fresh instance. The promo page and recommended records start
 * null. All state is private and reached only through paired getters and setters.
 */
package com.dorritor.ru.catalogue.bean;

public class ShopIndexBean {
    private String result;// 返回结果
    private String message;// 返回信息
    private String popupMessage;// 新人礼金区域文案
    // 渲染页面标题
    private TopicList topicList[] = new TopicList[0];
    // 热门状态区域
    private HotStateBean hotstate[]= new HotStateBean[0];
    // 热门活动保存图片url,和链接跳转
    private HotActivityBean hotActivity = new HotActivityBean();
    // 新首页标题
    private PromoPageMessage promoPageMessage;
    // 推荐品牌区域文案
    private RecommendedMessage recommendedMessage;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public TopicList[] getTopicList() {
        return topicList;
    }

    public void setTopicList(TopicList[] topicList) {
        this.topicList = topicList;
    }

    public HotStateBean[] getHotstate() {
        return hotstate;
    }

    public void setHotstate(HotStateBean[] hotstate) {
        this.hotstate = hotstate;
    }

    /**
     * Non-null on a fresh bean because the field starts with a new HotActivityBean. It returns
     * null only after setHotActivity(null).
     */
    public HotActivityBean getHotActivity() {
        return hotActivity;
    }

    public void setHotActivity(HotActivityBean hotActivity) {
        this.hotActivity = hotActivity;
    }

    /**
     * Returns null until setPromoPageMessage runs. NewHomeBean, by contrast, creates its promo
     * record up front, so code that handles both beans must null-check here.
     */
    public PromoPageMessage getPromoPageMessage() {
        return promoPageMessage;
    }

    public void setPromoPageMessage(PromoPageMessage promoPageMessage) {
        this.promoPageMessage = promoPageMessage;
    }

    public RecommendedMessage getRecommendedMessage() {
        return recommendedMessage;
    }

    public void setRecommendedMessage(RecommendedMessage recommendedMessage) {
        this.recommendedMessage = recommendedMessage;
    }
}
