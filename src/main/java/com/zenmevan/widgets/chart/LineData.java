/*
 * Plain mutable holder with no checks; both fields are 0 until set.
 */
package com.zenmevan.widgets.chart;

/**
 * One point of a LineDataSet: its position on the x axis and its value.
 */
public class LineData {

	private int xValue;
	private float yValue;

	public int getxValue() {
		return xValue;
	}

	public void setxValue(int xValue) {
		this.xValue = xValue;
	}

	public float getyValue() {
		return yValue;
	}

	public void setyValue(float yValue) {
		this.yValue = yValue;
	}
}
