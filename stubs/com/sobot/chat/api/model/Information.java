// Stand-in for the Sobot customer-service SDK (not served by Maven Central): what opens a chat.
package com.sobot.chat.api.model;

public class Information {
    private String params;

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
