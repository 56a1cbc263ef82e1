/*
 * ButterKnife.bind finds this class by the fragment's class name plus _ViewBinding and runs the
 * constructor on the inflated layout. The constructor fills the close and list-type buttons, the
 * title, the tabs, the pager and the no-data text. Any missing id or mismatched view type throws
 * there, before the fragment uses a field.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the item list screen's fields (the group tabs and their pager) to views in its layout and
 * clears them again on unbind.
 */
public class FragmentItemList_ViewBinding implements Unbinder {
  private FragmentItemList target;

  @UiThread
  public FragmentItemList_ViewBinding(FragmentItemList target, View source) {
    this.target = target;

    // The close and list-type buttons are TextViews in the layout, so they are looked up and cast
    // as such.
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.btListType = Utils.findRequiredViewAsType(source, R.id.btListType, "field 'btListType'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentItemList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind throws, and all six fields read null until the next bind.
    this.target = null;

    target.btClose = null;
    target.btListType = null;
    target.txtTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.txtNoData = null;
  }
}
