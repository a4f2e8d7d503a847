/*
 * Carries a startup response: result, message, several feature flags stored as strings, and four
 * arrays of fixed page IDs for store, shop, coupon and new-home pages. Every array starts empty
 * and every string starts null, so a flag missing from the response reads as null rather than
 * either of its documented values. All fields are private and reached through plain getters and
 * setters.
 */
package com.dorritor.ru.catalogue.bean;

public class StartBean {
    private String result;// 返回结果
    private String message;// 首页弹框图
    private String isLowOs;// 手机系统版本判断
    /**
     * These flags are Strings with mixed encodings, so tests must compare exact text. For example,
     * "0".equals(getRedEnvelope()) checks that the red envelope is on, and it also treats a null
     * flag as off without throwing.
     */
    private String redEnvelope;// 新人红包开启关闭标记(0:新人红包开启 、1:新人红包关闭)
    private String hasHandbook;// 电子手册开启关闭标记(true:电子手册开启 、false:电子手册关闭)
    private String needScd;// 尺寸体验开启关闭标记(false:尺寸体验开启 、true:尺寸体验关闭)
    /**
     * Zero-length defaults mean a loop over getStorePageIDs() on a fresh bean runs zero times. A
     * setter given null replaces that default.
     */
    private StorePageIDs storePageIDs[] = new StorePageIDs[0];// 门店页固定ID
    private ShopPageIDs shopPageIDs[] = new ShopPageIDs[0];// 商城页固定ID
    private CouponPageIDs couponPageIDs[] = new CouponPageIDs[0];// 优惠券页固定ID
    private NewPageIDs newPageIDs[] = new NewPageIDs[0];// 新首页固定ID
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

    public StorePageIDs[] getStorePageIDs() {
        return storePageIDs;
    }

    public void setStorePageIDs(StorePageIDs[] storePageIDs) {
        this.storePageIDs = storePageIDs;
    }

    public ShopPageIDs[] getShopPageIDs() {
        return shopPageIDs;
    }

    public void setShopPageIDs(ShopPageIDs[] shopPageIDs) {
        this.shopPageIDs = shopPageIDs;
    }

    public CouponPageIDs[] getCouponPageIDs() {
        return couponPageIDs;
    }

    public void setCouponPageIDs(CouponPageIDs[] couponPageIDs) {
        this.couponPageIDs = couponPageIDs;
    }

    public NewPageIDs[] getNewPageIDs() {
        return newPageIDs;
    }

    public void setNewPageIDs(NewPageIDs[] newPageIDs) {
        this.newPageIDs = newPageIDs;
    }

    public String getRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(String redEnvelope) {
        this.redEnvelope = redEnvelope;
    }

    public String getHasHandbook() {
        return hasHandbook;
    }

    public void setHasHandbook(String hasHandbook) {
        this.hasHandbook = hasHandbook;
    }

    public String getIsLowOs() {
        return isLowOs;
    }

    public void setIsLowOs(String isLowOs) {
        this.isLowOs = isLowOs;
    }

    public String getNeedScd() {
        return needScd;
    }

    public void setNeedScd(String needScd) {
        this.needScd = needScd;
    }
}
