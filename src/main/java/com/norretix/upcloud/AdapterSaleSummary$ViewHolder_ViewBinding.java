/*
 * ButterKnife binding for a sales summary row. The constructor looks up each view in the row by id
 * and stores it into the holder's fields; a missing view or wrong type makes
 * findRequiredViewAsType throw. unbind nulls those fields and the target.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterSaleSummary$ViewHolder_ViewBinding implements Unbinder {
    private AdapterSaleSummary.ViewHolder target;

    @UiThread
    public AdapterSaleSummary$ViewHolder_ViewBinding(AdapterSaleSummary.ViewHolder target, View source) {
        this.target = target;

        target.layout         = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayoutCompat.class);

        target.storeNameTxt   = Utils.findRequiredViewAsType(source, R.id.storeNameTxt, "field 'storeNameTxt'", TextView.class);
        target.paymentTxt     = Utils.findRequiredViewAsType(source, R.id.paymentTxt, "field 'paymentTxt'", TextView.class);
        target.tableTxt       = Utils.findRequiredViewAsType(source, R.id.tableTxt, "field 'tableTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterSaleSummary.ViewHolder target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout         = null;

        target.storeNameTxt   = null;
        target.paymentTxt     = null;
        target.tableTxt       = null;
    }
}
