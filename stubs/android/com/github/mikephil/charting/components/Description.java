/*
 * Stand-in for MPAndroidChart's Description: the chart's description text. The app only ever
 * passes null to BarChart.setDescription, so it carries nothing and the stand-in draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
}
