/*
 * Stores the payment-type and amount views of an AdapterSaleReceiptDetailPay row in the holder's
 * fields and nulls them again on unbind, which may run only once; a repeated call throws
 * IllegalStateException.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterSaleReceiptDetailPay$ViewHolder_ViewBinding implements Unbinder {
    private AdapterSaleReceiptDetailPay.ViewHolder target;

    @UiThread
    public AdapterSaleReceiptDetailPay$ViewHolder_ViewBinding(AdapterSaleReceiptDetailPay.ViewHolder target, View source) {
        this.target = target;

        target.txtPayType = Utils.findRequiredViewAsType(source, R.id.txtPayType, "field 'txtPayType'", TextView.class);
        // Both views must exist in the row layout as TextViews, or the lookup throws with the
        // field's name.
        target.txtAmount  = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterSaleReceiptDetailPay.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPayType = null;
        target.txtAmount  = null;
    }
}
