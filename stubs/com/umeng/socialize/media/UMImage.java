// Stand-in for the UMeng share SDK (not served by Maven Central): a shared picture.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Keeps nothing, unlike UMeng's, which holds the picture's address.
     */
    public UMImage(Context context, String url) {
    }
}
