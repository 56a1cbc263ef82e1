/*
 * Connects one table row's four text views (name, first and last order time, and amount) to
 * AdapterTableState.ViewHolder's package-private fields, and clears them on unbind.
 * ButterKnife.bind in the holder finds this class by the holder's binary class name plus
 * _ViewBinding. The constructor throws if an id is missing or its view is not a TextView.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterTableState$ViewHolder_ViewBinding implements Unbinder {
    private AdapterTableState.ViewHolder target;

    @UiThread
    public AdapterTableState$ViewHolder_ViewBinding(AdapterTableState.ViewHolder target, View source) {
        this.target = target;

        target.txtTableName  = Utils.findRequiredViewAsType(source, R.id.txtTableName, "field 'txtTableName'", TextView.class);
        target.txtStartTime  = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
        target.txtFinishTime = Utils.findRequiredViewAsType(source, R.id.txtFinishTime, "field 'txtFinishTime'", TextView.class);
        target.txtAmount     = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterTableState.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTableName  = null;
        target.txtStartTime  = null;
        target.txtFinishTime = null;
        target.txtAmount     = null;
    }
}
