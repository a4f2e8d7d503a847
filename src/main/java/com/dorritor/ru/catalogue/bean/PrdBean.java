/*
 * Collects a product's status, message, error code, title, price, detail URL and images, plus
 * string-keyed maps tying properties, SKUs, pictures and SKU ids together, all as public mutable
 * fields. IsSuccess starts true and every array and map starts empty, so a fresh instance reads as
 * a successful product with no data.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.HashMap;

public class PrdBean {
    public boolean IsSuccess = true;
    public String Message;
    public String PlatformMessage;
    public String ErrCode;
    public String Title;
    public String Price;
    public Item_img item_img[] = new Item_img[0];// 商品图
    public HashMap<String, String> propertys = new HashMap<String, String>();// 属性(属性-选择的属性值ID)
    public HashMap<String, SkuBean> skuBeans = new HashMap<String, SkuBean>();// (SKU-商品的信息)
    public HashMap<String, String> propertyBeans1 = new HashMap<String, String>();// (SKU-PIC)图片的id
    public HashMap<String, String> propertyBeans2 = new HashMap<String, String>();// 对应属性的string
    public HashMap<String, String> skuIds = new HashMap<String, String>();
    public String DetailUrl;
}
