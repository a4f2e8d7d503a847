/*
 * Holds a sign-in list response with result, message, sign flag, and sign entry and gift arrays.
 * These are public fields with matching getters and setters.
 */
package com.dorritor.ru.catalogue.bean;

public class SignListBean {
    public String result;// 返回状态
    public String message;// 返回信息
    public String isSign ;// 是否签到标记
    /**
     * Both arrays start zero-length, so iterating them before any setter runs does nothing.
     * Passing null to a setter replaces that default.
     */
    public SignList signList[] = new SignList[0];// 签到内容
    public GiftList giftList[] = new GiftList[0];// 签到礼品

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

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public SignList[] getSignList() {
        return signList;
    }

    public void setSignList(SignList[] signList) {
        this.signList = signList;
    }

    public GiftList[] getGiftList() {
        return giftList;
    }

    public void setGiftList(GiftList[] giftList) {
        this.giftList = giftList;
    }
}
