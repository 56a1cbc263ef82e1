/*
 * Renders a stock list given at construction as RecyclerView rows. onCreateViewHolder inflates
 * item_iv, the ViewHolder binds its three text views through ButterKnife, and onBindViewHolder
 * fills them from the row map at that position. The list is held by reference and no method here
 * replaces it.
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
 * Shows one row per item in stock: item name, barcode and quantity.
 * Row keys (IV): ITEM_NAME, BARCODE, QTY.
 */
class AdapterIv extends RecyclerView.Adapter<AdapterIv.ViewHolder> {
    MainActivity mMainActivity;

    List<Map<String, String>> ivList;

    public AdapterIv(MainActivity activity, List<Map<String, String>> ivList) {
        mMainActivity = activity;
        this.ivList = ivList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout's own size parameters apply.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_iv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = ivList.get(position);
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
        holder.txtBarcode.setText(MapUtils.getString(map, "BARCODE", ""));
        // getIntValue yields 0 when QTY is missing or can't be read as a number, and drops any
        // fraction of it.
        holder.txtQty.setText(String.valueOf(MapUtils.getIntValue(map, "QTY")));
    }

    @Override
    public int getItemCount() {
        return ivList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtItemName)  TextView txtItemName;
        @BindView(R.id.txtBarcode)   TextView txtBarcode;
        @BindView(R.id.txtQty)       TextView txtQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
