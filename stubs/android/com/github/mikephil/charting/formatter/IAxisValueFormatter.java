/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter (3.0 shape): turns an axis value into the
 * label drawn for it. A one-method interface, so callers may pass lambdas.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    /** Returns the label for the given axis value. */
    String getFormattedValue(float value, AxisBase axis);
}
