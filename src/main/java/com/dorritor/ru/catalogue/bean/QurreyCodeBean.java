package com.dorritor.ru.catalogue.bean;

/**
 * The reply of the product-by-code lookup; its reader takes nothing from it yet.
 */
public class QurreyCodeBean {
}
