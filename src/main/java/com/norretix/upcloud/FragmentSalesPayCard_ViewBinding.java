/*
 * Connects a FragmentSalesPayCard to the views of its inflated layout and later releases them. The
 * constructor finds each view by resource id inside the given root view and stores it in the
 * matching field of the fragment, so the layout must already exist and the fragment should not
 * read those fields before this runs. unbind sets every one of those fields back to null and drops
 * its own reference to the fragment, and a second call on the same instance throws.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements Butterknife's Unbinder so whoever holds this object can release the bindings through
 * that interface alone.
 */
public class FragmentSalesPayCard_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private FragmentSalesPayCard target;

  /**
   * source is the root of the fragment's layout, and every lookup below searches only within it.
   */
  public FragmentSalesPayCard_ViewBinding(FragmentSalesPayCard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing under source or the view found is not of the given class, so a layout change that
    // drops or retypes a view fails here rather than later.
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.txtTypeIcon = Utils.findRequiredViewAsType(source, R.id.txtTypeIcon, "field 'txtTypeIcon'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.typeLayout, "field 'typeLayout'", LinearLayout.class);
    target.txtPosTitle = Utils.findRequiredViewAsType(source, R.id.txtPosTitle, "field 'txtPosTitle'", TextView.class);
    target.posLayout = Utils.findRequiredViewAsType(source, R.id.posLayout, "field 'posLayout'", LinearLayout.class);
    target.txtPosIcon = Utils.findRequiredViewAsType(source, R.id.txtPosIcon, "field 'txtPosIcon'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    // btSearch is looked up as a LinearLayout, not a TextView, so the layout's view with this id
    // must be a LinearLayout or subclass.
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    target.txtSaleDayAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayAmount, "field 'txtSaleDayAmount'", TextView.class);
    target.txtSaleDayCount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayCount, "field 'txtSaleDayCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // findRequiredView only checks that the view exists and does no type check, so this field
    // receives the view as a plain View.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtPos = Utils.findRequiredViewAsType(source, R.id.txtPos, "field 'txtPos'", TextView.class);
    target.txtTypeTitle = Utils.findRequiredViewAsType(source, R.id.txtTypeTitle, "field 'txtTypeTitle'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    // The field txtDaySale2 is filled from the id txtDaySale; the quoted text uses the field name,
    // so a lookup failure names txtDaySale2 even though the missing id is txtDaySale.
    target.txtDaySale2 = Utils.findRequiredViewAsType(source, R.id.txtDaySale, "field 'txtDaySale2'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtDateHeader = Utils.findRequiredViewAsType(source, R.id.txtDateHeader, "field 'txtDateHeader'", TextView.class);
    target.txtCardHeader = Utils.findRequiredViewAsType(source, R.id.txtCardHeader, "field 'txtCardHeader'", TextView.class);
    target.txtTypeHeader = Utils.findRequiredViewAsType(source, R.id.txtTypeHeader, "field 'txtTypeHeader'", TextView.class);
    target.txtAmountHeader = Utils.findRequiredViewAsType(source, R.id.txtAmountHeader, "field 'txtAmountHeader'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local first so the reference can be cleared before the fragment's
    // fields are reset.
    FragmentSalesPayCard target = this.target;
    // Guards against a second call: after the first unbind this.target is null, so the call fails
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so after unbind the fragment holds no view
    // references and any code reading them sees null; a field added to the constructor needs a
    // matching line in this list.
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtType = null;
    target.txtTypeIcon = null;
    target.typeLayout = null;
    target.txtPosTitle = null;
    target.posLayout = null;
    target.txtPosIcon = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtSearchIcon = null;
    target.btSearch = null;
    target.txtSaleDayAmount = null;
    target.txtSaleDayCount = null;
    target.recyclerView = null;
    target.txtTotalAmount = null;
    target.txtNoData = null;
    target.totalLayout = null;
    // Cleared like the typed fields even though it was bound without a type check.
    target.totalDotLine = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtStore = null;
    target.txtPos = null;
    target.txtTypeTitle = null;
    target.txtSearch = null;
    target.txtDaySale2 = null;
    target.txtTitle2 = null;
    target.txtDateHeader = null;
    target.txtCardHeader = null;
    target.txtTypeHeader = null;
    target.txtAmountHeader = null;
    target.txtTotal = null;
  }
}
