/*
 * Renders one daily sales row for a FastAdapter list. rowMap(...) stores the row and returns the
 * item for chaining, and the adapter uses getType and getLayoutRes to group and inflate rows.
 * getViewHolder looks up the five text views, bindView fills them each time the row is shown, and
 * unbindView clears them when it is recycled. The currency digits come from the App application
 * object on every bind.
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
 * One day of the daily sales list (a SalesDD row): date, receipts, amount, persons and amount per
 * person. Row keys: HDATE (yyyyMMdd), CNT, CN, TAMT.
 */
public class SaleDayItem extends AbstractItem<SaleDayItem, SaleDayItem.ViewHolder> {
    /**
     * If rowMap is never set, MapUtils treats the null map as empty, so the date shows blank and
     * every number shows 0.
     */
    public Map<String, Object> rowMap;

    public SaleDayItem rowMap(Map<String, Object> rowMap) {
        this.rowMap = rowMap;
        return this;
    }

    @Override
    public int getType() {
        return R.id.saleDayItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sale_day;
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
        // The application context must be App, or this cast throws.
        int digits = ((App) ctx.getApplicationContext()).getCurrencyDigits();

        // yyyyMMdd is shown as "yyyy. MM. dd", as the screen shows its dates.
        String hdate = MapUtils.getString(rowMap, "HDATE", "");
        // Only an eight-character value is split, at 4 and 6, so "12345678" gives "1234. 56. 78".
        // Any other length, including "", is shown unchanged.
        holder.txtDate.setText(hdate.length() == 8
                ? hdate.substring(0, 4) + ". " + hdate.substring(4, 6) + ". " + hdate.substring(6) : hdate);
        int cnt = MapUtils.getIntValue(rowMap, "CNT");
        int persons = MapUtils.getIntValue(rowMap, "CN");
        double amount = MapUtils.getDoubleValue(rowMap, "TAMT");
        holder.txtReceiptCount.setText(String.valueOf(cnt));
        holder.txtAmount.setText(TextFormatter.getCurrencyText(amount, digits));
        holder.txtPersonCount.setText(String.valueOf(persons));
        // A day with no persons recorded shows 0 per person.
        holder.txtAmountPerson.setText(TextFormatter.getCurrencyText(persons > 0 ? amount / persons : 0, digits));
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        holder.txtDate.setText(null);
        holder.txtReceiptCount.setText(null);
        holder.txtAmount.setText(null);
        holder.txtPersonCount.setText(null);
        holder.txtAmountPerson.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate;
        TextView txtReceiptCount;
        TextView txtAmount;
        TextView txtPersonCount;
        TextView txtAmountPerson;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtReceiptCount = itemView.findViewById(R.id.txtReceiptCount);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtPersonCount = itemView.findViewById(R.id.txtPersonCount);
            txtAmountPerson = itemView.findViewById(R.id.txtAmountPerson);
        }
    }
}
