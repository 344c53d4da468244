/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x), which the package
 * registry does not serve: only the members the earnings screens call, under the library's names.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A plain view that keeps its bar data and settings and draws the bars simply: the visible x
 * window, each bar with its value above it, the x labels below. No touch, zoom or renderer.
 */
public class BarChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private boolean mDrawBarShadow, mDrawValueAboveBar = true, mPinchZoom, mDoubleTapToZoom = true;
    private boolean mScaleEnabled = true, mDrawGridBackground;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX = 0f;
    private float mPhaseY = 1f;

    /**
     * Only a Context constructor is offered, unlike the library, which also has the (Context,
     * AttributeSet) constructor a layout inflater needs.
     */
    public BarChart(Context context) { super(context); }

    public Description getDescription() { return mDescription; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Legend getLegend() { return mLegend; }

    /**
     * The shadow flag is stored and never drawn in this stub, unlike the library, which draws a
     * shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    /**
     * The pinch, double-tap and scale flags are stored and never read here, since this stub has no
     * touch handling, unlike the library, where they switch those gestures.
     */
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setData(BarData data) { mData = data; invalidate(); }

    public BarData getData() { return mData; }

    /** At most this many x units are shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }

    /** Scrolls so that the given x value is the left edge of the visible window. */
    public void moveViewToX(float xValue) { mLowestVisibleX = xValue; invalidate(); }

    /** Grows the bars from the bottom over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> { mPhaseY = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        float half = mData.getBarWidth() / 2f;
        float range = Math.min(maxX - minX + 2 * half, mVisibleXRangeMaximum);
        float left = Math.max(minX - half, Math.min(mLowestVisibleX, maxX + half - range));
        float textSize = mData.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity;
        float bottom = getHeight() - textSize * 1.5f, top = textSize * 1.5f;
        float unit = getWidth() / range;
        float scaleY = maxY <= 0f ? 0f : (bottom - top) / maxY;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : mData.getDataSets()) {
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = (e.getX() - left) * unit;
                if (cx < 0 || cx > getWidth()) continue;
                float barTop = bottom - Math.max(0f, e.getY()) * scaleY * mPhaseY;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(cx - half * unit, barTop, cx + half * unit, bottom, mPaint);
                mPaint.setColor(Color.DKGRAY);
                // The formatter gets data set index 0 and a null view port handler, unlike the
                // library, which passes the set's index and the chart's handler.
                String value = formatter != null ? formatter.getFormattedValue(e.getY(), e, 0, null)
                        : String.valueOf(e.getY());
                canvas.drawText(value, cx, mDrawValueAboveBar ? barTop - textSize / 3f : barTop + textSize, mPaint);
                if (mXAxis.isEnabled() && mXAxis.getValueFormatter() != null) {
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis), cx,
                            getHeight() - textSize / 3f, mPaint);
                }
            }
        }
    }
}
