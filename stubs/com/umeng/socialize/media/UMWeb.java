// Stand-in for the UMeng share SDK (not served by Maven Central): a shared web page.
package com.umeng.socialize.media;

/**
 * Keeps neither the url, title, description nor thumb, as UMeng's does.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
