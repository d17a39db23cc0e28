/*
 * Stand-in for MPAndroidChart's IRadarDataSet: what a radar chart reads to draw one polygon.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

import java.util.List;

public interface IRadarDataSet {
    List<RadarEntry> getEntries();

    String getLabel();

    int getColor();

    int getFillColor();

    boolean isDrawFilledEnabled();

    int getFillAlpha();

    float getLineWidth();

    boolean isDrawHighlightCircleEnabled();

    boolean isDrawHighlightIndicatorsEnabled();
}
