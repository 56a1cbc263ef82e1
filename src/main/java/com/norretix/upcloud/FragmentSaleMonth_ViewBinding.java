/*
 * Binds the views of a monthly sales screen layout to fields of FragmentSaleMonth and connects the
 * search button's clicks to the fragment's onClickSearch. The constructor fills every field from a
 * source view and attaches the one click listener. unbind later sets those fields to null and
 * detaches the listener. The constructor must run first, and unbind may run only once per
 * instance, because a second call throws.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds the bound fragment until unbind, plus the search button view it must detach the listener
 * from later.
 */
public class FragmentSaleMonth_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect that it was
   * already called.
   */
  private FragmentSaleMonth target;

  /**
   * Kept separately from target.btSearch because unbind nulls that field before it removes the
   * click listener.
   */
  private View btSearchView;

  /**
   * Each lookup throws as soon as an id is missing from source or the view has the wrong class, so
   * a layout mismatch fails here and not at first use. The quoted text only names the field in
   * that error message.
   */
  public FragmentSaleMonth_ViewBinding(final FragmentSaleMonth target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtSaleMonthAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleMonthAmount, "field 'txtSaleMonthAmount'", TextView.class);
    target.txtSaleMonthCount = Utils.findRequiredViewAsType(source, R.id.txtSaleMonthCount, "field 'txtSaleMonthCount'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtTotalDiscount = Utils.findRequiredViewAsType(source, R.id.txtTotalDiscount, "field 'txtTotalDiscount'", TextView.class);
    // btSearch is first found as a plain View, so the same reference can receive the listener and
    // be stored in btSearchView. The cast to LinearLayout follows as a separate step.
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    btSearchView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not start
    // two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the final constructor parameter captured by the listener, not through
        // this.target, so clearing that field in unbind has no effect on this path.
        target.onClickSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.txtMonthSale2 = Utils.findRequiredViewAsType(source, R.id.txtMonthSale2, "field 'txtMonthSale2'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
    target.txtReceipt = Utils.findRequiredViewAsType(source, R.id.txtReceipt, "field 'txtReceipt'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // Bound without a type check or cast, so any view class under this id is accepted.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.txtChart2 = Utils.findRequiredViewAsType(source, R.id.txtChart2, "field 'txtChart2'", TextView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txtChart, "field 'txtChart'", TextView.class);
    target.btChart = Utils.findRequiredViewAsType(source, R.id.btChart, "field 'btChart'", LinearLayout.class);
    target.btChart2 = Utils.findRequiredViewAsType(source, R.id.btChart2, "field 'btChart2'", LinearLayout.class);
    target.txtChartIcon = Utils.findRequiredViewAsType(source, R.id.txtChartIcon, "field 'txtChartIcon'", TextView.class);
    target.txtChartIcon2 = Utils.findRequiredViewAsType(source, R.id.txtChartIcon2, "field 'txtChartIcon2'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    // The bar chart from the MPAndroidChart library, looked up and type-checked like the text
    // views above.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the field can be cleared before the fragment's fields are nulled
    // through the copy.
    FragmentSaleMonth target = this.target;
    // Rejects a second unbind instead of ignoring it silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so any later call hits the check above.
    this.target = null;

    // After this block the fragment no longer references any view in the layout, so its view tree
    // can be freed while the fragment lives on. Code in the fragment that touches these fields
    // afterwards will see null.
    target.layout = null;
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtSearchIcon = null;
    target.txtSaleMonthAmount = null;
    target.txtSaleMonthCount = null;
    target.txtTotalCount = null;
    target.txtTotalAmount = null;
    target.txtTotalDiscount = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtMonthSale2 = null;
    target.txtTitle2 = null;
    target.txtMonth = null;
    target.txtReceipt = null;
    target.txtAmount = null;
    target.txtDiscount = null;
    target.txtTotal = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;
    target.txtChart2 = null;
    target.txtChart = null;
    target.btChart = null;
    target.btChart2 = null;
    target.txtChartIcon = null;
    target.txtChartIcon2 = null;
    target.chartLayout = null;
    target.footer = null;
    target.chart = null;

    // Removing the listener drops the button's reference to the anonymous listener and, through
    // it, to the fragment. Without this step, a tap after unbind would still call onClickSearch on
    // a fragment whose view fields are null.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
