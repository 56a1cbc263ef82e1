/*
 * Finds the POS, cancel time, quantity and item-name views of an AdapterOrderCancel row and puts
 * them in the holder's fields; unbind takes the holder reference, nulls it, then clears all four
 * fields.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterOrderCancel$ViewHolder_ViewBinding implements Unbinder {
    private AdapterOrderCancel.ViewHolder target;

    @UiThread
    public AdapterOrderCancel$ViewHolder_ViewBinding(AdapterOrderCancel.ViewHolder target, View source) {
        this.target = target;

        target.txtPosName    = Utils.findRequiredViewAsType(source, R.id.txtPosName, "field 'txtPosName'", TextView.class);
        target.txtCancelDate = Utils.findRequiredViewAsType(source, R.id.txtCancelDate, "field 'txtCancelDate'", TextView.class);
        target.txtQty        = Utils.findRequiredViewAsType(source, R.id.txtQty, "field 'txtQty'", TextView.class);
        target.txtItemName   = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterOrderCancel.ViewHolder target = this.target;
        // Checking target before clearing it makes a repeated unbind fail with an exception
        // instead of silently doing nothing; the local copy keeps the holder reachable after the
        // field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPosName    = null;
        target.txtCancelDate = null;
        target.txtQty        = null;
        target.txtItemName   = null;
    }
}
