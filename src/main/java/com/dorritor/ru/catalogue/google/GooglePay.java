/*
 * Builds the JSON request objects for the Google Pay API. getBaseRequest sets API version 2.0.
 * getBaseCardPaymentMethod lists the card networks and auth methods, and getCardPaymentMethod adds
 * gateway tokenization on top of that. getIsReadyToPayRequest uses the plain card method, while
 * getPaymentDataRequest uses the tokenized one together with the transaction and merchant details.
 * A JSONException in either public method yields an empty Optional instead of propagating.
 */
package com.dorritor.ru.catalogue.google;

import com.dorritor.ru.catalogue.common.AppConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Optional;

/**
 * The Google Pay API requests: card payments through the Sberbank gateway, in roubles.
 */
public class GooglePay {

	private static JSONObject getBaseRequest() throws JSONException {
		return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
	}

	/**
	 * Leaves out tokenization, since the readiness check only asks whether a card in these
	 * networks can pay.
	 */
	private static JSONObject getBaseCardPaymentMethod() throws JSONException {
		JSONObject parameters = new JSONObject()
				.put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
				.put("allowedCardNetworks", new JSONArray().put("MASTERCARD").put("VISA"));
		return new JSONObject().put("type", "CARD").put("parameters", parameters);
	}

	private static JSONObject getCardPaymentMethod() throws JSONException {
		// The gateway name and merchant id say which gateway the payment token is produced for.
		JSONObject tokenization = new JSONObject()
				.put("type", "PAYMENT_GATEWAY")
				.put("parameters", new JSONObject()
						.put("gateway", "sberbank")
						.put("gatewayMerchantId", AppConstant.GOOGLE_PAY_CHANTID));
		// A fresh base object is built on each call, so adding tokenization never changes the one
		// used by the readiness request.
		return getBaseCardPaymentMethod().put("tokenizationSpecification", tokenization);
	}

	public static Optional<JSONObject> getIsReadyToPayRequest() {
		try {
			return Optional.of(getBaseRequest()
					.put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod())));
		} catch (JSONException e) {
			return Optional.empty();
		}
	}

	/** The payment request for this total, in roubles. */
	public static Optional<JSONObject> getPaymentDataRequest(String price) {
		try {
			// price goes in unchanged as the total, for example "1499.00"; FINAL marks it as the
			// amount that will be charged.
			JSONObject transaction = new JSONObject()
					.put("totalPrice", price)
					.put("totalPriceStatus", "FINAL")
					.put("currencyCode", "RUB")
					.put("countryCode", "RU");
			return Optional.of(getBaseRequest()
					.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod()))
					.put("transactionInfo", transaction)
					.put("merchantInfo", new JSONObject().put("merchantName", "Catalogue")));
		} catch (JSONException e) {
			// Callers get an empty Optional here and must check it before use.
			return Optional.empty();
		}
	}
}
