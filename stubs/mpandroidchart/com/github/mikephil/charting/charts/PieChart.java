/*
 * Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry, sized by its
 * share of the total and coloured by the data set, with the entry's label and formatted value on
 * it, and a hole in the middle unless turned off.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart {
    private static final float HOLE_RADIUS = 0.5f;

    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHole = true;
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown at the next draw (invalidate). */
    public void setData(PieData data) {
        this.data = data;
    }

    /** Drops the data; the chart draws empty. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null && !set.getEntries().isEmpty()) {
            drawSlices(canvas, set);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set) {
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(8);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] sweeps = new float[entries.size()];
        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            sweeps[i] = entries.get(i).getValue() / total * 360f * phaseX;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweeps[i], true, paint);
            start += sweeps[i];
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS, paint);
        }
        // Label over value, half-way across the ring (or the disc without a hole).
        float labelRadius = radius * (drawHole ? (1 + HOLE_RADIUS) / 2 : 0.6f);
        float textSize = dp(set.getValueTextSize());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            double middle = Math.toRadians(start + sweeps[i] / 2);
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            if (entries.get(i).getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entries.get(i).getLabel(), x, y, paint);
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getFormattedValue(entries.get(i).getValue()), x, y + textSize, paint);
            start += sweeps[i];
        }
    }
}
