/*
 * Connects the 22 views of FragmentServiceCenter's layout to its fields when constructed and
 * disconnects them in unbind(). Each entry finds a view by id in the given root and stores it,
 * typed as TextView, in the matching field. FragmentServiceCenter.onCreateView reaches this class
 * through ButterKnife.bind before it touches any of those fields. unbind() may run once and nulls
 * the same 22 fields.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentServiceCenter_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind(); null afterwards marks the binding as
     * spent.
     */
    private FragmentServiceCenter target;

    public FragmentServiceCenter_ViewBinding(FragmentServiceCenter target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not a TextView, and
        // names the field in the message. Binding therefore fails at once instead of leaving a
        // null field for the click handlers in setListener to hit.
        target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtContactAs = Utils.findRequiredViewAsType(source, R.id.txtContactAs, "field 'txtContactAs'", TextView.class);
        target.asPhone = Utils.findRequiredViewAsType(source, R.id.asPhone, "field 'asPhone'", TextView.class);
        // The twelve phone views bound here supply the text that the fragment's dial handlers turn
        // into a tel: URI.
        target.phone1 = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'phone1'", TextView.class);
        target.phone2 = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'phone2'", TextView.class);
        target.phone3 = Utils.findRequiredViewAsType(source, R.id.phone3, "field 'phone3'", TextView.class);
        target.phone4 = Utils.findRequiredViewAsType(source, R.id.phone4, "field 'phone4'", TextView.class);
        target.phone5 = Utils.findRequiredViewAsType(source, R.id.phone5, "field 'phone5'", TextView.class);
        target.phone6 = Utils.findRequiredViewAsType(source, R.id.phone6, "field 'phone6'", TextView.class);
        target.phone7 = Utils.findRequiredViewAsType(source, R.id.phone7, "field 'phone7'", TextView.class);
        target.phone8 = Utils.findRequiredViewAsType(source, R.id.phone8, "field 'phone8'", TextView.class);
        target.phone9 = Utils.findRequiredViewAsType(source, R.id.phone9, "field 'phone9'", TextView.class);
        target.phone10 = Utils.findRequiredViewAsType(source, R.id.phone10, "field 'phone10'", TextView.class);
        target.phone11 = Utils.findRequiredViewAsType(source, R.id.phone11, "field 'phone11'", TextView.class);
        target.phone12 = Utils.findRequiredViewAsType(source, R.id.phone12, "field 'phone12'", TextView.class);
        target.manual1 = Utils.findRequiredViewAsType(source, R.id.manual1, "field 'manual1'", TextView.class);
        target.manual2 = Utils.findRequiredViewAsType(source, R.id.manual2, "field 'manual2'", TextView.class);
        target.manual3 = Utils.findRequiredViewAsType(source, R.id.manual3, "field 'manual3'", TextView.class);
        target.manual4 = Utils.findRequiredViewAsType(source, R.id.manual4, "field 'manual4'", TextView.class);
        target.manual5 = Utils.findRequiredViewAsType(source, R.id.manual5, "field 'manual5'", TextView.class);
        target.manual6 = Utils.findRequiredViewAsType(source, R.id.manual6, "field 'manual6'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentServiceCenter target = this.target;
        // Guards against a double unbind, because the target reference is already null after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so adding a view means adding it to
        // both lists.
        target.btClose = null;
        target.txtTitle = null;
        target.txtContactAs = null;
        target.asPhone = null;
        target.phone1 = null;
        target.phone2 = null;
        target.phone3 = null;
        target.phone4 = null;
        target.phone5 = null;
        target.phone6 = null;
        target.phone7 = null;
        target.phone8 = null;
        target.phone9 = null;
        target.phone10 = null;
        target.phone11 = null;
        target.phone12 = null;
        target.manual1 = null;
        target.manual2 = null;
        target.manual3 = null;
        target.manual4 = null;
        target.manual5 = null;
        target.manual6 = null;
    }
}
