/*
 * Billing stand-in for Google Pay's PaymentsClient. It answers unpaid: the device may pay, but
 * the payment sheet always comes back cancelled, so nothing is ever charged.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private final int environment;
    /** The request that the payment sheet was last shown for. */
    private PaymentDataRequest shown;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(true);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        shown = request;
        return Tasks.forCanceled();
    }
}
