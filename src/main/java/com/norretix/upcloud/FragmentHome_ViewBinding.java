/*
 * Connects FragmentHome's view fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up each field's view by resource id in the given root and assigns it
 * to the target; unbind drops the reference to the fragment and sets every one of those fields
 * back to null. Each instance covers one bind, and unbind can run only once, after which it
 * throws.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind reads null here as a repeated call.
   */
  private FragmentHome target;

  /**
   * source is the root of the inflated fragment layout. Utils.findRequiredViewAsType throws
   * IllegalStateException, naming the field from the description string, when an id is missing
   * from the layout or its view is not a TextView, so a layout lacking any of these ids fails at
   * bind time rather than later.
   */
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // Each field receives the view whose id has the same name, and the quoted description is used
    // only in the error message.
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.btMenu = Utils.findRequiredViewAsType(source, R.id.btMenu, "field 'btMenu'", TextView.class);
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.txtTotalSaleMonth = Utils.findRequiredViewAsType(source, R.id.txtTotalSaleMonth, "field 'txtTotalSaleMonth'", TextView.class);
    target.txtTotalCountMonth = Utils.findRequiredViewAsType(source, R.id.txtTotalCountMonth, "field 'txtTotalCountMonth'", TextView.class);
    target.txtTotalSaleDay = Utils.findRequiredViewAsType(source, R.id.txtTotalSaleDay, "field 'txtTotalSaleDay'", TextView.class);
    target.txtTotalCountDay = Utils.findRequiredViewAsType(source, R.id.txtTotalCountDay, "field 'txtTotalCountDay'", TextView.class);
    target.txtCashCount = Utils.findRequiredViewAsType(source, R.id.txtCashCount, "field 'txtCashCount'", TextView.class);
    target.txtCashAmount = Utils.findRequiredViewAsType(source, R.id.txtCashAmount, "field 'txtCashAmount'", TextView.class);
    target.txtCash2Count = Utils.findRequiredViewAsType(source, R.id.txtCash2Count, "field 'txtCash2Count'", TextView.class);
    target.txtCash2Amount = Utils.findRequiredViewAsType(source, R.id.txtCash2Amount, "field 'txtCash2Amount'", TextView.class);
    target.txtCardCount = Utils.findRequiredViewAsType(source, R.id.txtCardCount, "field 'txtCardCount'", TextView.class);
    target.txtCardAmount = Utils.findRequiredViewAsType(source, R.id.txtCardAmount, "field 'txtCardAmount'", TextView.class);
    target.txtEtcCount = Utils.findRequiredViewAsType(source, R.id.txtEtcCount, "field 'txtEtcCount'", TextView.class);
    target.txtEtcAmount = Utils.findRequiredViewAsType(source, R.id.txtEtcAmount, "field 'txtEtcAmount'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtMonthSale = Utils.findRequiredViewAsType(source, R.id.txtMonthSale, "field 'txtMonthSale'", TextView.class);
    target.txtDaySale = Utils.findRequiredViewAsType(source, R.id.txtDaySale, "field 'txtDaySale'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.txtCash = Utils.findRequiredViewAsType(source, R.id.txtCash, "field 'txtCash'", TextView.class);
    target.txtCashReceipt = Utils.findRequiredViewAsType(source, R.id.txtCashReceipt, "field 'txtCashReceipt'", TextView.class);
    target.txtCreditCard = Utils.findRequiredViewAsType(source, R.id.txtCreditCard, "field 'txtCreditCard'", TextView.class);
    target.txtOtherPayment = Utils.findRequiredViewAsType(source, R.id.txtOtherPayment, "field 'txtOtherPayment'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    FragmentHome target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree; code reading them
    // afterwards sees null until the next bind.
    target.txtStoreName = null;
    target.btMenu = null;
    target.btRefresh = null;
    target.txtTotalSaleMonth = null;
    target.txtTotalCountMonth = null;
    target.txtTotalSaleDay = null;
    target.txtTotalCountDay = null;
    target.txtCashCount = null;
    target.txtCashAmount = null;
    target.txtCash2Count = null;
    target.txtCash2Amount = null;
    target.txtCardCount = null;
    target.txtCardAmount = null;
    target.txtEtcCount = null;
    target.txtEtcAmount = null;
    target.txtTotalCount = null;
    target.txtTotalAmount = null;
    target.txtMonthSale = null;
    target.txtDaySale = null;
    target.title2 = null;
    target.txtCash = null;
    target.txtCashReceipt = null;
    target.txtCreditCard = null;
    target.txtOtherPayment = null;
    target.txtTotal = null;
  }
}
