/*
 * Keeps the link between one item-list row and its ViewHolder: the constructor finds the picture,
 * name and price views in the row and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdapterItemList$ViewHolder_ViewBinding implements Unbinder {
    private AdapterItemList.ViewHolder target;

    @UiThread
    public AdapterItemList$ViewHolder_ViewBinding(AdapterItemList.ViewHolder target, View source) {
        this.target = target;

        target.imgItem     = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
        target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
        target.txtPrice    = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdapterItemList.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgItem     = null;
        target.txtItemName = null;
        target.txtPrice    = null;
    }
}
