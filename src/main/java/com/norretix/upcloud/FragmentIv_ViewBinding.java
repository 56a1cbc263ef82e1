/*
 * Connects each view field of a FragmentIv to the view with the matching id under a given root
 * view, and clears those fields again on unbind. The constructor must run before the fragment
 * touches any of these fields, and unbind must come after the fragment is done with them. The
 * binding object holds the only link back to its fragment in `target`, and that link decides
 * whether unbind may still run. The same thirty-one fields are set in the constructor and nulled
 * in unbind, so a field added to one list needs a matching line in the other.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentIv_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It stays set from construction until the first
   * unbind, and a null here means the bindings were already cleared.
   */
  private FragmentIv target;

  /**
   * Each lookup searches `source` for the id and casts it to the named class. The quoted field
   * description is what ButterKnife puts in the exception it raises when a required view is
   * missing, which stops construction at the first missing view.
   */
  public FragmentIv_ViewBinding(FragmentIv target, View source) {
    this.target = target;

    target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
    target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'txtItemTitle'", TextView.class);
    // The layout containers are looked up as LinearLayout, so changing their type in the layout
    // file also means changing the class given here and the field type in FragmentIv.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.txtItemIcon = Utils.findRequiredViewAsType(source, R.id.txtItemIcon, "field 'txtItemIcon'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", LinearLayout.class);
    target.txtStoreNameIcon = Utils.findRequiredViewAsType(source, R.id.txtStoreNameIcon, "field 'txtStoreNameIcon'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtItemAll = Utils.findRequiredViewAsType(source, R.id.txtItemAll, "field 'txtItemAll'", TextView.class);
    target.txtBarcodeTitle = Utils.findRequiredViewAsType(source, R.id.txtBarcodeTitle, "field 'txtBarcodeTitle'", TextView.class);
    target.barcodeLayout = Utils.findRequiredViewAsType(source, R.id.barcodeLayout, "field 'barcodeLayout'", LinearLayout.class);
    target.txtBarcodeIcon = Utils.findRequiredViewAsType(source, R.id.txtBarcodeIcon, "field 'txtBarcodeIcon'", TextView.class);
    target.txtBarcode = Utils.findRequiredViewAsType(source, R.id.txtBarcode, "field 'txtBarcode'", TextView.class);
    target.txtBarcodeAll = Utils.findRequiredViewAsType(source, R.id.txtBarcodeAll, "field 'txtBarcodeAll'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", LinearLayout.class);
    target.txtCategoryIcon = Utils.findRequiredViewAsType(source, R.id.txtCategoryIcon, "field 'txtCategoryIcon'", TextView.class);
    target.txtSearchIcon = Utils.findRequiredViewAsType(source, R.id.txtSearchIcon, "field 'txtSearchIcon'", TextView.class);
    target.txtCategory1 = Utils.findRequiredViewAsType(source, R.id.txtCategory1, "field 'txtCategory1'", TextView.class);
    target.checkInclude = Utils.findRequiredViewAsType(source, R.id.checkInclude, "field 'checkInclude'", CheckBox.class);
    // btSearch is bound as a LinearLayout, not a button widget, so any click handling for search
    // has to be attached to this layout view.
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.btSearch, "field 'btSearch'", LinearLayout.class);
    // The list view uses the androidx RecyclerView class, so the layout must declare that same
    // class for the cast to succeed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txtStore, "field 'txtStore'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", TextView.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.txtItemHeader = Utils.findRequiredViewAsType(source, R.id.txtItemHeader, "field 'txtItemHeader'", TextView.class);
    target.txtBarcodeHeader = Utils.findRequiredViewAsType(source, R.id.txtBarcodeHeader, "field 'txtBarcodeHeader'", TextView.class);
    // The last lookup. Every field above is filled by the time the constructor returns, and none
    // of them is null.
    target.txtIvStatus = Utils.findRequiredViewAsType(source, R.id.txtIvStatus, "field 'txtIvStatus'", TextView.class);
  }

  /**
   * Releases the fragment's references to its views so they are not held after the view is gone.
   * The order of fields here has no effect and follows the constructor only for easy comparison.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched. A
    // second unbind therefore finds null and throws instead of silently doing nothing.
    FragmentIv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here every field the constructor set is nulled, so any later use of a view field in
    // FragmentIv fails with a NullPointerException rather than reaching a stale view.
    target.btRefresh = null;
    target.btClose = null;
    target.txtNoData = null;
    target.txtStoreName = null;
    target.txtItemTitle = null;
    target.itemLayout = null;
    target.txtItemIcon = null;
    target.storeLayout = null;
    target.txtStoreNameIcon = null;
    target.txtItem = null;
    target.txtItemAll = null;
    target.txtBarcodeTitle = null;
    target.barcodeLayout = null;
    target.txtBarcodeIcon = null;
    target.txtBarcode = null;
    target.txtBarcodeAll = null;
    target.categoryLayout = null;
    target.txtCategoryIcon = null;
    target.txtSearchIcon = null;
    target.txtCategory1 = null;
    target.checkInclude = null;
    target.btSearch = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtStore = null;
    target.txtCategory = null;
    target.txtSearch = null;
    target.txtTitle2 = null;
    target.txtItemHeader = null;
    target.txtBarcodeHeader = null;
    target.txtIvStatus = null;
  }
}
