// Stand-in for the Sobot customer-service SDK (not served by Maven Central): no chat service can be
// reached here, so opening a chat only tells the user it is unavailable.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static void startSobotChat(Context context, Information information) {
        // Only a toast here; Sobot's SDK opens its chat screen.
        Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** No chat service is reached here, so no message waits unread. */
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }
}
