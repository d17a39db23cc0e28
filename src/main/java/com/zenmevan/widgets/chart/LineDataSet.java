/*
 * Holds one chart series: a legend label and an ordered list of points, which JainkLineChart reads
 * by index and joins in insertion order.
 */
package com.zenmevan.widgets.chart;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

	private String legendStr;// 图例上面的字符串
	private List<LineData> dataSet;// 本组数据集合

	public LineDataSet() {
		dataSet = new ArrayList<LineData>();
	}

	public void addLineData(LineData item) {
		dataSet.add(item);
	}

	public LineData getLineData(int index) {
		return dataSet.get(index);
	}

	public int getDataCount() {
		return dataSet.size();
	}

	public String getLegendStr() {
		return legendStr;
	}

	public void setLegendStr(String legendStr) {
		this.legendStr = legendStr;
	}
}
