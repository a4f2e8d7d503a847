package com.dorritor.ru.catalogue.bean;

/**
 * A product the hybrid page hands over; no member is read yet.
 */
public class ContentPrd {
}
