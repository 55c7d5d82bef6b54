// Stand-in for the JPush push SDK (not served by any registry): keeps the alias calls, sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Forgets the alias this device was pushed under; here there is no push service to tell. */
    public static void deleteAlias(Context context, int sequence) {
    }
}
