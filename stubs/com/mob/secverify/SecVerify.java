// Stand-in for MobTech SecVerify one-click (carrier) login, which no registry serves: no carrier page is ever shown.
package com.mob.secverify;

public class SecVerify {
    /** Closes the carrier authorisation page; none is open without the SDK. */
    public static void finishOAuthPage() {
    }
}
