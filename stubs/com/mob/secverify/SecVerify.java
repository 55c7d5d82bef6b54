// Stand-in for MobTech SecVerify one-click (carrier) login, which no registry serves: no carrier page is ever shown.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public class SecVerify {
    /** Asks the carrier for the phone number ahead of login; no carrier can be reached, so it is refused. */
    public static void preVerify(ResultCallback<Void> resultCallback) {
        ResultCallback.Callback<Void> callback = new ResultCallback.Callback<>();
        resultCallback.initCallback(callback);
        if (callback.error != null) {
            callback.error.handle(new VerifyException(-1, "no carrier network to verify the number"));
        }
    }

    /** Closes the carrier authorisation page; none is open without the SDK. */
    public static void finishOAuthPage() {
    }
}
