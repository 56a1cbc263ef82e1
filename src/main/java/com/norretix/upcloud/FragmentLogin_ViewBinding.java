/*
 * Connects FragmentLogin's six view fields to the views with matching ids under the given root and
 * nulls them again on unbind. Construction fails at the first missing or wrongly typed view, so
 * the login layout must contain all six ids with these classes. Unbind clears `target` before the
 * fields, so a second call throws IllegalStateException.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentLogin_ViewBinding implements Unbinder {
  private FragmentLogin target;

  public FragmentLogin_ViewBinding(FragmentLogin target, View source) {
    this.target = target;

    target.etStoreId = Utils.findRequiredViewAsType(source, R.id.etStoreId, "field 'etStoreId'", EditText.class);
    target.etUserId = Utils.findRequiredViewAsType(source, R.id.etUserId, "field 'etUserId'", EditText.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.etUserPassword, "field 'etUserPassword'", EditText.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.btLogin, "field 'btLogin'", Button.class);
    target.checkAutoLogin = Utils.findRequiredViewAsType(source, R.id.checkAutoLogin, "field 'checkAutoLogin'", CheckBox.class);
    target.verTxt = Utils.findRequiredViewAsType(source, R.id.verTxt, "field 'verTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStoreId = null;
    target.etUserId = null;
    target.etUserPassword = null;
    target.btLogin = null;
    target.checkAutoLogin = null;
    target.verTxt = null;
  }
}
