/*
 * Stand-in for MPAndroidChart's XAxis: on a radar chart, the labels at the ends of the spokes.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
