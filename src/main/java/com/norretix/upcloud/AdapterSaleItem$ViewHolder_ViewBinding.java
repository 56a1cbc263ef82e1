/*
 * Puts the name, quantity and amount views of an AdapterSaleItem row into the holder's fields, and
 * on unbind nulls the holder reference and those fields; AdapterSaleReceiptDetailItem rows use the
 * same holder and so the same binding.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterSaleItem$ViewHolder_ViewBinding implements Unbinder {
    private AdapterSaleItem.ViewHolder target;

    @UiThread
    public AdapterSaleItem$ViewHolder_ViewBinding(AdapterSaleItem.ViewHolder target, View source) {
        this.target = target;

        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
        target.txtQty      = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", TextView.class);
        target.txtAmount   = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterSaleItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that a second call hits the null check and
        // throws.
        this.target = null;

        target.txtItemName = null;
        target.txtQty      = null;
        target.txtAmount   = null;
    }
}
