package com.dorritor.ru.catalogue.bean;

import java.io.Serializable;

/**
 * One image of a handbook entry, serializable as HandbookList is.
 */
public class Images implements Serializable {
}
