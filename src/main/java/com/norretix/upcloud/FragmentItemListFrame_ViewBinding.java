/*
 * ButterKnife.bind finds this class by the fragment's class name plus _ViewBinding and passes the
 * inflated layout as source. Each lookup throws if its id is missing or its view is of another
 * type.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds one menu group page's item list and its no-data text, and clears them again on unbind.
 */
public class FragmentItemListFrame_ViewBinding implements Unbinder {
  private FragmentItemListFrame target;

  @UiThread
  public FragmentItemListFrame_ViewBinding(FragmentItemListFrame target, View source) {
    this.target = target;

    target.menuListRecycler = Utils.findRequiredViewAsType(source, R.id.menuListRecycler, "field 'menuListRecycler'", RecyclerView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentItemListFrame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw. After unbind, code that reads either field
    // gets null.
    this.target = null;

    target.menuListRecycler = null;
    target.txtNoData = null;
  }
}
