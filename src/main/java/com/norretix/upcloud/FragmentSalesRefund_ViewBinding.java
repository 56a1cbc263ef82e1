/*
 * Binds the views of FragmentSalesRefund's layout to its fields and later releases them. The
 * constructor looks up each view in the inflated source by its id and stores it in the matching
 * field of the target fragment. unbind() reverses this by setting every one of those fields to
 * null. The two must run in that order, and unbind() only once, because the target reference is
 * cleared on the first call.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSalesRefund_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. The constructor sets it and unbind() clears it, and a
     * null value here is how a repeated unbind() is detected.
     */
    private FragmentSalesRefund target;

    public FragmentSalesRefund_ViewBinding(FragmentSalesRefund target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. If the
        // view is absent or of another type, ButterKnife throws, and the quoted field name appears
        // in that error message. So every id listed here must exist in the layout the fragment
        // inflates.
        target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
        target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
        target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
        target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
        target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
        target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
        target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
        target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
        // storeLayout and btSearch are typed as LinearLayout and recyclerView as RecyclerView, so
        // changing those widgets to another type in the layout makes this cast fail at bind time.
        target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
        target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
        target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
        target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
        target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
        target.txtDateHeader = Utils.findRequiredViewAsType(source, R.id.txtDateHeader, "field 'txtDateHeader'", TextView.class);
        target.txtItemHeader = Utils.findRequiredViewAsType(source, R.id.txtItemHeader, "field 'txtItemHeader'", TextView.class);
        target.txtCountHeader = Utils.findRequiredViewAsType(source, R.id.txtCountHeader, "field 'txtCountHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentSalesRefund target = this.target;
        // A second call fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so any later call sees null and throws.
        this.target = null;

        // Dropping these references lets the old view hierarchy be garbage-collected while the
        // fragment object lives on. The fields stay null until the next binding.
        target.btRefresh = null;
        target.btClose = null;
        target.txtNoData = null;
        target.txtStoreName = null;
        target.txtStart = null;
        target.txtStartIcon = null;
        target.txtFinish = null;
        target.txtFinishIcon = null;
        target.storeLayout = null;
        target.txtStoreNameIcon = null;
        target.txtSearchIcon = null;
        target.btSearch = null;
        target.recyclerView = null;
        target.txtTitle = null;
        target.txtDate = null;
        target.txtStore = null;
        target.txtSearch = null;
        target.txtTitle2 = null;
        target.txtDateHeader = null;
        target.txtItemHeader = null;
        target.txtCountHeader = null;
    }
}
