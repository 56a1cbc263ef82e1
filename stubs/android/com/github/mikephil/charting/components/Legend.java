/*
 * Stand-in for MPAndroidChart's Legend: keeps whether the legend is enabled. The stand-in
 * renderer draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
