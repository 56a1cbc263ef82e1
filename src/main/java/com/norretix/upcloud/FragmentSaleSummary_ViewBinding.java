/*
 * Connects a sale-summary fragment to its inflated layout: the constructor looks up every view by
 * resource id, stores it on the fragment, and attaches click handlers to six of them. Each click
 * calls one of the fragment's own handler methods, such as the ones for the search, store search,
 * day search and chart open and close areas. unbind reverses this by clearing the fragment's view
 * fields and detaching the six listeners. It must run at most once per binding, because a second
 * call throws.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

//
// 판매 요약 화면
//
public class FragmentSaleSummary_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. unbind sets it to null, and that null is the
   * marker that the bindings were already cleared.
   */
  private FragmentSaleSummary target;

  /**
   * The clickable views are kept here as well as on the fragment. unbind nulls the fragment's
   * fields first, so these references are the only way it can still reach the views to remove
   * their listeners.
   */
  private View closeTxtView;
  private View searchLayoutView;
  private View storeSearchLayoutView;
  private View daySearchLayoutView;
  private View closeChartLayoutView;
  private View openChartLayoutView;

  /**
   * source is the root view searched for every id. The quoted string in each lookup names the
   * field and method in the exception that Butter Knife throws when a required view is missing or
   * has the wrong type. Because of this, a layout mismatch fails here, at bind time, rather than
   * later with a null view.
   */
  public FragmentSaleSummary_ViewBinding(final FragmentSaleSummary target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    View view;
    // The lookup and the cast are separate steps so that one View reference can be cast into the
    // fragment's typed field and also kept untyped in closeTxtView for unbind.
    view = Utils.findRequiredView(source, R.id.closeTxt, "field 'closeTxt' and method 'onClickCloseTxt'");
    target.closeTxt = Utils.castView(view, R.id.closeTxt, "field 'closeTxt'", TextView.class);
    closeTxtView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread. A quick double tap therefore calls onClickCloseTxt only once. Each listener
    // captures the final target parameter, not the field, so it still points at the fragment after
    // unbind nulls this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTxt();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onClickSearchLayout'");
    target.searchLayout = Utils.castView(view, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchLayout();
      }
    });
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", TextView.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.storeSearchLayout, "field 'storeSearchLayout' and method 'onClickStoreSearchLayout'");
    target.storeSearchLayout = Utils.castView(view, R.id.storeSearchLayout, "field 'storeSearchLayout'", LinearLayoutCompat.class);
    storeSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStoreSearchLayout();
      }
    });
    target.storeSearchTitleTxt = Utils.findRequiredViewAsType(source, R.id.storeSearchTitleTxt, "field 'storeSearchTitleTxt'", TextView.class);
    target.storeSearchTxt = Utils.findRequiredViewAsType(source, R.id.storeSearchTxt, "field 'storeSearchTxt'", TextView.class);
    target.storeSearchIcon = Utils.findRequiredViewAsType(source, R.id.storeSearchIcon, "field 'storeSearchIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daySearchLayout, "field 'daySearchLayout' and method 'onClickDaySearchLayout'");
    target.daySearchLayout = Utils.castView(view, R.id.daySearchLayout, "field 'daySearchLayout'", LinearLayoutCompat.class);
    daySearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDaySearchLayout();
      }
    });
    target.daySearchTitleTxt = Utils.findRequiredViewAsType(source, R.id.daySearchTitleTxt, "field 'daySearchTitleTxt'", TextView.class);
    target.daySearchTxt = Utils.findRequiredViewAsType(source, R.id.daySearchTxt, "field 'daySearchTxt'", TextView.class);
    target.daySearchIcon = Utils.findRequiredViewAsType(source, R.id.daySearchIcon, "field 'daySearchIcon'", TextView.class);
    target.totalSalesTitleTxt = Utils.findRequiredViewAsType(source, R.id.totalSalesTitleTxt, "field 'totalSalesTitleTxt'", TextView.class);
    target.totalSalesAmountTxt = Utils.findRequiredViewAsType(source, R.id.totalSalesAmountTxt, "field 'totalSalesAmountTxt'", TextView.class);
    target.totalPayAmountTxt = Utils.findRequiredViewAsType(source, R.id.totalPayAmountTxt, "field 'totalPayAmountTxt'", TextView.class);
    target.totalOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.totalOrderAmountTxt, "field 'totalOrderAmountTxt'", TextView.class);
    // Only the RecyclerView reference is bound here. Its adapter and layout manager are not set in
    // this class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.closeChartLayout, "field 'closeChartLayout' and method 'onClickCloseChartLayout'");
    target.closeChartLayout = Utils.castView(view, R.id.closeChartLayout, "field 'closeChartLayout'", LinearLayout.class);
    closeChartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseChartLayout();
      }
    });
    target.closeChartIcon = Utils.findRequiredViewAsType(source, R.id.closeChartIcon, "field 'closeChartIcon'", TextView.class);
    target.closeChartTxt = Utils.findRequiredViewAsType(source, R.id.closeChartTxt, "field 'closeChartTxt'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.openChartLayout, "field 'openChartLayout' and method 'onClickOpenChartLayout'");
    target.openChartLayout = Utils.castView(view, R.id.openChartLayout, "field 'openChartLayout'", LinearLayout.class);
    openChartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenChartLayout();
      }
    });
    target.openChartIcon = Utils.findRequiredViewAsType(source, R.id.openChartIcon, "field 'openChartIcon'", TextView.class);
    target.openChartTxt = Utils.findRequiredViewAsType(source, R.id.openChartTxt, "field 'openChartTxt'", TextView.class);
    // The bar chart is bound with a type check against BarChart, so the layout must declare that
    // exact chart class or a subclass at this id.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // totalDotLine is bound as a plain View with no cast, so any view type at this id is accepted.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing begins. A repeated unbind
    // therefore finds null and throws instead of clearing twice.
    FragmentSaleSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding on to a view hierarchy that has
    // been torn down. If a view is added to the constructor, it needs a matching line here.
    target.layout = null;
    target.closeTxt = null;
    target.titleTxt = null;
    target.searchLayout = null;
    target.searchIcon = null;
    target.searchTxt = null;
    target.storeSearchLayout = null;
    target.storeSearchTitleTxt = null;
    target.storeSearchTxt = null;
    target.storeSearchIcon = null;
    target.daySearchLayout = null;
    target.daySearchTitleTxt = null;
    target.daySearchTxt = null;
    target.daySearchIcon = null;
    target.totalSalesTitleTxt = null;
    target.totalSalesAmountTxt = null;
    target.totalPayAmountTxt = null;
    target.totalOrderAmountTxt = null;
    target.recyclerView = null;
    target.closeChartLayout = null;
    target.closeChartIcon = null;
    target.closeChartTxt = null;
    target.chartLayout = null;
    target.openChartLayout = null;
    target.openChartIcon = null;
    target.openChartTxt = null;
    target.chart = null;
    target.footer = null;
    target.txtNoData = null;
    target.totalLayout = null;
    target.totalDotLine = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener. These six fields are only set in the constructor, so they are non-null
    // whenever this code is reached.
    closeTxtView.setOnClickListener(null);
    closeTxtView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    storeSearchLayoutView.setOnClickListener(null);
    storeSearchLayoutView = null;
    daySearchLayoutView.setOnClickListener(null);
    daySearchLayoutView = null;
    closeChartLayoutView.setOnClickListener(null);
    closeChartLayoutView = null;
    openChartLayoutView.setOnClickListener(null);
    openChartLayoutView = null;
  }
}
