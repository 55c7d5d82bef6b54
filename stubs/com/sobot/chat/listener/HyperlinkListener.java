// Stand-in for the Sobot customer-service SDK (not served by Maven Central): its link callback.
package com.sobot.chat.listener;

public interface HyperlinkListener {
    void onUrlClick(String url);

    void onEmailClick(String email);

    void onPhoneClick(String phone);
}
