/*
 * Stand-in for MPAndroidChart's XAxis: the horizontal axis settings. The stand-in renderer draws
 * its labels below the bars.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels go; the app uses BOTTOM only. */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * This defaults to BOTTOM; MPAndroidChart's default is TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /** Most labels drawn along the axis. */
    public void setLabelCount(int count) {
        // The count is not clamped here; MPAndroidChart keeps it between 2 and 25.
        mLabelCount = count;
    }
}
