package com.evvotec.futuremonolith.widget.richtext;

/**
 * Lets the caller size an image of the rich text before it is shown.
 */
public interface ImageFixCallback {
    void onFix(ImageHolder holder, boolean imageReady);
}
