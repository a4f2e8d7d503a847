/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorritor.ru.catalogue.common;

public class HanziHelper {
}
