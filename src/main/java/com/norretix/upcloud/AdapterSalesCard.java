/*
 * Turns a list of card-payment rows, each a string map, into RecyclerView rows. The constructor
 * keeps the activity, the App it returns and the caller's list. onCreateViewHolder inflates a row
 * layout whose views the holder binds through ButterKnife. onBindViewHolder then fills them from
 * the map at that position, using the activity for type labels and the App for currency digits.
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
 * Shows one row per card payment: time of sale, card name, approval type and amount.
 * Row keys (SalesPayCard): MOD_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS"), CARD_NAME, APP_TYPE ("1"
 * credit approval, "2" cancelled approval, "3" signed approval), PAYAMT.
 */
class AdapterSalesCard extends RecyclerView.Adapter<AdapterSalesCard.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    /**
     * Held by reference, not copied, so the caller's later changes show only after it notifies
     * this adapter.
     */
    List<Map<String, String>> cardList;

    public AdapterSalesCard(MainActivity activity, List<Map<String, String>> cardList) {
        mMainActivity = activity;
        mApp = mMainActivity.getApp();
        this.cardList = cardList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row to the parent itself, while
        // passing parent still applies the layout's own layout parameters.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sales_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = cardList.get(position);
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String modDate = MapUtils.getString(map, "MOD_DATE", "");
        // Only a dot past index 0 cuts the text. A value like ...T09:15:30.250 loses .250, a value
        // without a dot keeps everything, and a missing key gives an empty text.
        int dot = modDate.indexOf('.');
        holder.txtDate.setText((dot > 0 ? modDate.substring(0, dot) : modDate).replace('T', ' '));
        holder.txtCardName.setText(MapUtils.getString(map, "CARD_NAME", ""));
        // The same labels as the screen's type filter; an unknown code is shown as it is.
        String appType = MapUtils.getString(map, "APP_TYPE", "");
        if (appType.equals("1")) holder.txtType.setText(mMainActivity.getString(R.string.creditApproval));
        else if (appType.equals("2")) holder.txtType.setText(mMainActivity.getString(R.string.cancelApproval));
        else if (appType.equals("3")) holder.txtType.setText(mMainActivity.getString(R.string.signApproval));
        else holder.txtType.setText(appType);
        // A missing PAYAMT is shown as an amount of 0.
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "PAYAMT", 0d), mApp.getCurrencyDigits()));
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDate)      TextView txtDate;
        @BindView(R.id.txtCardName)  TextView txtCardName;
        @BindView(R.id.txtType)      TextView txtType;
        @BindView(R.id.txtAmount)    TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
