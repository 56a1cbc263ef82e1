/*
 * ButterKnife finds this class by the activity's class name plus _ViewBinding. The container is
 * fetched with findRequiredView, without a cast, so any view type passes. The indicator must be an
 * AVLoadingIndicatorView or the lookup throws.
 */
package com.norretix.upcloud;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the activity's fragment container and its shared loading indicator; ButterKnife.bind(this)
 * passes the window's decor view as the source.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.fLoadingView = Utils.findRequiredViewAsType(source, R.id.fLoadingView, "field 'fLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is already null.
    this.target = null;

    target.fragmentContainer = null;
    target.fLoadingView = null;
  }
}
