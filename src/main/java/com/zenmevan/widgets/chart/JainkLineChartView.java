/*
 * Wraps a line chart and its legend in one layout and feeds them together. The setters only record
 * x-label wrapping, the y-label margin and the y interval. setData rebuilds the child views, hands
 * those settings to the chart, derives the legend strings from the series and binds the data. A
 * setting changed after setData applies only at the next setData call. COLOR_SET is the shared
 * palette that the chart and legend both index by series position.
 */
package com.zenmevan.widgets.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sxw.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制的自定义折线图，表里面预设的值都是根据整个控件的宽来的，例如，页面左右的留白，x轴字体大小，线条粗细，等，以整个控件的宽（固定）为基准。<br>
 * 
 * 使用方法：<br>
 * 1、实例化对象变量<br>
 * 2、准备好数据（列表）<br>
 * 3、调用setData()，绑定对象变量和数据<br>
 * 
 * 
 */
public class JainkLineChartView extends LinearLayout{
	/**
	 * 21种颜色
	 */
	public static final int[] COLOR_SET =new int[]{Color.rgb(242, 156, 161),Color.rgb(38,154,229),Color.rgb(0, 255, 0),Color.rgb(0, 255, 255),Color.rgb(255, 0, 255)
		,Color.rgb(255, 255, 0),Color.rgb(128, 0, 0),Color.rgb(0, 128, 0),Color.rgb(0, 0, 128),Color.rgb(0, 128, 128)
		,Color.rgb(128, 0, 128),Color.rgb(128, 128, 0),Color.rgb(255, 128, 0),Color.rgb(128, 255, 0),Color.rgb(128, 0, 255)
		,Color.rgb(128, 255, 255),Color.rgb(255, 128, 255),Color.rgb(255, 255, 128),Color.rgb(255, 0, 128),Color.rgb(0, 255, 128)
		,Color.rgb(0, 128, 255)};

	private JainkLineChart lineChart; // 画图的对象
	private JainkLineChartLegend lineChartLegend; // 画图表图例的对象
	private int xLabelCharCountInRow = 5;// 相邻X轴标签显示时每行显示多少字符
	/**
	 * Given in units of a 1080-pixel-wide view; JainkLineChart scales it to the real width when
	 * measured.
	 */
	private float yLabelLeftSpace = 150;// y坐标标签距x轴左边的距离，默认控件宽度的 150/1080
	private float yLabelInterval = 1F;// Y轴标签之间的间隔

	public JainkLineChartView(Context context) {
		super(context);
	}

	public JainkLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates into this layout on each call; setData removes the chart and legend of an earlier
	 * call first.
	 */
	public void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(R.layout.view_jaink_line_chart, this);
		lineChart = (JainkLineChart) view.findViewById(R.id.jaink_line_chart);
		lineChartLegend = (JainkLineChartLegend) view
				.findViewById(R.id.jaink_line_chart_legend);
	}

	/**
	 * 填充布局，并给折线图和图例绑定数据
	 * @param context
	 * @param chartData
	 * @param xLabelStrings
	 * @param yLabelStrings
	 */
	public void setData(Context context, List<LineDataSet> chartData,
			List<String> xLabelStrings, List<String> yLabelStrings) {

		List<String> legendData = new ArrayList<String>();

		// 先要给图例和表 填充布局
		removeAllViews();
		initView(context);

		// 需要在给表里面绑定数据前设置一些参数属性
		lineChart.setxLabelCharCountInRow(xLabelCharCountInRow);
		lineChart.setyLabelLeftSpace(yLabelLeftSpace);
		lineChart.setyLabelInterval(yLabelInterval);

		// One legend string per series, in list order, so legend entry i and series i share
		// COLOR_SET[i].
		for (LineDataSet item : chartData) {
			legendData.add(item.getLegendStr());
		}

		// 分别给折线图和图例绑定 数据
		lineChartLegend.setLegendData(legendData);
		lineChart.setData(chartData, xLabelStrings, yLabelStrings);
	}

	/**
	 * 设置相邻X轴标签显示时每行显示多少字符
	 * 
	 * @param xLabelCharCountInRow
	 */
	public void setXLabelCharCountInRow(int xLabelCharCountInRow) {
		this.xLabelCharCountInRow = xLabelCharCountInRow;
	}

	/**
	 * 设置Y轴坐标标签文字左边的间隔
	 * 
	 * @param yLabelLeftSpace
	 */
	public void setyLabelLeftSpace(float yLabelLeftSpace) {
		this.yLabelLeftSpace = yLabelLeftSpace;
	}

	/**
	 * 设置Y轴标签之间的间隔，默认为1
	 * 
	 * @param yLabelInterval
	 */
	public void setyLabelInterval(float yLabelInterval) {
		this.yLabelInterval = yLabelInterval;
	}
	
}
