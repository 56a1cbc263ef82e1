/*
 * Stand-in for MPAndroidChart's IBarDataSet: what the renderer and BarData read from a set of bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Colour of the bar at the given index; the colours repeat when there are fewer. */
    int getColor(int index);
}
