/*
 * ButterKnife binding for FragmentItemImageCrop: the constructor finds each of its eight views by
 * id in the inflated root and stores them in the fragment's fields, and unbind sets those fields
 * back to null.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

public class FragmentItemImageCrop_ViewBinding implements Unbinder {
  private FragmentItemImageCrop target;

  public FragmentItemImageCrop_ViewBinding(FragmentItemImageCrop target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field text names the field in that error.
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.btCamera = Utils.findRequiredViewAsType(source, R.id.btCamera, "field 'btCamera'", LinearLayout.class);
    target.txtCameraIcon = Utils.findRequiredViewAsType(source, R.id.txtCameraIcon, "field 'txtCameraIcon'", TextView.class);
    target.btCheck = Utils.findRequiredViewAsType(source, R.id.btCheck, "field 'btCheck'", LinearLayout.class);
    target.txtChecked = Utils.findRequiredViewAsType(source, R.id.txtChecked, "field 'txtChecked'", TextView.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.txtRotate = Utils.findRequiredViewAsType(source, R.id.txtRotate, "field 'txtRotate'", TextView.class);
    target.txtCameraOk = Utils.findRequiredViewAsType(source, R.id.txtCameraOk, "field 'txtCameraOk'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentItemImageCrop target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btClose = null;
    target.btCamera = null;
    target.txtCameraIcon = null;
    target.btCheck = null;
    target.txtChecked = null;
    target.cropImageView = null;
    target.txtRotate = null;
    target.txtCameraOk = null;
  }
}
