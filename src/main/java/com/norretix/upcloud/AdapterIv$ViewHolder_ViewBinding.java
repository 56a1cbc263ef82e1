/*
 * Finds the name, barcode and quantity views of an AdapterIv row and stores them in the holder;
 * unbind drops the holder reference first and then nulls the three fields, so afterwards the
 * holder points at no views.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterIv$ViewHolder_ViewBinding implements Unbinder {
    private AdapterIv.ViewHolder target;

    @UiThread
    public AdapterIv$ViewHolder_ViewBinding(AdapterIv.ViewHolder target, View source) {
        this.target = target;

        // The quoted text only names the field in the exception ButterKnife raises when the id is
        // missing from the row or the view is not a TextView.
        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
        target.txtBarcode  = Utils.findRequiredViewAsType(source, R.id.txtBarcode, "field 'txtBarcode'", TextView.class);
        target.txtQty      = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterIv.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtItemName = null;
        target.txtBarcode  = null;
        target.txtQty      = null;
    }
}
