/*
 * Draws a two-column legend in which each entry is a short colored line followed by gray text.
 * setLegendData stores the strings, and onMeasure sizes the view from the exact width and the
 * number of rows. onDraw puts even-indexed entries in the left column and odd ones in the right.
 * Entry i is drawn in JainkLineChartView.COLOR_SET[i], the same color JainkLineChart gives series
 * i.
 */
package com.zenmevan.widgets.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义画布上面的图例
 */
public class JainkLineChartLegend extends View {

	private int mViewWidth;// 控件宽
	private int mViewHeight;// 控件高
	private List<String> mData;// 原始数据，用来画图的
	// 下面的是一些预设值，以控件的宽为基准来计算
	private float leftSpace = 120;// 与报表左边的间距，默认宽度的 120/1080
	private float rowHeight = 110;// 每一行的高度
	private float legendTextSize = 45f;// 字体大小，默认控件宽度的 45/1080

	private float lineSize;

	public JainkLineChartLegend(Context context) {
		super(context);
		mData = new ArrayList<String>();
	}

	public JainkLineChartLegend(Context context, AttributeSet attrs) {
		super(context, attrs);
		mData = new ArrayList<String>();
	}

	/**
	 * 设置图例
	 * 
	 * @param data
	 */
	public void setLegendData(List<String> data) {
		this.mData = data;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no entries, the size set by super.onMeasure stands. Otherwise, a width that is not
		// exact reuses the width and height stored by the last exact pass, which are zero before
		// one.
		if (mData.size() > 0) {
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				// 这里的exactly一般是fill_parent,也就是说控件大小已经确定的情况。都是相对来说的。
				mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
				// 获得一系列预设值
				leftSpace = (float) mViewWidth / 9f;
				rowHeight = (float) mViewWidth / 9.8f;
				legendTextSize = (float) mViewWidth / 24f;
				lineSize = mViewWidth / 180;

				// 根据数据个数计算总高度
				int count;
				// The row count is the entry count halved and rounded up. At width 1080, rowHeight
				// is about 110.2 and is cast to 110 before multiplying, so 5 entries give 3 rows
				// and a height of 330.
				if (mData.size() % 2 == 0) {
					count = mData.size() / 2;
				} else {
					count = (int) Math.floor(mData.size() / 2) + 1;
				}

				mViewHeight = (int) rowHeight * count;
			}
			setMeasuredDimension(mViewWidth, mViewHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint mPaint = new Paint();
		mPaint.setStrokeWidth(lineSize);
		mPaint.setTextSize(legendTextSize);
		mPaint.setAntiAlias(true);

		int textTitleHeight = (int) (mPaint.getFontMetrics().descent - mPaint
				.getFontMetrics().ascent);

		for (int i = 0; i < mData.size(); i++) {
			mPaint.setColor(JainkLineChartView.COLOR_SET[i]);

			int row = i / 2; // 当前是第几行
			if (i % 2 == 0) {
				canvas.drawLine(leftSpace, row * rowHeight + rowHeight / 2,
						leftSpace + legendTextSize, row * rowHeight
								+ rowHeight / 2, mPaint);
				mPaint.setColor(0xff888888);
				canvas.drawText(mData.get(i), leftSpace + 2 * legendTextSize,
						row * rowHeight + rowHeight / 2 + textTitleHeight / 3,
						mPaint);
			} else {
				// In the right column the marker starts one text size right of center, and the
				// text starts rowHeight right of center.
				canvas.drawLine(mViewWidth / 2 + legendTextSize, row
						* rowHeight + rowHeight / 2, mViewWidth / 2
						+ 2 * legendTextSize, row * rowHeight + rowHeight / 2,
						mPaint);
				mPaint.setColor(0xff888888);
				canvas.drawText(mData.get(i), mViewWidth / 2 + rowHeight, row
						* rowHeight + rowHeight / 2 + textTitleHeight / 3,
						mPaint);
			}
		}
	}
}
