/*
 * Binds the views of an inflated layout onto the view fields of a FragmentSaleTime and later
 * releases them. The constructor looks up each required view by id under the given root, casts it
 * to the field's type and assigns it into the fragment. It also wires the search button to the
 * fragment's onClickSearch. unbind undoes this by nulling every bound field and detaching the
 * click listener, and it may run only once per instance.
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

public class FragmentSaleTime_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields; a null value marks the bindings as already
   * cleared.
   */
  private FragmentSaleTime target;

  /**
   * Holds the search button separately so unbind can still detach its listener after
   * target.btSearch has been nulled.
   */
  private View btSearchView;

  /**
   * Every id looked up here must exist under source. If a view is missing or has the wrong type,
   * the Butterknife lookup throws an IllegalStateException whose message includes the quoted field
   * description, so binding fails outright instead of leaving some fields null.
   */
  public FragmentSaleTime_ViewBinding(final FragmentSaleTime target, View source) {
    this.target = target;

    // Reused only for the search button, which needs both a field assignment and a click listener
    // from a single lookup.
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
    target.txtSaleDayAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayAmount, "field 'txtSaleDayAmount'", TextView.class);
    target.txtSaleDayCount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayCount, "field 'txtSaleDayCount'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalUnitPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalUnitPrice, "field 'txtTotalUnitPrice'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // The untyped lookup comes first so the same View instance can be cast into the field,
    // remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    btSearchView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap starts a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the fragment that was passed to the constructor; unbind removes this listener, so
        // the call cannot happen after unbinding.
        target.onClickSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    // The field txtDaySale2 is filled from the view with id txtMonthSale2, so renaming either the
    // field or the layout id means keeping this pairing in step.
    target.txtDaySale2 = Utils.findRequiredViewAsType(source, R.id.txtMonthSale2, "field 'txtDaySale2'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtSaleCount = Utils.findRequiredViewAsType(source, R.id.txtSaleCount, "field 'txtSaleCount'", TextView.class);
    target.txtUnitPrice = Utils.findRequiredViewAsType(source, R.id.txtUnitPrice, "field 'txtUnitPrice'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtChart2 = Utils.findRequiredViewAsType(source, R.id.txtChart2, "field 'txtChart2'", TextView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txtChart, "field 'txtChart'", TextView.class);
    target.btChart = Utils.findRequiredViewAsType(source, R.id.btChart, "field 'btChart'", LinearLayout.class);
    target.btChart2 = Utils.findRequiredViewAsType(source, R.id.btChart2, "field 'btChart2'", LinearLayout.class);
    target.txtChartIcon = Utils.findRequiredViewAsType(source, R.id.txtChartIcon, "field 'txtChartIcon'", TextView.class);
    target.txtChartIcon2 = Utils.findRequiredViewAsType(source, R.id.txtChartIcon2, "field 'txtChartIcon2'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    // The view under this id must be an MPAndroidChart BarChart, or the typed lookup throws.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  /**
   * Must be called at most once per binding; fields are cleared in the fragment itself, not in a
   * copy.
   */
  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of the method still
    // works on the fragment while a second call finds null and throws.
    FragmentSaleTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view hierarchy, so those
    // views can be collected while the fragment object lives on.
    target.layout = null;
    target.btRefresh = null;
    target.btClose = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtSearchIcon = null;
    target.txtSaleDayAmount = null;
    target.txtSaleDayCount = null;
    target.txtTotalCount = null;
    target.txtTotalUnitPrice = null;
    target.txtTotalAmount = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtDaySale2 = null;
    target.txtTitle2 = null;
    target.txtTime = null;
    target.txtSaleCount = null;
    target.txtUnitPrice = null;
    target.txtAmount = null;
    target.txtTotal = null;
    target.txtChart2 = null;
    target.txtChart = null;
    target.btChart = null;
    target.btChart2 = null;
    target.txtChartIcon = null;
    target.txtChartIcon2 = null;
    target.chartLayout = null;
    target.footer = null;
    target.chart = null;

    // The listener is removed through the saved view because target.btSearch has already been set
    // to null above.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
