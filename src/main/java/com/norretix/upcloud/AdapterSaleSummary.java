/*
 * Shows one RecyclerView row per store sales summary map. Each row shows STORE_NAME, with
 * SALE_TAMT in paymentTxt and ORDER_TAMT in tableTxt, both formatted to App's currency digits. The
 * list is passed to the constructor or swapped later with setSalesSummaryMapList; a tap on a row
 * hands the row's adapter position to onItemClick.
 */
package com.norretix.upcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretix.upcloud.utils.TextFormatter;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

class AdapterSaleSummary extends RecyclerView.Adapter<AdapterSaleSummary.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    List<Map<String, Object>> salesSummaryMapList = new ArrayList<>();

    Consumer<Integer> onItemClick;

    public AdapterSaleSummary(Context context, Consumer<Integer> onItemClick) {
        // The context must be a MainActivity, or this cast throws ClassCastException.
        mMainActivity = (MainActivity) context;
        mApp = mMainActivity.getApp();
        this.onItemClick = onItemClick;
    }

    public AdapterSaleSummary(MainActivity activity, List<Map<String, Object>> salesSummaryMapList, Consumer<Integer> onItemClick) {
        mMainActivity = activity;
        mApp = mMainActivity.getApp();
        this.salesSummaryMapList = salesSummaryMapList;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sale_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, Object> map = salesSummaryMapList.get(position);
        String storeNameStr = MapUtils.getString(map, "STORE_NAME");
        // A missing or non-numeric value falls back to 0.0, so the row shows a zero amount instead
        // of failing.
        Double salesTot     = MapUtils.getDoubleValue(map, "SALE_TAMT", 0d);
        Double orderAmount  = MapUtils.getDoubleValue(map, "ORDER_TAMT", 0d);

        holder.storeNameTxt.setText(storeNameStr);
        holder.paymentTxt.setText(TextFormatter.getCurrencyText(salesTot, mApp.getCurrencyDigits()));
        holder.tableTxt.setText(TextFormatter.getCurrencyText(orderAmount, mApp.getCurrencyDigits()));

        // Tapping the row hands its position to the caller's click handler.
        holder.layout.setOnClickListener(v -> {
            // The position is read at click time instead of using the bound position, which can be
            // stale after items move; NO_POSITION means the row is being removed, so the tap is
            // ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            try {
                onItemClick.accept(pos);
            } catch (Exception e) {
                // Consumer.accept declares a checked Exception, so it is rethrown unchecked.
                throw Exceptions.propagate(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return salesSummaryMapList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)         LinearLayoutCompat layout;

        @BindView(R.id.storeNameTxt)   TextView storeNameTxt;
        @BindView(R.id.paymentTxt)     TextView paymentTxt;
        @BindView(R.id.tableTxt)       TextView tableTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This only swaps the reference; the caller must notify the adapter so the rows are redrawn.
     */
    public void setSalesSummaryMapList(List<Map<String, Object>> salesSummaryMapList) {
        this.salesSummaryMapList = salesSummaryMapList;
    }
}
