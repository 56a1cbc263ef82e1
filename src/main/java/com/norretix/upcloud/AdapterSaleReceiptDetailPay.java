/*
 * Lists a receipt's payments from a list given at construction. Each row is inflated from
 * item_sale_receipt_detail_pay, getPayTypeText turns the payment code into a label, and
 * TextFormatter formats the paid amount with the app's currency digits. Labels come from string
 * resources through the activity, so they follow its current resources.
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
 * Shows one row per payment of a receipt: payment type and amount paid.
 * Row keys (SalesReceiptDetail AC): PAY_TYPE (CASH1, CASH2, CARD, GIFT, CHECK, POINT, TAB, OTHER),
 * PAYAMT.
 */
class AdapterSaleReceiptDetailPay extends RecyclerView.Adapter<AdapterSaleReceiptDetailPay.ViewHolder> {
    MainActivity mMainActivity;
    App mApp;

    List<Map<String, String>> payList;

    public AdapterSaleReceiptDetailPay(MainActivity activity, List<Map<String, String>> payList) {
        mMainActivity = activity;
        // App is looked up once for the currency digits used on every bind.
        mApp = mMainActivity.getApp();
        this.payList = payList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sale_receipt_detail_pay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> map = payList.get(position);
        // The "" default keeps null out of the string switch in getPayTypeText, where a null would
        // throw NullPointerException.
        holder.txtPayType.setText(getPayTypeText(MapUtils.getString(map, "PAY_TYPE", "")));
        // A missing or unparsable PAYAMT is formatted as 0.
        holder.txtAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDoubleValue(map, "PAYAMT", 0d), mApp.getCurrencyDigits()));
    }

    /**
     * The payment type's name, with the same labels as the sale detail screen; an unknown code is
     * shown as it is.
     */
    private String getPayTypeText(String payType) {
        // Codes must match exactly, case included: "cash1" is not CASH1, so it falls to default
        // and is shown raw; an empty code shows an empty label.
        switch (payType) {
            case "CASH1": return mMainActivity.getString(R.string.cash);
            case "CASH2": return mMainActivity.getString(R.string.cashReceipt);
            case "CARD":  return mMainActivity.getString(R.string.creditCard);
            case "GIFT":  return mMainActivity.getString(R.string.giftCard);
            case "CHECK": return mMainActivity.getString(R.string.checkMoney);
            case "POINT": return mMainActivity.getString(R.string.point);
            case "TAB":   return mMainActivity.getString(R.string.credit);
            case "OTHER": return mMainActivity.getString(R.string.other);
            default:      return payType;
        }
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtPayType)   TextView txtPayType;
        @BindView(R.id.txtAmount)    TextView txtAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
