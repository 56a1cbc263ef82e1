/*
 * Turns a list of open-table rows, each a string map, into RecyclerView rows showing the table,
 * its first and last order times and its amount. Rows are bound on demand from the caller's list,
 * which is kept by reference. The activity supplies the App whose currency digits format the
 * amount.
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
 * Shows one row per open table: its name, first and last order time and the amount ordered.
 * Row keys (made by FragmentTableState): number, name, startTime, finishTime ("HH:mm:ss", absent
 * when unknown), amount (String.valueOf(double)).
 */
class AdapterTableState extends RecyclerView.Adapter<AdapterTableState.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    List<Map<String, String>> tableList;

    public AdapterTableState(MainActivity activity, List<Map<String, String>> tableList) {
        mMainActivity = activity;
        mApp = mMainActivity.getApp();
        this.tableList = tableList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_table_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = tableList.get(position);
        // A table without a name is shown by its number.
        String name = MapUtils.getString(map, "name", "");
        // Only an absent or empty name falls back: a name of "" shows the number, and if both are
        // missing the row's name is blank.
        holder.txtTableName.setText(name.length() > 0 ? name : MapUtils.getString(map, "number", ""));
        // The "-" default shows only when the key is absent; an empty string present in the map is
        // shown as empty.
        holder.txtStartTime.setText(MapUtils.getString(map, "startTime", "-"));
        holder.txtFinishTime.setText(MapUtils.getString(map, "finishTime", "-"));
        // amount holds String.valueOf(double), for example "12500.0", which parses back to
        // 12500.0. A missing key gives 0.
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "amount", 0d), mApp.getCurrencyDigits()));
    }

    @Override
    public int getItemCount() {
        return tableList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTableName)   TextView txtTableName;
        @BindView(R.id.txtStartTime)   TextView txtStartTime;
        @BindView(R.id.txtFinishTime)  TextView txtFinishTime;
        @BindView(R.id.txtAmount)      TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
