/*
 * Turns a list of cash-receipt payment rows, each a string map, into RecyclerView rows. It works
 * the same way as the card-payment adapter, but shows the receipt number and knows only two type
 * codes. The activity supplies the type labels and the App the number of currency digits. The list
 * is the caller's, read in place.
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
 * Shows one row per cash-receipt payment: time of sale, receipt number, approval type and amount.
 * Row keys (SalesPayCash2): MOD_DATE ("yyyy-MM-dd'T'HH:mm:ss.SSS"), CHECK_LINK, APP_TYPE ("1"
 * approval, "2" cancelled approval), PAYAMT.
 */
class AdapterSalesCash extends RecyclerView.Adapter<AdapterSalesCash.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    List<Map<String, String>> cashList;

    public AdapterSalesCash(MainActivity activity, List<Map<String, String>> cashList) {
        mMainActivity = activity;
        mApp = mMainActivity.getApp();
        this.cashList = cashList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sales_cash, parent, false);
        // The holder binds its views through ButterKnife in its constructor, so each inflated row
        // is bound once and then reused.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = cashList.get(position);
        // "yyyy-MM-dd'T'HH:mm:ss.SSS" is shown as "yyyy-MM-dd HH:mm:ss".
        String modDate = MapUtils.getString(map, "MOD_DATE", "");
        // With a dot past index 0 the fraction is dropped, so ...T18:02:11.007 becomes ...
        // 18:02:11. With no dot, or a missing key giving "", the text is kept whole and only its
        // 'T' becomes a space.
        int dot = modDate.indexOf('.');
        holder.txtDate.setText((dot > 0 ? modDate.substring(0, dot) : modDate).replace('T', ' '));
        holder.txtReceipt.setText(MapUtils.getString(map, "CHECK_LINK", ""));
        // The same labels as the screen's type filter; an unknown code is shown as it is.
        String appType = MapUtils.getString(map, "APP_TYPE", "");
        // Code "3", which card rows label, falls through to the raw code here.
        if (appType.equals("1")) holder.txtType.setText(mMainActivity.getString(R.string.approval));
        else if (appType.equals("2")) holder.txtType.setText(mMainActivity.getString(R.string.cancelApproval));
        else holder.txtType.setText(appType);
        // A missing PAYAMT counts as 0 before currency formatting.
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "PAYAMT", 0d), mApp.getCurrencyDigits()));
    }

    @Override
    public int getItemCount() {
        return cashList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtDate)      TextView txtDate;
        @BindView(R.id.txtReceipt)   TextView txtReceipt;
        @BindView(R.id.txtType)      TextView txtType;
        @BindView(R.id.txtAmount)    TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
