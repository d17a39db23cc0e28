/*
 * Stand-in for MPAndroidChart's Chart: the description and the animation that draws the data in,
 * a phase from 0 to 1 along x.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.components.Description;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float phaseX = 1f;
    private final Description description = new Description();
    private ValueAnimator animatorX;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    /** Draws the data in along x over the given time, at an even pace. */
    public void animateX(int durationMillis) {
        if (animatorX != null) {
            animatorX.cancel();
        }
        animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillis);
        animatorX.setInterpolator(new LinearInterpolator());
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorX.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
