/*
 * Event object holding one mutable boolean grid flag, given at construction, read by
 * isListTypeGrid, replaced by setListTypeGrid and shown in toString.
 */
package com.norretix.upcloud.event;

public class ItemListTypeEvent {
    boolean isListTypeGrid = false;

    public ItemListTypeEvent(boolean isListTypeGrid) {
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
        return "ItemListTypeEvent{" +
                "isListTypeGrid=" + isListTypeGrid +
                '}';
    }
}
