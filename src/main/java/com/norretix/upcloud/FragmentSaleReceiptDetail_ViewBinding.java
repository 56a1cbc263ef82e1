/*
 * Connects each view field of FragmentSaleReceiptDetail to the view with the matching id in the
 * inflated layout, and drops those references again on unbind. The constructor does every lookup
 * at once, so a layout that lacks one of the ids, or holds a view of another type, fails at bind
 * time rather than on first use. unbind may run once, and the target field records whether it has.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSaleReceiptDetail_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private FragmentSaleReceiptDetail target;

  public FragmentSaleReceiptDetail_ViewBinding(FragmentSaleReceiptDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtTitle1 = Utils.findRequiredViewAsType(source, R.id.txtTitle1, "field 'txtTitle1'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtReceiptNoTitle = Utils.findRequiredViewAsType(source, R.id.txtReceiptNoTitle, "field 'txtReceiptNoTitle'", TextView.class);
    target.txtReceiptNo = Utils.findRequiredViewAsType(source, R.id.txtReceiptNo, "field 'txtReceiptNo'", TextView.class);
    target.txtDateTitle = Utils.findRequiredViewAsType(source, R.id.txtDateTitle, "field 'txtDateTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtOrderListTitle = Utils.findRequiredViewAsType(source, R.id.txtOrderListTitle, "field 'txtOrderListTitle'", TextView.class);
    target.txtItemHeader = Utils.findRequiredViewAsType(source, R.id.txtItemHeader, "field 'txtItemHeader'", TextView.class);
    target.txtCountHeader = Utils.findRequiredViewAsType(source, R.id.txtCountHeader, "field 'txtCountHeader'", TextView.class);
    target.txtAmountHeader = Utils.findRequiredViewAsType(source, R.id.txtAmountHeader, "field 'txtAmountHeader'", TextView.class);
    target.txtPayTitle = Utils.findRequiredViewAsType(source, R.id.txtPayTitle, "field 'txtPayTitle'", TextView.class);
    target.txtTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.txtTotalAmountTitle, "field 'txtTotalAmountTitle'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtTotalAmountTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTotalAmountTitle2, "field 'txtTotalAmountTitle2'", TextView.class);
    target.txtTotalAmount2 = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount2, "field 'txtTotalAmount2'", TextView.class);
    target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", RecyclerView.class);
    target.recyclerViewPay = Utils.findRequiredViewAsType(source, R.id.recyclerViewPay, "field 'recyclerViewPay'", RecyclerView.class);
  }

  /**
   * Nulls every field the constructor set, so the fragment stops holding views once they are gone.
   */
  @Override
  public void unbind() {
    FragmentSaleReceiptDetail target = this.target;
    // A second call throws here instead of clearing again, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance already counts as unbound while they are nulled.
    this.target = null;

    // The fields are cleared in the same order the constructor filled them.
    target.scrollView = null;
    target.txtTitle1 = null;
    target.txtTitle2 = null;
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtReceiptNoTitle = null;
    target.txtReceiptNo = null;
    target.txtDateTitle = null;
    target.txtDate = null;
    target.txtOrderListTitle = null;
    target.txtItemHeader = null;
    target.txtCountHeader = null;
    target.txtAmountHeader = null;
    target.txtPayTitle = null;
    target.txtTotalAmountTitle = null;
    target.txtTotalCount = null;
    target.txtTotalAmount = null;
    target.txtTotalAmountTitle2 = null;
    target.txtTotalAmount2 = null;
    target.recyclerViewItem = null;
    target.recyclerViewPay = null;
  }
}
