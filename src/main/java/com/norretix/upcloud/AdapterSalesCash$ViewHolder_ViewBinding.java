/*
 * Connects one cash-receipt row's four text views to the package-private fields of
 * AdapterSalesCash.ViewHolder, and clears them again on unbind. ButterKnife.bind in the holder
 * finds this class by the holder's binary class name plus _ViewBinding. The constructor throws if
 * an id is missing or its view is not a TextView.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterSalesCash$ViewHolder_ViewBinding implements Unbinder {
    private AdapterSalesCash.ViewHolder target;

    @UiThread
    public AdapterSalesCash$ViewHolder_ViewBinding(AdapterSalesCash.ViewHolder target, View source) {
        this.target = target;

        target.txtDate    = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtReceipt = Utils.findRequiredViewAsType(source, R.id.txtReceipt, "field 'txtReceipt'", TextView.class);
        target.txtType    = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtAmount  = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterSalesCash.ViewHolder target = this.target;
        // Only one unbind is allowed: the first sets target to null, so a second throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDate    = null;
        target.txtReceipt = null;
        target.txtType    = null;
        target.txtAmount  = null;
    }
}
