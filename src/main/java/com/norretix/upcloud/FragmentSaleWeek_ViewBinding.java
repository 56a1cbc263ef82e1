/*
 * Wires a FragmentSaleWeek's view fields to the views of an inflated layout and later detaches
 * them, following Butter Knife's Unbinder contract. The constructor looks up each required view by
 * id in the source hierarchy, casts it to the field's type and stores it straight into the
 * fragment's fields. It also puts a debounced click handler on the search button that calls back
 * into the fragment. unbind may run once after construction: it nulls every bound field and
 * removes the search button's listener, and a second call throws. The binder and fragment share
 * state only through those fields and the kept button reference.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

public class FragmentSaleWeek_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the bindings are live; unbind sets it to null and uses that null as
   * its already-unbound flag.
   */
  private FragmentSaleWeek target;

  /**
   * Kept apart from the fragment's btSearch field because unbind nulls that field before it
   * detaches the listener, so the listener can only be removed through this reference.
   */
  private View btSearchView;

  /**
   * Each lookup throws if the id is missing from source or the view has another class, and the
   * description string names the field in the error. So a layout edit that drops or retypes one of
   * these views fails here, at construction, rather than later. source must be the fragment's
   * already-inflated root view.
   */
  public FragmentSaleWeek_ViewBinding(final FragmentSaleWeek target, View source) {
    this.target = target;

    // Writes go directly into the fragment's fields, so those fields must stay accessible from
    // this package, not private.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtSaleWeekAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleWeekAmount, "field 'txtSaleWeekAmount'", TextView.class);
    target.txtSaleWeekCount = Utils.findRequiredViewAsType(source, R.id.txtSaleWeekCount, "field 'txtSaleWeekCount'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtTotalSaleDays = Utils.findRequiredViewAsType(source, R.id.txtTotalSaleDays, "field 'txtTotalSaleDays'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    target.txtTotalAmountRatio = Utils.findRequiredViewAsType(source, R.id.txtTotalAmountRatio, "field 'txtTotalAmountRatio'", TextView.class);
    target.txtAverage = Utils.findRequiredViewAsType(source, R.id.txtAverage, "field 'txtAverage'", TextView.class);
    target.txtAverageSaleDays = Utils.findRequiredViewAsType(source, R.id.txtAverageSaleDays, "field 'txtAverageSaleDays'", TextView.class);
    target.txtAverageCount = Utils.findRequiredViewAsType(source, R.id.txtAverageCount, "field 'txtAverageCount'", TextView.class);
    target.txtAverageAmount = Utils.findRequiredViewAsType(source, R.id.txtAverageAmount, "field 'txtAverageAmount'", TextView.class);
    target.txtAverageAmountRatio = Utils.findRequiredViewAsType(source, R.id.txtAverageAmountRatio, "field 'txtAverageAmountRatio'", TextView.class);
    // The search button is found untyped first so one View can serve both the cast into the
    // LinearLayout field and the click listener. The description names both the field and the
    // handler so either failure is traceable.
    View view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    btSearchView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread. A fast double tap therefore reaches onClickSearch only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls through the constructor's final parameter rather than this.target. The call works
        // only while this listener stays attached, and unbind removes it.
        target.onClickSearch();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.txtWeekSale2 = Utils.findRequiredViewAsType(source, R.id.txtMonthSale2, "field 'txtWeekSale2'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtDayOfWeek = Utils.findRequiredViewAsType(source, R.id.txtDayOfWeek, "field 'txtDayOfWeek'", TextView.class);
    target.txtSaleDays = Utils.findRequiredViewAsType(source, R.id.txtSaleDays, "field 'txtSaleDays'", TextView.class);
    target.txtSaleCount = Utils.findRequiredViewAsType(source, R.id.txtSaleCount, "field 'txtSaleCount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtAmountRatio = Utils.findRequiredViewAsType(source, R.id.txtAmountRatio, "field 'txtAmountRatio'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.txtChart2 = Utils.findRequiredViewAsType(source, R.id.txtChart2, "field 'txtChart2'", TextView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txtChart, "field 'txtChart'", TextView.class);
    target.btChart = Utils.findRequiredViewAsType(source, R.id.btChart, "field 'btChart'", LinearLayout.class);
    target.btChart2 = Utils.findRequiredViewAsType(source, R.id.btChart2, "field 'btChart2'", LinearLayout.class);
    target.txtChartIcon = Utils.findRequiredViewAsType(source, R.id.txtChartIcon, "field 'txtChartIcon'", TextView.class);
    target.txtChartIcon2 = Utils.findRequiredViewAsType(source, R.id.txtChartIcon2, "field 'txtChartIcon2'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local so the null check and the clearing below act on one value. A
    // repeated unbind finds null and throws IllegalStateException.
    FragmentSaleWeek target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer refers to the fragment once unbinding
    // starts.
    this.target = null;

    // Nulling each view field lets the fragment outlive its view hierarchy without holding the old
    // views. Fragment code that touches any of these fields after unbind will see null and must
    // not assume the views exist.
    target.layout = null;
    target.btRefresh = null;
    target.btClose = null;
    target.scrollView = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtSearchIcon = null;
    target.txtSaleWeekAmount = null;
    target.txtSaleWeekCount = null;
    target.txtTotal = null;
    target.txtTotalSaleDays = null;
    target.txtTotalCount = null;
    target.txtTotalAmount = null;
    target.txtTotalAmountRatio = null;
    target.txtAverage = null;
    target.txtAverageSaleDays = null;
    target.txtAverageCount = null;
    target.txtAverageAmount = null;
    target.txtAverageAmountRatio = null;
    target.btSearch = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtWeekSale2 = null;
    target.txtTitle2 = null;
    target.txtDayOfWeek = null;
    target.txtSaleDays = null;
    target.txtSaleCount = null;
    target.txtAmount = null;
    target.txtAmountRatio = null;
    target.txtNoData = null;
    target.contentLayout = null;
    target.txtChart2 = null;
    target.txtChart = null;
    target.btChart = null;
    target.btChart2 = null;
    target.txtChartIcon = null;
    target.txtChartIcon2 = null;
    target.chartLayout = null;
    target.footer = null;
    target.recyclerView = null;
    target.chart = null;

    // Detaching the listener drops the anonymous listener, and with it the captured fragment
    // reference, from the button. btSearchView was set in the constructor, so it is non-null on
    // the single permitted unbind call; nulling it afterwards completes the release.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
