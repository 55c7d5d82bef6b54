// Stand-in for the UMeng share SDK (not served by Maven Central): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Just two of UMeng's many platforms.
     */
    WEIXIN, WEIXIN_CIRCLE
}
