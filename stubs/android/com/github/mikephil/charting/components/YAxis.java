/*
 * Stand-in for MPAndroidChart's YAxis: the settings of the left or the right value axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Where the labels go; the app uses OUTSIDE_CHART only. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private boolean mForceLabels = false;

    /** Number of labels; force is kept but the stand-in renderer always draws count labels. */
    public void setLabelCount(int count, boolean force) {
        // The count is not clamped here; MPAndroidChart keeps it within 2 to 25.
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Room above the highest bar, in percent of the value range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }
}
