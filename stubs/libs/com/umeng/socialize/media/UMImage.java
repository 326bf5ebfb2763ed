// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage), written from this app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given by its URL.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
