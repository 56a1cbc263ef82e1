/*
 * Butter Knife view binder for FragmentChangePassword. The constructor looks up each of the ten
 * annotated views in the inflated layout by resource id and assigns it, cast to the declared type,
 * to the fragment's matching field. unbind nulls all ten fields and then refuses a second call, so
 * each binder releases its views once.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentChangePassword_ViewBinding implements Unbinder {
  private FragmentChangePassword target;

  public FragmentChangePassword_ViewBinding(FragmentChangePassword target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when
    // the id is absent or the view is not of the requested class.
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.etCurrentPassword, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordCheck = Utils.findRequiredViewAsType(source, R.id.etNewPasswordCheck, "field 'etNewPasswordCheck'", EditText.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The title icon is looked up as an AppCompatImageView, the type Glide loads the admin or
    // refund drawable into.
    target.imgTitleIcon = Utils.findRequiredViewAsType(source, R.id.imgTitleIcon, "field 'imgTitleIcon'", AppCompatImageView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.btOk, "field 'btOk'", Button.class);
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtCurrentPw = Utils.findRequiredViewAsType(source, R.id.txtCurrentPw, "field 'txtCurrentPw'", TextView.class);
    target.txtNewPw = Utils.findRequiredViewAsType(source, R.id.txtNewPw, "field 'txtNewPw'", TextView.class);
    target.txtNewPw2 = Utils.findRequiredViewAsType(source, R.id.txtNewPw2, "field 'txtNewPw2'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentChangePassword target = this.target;
    // Throws when unbind has already run, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view hierarchy.
    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordCheck = null;
    target.txtTitle = null;
    target.imgTitleIcon = null;
    target.btOk = null;
    target.btClose = null;
    target.txtCurrentPw = null;
    target.txtNewPw = null;
    target.txtNewPw2 = null;
  }
}
