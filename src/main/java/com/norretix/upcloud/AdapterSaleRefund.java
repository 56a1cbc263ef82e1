/*
 * Lists refunded lines from a list given at construction: onCreateViewHolder inflates
 * item_sale_refund, and onBindViewHolder reads the map at the row's position, cuts the timestamp
 * at its first dot, and shows the item name and a whole-number quantity. Nothing here replaces the
 * list, so each row shows the caller's list as it is when the row is bound.
 */
package com.norretix.upcloud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Shows one row per refunded line: time of refund, item name and quantity.
 * Row keys (SalesRefund): MOD_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS"), ITEM_NAME, QTY.
 */
class AdapterSaleRefund extends RecyclerView.Adapter<AdapterSaleRefund.ViewHolder> {
    MainActivity mMainActivity;

    List<Map<String, String>> refundList;

    public AdapterSaleRefund(MainActivity activity, List<Map<String, String>> refundList) {
        mMainActivity = activity;
        this.refundList = refundList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sale_refund, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = refundList.get(position);
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String modDate = MapUtils.getString(map, "MOD_DATE", "");
        // Only a dot after index 0 cuts the string; with none, indexOf returns -1 and the value is
        // kept whole, and an absent MOD_DATE shows empty.
        int dot = modDate.indexOf('.');
        holder.txtDate.setText((dot > 0 ? modDate.substring(0, dot) : modDate).replace('T', ' '));
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
        // MapUtils.getIntValue gives 0 for a missing or unreadable QTY and drops any fraction.
        holder.txtQty.setText(String.valueOf(MapUtils.getIntValue(map, "QTY")));
    }

    @Override
    public int getItemCount() {
        return refundList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDate)      TextView txtDate;
        @BindView(R.id.txtItemName)  TextView txtItemName;
        @BindView(R.id.txtQty)       TextView txtQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
