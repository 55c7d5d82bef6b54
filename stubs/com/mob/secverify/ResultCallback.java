// Stand-in for MobTech SecVerify's result callback (the SDK is served by no registry): the caller
// names its complete and error handlers in initCallback; the SDK calls one of them.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface ResultCallback<R> {
    void initCallback(Callback<R> callback);

    interface CompleteCallback<R> {
        void handle(R result);
    }

    interface ErrorCallback {
        void handle(VerifyException e);
    }

    class Callback<R> {
        CompleteCallback<R> complete;
        ErrorCallback error;

        public void onComplete(CompleteCallback<R> complete) {
            this.complete = complete;
        }

        public void onFailure(ErrorCallback error) {
            this.error = error;
        }
    }
}
