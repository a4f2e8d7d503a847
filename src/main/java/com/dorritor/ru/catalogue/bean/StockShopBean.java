package com.dorritor.ru.catalogue.bean;

/**
 * Every field, distance included, is held as a string.
 */
public class StockShopBean {
    public String shopId ;//门店ID
    public String shopName ;//门店名称
    public String type;// 配送类型
    public String telphone;// 配送电话
    public String distance;// 距离
    public String stockState;// 库存状态
    public String stockStateCode;// 库存状态码
}
