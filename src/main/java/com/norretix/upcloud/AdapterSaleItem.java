/*
 * Lists sold items from a list given at construction: each row is inflated from item_sale_item and
 * filled from the map at its position, with the amount formatted by TextFormatter using the app's
 * currency digits. AdapterSaleReceiptDetailItem extends this class without changes, so receipt
 * lines are laid out and formatted the same way.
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

import com.norretix.upcloud.utils.TextFormatter;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Shows one row per item sold: item name, quantity and amount.
 * Row keys (SalesItem): ITEM_NAME, QTY, TAMT.
 */
class AdapterSaleItem extends RecyclerView.Adapter<AdapterSaleItem.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    List<Map<String, String>> saleList;

    public AdapterSaleItem(MainActivity activity, List<Map<String, String>> saleList) {
        mMainActivity = activity;
        // The App is fetched once and kept for the currency-digit lookup in each bind.
        mApp = mMainActivity.getApp();
        this.saleList = saleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sale_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = saleList.get(position);
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
        // QTY shows 0 when it is missing or unparsable and loses any fraction; TAMT falls back to
        // 0 before it is formatted.
        holder.txtQty.setText(String.valueOf(MapUtils.getIntValue(map, "QTY")));
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "TAMT", 0d), mApp.getCurrencyDigits()));
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtItemName)  TextView txtItemName;
        @BindView(R.id.txtQty)       TextView txtQty;
        @BindView(R.id.txtAmount)    TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
