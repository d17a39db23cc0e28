/*
 * Stand-in for MPAndroidChart's RadarEntry: the value on one spoke of a radar chart.
 */
package com.github.mikephil.charting.data;

public class RadarEntry {
    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
