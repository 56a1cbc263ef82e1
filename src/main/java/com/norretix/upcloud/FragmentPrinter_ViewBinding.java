/*
 * ButterKnife.bind finds this class by the fragment's class name plus _ViewBinding. The
 * constructor fills six fields from the inflated layout, throwing if any id is missing or is not
 * the expected view type.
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
 * Binds the notification screen's fields to views in its layout and clears them again on unbind.
 */
public class FragmentPrinter_ViewBinding implements Unbinder {
  private FragmentPrinter target;

  @UiThread
  public FragmentPrinter_ViewBinding(FragmentPrinter target, View source) {
    this.target = target;

    // The close button is a TextView in this layout, so it is looked up and cast as one.
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData, "field 'txtNoData'", TextView.class);
    // The txtAlarm field is bound to the txtNotification view id, matching the annotation on the
    // field.
    target.txtAlarm = Utils.findRequiredViewAsType(source, R.id.txtNotification, "field 'txtAlarm'", TextView.class);
    target.txtNotificationCount = Utils.findRequiredViewAsType(source, R.id.txtNotificationCount, "field 'txtNotificationCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrinter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null a second unbind throws. The fields below, txtAlarm included, stay null
    // until the fragment is bound again.
    this.target = null;

    target.btClose = null;
    target.recyclerView = null;
    target.txtTitle = null;
    target.txtNoData = null;
    target.txtAlarm = null;
    target.txtNotificationCount = null;
  }
}
