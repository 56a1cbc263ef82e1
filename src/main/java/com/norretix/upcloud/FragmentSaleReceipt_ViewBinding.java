/*
 * Connects FragmentSaleReceipt's view fields to the views of its layout by id. It also hooks three
 * views to the fragment's handlers: storeLayout to onClickSearchStore, receiptLayout to
 * onClickSearchReceipt and btSearch to onClickSearch. All lookups and listeners are set up in the
 * constructor, and a missing or wrongly typed view stops binding there. unbind clears the fields,
 * removes the three listeners and can run only once.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentSaleReceipt_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private FragmentSaleReceipt target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View storeLayoutClick;
  private View receiptLayoutClick;
  private View searchClick;

  public FragmentSaleReceipt_ViewBinding(final FragmentSaleReceipt target, View source) {
    this.target = target;

    // Reused as scratch for each of the three views that also get a click listener.
    View view;
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtReceiptNo = Utils.findRequiredViewAsType(source, R.id.txtReceiptNo, "field 'txtReceiptNo'", TextView.class);
    target.txtReceiptAll = Utils.findRequiredViewAsType(source, R.id.txtReceiptAll, "field 'txtReceiptAll'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtSaleDayAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayAmount, "field 'txtSaleDayAmount'", TextView.class);
    target.txtSaleDayCount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayCount, "field 'txtSaleDayCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // For clickable views the lookup is split in two. findRequiredView returns the plain View that
    // receives the listener, and castView then checks that it is a LinearLayout before storing it
    // in the field.
    view = Utils.findRequiredView(source, R.id.storeLayout, "field 'storeLayout' and method 'onClickSearchStore'");
    target.storeLayout = Utils.castView(view, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    storeLayoutClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The target
    // parameter is final so this anonymous class can call the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchStore();
      }
    });
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiptLayout, "field 'receiptLayout' and method 'onClickSearchReceipt'");
    target.receiptLayout = Utils.castView(view, R.id.receiptLayout, "field 'receiptLayout'", LinearLayout.class);
    receiptLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchReceipt();
      }
    });
    target.txtReceiptNoIcon = Utils.findRequiredViewAsType(source, R.id.txtReceiptNoIcon, "field 'txtReceiptNoIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtReceiptNoTitle = Utils.findRequiredViewAsType(source, R.id.txtReceiptNoTitle, "field 'txtReceiptNoTitle'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    // The field txtDaySale2 takes the view whose id is txtMonthSale2, so trace this view by that
    // id when changing the layout.
    target.txtDaySale2 = Utils.findRequiredViewAsType(source, R.id.txtMonthSale2, "field 'txtDaySale2'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtReceipt = Utils.findRequiredViewAsType(source, R.id.txtReceipt, "field 'txtReceipt'", TextView.class);
    target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // Kept as a plain View, so the only check is that the view exists.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
  }

  @Override
  public void unbind() {
    FragmentSaleReceipt target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including the three clickable layouts.
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtReceiptNo = null;
    target.txtReceiptAll = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtSearchIcon = null;
    target.txtSaleDayAmount = null;
    target.txtSaleDayCount = null;
    target.txtTotalAmount = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.receiptLayout = null;
    target.txtReceiptNoIcon = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtStore = null;
    target.txtReceiptNoTitle = null;
    target.txtSearch = null;
    target.txtDaySale2 = null;
    target.txtTitle2 = null;
    target.txtReceipt = null;
    target.txtPaymentDate = null;
    target.txtAmount = null;
    target.txtTotal = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;

    // Removing the listeners stops the three views from calling into the fragment after unbind,
    // and the saved references are then dropped as well.
    storeLayoutClick.setOnClickListener(null);
    storeLayoutClick = null;
    receiptLayoutClick.setOnClickListener(null);
    receiptLayoutClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
  }
}
