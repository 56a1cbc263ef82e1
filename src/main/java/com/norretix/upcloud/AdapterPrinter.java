/*
 * Shows a replaceable list of notifications. The list comes from the constructor or
 * setMessageList, onCreateViewHolder inflates item_printer, and onBindViewHolder writes the title,
 * the message and a trimmed timestamp into the row. The list may be null; getItemCount then
 * reports zero rows, so onBindViewHolder is never called and needs no null check of its own.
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
 * Shows one row per notification: its title, message and registration time.
 * Row keys (NotificationList): TITLE, MESSAGE, REG_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS").
 */
class AdapterPrinter extends RecyclerView.Adapter<AdapterPrinter.ViewHolder> {
    MainActivity mMainActivity;

    List<Map<String, String>> messageList;

    public AdapterPrinter(MainActivity activity, List<Map<String, String>> messageList) {
        mMainActivity = activity;
        this.messageList = messageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_printer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = messageList.get(position);
        // A missing TITLE or MESSAGE shows as empty text rather than the word null.
        holder.txtTitle.setText(MapUtils.getString(map, "TITLE", ""));
        holder.txtMessage.setText(MapUtils.getString(map, "MESSAGE", ""));
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String regDate = MapUtils.getString(map, "REG_DATE", "");
        // With no '.' (or one at index 0) the whole REG_DATE is kept; an absent REG_DATE becomes
        // "" and shows empty.
        int dot = regDate.indexOf('.');
        holder.txtDate.setText((dot > 0 ? regDate.substring(0, dot) : regDate).replace('T', ' '));
    }

    /**
     * The list is null when a reply carried no Data; it then shows no rows.
     */
    @Override
    public int getItemCount() {
        return messageList == null ? 0 : messageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle)     TextView txtTitle;
        @BindView(R.id.txtMessage)   TextView txtMessage;
        @BindView(R.id.txtDate)      TextView txtDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Swaps the list and redraws the rows.
     */
    public void setMessageList(List<Map<String, String>> messageList) {
        // Null is accepted and shows an empty list; notifyDataSetChanged redraws every row because
        // no finer change is known.
        this.messageList = messageList;
        notifyDataSetChanged();
    }
}
