/*
 * Connects FragmentSaleItemRank to its layout and later releases it. The constructor looks up each
 * view by id in the given root view, checks its type and stores it in the matching field of the
 * fragment, which must therefore already be built. unbind then clears the link and every one of
 * those fields, so the fragment no longer holds the views. The two methods must be called in that
 * order, and unbind only once.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

/**
 * One binding holds one fragment; that fragment reference is the only state and is what unbind
 * checks.
 */
public class FragmentSaleItemRank_ViewBinding implements Unbinder {
  private FragmentSaleItemRank target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from the view tree or the view is
   * of another class; the message names the field, such as field 'chart'.
   */
  public FragmentSaleItemRank_ViewBinding(FragmentSaleItemRank target, View source) {
    this.target = target;

    // The view types here must match the field types in FragmentSaleItemRank; changing a view in
    // the layout means changing both places.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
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
    target.txtTotalPer = Utils.findRequiredViewAsType(source, R.id.txtTotalPer, "field 'txtTotalPer'", TextView.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txtRank, "field 'txtRank'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.countLayout, "field 'countLayout'", LinearLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", TextView.class);
    target.txtCountIcon = Utils.findRequiredViewAsType(source, R.id.txtCountIcon, "field 'txtCountIcon'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txtShare, "field 'txtShare'", TextView.class);
    target.txtShareIcon = Utils.findRequiredViewAsType(source, R.id.txtShareIcon, "field 'txtShareIcon'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // This lookup only requires the view to exist and applies no type check, since the view is
    // stored as a plain View.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.btChart = Utils.findRequiredViewAsType(source, R.id.btChart, "field 'btChart'", LinearLayout.class);
    target.btChart2 = Utils.findRequiredViewAsType(source, R.id.btChart2, "field 'btChart2'", LinearLayout.class);
    target.txtChartIcon = Utils.findRequiredViewAsType(source, R.id.txtChartIcon, "field 'txtChartIcon'", TextView.class);
    target.txtChart2 = Utils.findRequiredViewAsType(source, R.id.txtChart2, "field 'txtChart2'", TextView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txtChart, "field 'txtChart'", TextView.class);
    target.txtChartIcon2 = Utils.findRequiredViewAsType(source, R.id.txtChartIcon2, "field 'txtChartIcon2'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    // The chart is looked up as an MPAndroidChart BarChart, so the layout must hold that chart
    // class under this id.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    // The fragment is read into a local first, so the field can be cleared before the views are
    // released.
    FragmentSaleItemRank target = this.target;
    // A second call finds the reference already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above must be added to
    // this list too, or the fragment keeps that view after unbinding.
    target.layout = null;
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
    target.txtTotalPer = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtTitle2 = null;
    target.txtRank = null;
    target.txtItem = null;
    target.countLayout = null;
    target.txtCount = null;
    target.txtCountIcon = null;
    target.shareLayout = null;
    target.txtShare = null;
    target.txtShareIcon = null;
    target.txtTotal = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;
    target.btChart = null;
    target.btChart2 = null;
    target.txtChartIcon = null;
    target.txtChart2 = null;
    target.txtChart = null;
    target.txtChartIcon2 = null;
    target.chartLayout = null;
    target.footer = null;
    target.chart = null;
  }
}
