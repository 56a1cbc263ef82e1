/*
 * Wires the views of a FragmentSlide layout into the fragment's fields and later releases them.
 * The constructor looks up each view by id under the given root and assigns it to the matching
 * field of the target. unbind clears the stored target first, then sets every one of those fields
 * back to null. Both methods cover the same 29 fields, so a view added to one list has to be added
 * to the other, or its reference outlives unbind.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretix.upcloud.utils.IconWithTextButton;

public class FragmentSlide_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; unbind reads it and sets it to null, so it is non-null
   * only between construction and the first unbind.
   */
  private FragmentSlide target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType. It throws an exception carrying
   * the given description, such as "field 'btLogOut'", when the id is not found under source or
   * the view is not of the requested class. A layout missing any of these 29 ids therefore fails
   * at binding time instead of leaving a null field.
   */
  public FragmentSlide_ViewBinding(FragmentSlide target, View source) {
    this.target = target;

    // txtStoreName, btLogOut, btClose and txtKioskConfigure are read as TextView and all the
    // others as IconWithTextButton. Each field's declared type in FragmentSlide must accept the
    // class named here.
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.btLogOut = Utils.findRequiredViewAsType(source, R.id.btLogOut, "field 'btLogOut'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.btTableState = Utils.findRequiredViewAsType(source, R.id.btTableState, "field 'btTableState'", IconWithTextButton.class);
    target.btSaleDay = Utils.findRequiredViewAsType(source, R.id.btSaleDay, "field 'btSaleDay'", IconWithTextButton.class);
    target.btSaleMonth = Utils.findRequiredViewAsType(source, R.id.btSaleMonth, "field 'btSaleMonth'", IconWithTextButton.class);
    target.btSaleDayOfWeek = Utils.findRequiredViewAsType(source, R.id.btSaleDayOfWeek, "field 'btSaleDayOfWeek'", IconWithTextButton.class);
    target.btSaleTime = Utils.findRequiredViewAsType(source, R.id.btSaleTime, "field 'btSaleTime'", IconWithTextButton.class);
    target.btSaleReceipt = Utils.findRequiredViewAsType(source, R.id.btSaleReceipt, "field 'btSaleReceipt'", IconWithTextButton.class);
    target.btSaleItems = Utils.findRequiredViewAsType(source, R.id.btSaleItems, "field 'btSaleItems'", IconWithTextButton.class);
    target.btSaleItemRank = Utils.findRequiredViewAsType(source, R.id.btSaleItemRank, "field 'btSaleItemRank'", IconWithTextButton.class);
    target.btOrderCancelList = Utils.findRequiredViewAsType(source, R.id.btOrderCancelList, "field 'btOrderCancelList'", IconWithTextButton.class);
    target.btSalesPayCash = Utils.findRequiredViewAsType(source, R.id.btSalesPayCash, "field 'btSalesPayCash'", IconWithTextButton.class);
    target.btSalesPayCard = Utils.findRequiredViewAsType(source, R.id.btSalesPayCard, "field 'btSalesPayCard'", IconWithTextButton.class);
    target.btSalesRefund = Utils.findRequiredViewAsType(source, R.id.btSalesRefund, "field 'btSalesRefund'", IconWithTextButton.class);
    target.btIv = Utils.findRequiredViewAsType(source, R.id.btIv, "field 'btIv'", IconWithTextButton.class);
    target.btCctv = Utils.findRequiredViewAsType(source, R.id.btCctv, "field 'btCctv'", IconWithTextButton.class);
    target.btIot = Utils.findRequiredViewAsType(source, R.id.btIot, "field 'btIot'", IconWithTextButton.class);
    target.btEnter = Utils.findRequiredViewAsType(source, R.id.btEnter, "field 'btEnter'", IconWithTextButton.class);
    target.btAttitude = Utils.findRequiredViewAsType(source, R.id.btAttitude, "field 'btAttitude'", IconWithTextButton.class);
    target.btAddItem = Utils.findRequiredViewAsType(source, R.id.btAddItem, "field 'btAddItem'", IconWithTextButton.class);
    target.txtKioskConfigure = Utils.findRequiredViewAsType(source, R.id.txtKioskConfigure, "field 'txtKioskConfigure'", TextView.class);
    target.btPrinter = Utils.findRequiredViewAsType(source, R.id.btPrinter, "field 'btPrinter'", IconWithTextButton.class);
    target.btAdminPassword = Utils.findRequiredViewAsType(source, R.id.btAdminPassword, "field 'btAdminPassword'", IconWithTextButton.class);
    target.btRefundPassword = Utils.findRequiredViewAsType(source, R.id.btRefundPassword, "field 'btRefundPassword'", IconWithTextButton.class);
    target.btBarcode = Utils.findRequiredViewAsType(source, R.id.btBarcode, "field 'btBarcode'", IconWithTextButton.class);
    target.btServiceCenter = Utils.findRequiredViewAsType(source, R.id.btServiceCenter, "field 'btServiceCenter'", IconWithTextButton.class);
    target.btLanguage = Utils.findRequiredViewAsType(source, R.id.btLanguage, "field 'btLanguage'", IconWithTextButton.class);
    target.btSaleSummary = Utils.findRequiredViewAsType(source, R.id.btSaleSummary, "field 'btSaleSummary'", IconWithTextButton.class);
  }

  /**
   * Works once per binding. The target is copied to a local and this.target is cleared before the
   * fields are nulled, so a second call finds null and throws IllegalStateException. Afterwards
   * all 29 view fields are null, and fragment code touching them must wait until the views are
   * bound again.
   */
  public void unbind() {
    FragmentSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStoreName = null;
    target.btLogOut = null;
    target.btClose = null;
    target.btTableState = null;
    target.btSaleDay = null;
    target.btSaleMonth = null;
    target.btSaleDayOfWeek = null;
    target.btSaleTime = null;
    target.btSaleReceipt = null;
    target.btSaleItems = null;
    target.btSaleItemRank = null;
    target.btOrderCancelList = null;
    target.btSalesPayCash = null;
    target.btSalesPayCard = null;
    target.btSalesRefund = null;
    target.btIv = null;
    target.btCctv = null;
    target.btIot = null;
    target.btEnter = null;
    target.btAttitude = null;
    target.btAddItem = null;
    target.txtKioskConfigure = null;
    target.btPrinter = null;
    target.btAdminPassword = null;
    target.btRefundPassword = null;
    target.btBarcode = null;
    target.btServiceCenter = null;
    target.btLanguage = null;
    target.btSaleSummary = null;
  }
}
