/*
 * Renders one hourly sales row for a FastAdapter list. rowMap(...) sets the data and returns the
 * item, and getType and getLayoutRes let the adapter pick and inflate the row. bindView and
 * unbindView fill and clear the four text views the holder looks up. Currency digits come from the
 * App application object on each bind.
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
import org.apache.commons.lang3.StringUtils;

/**
 * One hour of the hourly sales list (a SalesHH row): hour, receipts, unit price and amount. Row
 * keys: HNUM ("0".."23"), CNT, TAMT.
 */
public class SaleTimeItem extends AbstractItem<SaleTimeItem, SaleTimeItem.ViewHolder> {
    public Map<String, Object> rowMap;

    public SaleTimeItem rowMap(Map<String, Object> rowMap) {
        this.rowMap = rowMap;
        return this;
    }

    @Override
    public int getType() {
        return R.id.saleTimeItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sale_time;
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

        // Hours are shown "00".."23", as on the chart.
        holder.txtTime.setText(StringUtils.leftPad(MapUtils.getString(rowMap, "HNUM", ""), 2, "0"));
        int cnt = MapUtils.getIntValue(rowMap, "CNT");
        double amount = MapUtils.getDoubleValue(rowMap, "TAMT");
        // A missing CNT or TAMT is read as 0.
        holder.txtSaleCount.setText(String.valueOf(cnt));
        // Cut to a whole number, as the screen's total is.
        holder.txtUnitPrice.setText(TextFormatter.getCurrencyText(cnt > 0 ? (int) (amount / cnt) : 0, digits));
        holder.txtAmount.setText(TextFormatter.getCurrencyText(amount, digits));
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        // Cleared so a recycled row does not keep the previous hour.
        holder.txtTime.setText(null);
        holder.txtSaleCount.setText(null);
        holder.txtUnitPrice.setText(null);
        holder.txtAmount.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtSaleCount;
        TextView txtUnitPrice;
        TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtSaleCount = itemView.findViewById(R.id.txtSaleCount);
            txtUnitPrice = itemView.findViewById(R.id.txtUnitPrice);
            txtAmount = itemView.findViewById(R.id.txtAmount);
        }
    }
}
