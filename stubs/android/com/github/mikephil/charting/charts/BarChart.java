/*
 * Stand-in for MPAndroidChart's BarChart: a plain View, inflated from layouts, that keeps the
 * BarData it is given (null clears it), its axes, legend and description, and draws each entry
 * as a plain bar with the axes' labels (through their value formatters) and grid lines. It has no
 * touch handling, zoom, animation, highlighting or legend drawing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

public class BarChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private BarData mData;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#,##0.##");
    private final float mDensity;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Kept only; the stand-in draws no description. */
    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Kept only; the stand-in always leaves half a bar of room at both ends. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Sets the bars to draw; null clears the chart. */
    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, where MPAndroidChart writes its no-data text.
        if (mData == null) return;

        // Value range of all bars; the y range starts at the left axis minimum (or 0) and gets
        // the left axis' space on top.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float yLow = 0f, yHigh = 0f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yLow = Math.min(yLow, e.getY());
                yHigh = Math.max(yHigh, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : yLow;
        float range = Math.max(yHigh - yMin, 0f);
        if (range == 0f) range = 1f;
        float yMax = yMin + range * (1f + mAxisLeft.getSpaceTop() / 100f);
        float half = mData.getBarWidth() / 2f;
        float xLo = xMin - half, xHi = xMax + half;

        // Labels of the value axes, and the room they take beside the bars.
        float pad = 4f * mDensity;
        int n = Math.max(2, mAxisLeft.getLabelCount());
        float[] values = new float[n];
        for (int k = 0; k < n; k++) values[k] = yMin + (yMax - yMin) * k / (n - 1);
        float leftWidth = labelWidth(mAxisLeft, values, pad);
        float rightWidth = labelWidth(mAxisRight, values, pad);
        float bottomHeight = mXAxis.isDrawLabelsEnabled() ? textSize(mXAxis.getTextSize()) + pad : 0f;
        float valueSize = textSize(mData.getValueTextSize());

        float left = getPaddingLeft() + pad + leftWidth;
        float right = getWidth() - getPaddingRight() - pad - rightWidth;
        float top = getPaddingTop() + pad + valueSize;
        float bottom = getHeight() - getPaddingBottom() - pad - bottomHeight;
        if (right <= left || bottom <= top) return;
        float xScale = (right - left) / (xHi - xLo);
        float yScale = (bottom - top) / (yMax - yMin);

        // Horizontal grid lines and the value labels on both sides.
        for (float v : values) {
            float y = bottom - (v - yMin) * yScale;
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            drawLabel(canvas, mAxisLeft, v, left - pad / 2f, y, Paint.Align.RIGHT);
            drawLabel(canvas, mAxisRight, v, right + pad / 2f, y, Paint.Align.LEFT);
        }
        mPaint.setColor(Color.GRAY);
        if (mAxisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, mPaint);
        if (mAxisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, mPaint);
        if (mXAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, mPaint);

        // X labels at whole granularity steps, thinned out to at most the label count.
        float g = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        int steps = (int) Math.floor((xMax - xMin) / g) + 1;
        float step = g * (float) Math.ceil(steps / (double) Math.max(1, mXAxis.getLabelCount()));
        for (float v = xMin; v <= xMax + g / 1000f; v += step) {
            float x = left + (v - xLo) * xScale;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            drawLabel(canvas, mXAxis, v, x, bottom + pad / 2f + textSize(mXAxis.getTextSize()) / 2f,
                    Paint.Align.CENTER);
        }

        // The bars, from 0 (or the axis minimum) up to each entry's value.
        float base = bottom - (Math.max(0f, yMin) - yMin) * yScale;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = left + (e.getX() - half - xLo) * xScale;
                float r = left + (e.getX() + half - xLo) * xScale;
                float y = bottom - (Math.max(e.getY(), yMin) - yMin) * yScale;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, top, r, bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(y, base), r, Math.max(y, base), mPaint);
                if (valueSize > 0f) {
                    mPaint.setColor(Color.DKGRAY);
                    mPaint.setTextSize(valueSize);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mValueFormat.format(e.getY()), (l + r) / 2f, y - pad / 2f, mPaint);
                }
            }
        }
    }

    /** Text size in pixels for a size in dp. */
    private float textSize(float dp) {
        return dp * mDensity;
    }

    /** Widest label of an axis plus a gap, or 0 when the axis draws no labels. */
    private float labelWidth(AxisBase axis, float[] values, float pad) {
        if (!axis.isDrawLabelsEnabled()) return 0f;
        mPaint.setTextSize(textSize(axis.getTextSize()));
        float width = 0f;
        for (float v : values) width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(v)));
        return width + pad;
    }

    /** Draws one axis label, vertically centred on y. */
    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isDrawLabelsEnabled()) return;
        float size = textSize(axis.getTextSize());
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(align);
        canvas.drawText(axis.getFormattedLabel(value), x, y + size / 3f, mPaint);
    }
}
