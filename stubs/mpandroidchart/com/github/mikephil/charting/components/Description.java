/*
 * Stand-in for MPAndroidChart's Description: a line of text drawn on the chart, at a given
 * position (its start) or, without one, in the bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    private String text = "";
    private float textSize = 12f;
    private boolean positioned;
    private float x;
    private float y;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Text size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Where the text starts, in pixels from the chart's top left; y is the text's baseline. */
    public void setPosition(float x, float y) {
        positioned = true;
        this.x = x;
        this.y = y;
    }

    public boolean isPositioned() {
        return positioned;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
