package com.evvotec.futuremonolith.widget.richtext;

/**
 * One image of the rich text: its URL, its type (0 plain, 1 gif) and the size it is shown at.
 * A width or height of 0 means the image's own size; autoFix shrinks it to the text's width.
 */
public class ImageHolder {
    private final String url;
    private final int imageType;
    private int width;
    private int height;
    private boolean autoFix;

    public ImageHolder(String url, boolean autoFix) {
        this.url = url;
        this.imageType = url.endsWith(".gif") ? 1 : 0;
        this.autoFix = autoFix;
    }

    public String getUrl() {
        return url;
    }

    public int getImageType() {
        return imageType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }
}
