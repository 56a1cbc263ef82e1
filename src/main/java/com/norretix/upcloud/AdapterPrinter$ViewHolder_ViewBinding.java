/*
 * Binds the title, message and date views of an AdapterPrinter row to the holder's fields by id
 * and releases them on unbind, which throws if the binding was already cleared.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterPrinter$ViewHolder_ViewBinding implements Unbinder {
    private AdapterPrinter.ViewHolder target;

    @UiThread
    public AdapterPrinter$ViewHolder_ViewBinding(AdapterPrinter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when its id is absent from the
        // inflated row, so a layout change shows up as soon as a row is created.
        target.txtTitle   = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
        target.txtDate    = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterPrinter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle   = null;
        target.txtMessage = null;
        target.txtDate    = null;
    }
}
