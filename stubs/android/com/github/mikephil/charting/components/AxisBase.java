/*
 * Stand-in for MPAndroidChart's AxisBase: the settings shared by the x and y axes, kept for the
 * stand-in renderer in charts.BarChart.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    IAxisValueFormatter mValueFormatter;
    boolean mDrawGridLines = true;
    boolean mDrawLabels = true;
    boolean mDrawAxisLine = true;
    int mLabelCount = 6;
    float mGranularity = 1f;
    /** In dp, as the real library takes it. */
    float mTextSize = 10f;
    boolean mCustomAxisMin = false;
    float mAxisMinimum = 0f;

    /** Sets the label formatter; null brings back the default (the value itself). */
    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * This gives null when no formatter is set, unlike MPAndroidChart, which then hands back its
     * default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /** Label text for a value: the formatter's, or the value itself when none is set. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }
}
