package com.norretix.upcloud;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norretix.upcloud.utils.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Shows the items of one menu group as list rows or as grid cells, each with its picture, name and
 * price. A tap opens the item's detail screen.
 * Row keys (MenuItem): ITEM_NAME, PRICE, FULL_PICTURE, PICTURE ("null" when there is none).
 */
class AdapterItemList extends RecyclerView.Adapter<AdapterItemList.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    Map<String, String> menuGroup;
    /**
     * Read only when a holder is created, so the layout is fixed for this adapter. Changing
     * between list and grid needs a new adapter.
     */
    boolean isListTypeGrid;

    /**
     * Starts empty so that counting and binding work before setList is called.
     */
    List<Map<String, String>> itemList = new ArrayList<>();

    public AdapterItemList(MainActivity activity, Map<String, String> menuGroup, boolean isListTypeGrid) {
        mMainActivity = activity;
        mApp = mMainActivity.getApp();
        this.menuGroup = menuGroup;
        this.isListTypeGrid = isListTypeGrid;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(isListTypeGrid ? R.layout.item_item_grid : R.layout.item_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Missing keys fall back to defaults. The name shows empty, and a PRICE that is absent or
        // not a number shows as 0.
        Map<String, String> map = itemList.get(position);
        holder.txtItemName.setText(MapUtils.getString(map, "ITEM_NAME", ""));
        holder.txtPrice.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "PRICE", 0d), mApp.getCurrencyDigits()));

        // The same rule as the detail screen: a picture only when FULL_PICTURE is non-empty and
        // PICTURE is not "null"; no cache, so a replaced picture at the same address shows anew.
        String fullPicture = MapUtils.getString(map, "FULL_PICTURE", "");
        if (fullPicture.length() > 0 && !MapUtils.getString(map, "PICTURE", "null").equals("null")) {
            Glide.with(mMainActivity)
                    .load(fullPicture)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgItem);
        } else {
            // Holders are reused. Without this, a row with no picture would keep the previous
            // row's picture, or receive one from a load still running.
            Glide.with(mMainActivity).clear(holder.imgItem);
            holder.imgItem.setImageDrawable(null);
        }

        // The only way into the detail screen: the row itself, with the refresh flag off.
        holder.itemView.setOnClickListener(v -> {
            // Taken at tap time rather than from the bound position, because rows may have moved
            // since binding. NO_POSITION means the row has no place in the current data.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Map<String, Object> data = new HashMap<>();
            data.put("item", itemList.get(pos));
            data.put("refresh", false);
            mMainActivity.replaceFragment(FragmentItemDetail.getInstance(), data, R.anim.enter_from_right_delay, R.anim.exit_scale);
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgItem)      ImageView imgItem;
        @BindView(R.id.txtItemName)  TextView txtItemName;
        @BindView(R.id.txtPrice)     TextView txtPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Swaps the list (null shows no rows) and redraws the rows.
     */
    public void setList(List<Map<String, String>> itemList) {
        // The given list is stored, not copied. Later edits to it show only after another notify.
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
        notifyDataSetChanged();
    }
}
