package com.norretix.upcloud.utils.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Labels the amount (y) axes of the sales charts as whole amounts with grouped thousands.
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {
    /**
     * US symbols give a comma separator on any device locale. The pattern drops decimals and
     * rounds HALF_EVEN, the default.
     */
    private final DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));

    public MyAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is widened to double: 1234.6f shows "1,235".
        return format.format(value);
    }
}
