/*
 * Carries a home-page response: result, message, a dressing-room URL, a promo page record and four
 * arrays of hotstate, topic, center banner and block items. The promo record and all four arrays
 * start non-null and empty, so readers see empty content instead of null until a setter replaces
 * them. Three of the arrays and the promo record are also public fields, so a direct write and the
 * matching setter change the same state.
 */
package com.dorritor.ru.catalogue.bean;

public class NewHomeBean {
    private String result;// 返回结果
    private String message;// 返回信息
    private String dressingRoomUrl;// 穿衣镜首页URL
    /**
     * A fresh PromoPageMessage is created per bean, so getPromoPageMessage returns non-null unless
     * a caller stores null.
     */
    public PromoPageMessage promoPageMessage = new PromoPageMessage();
    public HotStateBean hotstate[] = new HotStateBean[0];
    public NewHomeBannerBaen topicList[] = new NewHomeBannerBaen[0];
    public NewHomeBannerBaen centerBanner[] = new NewHomeBannerBaen[0];
    /**
     * Unlike the arrays above, this one is reached only through its getter and setter.
     */
    private BlockItemBean blockList[] = new BlockItemBean[0];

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

    public String getDressingRoomUrl() {
        return dressingRoomUrl;
    }

    public void setDressingRoomUrl(String dressingRoomUrl) {
        this.dressingRoomUrl = dressingRoomUrl;
    }

    public BlockItemBean[] getBlockList() {
        return blockList;
    }

    public void setBlockList(BlockItemBean[] blockList) {
        this.blockList = blockList;
    }

    public PromoPageMessage getPromoPageMessage() {
        return promoPageMessage;
    }

    public void setPromoPageMessage(PromoPageMessage promoPageMessage) {
        this.promoPageMessage = promoPageMessage;
    }

    public HotStateBean[] getHotstate() {
        return hotstate;
    }

    public void setHotstate(HotStateBean[] hotstate) {
        this.hotstate = hotstate;
    }

    public NewHomeBannerBaen[] getTopicList() {
        return topicList;
    }

    public void setTopicList(NewHomeBannerBaen[] topicList) {
        this.topicList = topicList;
    }

    public NewHomeBannerBaen[] getCenterBanner() {
        return centerBanner;
    }

    public void setCenterBanner(NewHomeBannerBaen[] centerBanner) {
        this.centerBanner = centerBanner;
    }
}
