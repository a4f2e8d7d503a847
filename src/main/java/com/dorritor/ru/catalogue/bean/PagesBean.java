package com.dorritor.ru.catalogue.bean;

/**
 * The page list of the CMS mobile config; the web screens keep one but read no member yet.
 */
public class PagesBean {
}
