package com.dorritor.ru.catalogue.bean;


/**
 * The reply of the ticket request; its readers take nothing from it yet.
 */
public class TicketBean {
}
