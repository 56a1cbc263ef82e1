/*
 * Connects a FragmentSaleDay to its inflated layout and later disconnects it. The constructor
 * looks up each view the fragment uses by resource id under the given root, casts it to the
 * field's type and stores it on the target. The btSearch view also gets a click listener that
 * forwards to target.onClickSearch(). unbind() reverses this: it may run once after construction,
 * clears every field the constructor set and detaches the search listener. The target and the
 * search view are the only state kept between the two calls.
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

public class FragmentSaleDay_ViewBinding implements Unbinder {
  /**
   * Held so unbind() clears the same fragment's fields. It is set to null there, which is how a
   * second unbind() call is detected.
   */
  private FragmentSaleDay target;

  /**
   * Kept apart from target.btSearch because unbind() clears that field before the listener is
   * removed, and the listener must come off the exact view it was set on.
   */
  private View btSearchView;

  /**
   * Every lookup is required. findRequiredViewAsType throws IllegalStateException when the id is
   * missing under source or the view has the wrong class, and the quoted description names the
   * field in that message. A failure partway leaves the earlier fields already assigned.
   */
  public FragmentSaleDay_ViewBinding(final FragmentSaleDay target, View source) {
    this.target = target;

    // Used only for btSearch, which needs the raw view both for the cast and for attaching the
    // listener.
    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStart, "field 'txtStart'", TextView.class);
    target.txtStartIcon = Utils.findRequiredViewAsType(source, R.id.txtStartIcon, "field 'txtStartIcon'", TextView.class);
    target.txtFinish = Utils.findRequiredViewAsType(source, R.id.txtFinish, "field 'txtFinish'", TextView.class);
    target.txtFinishIcon = Utils.findRequiredViewAsType(source, R.id.txtFinishIcon, "field 'txtFinishIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtSaleDayAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayAmount, "field 'txtSaleDayAmount'", TextView.class);
    target.txtSaleDayCount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayCount, "field 'txtSaleDayCount'", TextView.class);
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
    target.txtTotalPersonCount = Utils.findRequiredViewAsType(source, R.id.txtTotalPersonCount, "field 'txtTotalPersonCount'", TextView.class);
    target.txtTotalAmountPerson = Utils.findRequiredViewAsType(source, R.id.txtTotalAmountPerson, "field 'txtTotalAmountPerson'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // btSearch uses findRequiredView instead of the typed helper because the same View object must
    // also receive the listener. Its description names onClickSearch, so a missing id is reported
    // against both uses.
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    btSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main looper has run again
    // after the last accepted one, so a quick double tap runs onClickSearch() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the captured constructor parameter, not this.target, so the call would still
        // reach the fragment after unbind() nulls the field. That is why unbind() also removes the
        // listener.
        target.onClickSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    // The field txtDaySale2 is filled from the id txtDaySale. Renaming either side must keep this
    // pairing.
    target.txtDaySale2 = Utils.findRequiredViewAsType(source, R.id.txtDaySale, "field 'txtDaySale2'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.txtDate2 = Utils.findRequiredViewAsType(source, R.id.txtDate2, "field 'txtDate2'", TextView.class);
    target.txtReceiptCount = Utils.findRequiredViewAsType(source, R.id.txtReceiptCount, "field 'txtReceiptCount'", TextView.class);
    target.txtPersonCount = Utils.findRequiredViewAsType(source, R.id.txtPersonCount, "field 'txtPersonCount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtAmountPerson = Utils.findRequiredViewAsType(source, R.id.txtAmountPerson, "field 'txtAmountPerson'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.totalLayout, "field 'totalLayout'", LinearLayout.class);
    // totalDotLine is taken as a plain View with no cast, so any view type at that id is accepted.
    target.totalDotLine = Utils.findRequiredView(source, R.id.totalDotLine, "field 'totalDotLine'");
    target.btChart = Utils.findRequiredViewAsType(source, R.id.btChart, "field 'btChart'", LinearLayout.class);
    target.btChart2 = Utils.findRequiredViewAsType(source, R.id.btChart2, "field 'btChart2'", LinearLayout.class);
    target.txtChartIcon = Utils.findRequiredViewAsType(source, R.id.txtChartIcon, "field 'txtChartIcon'", TextView.class);
    target.txtChart2 = Utils.findRequiredViewAsType(source, R.id.txtChart2, "field 'txtChart2'", TextView.class);
    target.txtChart = Utils.findRequiredViewAsType(source, R.id.txtChart, "field 'txtChart'", TextView.class);
    target.txtChartIcon2 = Utils.findRequiredViewAsType(source, R.id.txtChartIcon2, "field 'txtChartIcon2'", TextView.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'chartLayout'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  /**
   * Copies target to a local and clears this.target before touching any field. A repeated call
   * therefore fails at once with IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    FragmentSaleDay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be collected once the fragment's view hierarchy is
    // gone, even while the fragment object itself lives on.
    target.layout = null;
    target.btRefresh = null;
    target.btClose = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtStoreName = null;
    target.txtStart = null;
    target.txtStartIcon = null;
    target.txtFinish = null;
    target.txtFinishIcon = null;
    target.txtSearchIcon = null;
    target.txtSaleDayAmount = null;
    target.txtSaleDayCount = null;
    target.txtTotalCount = null;
    target.txtTotalPersonCount = null;
    target.txtTotalAmountPerson = null;
    target.txtTotalAmount = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.txtStore = null;
    target.txtSearch = null;
    target.txtDaySale2 = null;
    target.title2 = null;
    target.txtDate2 = null;
    target.txtReceiptCount = null;
    target.txtPersonCount = null;
    target.txtAmount = null;
    target.txtAmountPerson = null;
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

    // Removing the listener drops the anonymous listener's hold on the fragment. This step relies
    // on btSearchView still being set, so it must stay before the next line.
    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
