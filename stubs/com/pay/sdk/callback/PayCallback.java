// Stand-in for the in-house pay SDK's callback (the SDK can't be had): how a payment went.
package com.pay.sdk.callback;

public interface PayCallback {
    void onStart();

    void onSuccess();

    void onFailed(String msg);
}
