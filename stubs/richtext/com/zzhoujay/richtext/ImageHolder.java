/*
 * Stand-in for zzhoujay's RichText ImageHolder: one image of the HTML, its source and the size it
 * is shown at, which an ImageFixCallback may change.
 */
package com.zzhoujay.richtext;

public class ImageHolder {
    private final String src;
    private int width;
    private int height;
    private boolean autoFix;

    ImageHolder(String src, boolean autoFix) {
        this.src = src;
        this.autoFix = autoFix;
    }

    public String getSrc() {
        return src;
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

    /** Every scale type shows the same here: the image stretched to its width and height. */
    public void setScaleType(int scaleType) {
    }

    /** Off keeps the size as set, even when wider than the text view. */
    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }

    boolean isAutoFix() {
        return autoFix;
    }
}
