/*
 * Butter Knife view binder for FragmentBarcode. The constructor looks up each of the eight
 * annotated views in the inflated layout by resource id and assigns it to the fragment's matching
 * field, casting it to the declared type. unbind clears those fields again and can run only once
 * per binder.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentBarcode_ViewBinding implements Unbinder {
  private FragmentBarcode target;

  public FragmentBarcode_ViewBinding(FragmentBarcode target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException when the id is absent or the
    // view has the wrong type; the quoted field name goes into that exception's message.
    target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.barcodeListLayout = Utils.findRequiredViewAsType(source, R.id.barcodeListLayout, "field 'barcodeListLayout'", LinearLayout.class);
    target.chkRefund = Utils.findRequiredViewAsType(source, R.id.chkRefund, "field 'chkRefund'", CheckBox.class);
    target.imgRefundBarcode = Utils.findRequiredViewAsType(source, R.id.imgRefundBarcode, "field 'imgRefundBarcode'", ImageView.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txtMainTitle, "field 'txtMainTitle'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBarcode target = this.target;
    // A second call to unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.btClose = null;
    target.txtTitle = null;
    target.imgBarcode = null;
    target.barcodeListLayout = null;
    target.chkRefund = null;
    target.imgRefundBarcode = null;
    target.txtMainTitle = null;
    target.txtInfo = null;
  }
}
