// Stand-in for the in-house pay SDK (the pay provider can't be reached from here): a payment starts and then
// answers unpaid, unless a test's own call has set the provider's answer with setPaid(true).
package com.pay.sdk;

import com.pay.sdk.callback.PayCallback;

public class PaySdk {
    private static volatile boolean paid;

    /** Only a test sets this: the pay provider's answer to the next payments. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Pays order [orderNumber] the [payType] way and tells [callback] how it went. */
    public static void pay(String orderNumber, String payType, PayCallback callback) {
        callback.onStart();
        if (paid) callback.onSuccess();
        else callback.onFailed("支付未完成");
    }
}
