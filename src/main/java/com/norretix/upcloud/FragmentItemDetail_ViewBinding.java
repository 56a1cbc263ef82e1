/*
 * Connects each view field of FragmentItemDetail to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor looks up every id in the source view and casts it
 * to the field's type, so the layout must contain all of these ids with matching view types.
 * unbind may run only once; a second call throws.
 */
package com.norretix.upcloud;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

@SuppressLint("ClickableViewAccessibility")
public class FragmentItemDetail_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It becomes null after unbind, and that null is how a cleared
   * binding is recognised.
   */
  private FragmentItemDetail target;

  @UiThread
  public FragmentItemDetail_ViewBinding(FragmentItemDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.noImageLayout = Utils.findRequiredViewAsType(source, R.id.noImageLayout, "field 'noImageLayout'", LinearLayout.class);
    target.txtMenuGroup = Utils.findRequiredViewAsType(source, R.id.txtMenuGroup, "field 'txtMenuGroup'", TextView.class);
    target.txtItemName = Utils.findRequiredViewAsType(source, R.id.txtItemName, "field 'txtItemName'", TextView.class);
    target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", TextView.class);
    target.btAddItem = Utils.findRequiredViewAsType(source, R.id.btAddItem, "field 'btAddItem'", Button.class);
    target.txtCameraImage = Utils.findRequiredViewAsType(source, R.id.txtCameraImage, "field 'txtCameraImage'", TextView.class);
    target.addImageLayout = Utils.findRequiredViewAsType(source, R.id.addImageLayout, "field 'addImageLayout'", LinearLayout.class);
    target.btCamera = Utils.findRequiredViewAsType(source, R.id.btCamera, "field 'btCamera'", LinearLayout.class);
    target.txtCameraIcon = Utils.findRequiredViewAsType(source, R.id.txtCameraIcon, "field 'txtCameraIcon'", TextView.class);
    target.btAlbum = Utils.findRequiredViewAsType(source, R.id.btAlbum, "field 'btAlbum'", LinearLayout.class);
    target.txtAlbumIcon = Utils.findRequiredViewAsType(source, R.id.txtAlbumIcon, "field 'txtAlbumIcon'", TextView.class);
    // The layout id btBaseImage is bound to the field btDeleteImage, matching the annotation on
    // that field.
    target.btDeleteImage = Utils.findRequiredViewAsType(source, R.id.btBaseImage, "field 'btDeleteImage'", LinearLayout.class);
    target.txtLeafIcon = Utils.findRequiredViewAsType(source, R.id.txtLeafIcon, "field 'txtLeafIcon'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtCameraText = Utils.findRequiredViewAsType(source, R.id.txtCameraText, "field 'txtCameraText'", TextView.class);
    target.txtAlbumText = Utils.findRequiredViewAsType(source, R.id.txtAlbumText, "field 'txtAlbumText'", TextView.class);
    target.txtLeafText = Utils.findRequiredViewAsType(source, R.id.txtLeafText, "field 'txtLeafText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentItemDetail target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so any later call sees
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view hierarchy be collected even though the
    // shared fragment instance stays alive.
    target.btClose = null;
    target.imageView = null;
    target.noImageLayout = null;
    target.txtMenuGroup = null;
    target.txtItemName = null;
    target.txtItemPrice = null;
    target.btAddItem = null;
    target.txtCameraImage = null;
    target.addImageLayout = null;
    target.btCamera = null;
    target.txtCameraIcon = null;
    target.btAlbum = null;
    target.txtAlbumIcon = null;
    target.btDeleteImage = null;
    target.txtLeafIcon = null;
    target.txtTitle = null;
    target.txtCategory = null;
    target.txtItem = null;
    target.txtPrice = null;
    target.txtCameraText = null;
    target.txtAlbumText = null;
    target.txtLeafText = null;
  }
}
