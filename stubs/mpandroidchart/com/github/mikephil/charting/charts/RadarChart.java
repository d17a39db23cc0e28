/*
 * Stand-in for MPAndroidChart's RadarChart: a View that draws a web of one spoke per entry and
 * rings at the y-axis label steps, each data set as a polygon over it, the x-axis labels at the
 * spoke ends, the y-axis labels along the first spoke and a legend; a tap marks the points on
 * the nearest spoke (a second tap there clears it).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class RadarChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Path path = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");
    private RadarData data;
    private float webLineWidth = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private float webLineWidthInner = 0.75f;
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    /** Index of the tapped spoke, or -1. */
    private int highlighted = -1;
    private float centerX;
    private float centerY;
    private int spokeCount;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Shown at the next draw (invalidate); a marked point is cleared. */
    public void setData(RadarData data) {
        this.data = data;
        highlighted = -1;
    }

    /** Width of the spokes, in dp. */
    public void setWebLineWidth(float webLineWidth) {
        this.webLineWidth = webLineWidth;
    }

    public void setWebColor(int webColor) {
        this.webColor = webColor;
    }

    /** Width of the rings, in dp. */
    public void setWebLineWidthInner(float webLineWidthInner) {
        this.webLineWidthInner = webLineWidthInner;
    }

    public void setWebColorInner(int webColorInner) {
        this.webColorInner = webColorInner;
    }

    /** Opacity of the whole web, 0 to 255. */
    public void setWebAlpha(int webAlpha) {
        this.webAlpha = webAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        spokeCount = 0;
        if (data != null) {
            for (IRadarDataSet set : data.getDataSets()) {
                spokeCount = Math.max(spokeCount, set.getEntries().size());
            }
        }
        if (spokeCount > 0) {
            float legendHeight = drawLegend(canvas);
            drawRadar(canvas, legend.isDrawInside() ? 0 : legendHeight);
        }
        drawDescription(canvas);
    }

    private void drawRadar(Canvas canvas, float top) {
        float labelRoom = dp(xAxis.getTextSize()) * 2;
        float radius = Math.min(getWidth(), getHeight() - top) / 2f - labelRoom;
        if (radius <= 0) {
            return;
        }
        centerX = getWidth() / 2f;
        centerY = top + (getHeight() - top) / 2f;
        float dataMax = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            for (RadarEntry entry : set.getEntries()) {
                dataMax = Math.max(dataMax, entry.getValue());
            }
        }
        float min = yAxis.getAxisMinimum(0);
        float max = yAxis.getAxisMaximum(dataMax);
        float range = max > min ? max - min : 1;
        int rings = Math.max(1, yAxis.getLabelCount() - 1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(webColor);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < spokeCount; i++) {
            canvas.drawLine(centerX, centerY, x(i, radius, 1), y(i, radius, 1), paint);
        }
        paint.setColor(webColorInner);
        paint.setAlpha(webAlpha);
        paint.setStrokeWidth(dp(webLineWidthInner));
        for (int ring = 1; ring <= rings; ring++) {
            path.reset();
            for (int i = 0; i < spokeCount; i++) {
                addPoint(i, radius * ring / rings, 1);
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        for (IRadarDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, min, range, radius);
        }

        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = radius + labelRoom / 2;
            for (int i = 0; i < spokeCount; i++) {
                canvas.drawText(xAxis.getFormattedLabel(i), x(i, labelRadius, 1),
                        y(i, labelRadius, 1) + paint.getTextSize() / 3, paint);
            }
        }
        if (yAxis.isDrawLabelsEnabled()) {
            paint.setColor(yAxis.getTextColor());
            paint.setTextSize(dp(yAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            for (int ring = 0; ring <= rings; ring++) {
                float r = radius * ring / rings;
                canvas.drawText(yAxis.getFormattedLabel(min + range * ring / rings),
                        x(0, r, 1) + dp(2), y(0, r, 1), paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, IRadarDataSet set, float min, float range, float radius) {
        List<RadarEntry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            addPoint(i, valueRadius(entries.get(i), min, range, radius), phaseX);
        }
        path.close();
        if (set.isDrawFilledEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        if (highlighted >= 0 && highlighted < entries.size()) {
            float r = valueRadius(entries.get(highlighted), min, range, radius);
            float px = x(highlighted, r, phaseX);
            float py = y(highlighted, r, phaseX);
            if (set.isDrawHighlightIndicatorsEnabled()) {
                canvas.drawLine(centerX, centerY, px, py, paint);
            }
            if (set.isDrawHighlightCircleEnabled()) {
                canvas.drawCircle(px, py, dp(5), paint);
            }
        }
        if (data.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(10));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < entries.size(); i++) {
                float r = valueRadius(entries.get(i), min, range, radius);
                canvas.drawText(valueFormat.format(entries.get(i).getValue()), x(i, r, phaseX),
                        y(i, r, phaseX) - dp(4), paint);
            }
        }
    }

    /** One row of coloured squares and labels in the top right corner; returns its height. */
    private float drawLegend(Canvas canvas) {
        float margin = dp(5);
        float form = dp(legend.getFormSize());
        float gap = dp(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        List<IRadarDataSet> sets = data.getDataSets();
        float width = 0;
        for (int i = 0; i < sets.size(); i++) {
            width += form + gap + paint.measureText(label(sets.get(i))) + (i > 0 ? dp(legend.getXEntrySpace()) : 0);
        }
        float rowHeight = Math.max(form, paint.getTextSize());
        float x = getWidth() - margin - width;
        float baseline = margin + rowHeight / 2 + paint.getTextSize() / 3;
        for (IRadarDataSet set : sets) {
            paint.setColor(set.getColor());
            float formTop = margin + (rowHeight - form) / 2;
            canvas.drawRect(x, formTop, x + form, formTop + form, paint);
            x += form + gap;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label(set), x, baseline, paint);
            x += paint.measureText(label(set)) + dp(legend.getXEntrySpace());
        }
        return margin * 2 + rowHeight;
    }

    private static String label(IRadarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    private float valueRadius(RadarEntry entry, float min, float range, float radius) {
        return (entry.getValue() - min) / range * radius * phaseY;
    }

    private void addPoint(int index, float r, float phase) {
        if (path.isEmpty()) {
            path.moveTo(x(index, r, phase), y(index, r, phase));
        } else {
            path.lineTo(x(index, r, phase), y(index, r, phase));
        }
    }

    /** Spokes start at the top and go clockwise; the phase fans them out while animating. */
    private double angle(int index, float phase) {
        return Math.toRadians(-90 + 360.0 * index / spokeCount * phase);
    }

    private float x(int index, float r, float phase) {
        return centerX + (float) (r * Math.cos(angle(index, phase)));
    }

    private float y(int index, float r, float phase) {
        return centerY + (float) (r * Math.sin(angle(index, phase)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && spokeCount > 0) {
            double degrees = Math.toDegrees(Math.atan2(event.getY() - centerY, event.getX() - centerX)) + 90;
            int index = (int) Math.round((degrees + 360) % 360 / (360.0 / spokeCount)) % spokeCount;
            highlighted = highlighted == index ? -1 : index;
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
