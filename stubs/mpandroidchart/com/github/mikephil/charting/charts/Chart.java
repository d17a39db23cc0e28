/*
 * Stand-in for MPAndroidChart's Chart: what PieChart and RadarChart share here, the description
 * and the animation that draws the data in, one phase (0 to 1) per axis.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private final Description description = new Description();
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    /** Draws the data in along x over the given time, at an even pace. */
    public void animateX(int durationMillis) {
        animatorX = animatePhase(animatorX, true, durationMillis, new LinearInterpolator());
    }

    /** Draws the data in along x and along y, each over its own time and easing. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX,
                          Easing.EasingOption easingY) {
        animatorX = animatePhase(animatorX, true, durationMillisX, easingX);
        animatorY = animatePhase(animatorY, false, durationMillisY, easingY);
    }

    private ValueAnimator animatePhase(ValueAnimator running, final boolean x, int durationMillis,
                                       TimeInterpolator easing) {
        if (running != null) {
            running.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (Float) animation.getAnimatedValue();
                } else {
                    phaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
        return animator;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(description.getTextSize()));
        if (description.isPositioned()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(description.getText(), description.getX(), description.getY(), paint);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5), getHeight() - dp(5), paint);
        }
    }
}
