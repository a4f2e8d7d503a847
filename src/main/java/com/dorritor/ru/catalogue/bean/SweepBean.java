/*
 * Holds a product's id, price and name as public strings, serializable with a fixed version id of
 * 1.
 */
package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

public class SweepBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String productId;
    public String productPrice;
    public String productName;
}
