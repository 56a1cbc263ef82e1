/*
 * Binds the order-cancel fragment's view fields to views found by resource id in an inflated
 * layout, and clears them again on unbind. The constructor looks up every view once and writes it
 * straight into the fragment's fields. unbind() later sets those same fields to null. The two
 * calls must happen in that order, and unbind may run only once per binding.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentOrderCancel_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment from construction until unbind; a null value means the bindings
     * were already cleared, which unbind checks first.
     */
    private FragmentOrderCancel target;

    /**
     * Needs the root view of the fragment's inflated layout, since every id below is searched
     * within it. Fields are assigned on the fragment, not on this object, so the fragment can use
     * its views as soon as this constructor returns.
     */
    public FragmentOrderCancel_ViewBinding(FragmentOrderCancel fragmentOrderCancel, View view) {
        this.target = fragmentOrderCancel;
        // findRequiredViewAsType fails with an exception if the id is absent from the layout or
        // the view is not of the requested class. A layout missing any one of these ids therefore
        // stops the whole binding instead of leaving a null field.
        fragmentOrderCancel.btRefresh = Utils.findRequiredViewAsType(view, R.id.btRefresh, "field 'btRefresh'", TextView.class);
        fragmentOrderCancel.btClose = Utils.findRequiredViewAsType(view, R.id.btClose, "field 'btClose'", TextView.class);
        fragmentOrderCancel.txtNoData = Utils.findRequiredViewAsType(view, R.id.txtNoData, "field 'txtNoData'", TextView.class);
        fragmentOrderCancel.txtStoreName = Utils.findRequiredViewAsType(view, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
        fragmentOrderCancel.txtStart = Utils.findRequiredViewAsType(view, R.id.txtStart, "field 'txtStart'", TextView.class);
        fragmentOrderCancel.txtStartIcon = Utils.findRequiredViewAsType(view, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
        fragmentOrderCancel.txtFinish = Utils.findRequiredViewAsType(view, R.id.txtFinish, "field 'txtFinish'", TextView.class);
        fragmentOrderCancel.txtFinishIcon = Utils.findRequiredViewAsType(view, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
        // storeLayout, posLayout, btSearch and totalLayout are requested as LinearLayout, so
        // changing any of those layout elements to another container type breaks binding here.
        fragmentOrderCancel.storeLayout = Utils.findRequiredViewAsType(view, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
        fragmentOrderCancel.txtStoreNameIcon = Utils.findRequiredViewAsType(view, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
        fragmentOrderCancel.txtPosTitle = Utils.findRequiredViewAsType(view, R.id.txtPosTitle, "field 'txtPosTitle'", TextView.class);
        fragmentOrderCancel.posLayout = Utils.findRequiredViewAsType(view, R.id.posLayout, "field 'posLayout'", LinearLayout.class);
        fragmentOrderCancel.txtPos = Utils.findRequiredViewAsType(view, R.id.txtPos, "field 'txtPos'", TextView.class);
        fragmentOrderCancel.txtPosIcon = Utils.findRequiredViewAsType(view, R.id.txtPosIcon, "field 'txtPosIcon'", TextView.class);
        fragmentOrderCancel.txtSearchIcon = Utils.findRequiredViewAsType(view, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
        fragmentOrderCancel.btSearch = Utils.findRequiredViewAsType(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
        fragmentOrderCancel.totalLayout = Utils.findRequiredViewAsType(view, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
        fragmentOrderCancel.txtTotal = Utils.findRequiredViewAsType(view, R.id.txtTotal, "field 'txtTotal'", TextView.class);
        fragmentOrderCancel.txtTotalCount = Utils.findRequiredViewAsType(view, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
        // The dotted line is fetched as a plain View with no cast, so any view type in the layout
        // satisfies it.
        fragmentOrderCancel.totalDotLine = Utils.findRequiredView(view, R.id.totalDotLine, "field 'totalDotLine'");
        fragmentOrderCancel.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragmentOrderCancel.txtTitle1 = Utils.findRequiredViewAsType(view, R.id.txtTitle1, "field 'txtTitle1'", TextView.class);
        fragmentOrderCancel.txtDate = Utils.findRequiredViewAsType(view, R.id.txtDate, "field 'txtDate'", TextView.class);
        fragmentOrderCancel.txtStore = Utils.findRequiredViewAsType(view, R.id.txtStore, "field 'txtStore'", TextView.class);
        fragmentOrderCancel.txtSearch = Utils.findRequiredViewAsType(view, R.id.txtSearch, "field 'txtSearch'", TextView.class);
        fragmentOrderCancel.txtTitle2 = Utils.findRequiredViewAsType(view, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
        fragmentOrderCancel.txtPosHeader = Utils.findRequiredViewAsType(view, R.id.txtPosHeader, "field 'txtPosHeader'", TextView.class);
        fragmentOrderCancel.txtCancelDateHeader = Utils.findRequiredViewAsType(view, R.id.txtCancelDateHeader, "field 'txtCancelDateHeader'", TextView.class);
        fragmentOrderCancel.txtCountHeader = Utils.findRequiredViewAsType(view, R.id.txtCountHeader, "field 'txtCountHeader'", TextView.class);
        fragmentOrderCancel.txtItemNameHeader = Utils.findRequiredViewAsType(view, R.id.txtItemNameHeader, "field 'txtItemNameHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before target is cleared, so the fields can still be nulled on the
        // fragment afterwards.
        FragmentOrderCancel fragmentOrderCancel = this.target;
        if (fragmentOrderCancel == null) {
            // A second unbind on the same binding lands here, because the first call already set
            // target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at the check above, even though
        // the fragment's fields are still being reset below.
        this.target = null;
        // Nulling each field drops the fragment's references to the view tree, so the views are
        // not held after the layout is torn down. Code touching these fields after unbind sees
        // null.
        fragmentOrderCancel.btRefresh = null;
        fragmentOrderCancel.btClose = null;
        fragmentOrderCancel.txtNoData = null;
        fragmentOrderCancel.txtStoreName = null;
        fragmentOrderCancel.txtStart = null;
        fragmentOrderCancel.txtStartIcon = null;
        fragmentOrderCancel.txtFinish = null;
        fragmentOrderCancel.txtFinishIcon = null;
        fragmentOrderCancel.storeLayout = null;
        fragmentOrderCancel.txtStoreNameIcon = null;
        fragmentOrderCancel.txtPosTitle = null;
        fragmentOrderCancel.posLayout = null;
        fragmentOrderCancel.txtPos = null;
        fragmentOrderCancel.txtPosIcon = null;
        fragmentOrderCancel.txtSearchIcon = null;
        fragmentOrderCancel.btSearch = null;
        fragmentOrderCancel.totalLayout = null;
        fragmentOrderCancel.txtTotal = null;
        fragmentOrderCancel.txtTotalCount = null;
        fragmentOrderCancel.totalDotLine = null;
        fragmentOrderCancel.recyclerView = null;
        fragmentOrderCancel.txtTitle1 = null;
        fragmentOrderCancel.txtDate = null;
        fragmentOrderCancel.txtStore = null;
        fragmentOrderCancel.txtSearch = null;
        fragmentOrderCancel.txtTitle2 = null;
        fragmentOrderCancel.txtPosHeader = null;
        fragmentOrderCancel.txtCancelDateHeader = null;
        fragmentOrderCancel.txtCountHeader = null;
        fragmentOrderCancel.txtItemNameHeader = null;
    }
}
