/*
 * Stand-in for MPAndroidChart's BarData: the data sets a BarChart draws, with the bar width
 * (in x units) and the size of the value text drawn above each bar (0 draws none).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    /** In dp, as the real library takes it. */
    private float mValueTextSize = 10f;

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public void setValueTextSize(float size) {
        // The size is kept here only; MPAndroidChart passes it to each data set.
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }
}
