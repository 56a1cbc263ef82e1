/*
 * Renders one receipt row for a FastAdapter list. rowMap(...) sets the data and returns the item,
 * and getType and getLayoutRes let the adapter pick and inflate the row. getViewHolder looks up
 * three text views, and bindView and unbindView fill and clear them. The map is public and stays
 * with the item after binding.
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
 * One receipt of the receipt list (a SalesReceipt row): receipt number, time of sale and amount.
 * Row keys: CHECK_LINK, MOD_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS"), TAMT; the detail screen reads
 * STORE_CODE, HDATE, SALENUM and POS_CODE from the same map.
 */
public class SaleReceiptItem extends AbstractItem<SaleReceiptItem, SaleReceiptItem.ViewHolder> {
    public Map<String, Object> rowMap;

    public SaleReceiptItem rowMap(Map<String, Object> rowMap) {
        this.rowMap = rowMap;
        return this;
    }

    @Override
    public int getType() {
        return R.id.saleReceiptItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_sale_receipt;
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
        // Read on every bind; the application context has to be App or the cast throws.
        int digits = ((App) ctx.getApplicationContext()).getCurrencyDigits();

        holder.txtReceipt.setText(MapUtils.getString(rowMap, "CHECK_LINK", ""));
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String modDate = MapUtils.getString(rowMap, "MOD_DATE", "");
        // A dot past index 0 cuts the fraction, so ...T21:40:05.318 becomes ... 21:40:05. With no
        // dot, or a missing key giving "", the value is kept whole with its 'T' made a space.
        int dot = modDate.indexOf('.');
        holder.txtPaymentDate.setText((dot > 0 ? modDate.substring(0, dot) : modDate).replace('T', ' '));
        // A missing TAMT shows as 0.
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(rowMap, "TAMT"), digits));
    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        // Cleared so a recycled row never shows the previous receipt.
        holder.txtReceipt.setText(null);
        holder.txtPaymentDate.setText(null);
        holder.txtAmount.setText(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtReceipt;
        TextView txtPaymentDate;
        TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReceipt = itemView.findViewById(R.id.txtReceipt);
            txtPaymentDate = itemView.findViewById(R.id.txtPaymentDate);
            txtAmount = itemView.findViewById(R.id.txtAmount);
        }
    }
}
