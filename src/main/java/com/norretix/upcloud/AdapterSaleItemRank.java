/*
 * Builds ranked rows from a list given at construction, inflating item_sale_item_rank and filling
 * four text views per position. The rank is not read from the data but computed from the adapter
 * position, so the list must already be in rank order. The share is formatted from QTY_PER as it
 * comes, with no totals computed here.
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
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Shows one row per item in the list's current order: rank (the row's position + 1), item name,
 * quantity and share of the total quantity.
 * Row keys (SalesItemRank): ITEM_NAME, QTY, QTY_PER.
 */
class AdapterSaleItemRank extends RecyclerView.Adapter<AdapterSaleItemRank.ViewHolder> {
    MainActivity mMainActivity;

    List<Map<String, String>> saleList;

    public AdapterSaleItemRank(MainActivity activity, List<Map<String, String>> saleList) {
        mMainActivity = activity;
        this.saleList = saleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sale_item_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = saleList.get(position);
        // Position 0 shows rank 1 and position 4 shows rank 5; reordering the list renumbers the
        // rows when they are bound again.
        holder.txtRank.setText(String.valueOf(position + 1));
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
        holder.txtQty.setText(String.valueOf(MapUtils.getIntValue(map, "QTY")));
        // Locale.US keeps a dot as the decimal mark whatever the device locale; "%.1f%%" turns
        // 12.34 into "12.3%", and a missing QTY_PER into "0.0%".
        holder.txtShare.setText(String.format(Locale.US, "%.1f%%", MapUtils.getDoubleValue(map, "QTY_PER", 0d)));
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtRank)      TextView txtRank;
        @BindView(R.id.txtItemName)  TextView txtItemName;
        @BindView(R.id.txtQty)       TextView txtQty;
        @BindView(R.id.txtShare)     TextView txtShare;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
