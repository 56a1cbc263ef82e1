/*
 * Binds one row of sales-by-weekday figures, held as a key-to-value map, into a row view of a
 * FastAdapter list. The map is attached with rowMap(...) before the item is bound. bindView reads
 * each key through MapUtils and writes the formatted text into the labels that ViewHolder looked
 * up once. Amounts use the currency digits the App currently holds. unbindView clears every label
 * so that a recycled view shows nothing of its last row.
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
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * One weekday of the sales-by-weekday list (a SalesDW row): weekday, days with sales, receipts,
 * amount and share of the range's amount. Row keys: DW ("1".."7", 1 = Sunday), SDAY, CNT, TAMT,
 * TAMT_PER.
 */
public class SaleWeekItem extends AbstractItem<SaleWeekItem, SaleWeekItem.ViewHolder> {
    /**
     * Indexed by DW - 1, so DW 1 gives Sunday and DW 3 gives WEEKDAYS[2], Tuesday; the array must
     * keep Sunday first.
     */
    private static final int[] WEEKDAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    /**
     * If this is left null, MapUtils reads every key as 0, so the row shows an empty weekday and
     * zeros.
     */
    public Map<String, Object> rowMap;

    /**
     * Returns this, so an item can be created and filled in one expression.
     */
    public SaleWeekItem rowMap(Map<String, Object> rowMap) {
        this.rowMap = rowMap;
        return this;
    }

    @Override
    public int getType() {
        // FastAdapter tells item view types apart by this id, so it must differ from the ids of
        // other item kinds in the same adapter.
        return R.id.saleWeekItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sale_week;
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
        // The digits are read again on every bind, so a store switch reaches rows bound later; the
        // cast needs the application to be App.
        int digits = ((App) ctx.getApplicationContext()).getCurrencyDigits();

        int dw = MapUtils.getIntValue(rowMap, "DW");
        // A DW outside 1..7, including the 0 a missing key reads as, shows an empty label instead
        // of indexing outside the array.
        holder.txtDayOfWeek.setText(dw >= 1 && dw <= 7 ? ctx.getString(WEEKDAYS[dw - 1]) : "");
        holder.txtSaleDays.setText(String.valueOf(MapUtils.getIntValue(rowMap, "SDAY")));
        holder.txtSaleCount.setText(String.valueOf(MapUtils.getIntValue(rowMap, "CNT")));
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(rowMap, "TAMT"), digits));
        // Locale.US keeps the dot as the decimal mark, and %% writes a literal percent sign: 33.33
        // gives "33.3%".
        holder.txtAmountRatio.setText(String.format(Locale.US, "%.1f%%", MapUtils.getDoubleValue(rowMap, "TAMT_PER")));
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        // Every label is cleared so a reused view never shows stale figures while it waits for its
        // next bind.
        holder.txtDayOfWeek.setText(null);
        holder.txtSaleDays.setText(null);
        holder.txtSaleCount.setText(null);
        holder.txtAmount.setText(null);
        holder.txtAmountRatio.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDayOfWeek;
        TextView txtSaleDays;
        TextView txtSaleCount;
        TextView txtAmount;
        TextView txtAmountRatio;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDayOfWeek = itemView.findViewById(R.id.txtDayOfWeek);
            txtSaleDays = itemView.findViewById(R.id.txtSaleDays);
            txtSaleCount = itemView.findViewById(R.id.txtSaleCount);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtAmountRatio = itemView.findViewById(R.id.txtAmountRatio);
        }
    }
}
