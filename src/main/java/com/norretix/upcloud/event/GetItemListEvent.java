package com.norretix.upcloud.event;

import java.util.List;
import java.util.Map;

/**
 * Sent when a menu group's item list has been loaded (or cached again); itemList may be null, in
 * which case the receivers read the cached list of that group.
 */
public class GetItemListEvent {
    String groupCode;
    List<Map<String, String>> itemList;

    public GetItemListEvent(String groupCode, List<Map<String, String>> itemList) {
        this.groupCode = groupCode;
        this.itemList = itemList;
    }

    public String getGroupCode() {
        return groupCode;
    }

    /**
     * The list can be null. Receivers must then fall back to the cached list for groupCode.
     */
    public List<Map<String, String>> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        // The whole item list is printed, so the output grows with the size of the group.
        return "GetItemListEvent{" +
                "groupCode='" + groupCode + '\'' +
                ", itemList=" + itemList +
                '}';
    }
}
