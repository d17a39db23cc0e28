/*
 * Stand-in for MPAndroidChart's Description: the line of text a chart can show; the app only
 * turns it off, so it holds no text here.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
