/*
 * Stand-in for MPAndroidChart's YAxis: on a radar chart, the value range from the centre to the
 * outer web, and the labels along the first spoke.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
