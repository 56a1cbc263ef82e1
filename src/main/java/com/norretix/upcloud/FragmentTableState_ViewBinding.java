/*
 * Wires the views of a FragmentTableState layout into the fragment's fields and later releases
 * them. The constructor looks up each of 18 views by id under the given root and assigns it to the
 * matching field. unbind clears the stored target and sets the same 18 fields to null, so the two
 * lists must change together.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentTableState_ViewBinding implements Unbinder {
  private FragmentTableState target;

  /**
   * findRequiredViewAsType throws an exception carrying the given field description when an id is
   * missing under source or has another class. storeLayout is read as a LinearLayout, recyclerView
   * as a RecyclerView, and every other field as a TextView.
   */
  public FragmentTableState_ViewBinding(FragmentTableState target, View source) {
    this.target = target;

    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtOrderTableCount = Utils.findRequiredViewAsType(source, R.id.txtOrderTableCount, "field 'txtOrderTableCount'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtOrderTableAmount = Utils.findRequiredViewAsType(source, R.id.txtOrderTableAmount, "field 'txtOrderTableAmount'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtTableCount = Utils.findRequiredViewAsType(source, R.id.txtTableCount, "field 'txtTableCount'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.txtTableName = Utils.findRequiredViewAsType(source, R.id.txtTableName, "field 'txtTableName'", TextView.class);
    target.txtFirstOrder = Utils.findRequiredViewAsType(source, R.id.txtFirstOrder, "field 'txtFirstOrder'", TextView.class);
    target.txtLastOrder = Utils.findRequiredViewAsType(source, R.id.txtLastOrder, "field 'txtLastOrder'", TextView.class);
    target.txtAmount2 = Utils.findRequiredViewAsType(source, R.id.txtAmount2, "field 'txtAmount2'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
  }

  /**
   * Works once: this.target is set to null before the fields are cleared, so a second call throws
   * IllegalStateException. Afterwards every view field is null, including recyclerView and the
   * labels that fetchData and the language subscription write to.
   */
  public void unbind() {
    FragmentTableState target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRefresh = null;
    target.btClose = null;
    target.txtOrderTableCount = null;
    target.storeLayout = null;
    target.txtOrderTableAmount = null;
    target.txtStoreName = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtTableCount = null;
    target.txtAmount = null;
    target.txtStore = null;
    target.txtStoreNameIcon = null;
    target.title2 = null;
    target.txtTableName = null;
    target.txtFirstOrder = null;
    target.txtLastOrder = null;
    target.txtAmount2 = null;
    target.txtNoData = null;
  }
}
