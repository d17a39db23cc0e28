/*
 * Stand-in for MPAndroidChart's PercentFormatter: shows a value that is already a percentage
 * with one decimal at most and a percent sign, e.g. 25 as "25%" and 12.5 as "12.5%".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        return format.format(value) + "%";
    }
}
