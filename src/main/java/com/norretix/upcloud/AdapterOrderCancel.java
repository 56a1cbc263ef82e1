/*
 * Lists cancelled order lines from a list passed at construction, inflating item_order_cancel for
 * each row and filling four text views from the row map at that position. Each bind reads the map
 * again, so the text matches the current list element; the timestamp is trimmed for display and
 * the quantity is shown as a whole number.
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
 * Shows one row per cancelled order line: POS, time of cancel, quantity and item name.
 * Row keys (OrderCancel): POS_NAME, MOD_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS"), QTY, ITEM_NAME.
 */
class AdapterOrderCancel extends RecyclerView.Adapter<AdapterOrderCancel.ViewHolder> {
    MainActivity mMainActivity;

    List<Map<String, String>> cancelList;

    public AdapterOrderCancel(MainActivity activity, List<Map<String, String>> cancelList) {
        mMainActivity = activity;
        this.cancelList = cancelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_order_cancel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = cancelList.get(position);
        holder.txtPosName.setText(MapUtils.getString(map, "POS_NAME", ""));
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String modDate = MapUtils.getString(map, "MOD_DATE", "");
        // dot > 0 keeps the whole string when there is no fraction part (indexOf gives -1) or the
        // value starts with a dot, so a short or empty MOD_DATE is shown unchanged apart from the
        // T being swapped.
        int dot = modDate.indexOf('.');
        holder.txtCancelDate.setText((dot > 0 ? modDate.substring(0, dot) : modDate).replace('T', ' '));
        // A missing or unreadable QTY shows as 0.
        holder.txtQty.setText(String.valueOf(MapUtils.getIntValue(map, "QTY")));
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
    }

    @Override
    public int getItemCount() {
        return cancelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtPosName)     TextView txtPosName;
        @BindView(R.id.txtCancelDate)  TextView txtCancelDate;
        @BindView(R.id.txtQty)         TextView txtQty;
        @BindView(R.id.txtItemName)    TextView txtItemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
