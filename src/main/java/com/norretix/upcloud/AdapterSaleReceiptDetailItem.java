package com.norretix.upcloud;

import java.util.List;
import java.util.Map;

/**
 * Shows one row per line of a receipt: item name, quantity and amount, as AdapterSaleItem shows the
 * items sold.
 * Row keys (SalesReceiptDetail ITEM): ITEM_NAME, QTY, TAMT.
 */
class AdapterSaleReceiptDetailItem extends AdapterSaleItem {

    /**
     * Uses the same layout and binding as AdapterSaleItem, so the list must not be null.
     */
    public AdapterSaleReceiptDetailItem(MainActivity activity, List<Map<String, String>> itemList) {
        super(activity, itemList);
    }
}
