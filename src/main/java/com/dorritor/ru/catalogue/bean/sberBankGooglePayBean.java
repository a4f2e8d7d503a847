/*
 * Holds the payment fields to send on. amount is a double while the other three are strings.
 */
package com.dorritor.ru.catalogue.bean;

/**
 * The Google Pay payment sent to the Sberbank gateway.
 */
public class sberBankGooglePayBean {

	private String orderNumber;
	private String sourceOfAmount;
	/**
	 * The token from the payment, kept as one string and passed on as it is.
	 */
	private String paymentToken;
	/**
	 * A double defaulting to 0.0, unlike the string totalPrice in GooglePay's request.
	 */
	private double amount;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getSourceOfAmount() {
		return sourceOfAmount;
	}

	public void setSourceOfAmount(String sourceOfAmount) {
		this.sourceOfAmount = sourceOfAmount;
	}

	public String getPaymentToken() {
		return paymentToken;
	}

	public void setPaymentToken(String paymentToken) {
		this.paymentToken = paymentToken;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
