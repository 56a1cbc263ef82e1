/*
 * Renders one monthly sales row for a FastAdapter list, in the same pattern as the other sales
 * items. rowMap(...) sets the data and returns the item, and getType and getLayoutRes let the
 * adapter choose and inflate the row. bindView and unbindView fill and clear the four text views.
 * Every bind reads currency digits from the App application object.
 */
package com.norretix.upcloud.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.norretix.upcloud.App;
import com.norretix.upcloud.R;
import com.norretix.upcloud.utils.TextFormatter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * One month of the monthly sales list (a SalesMM row): month, receipts, amount and discount. Row
 * keys: YYYYMM, CNT, TAMT, DC.
 */
public class SaleMonthItem extends AbstractItem<SaleMonthItem, SaleMonthItem.ViewHolder> {
    /**
     * A null rowMap is read as empty by MapUtils, so the month shows blank and all numbers show 0.
     */
    public Map<String, Object> rowMap;

    public SaleMonthItem rowMap(Map<String, Object> rowMap) {
        this.rowMap = rowMap;
        return this;
    }

    @Override
    public int getType() {
        return R.id.saleMonthItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sale_month;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        super.bindView(holder, payloads);
        Context ctx = holder.itemView.getContext();
        int digits = ((App) ctx.getApplicationContext()).getCurrencyDigits();

        // yyyyMM is shown as "yyyy. MM", as the screen shows its months.
        String month = MapUtils.getString(rowMap, "YYYYMM", "");
        // Only six characters are split, at index 4, so "123456" becomes "1234. 56"; other lengths
        // are shown as they are.
        holder.txtMonth.setText(month.length() == 6 ? month.substring(0, 4) + ". " + month.substring(4) : month);
        holder.txtReceipt.setText(String.valueOf(MapUtils.getIntValue(rowMap, "CNT")));
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(rowMap, "TAMT"), digits));
        // A missing CNT, TAMT or DC is read as 0, so such a row still shows zeros rather than
        // blanks.
        holder.txtDiscount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(rowMap, "DC"), digits));
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        // Clearing on unbind keeps a recycled row from showing the last month's values.
        holder.txtMonth.setText(null);
        holder.txtReceipt.setText(null);
        holder.txtAmount.setText(null);
        holder.txtDiscount.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMonth;
        TextView txtReceipt;
        TextView txtAmount;
        TextView txtDiscount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMonth = itemView.findViewById(R.id.txtMonth);
            txtReceipt = itemView.findViewById(R.id.txtReceipt);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtDiscount = itemView.findViewById(R.id.txtDiscount);
        }
    }
}
