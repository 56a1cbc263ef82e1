/*
 * Event object carrying a single boolean grid flag, which the constructor sets, the setter can
 * change later and toString prints for logging.
 */
package com.norretix.upcloud.event;

public class BarcodeSelectEvent {
    /**
     * Defaults to false, but every constructor call overwrites it with the given value.
     */
    boolean isListTypeGrid = false;

    public BarcodeSelectEvent(boolean isListTypeGrid) {
        this.isListTypeGrid = isListTypeGrid;
    }

    public boolean isListTypeGrid() {
        return isListTypeGrid;
    }

    public void setListTypeGrid(boolean listTypeGrid) {
        isListTypeGrid = listTypeGrid;
    }

    @Override
    public String toString() {
        return "BarcodeSelectEvent{" +
                "isListTypeGrid=" + isListTypeGrid +
                '}';
    }
}
