/*
 * Connects a FragmentSaleItem's widget fields to the views of an inflated layout and later
 * releases them. The constructor finds each id under a root view, checks its type and stores it on
 * the fragment. unbind then clears those same fields. The binding keeps the fragment in its own
 * field between the two calls, so unbind succeeds only once per binding.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSaleItem_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private FragmentSaleItem target;

  /**
   * The source view must contain every id listed below. The library's lookup throws
   * IllegalStateException when an id is missing or its view has the wrong type, using the quoted
   * field text in the message. Because fields are assigned in order, a failure partway leaves the
   * earlier fields already set.
   */
  public FragmentSaleItem_ViewBinding(FragmentSaleItem target, View source) {
    this.target = target;

    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // Unlike the other buttons, the search control is looked up as a LinearLayout. Both the layout
    // element and the fragment field's type must stay compatible with LinearLayout, or the cast
    // fails when the view is bound.
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // The dotted line is fetched without a type check, so any View subclass in the layout is
    // accepted here.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtSaleCount = Utils.findRequiredViewAsType(source, R.id.txtSaleCount, "field 'txtSaleCount'", TextView.class);
    target.txtSaleAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleAmount, "field 'txtSaleAmount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is read into a local and the shared reference is nulled before the fields are
    // cleared. A second call therefore hits the null check and throws instead of silently doing
    // nothing.
    FragmentSaleItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the fragment stops holding the old
    // layout's views. Any later fragment code that reads these fields will see null.
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtSearchIcon = null;
    target.txtTotalCount = null;
    target.txtTotalAmount = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtTitle2 = null;
    target.txtItem = null;
    target.txtSaleCount = null;
    target.txtSaleAmount = null;
    target.txtTotal = null;
  }
}
