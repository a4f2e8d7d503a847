/*
 * Stand-in for Google Analytics' ecommerce ProductAction: the action and its fields, by short key.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    public static final String ACTION_ADD = "add";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_CLICK = "click";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_REMOVE = "remove";

    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        put("", action);
    }

    private ProductAction put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    /**
     * setProductAction puts "&pa" before every key. So this list goes out as "&paal", the checkout
     * step as "&pacos" and the transaction id as "&pati". The public library sends "&pal", "&cos"
     * and "&ti".
     */
    public ProductAction setProductActionList(String list) { return put("al", list); }
    public ProductAction setCheckoutStep(int step) { return put("cos", step); }
    public ProductAction setCheckoutOptions(String options) { return put("col", options); }
    public ProductAction setTransactionId(String id) { return put("ti", id); }
    public ProductAction setTransactionAffiliation(String affiliation) { return put("ta", affiliation); }
    public ProductAction setTransactionRevenue(double revenue) { return put("tr", revenue); }
    public ProductAction setTransactionTax(double tax) { return put("tt", tax); }
    public ProductAction setTransactionShipping(double shipping) { return put("ts", shipping); }
    public ProductAction setTransactionCouponCode(String coupon) { return put("tcc", coupon); }
}
