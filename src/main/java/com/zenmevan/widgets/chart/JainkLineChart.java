/*
 * Draws one or more data series as dots joined by lines on a grid. setData stores the series and
 * the axis label lists, and onMeasure derives every margin, text size and stroke width from the
 * exact view width. onDraw then paints a vertical line per x label, eleven horizontal lines, the y
 * and x labels, and finally each series. Nothing shows until setData has run and a measure pass
 * with both dimensions exact has set the spacing. Series colors come by index from
 * JainkLineChartView.COLOR_SET, the same order the legend uses.
 */
package com.zenmevan.widgets.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 自定义的折线图
 */
public class JainkLineChart extends View {
	private int mViewWidth;// 控件宽
	private int mViewHeight;// 控件高

	// 下面的是一些预设值，以控件的宽为基准来计算
	private float topSpace;// 与报表顶部间距，默认为宽度的80/1080
	private float leftSpace;// 与报表左边的间距，默认宽度的 150/1080
	private float bottomSpace;// 与报表底部间距，默认宽度的 1/6.4
	private float rightSpace;// 与报表右边间距，默认宽度的 100/1080
	private float coordinateSize;// 坐标点的大小，默认控件宽度的 15/1080
	private float lineSize;// 线条宽度，默认控件宽度的 3/1080

	private float xTextSize;// x坐标字体大小，,默认控件宽度的 40/1080
	private float yTextSize;// y坐标字体大小，,默认控件宽度的 40/1080
	private float yLabelLeftSpace;// y坐标标签距x轴左边的距离，默认控件宽度的 150/1080
	private float yLabelLeftSpaceRaw;// 以1080宽度为基准设置的y坐标标签左边距离

	private boolean showCoordinate = false;// 是否要显示坐标值
	private int xLabelCharCountInRow = 5;// 相邻X轴标签显示时每行显示多少字符
	private float yLabelInterval = 1f;// Y轴标签之间的间隔

	// ******************* 数据绑定和初始化函数 ***************************** //

	private List<LineDataSet> mData;// 原始数据，用来画图的
	private List<String> xLabelStrings;// X轴上的字符串集合
	private List<String> yLabelStrings;// Y轴上的字符串集合

	public JainkLineChart(Context context) {
		super(context);
	}

	public JainkLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否要显示坐标标记
	 * 
	 * @param showCoordinate
	 */
	public void setShowCoordinate(boolean showCoordinate) {
		this.showCoordinate = showCoordinate;
	}

	/**
	 * 设置相邻X轴标签显示时每行显示多少字符
	 * 
	 * @param xLabelCharCountInRow
	 */
	public void setxLabelCharCountInRow(int xLabelCharCountInRow) {
		this.xLabelCharCountInRow = xLabelCharCountInRow;
	}

	/**
	 * 设置Y轴坐标标签文字左边的间隔
	 * 
	 * @param yLabelLeftSpace
	 */
	public void setyLabelLeftSpace(float yLabelLeftSpace) {
		this.yLabelLeftSpace = yLabelLeftSpace;
		this.yLabelLeftSpaceRaw = yLabelLeftSpace;
	}

	/**
	 * 设置Y轴标签之间的间隔，默认为1
	 * 
	 * @param yLabelInterval
	 */
	public void setyLabelInterval(float yLabelInterval) {
		this.yLabelInterval = yLabelInterval;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// If either mode is not EXACTLY, size and spacing keep their earlier values, which are
		// zero before any exact pass.
		if (widthSpecMode == MeasureSpec.EXACTLY
				&& heightSpecMode == MeasureSpec.EXACTLY) {
			// At a width of 1080 these come to text 40, top 80, left 150, bottom 168.75, right
			// 100, dot radius 15 and stroke 3.
			mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
			mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
			// 获得一系列预设值
			xTextSize = (float) mViewWidth / 27f;
			yTextSize = (float) mViewWidth / 27f;
			topSpace = (float) mViewWidth / 13.5f;
			leftSpace = (float) mViewWidth / 7.2f;
			bottomSpace = (float) mViewWidth / 6.4f;
			rightSpace = (float) mViewWidth / 10.8f;
			coordinateSize = (float) mViewWidth / 72f;
			lineSize = (float) mViewWidth / 360f;

			// Converts the configured value from the 1080 reference width to real pixels;
			// measuring again always starts from the configured value.
			yLabelLeftSpace = yLabelLeftSpaceRaw / 1080f * mViewWidth;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 若不存在有数据时，不画图
		if (null == mData || mData.size() == 0)
			return;

		Paint mPaint = new Paint();
		mPaint.setColor(0xffe8e8e8);
		mPaint.setStrokeWidth(lineSize);
		mPaint.setAntiAlias(true);

		// Both label lists must be set whenever the data list is non-empty, since size() is called
		// on them here.
		int xLabelSize = xLabelStrings.size();
		int yLabelSize = yLabelStrings.size();
		float xInterval;// X轴上标签（包括数据坐标点和非数据坐标点之间的间距）
		// A single label gets the whole plot width. Otherwise the width is split into (label count
		// - 1) gaps; for example, 5 labels at width 1080 give (1080 - 150 - 100) / 4 = 207.5.
		if (xLabelSize == 1) {
			xInterval = mViewWidth - leftSpace - rightSpace;
		} else {
			xInterval = (mViewWidth - leftSpace - rightSpace) / (xLabelSize - 1);
		}
		// The plot height is always split into ten bands, whatever the number of y labels. Y label
		// i sits on the i-th line from the top.
		float yInterval = (mViewHeight - topSpace - bottomSpace) / 10;// Y轴上相邻横线的间距
		// 打印从x = 1 开始的表格
		for (int i = 1; i <= xLabelSize; i++) {
			canvas.drawLine(leftSpace + (i - 1) * xInterval, topSpace,
					leftSpace + (i - 1) * xInterval, mViewHeight - bottomSpace
							- lineSize, mPaint);
		}

		// 打印从y表格
		for (int i = 0; i <= 10; i++) {
			canvas.drawLine(leftSpace - xTextSize, topSpace + i * yInterval,
					mViewWidth - rightSpace + xTextSize, topSpace + i
							* yInterval, mPaint);
		}

		// 打印Y轴上 的标志
		mPaint.setColor(0xff888888);
		mPaint.setTextSize(yTextSize);
		float yTitleHeight = mPaint.getFontMetrics().descent
				- mPaint.getFontMetrics().ascent;

		// x is half of (yLabelLeftSpace minus the text height). The baseline drops a third of the
		// text height so the text sits about on its grid line.
		for (int i = 1; i <= yLabelSize; i++) {
			// 打印纵坐标的标识
			canvas.drawText(yLabelStrings.get(i - 1),
					(yLabelLeftSpace - yTitleHeight) / 2,
					topSpace + (i - 1) * yInterval + yTitleHeight / 3, mPaint);
		}

		// 打印X轴上的标志
		mPaint.setTextSize(xTextSize);
		float xTitleHeight = mPaint.getFontMetrics().descent
				- mPaint.getFontMetrics().ascent;

		for (int i = 1; i <= xLabelSize; i++) {
			// 打印横坐标的标识，当时打印直线的时候已经从x = 1开始打印的
			String xLabelLine = xLabelStrings.get(i - 1);
			// A label longer than xLabelCharCountInRow splits once, with the rest not split
			// further. With the default 5, "ABCDEFGH" draws "ABCDE" two text heights below the
			// plot bottom and "FGH" one text height lower. Each label starts rightSpace left of
			// its grid line.
			if (xLabelLine.length() <= xLabelCharCountInRow) {
				canvas.drawText(xLabelLine,
						leftSpace + (i - 1) * xInterval - rightSpace,
						mViewHeight - (bottomSpace - 2 * xTitleHeight), mPaint);
			} else {
				canvas.drawText(xLabelLine.substring(0, xLabelCharCountInRow),
						leftSpace + (i - 1) * xInterval - rightSpace,
						mViewHeight - (bottomSpace - 2 * xTitleHeight), mPaint);
				canvas.drawText(
						xLabelLine.substring(xLabelCharCountInRow,
								xLabelLine.length()),
						leftSpace + (i - 1) * xInterval - rightSpace,
						mViewHeight - (bottomSpace - 3 * xTitleHeight), mPaint);
			}
		}

		// 边框描完了， 下面就开始画曲线
		mPaint.setStrokeWidth(lineSize * 2);// 线条宽度
		int dataSize = mData.size();// 数据集数量
		for (int index = 0; index < dataSize; index++) {
			// The number of series must not exceed the 21 colors in COLOR_SET.
			mPaint.setColor(JainkLineChartView.COLOR_SET[index]);
			LineDataSet lineDataSet = mData.get(index);

			for (int i = 0; i < lineDataSet.getDataCount(); i++) {
				// xValue is 1-based, so xValue 1 lands on the first vertical line. y grows
				// downward from the top line by yValue / yLabelInterval bands; with yLabelInterval
				// 5, a yValue of 10 sits two bands down.
				int xValue = lineDataSet.getLineData(i).getxValue();
				float yValue = lineDataSet.getLineData(i).getyValue();
				// 画坐标点
				canvas.drawCircle(leftSpace + (xValue - 1) * xInterval,
						topSpace + yValue * yInterval / yLabelInterval,
						coordinateSize, mPaint);
				if (showCoordinate) {
					canvas.drawText(String.valueOf(yValue), leftSpace
							+ (xValue - 1) * xInterval - 15, topSpace + yValue
							* yInterval / yLabelInterval - 20, mPaint);
				}

				// 画线，第一个点不画
				if (i > 0) {
					int xValue_old = lineDataSet.getLineData(i - 1).getxValue();
					float yValue_old = lineDataSet.getLineData(i - 1)
							.getyValue();
					canvas.drawLine(leftSpace + (xValue_old - 1) * xInterval,
							topSpace + yValue_old * yInterval / yLabelInterval,
							leftSpace + (xValue - 1) * xInterval, topSpace
									+ yValue * yInterval / yLabelInterval,
							mPaint);
				}
			}

		}

	}

	/**
	 * 给画布绑定上数据，这个是首先需要调用的函数
	 * 
	 * @param data
	 * @param xLabel
	 * @param yLabel
	 */
	public void setData(List<LineDataSet> data, List<String> xLabel,
			List<String> yLabel) {
		this.mData = data;
		this.xLabelStrings = xLabel;
		this.yLabelStrings = yLabel;
	}
}
