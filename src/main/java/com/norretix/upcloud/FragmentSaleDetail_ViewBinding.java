/*
 * Connects a FragmentSaleDetail's view fields to the widgets of its inflated layout, and later
 * disconnects them. The constructor finds each widget by resource id under the source view, casts
 * it to TextView, ScrollView or LinearLayout, and stores it on the fragment. It then gives the
 * close button a debounced click handler that calls the fragment's onClickClose. unbind undoes all
 * of this once: it drops the fragment reference, nulls every field the constructor set, and
 * detaches the click handler. Build it once with the fragment and its view, then call unbind at
 * most once, because a second call throws.
 */
package com.norretix.upcloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Whoever creates this binding keeps it as an Unbinder and calls unbind when the fragment's views
 * are torn down.
 */
public class FragmentSaleDetail_ViewBinding implements Unbinder {
    /**
     * The field is non-null from construction until unbind, and unbind reads null here as "already
     * cleared".
     */
    private FragmentSaleDetail target;

    private View btCloseView;

    /**
     * source is the root of the view tree that is searched. Every lookup is required, so if the
     * layout lacks one of these ids, or holds a different widget type under it, construction stops
     * with an exception. Any fields after that point stay unset and no click listener is attached.
     */
    public FragmentSaleDetail_ViewBinding(final FragmentSaleDetail target, View source) {
        // unbind reads this field later to know which fragment to clear.
        this.target = target;

        // The quoted string only names the field in the error message when the lookup fails, and
        // it has no effect on which view is found.
        target.btRefresh = Utils.findRequiredViewAsType(source, R.id.btRefresh, "field 'btRefresh'", TextView.class);
        // The btCloseView assignment further down reads btClose back from the fragment, so this
        // lookup must stay ahead of it or the listener would be attached to null.
        target.btClose = Utils.findRequiredViewAsType(source, R.id.btClose, "field 'btClose'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txtStoreName, "field 'txtStoreName'", TextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        // Each of these count and amount TextViews is bound the same way, and this binding never
        // sets their text.
        target.txtReceipCount = Utils.findRequiredViewAsType(source, R.id.txtReceipCount, "field 'txtReceipCount'", TextView.class);
        target.txtSaleDayTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtSaleDayTotalAmount, "field 'txtSaleDayTotalAmount'", TextView.class);
        target.txtCashCount = Utils.findRequiredViewAsType(source, R.id.txtCashCount, "field 'txtCashCount'", TextView.class);
        target.txtCashAmount = Utils.findRequiredViewAsType(source, R.id.txtCashAmount, "field 'txtCashAmount'", TextView.class);
        target.txtCashReceiptCount = Utils.findRequiredViewAsType(source, R.id.txtCashReceiptCount, "field 'txtCashReceiptCount'", TextView.class);
        target.txtCashReceiptAmount = Utils.findRequiredViewAsType(source, R.id.txtCashReceiptAmount, "field 'txtCashReceiptAmount'", TextView.class);
        target.txtCreditCardCount = Utils.findRequiredViewAsType(source, R.id.txtCreditCardCount, "field 'txtCreditCardCount'", TextView.class);
        target.txtCreditCardAmount = Utils.findRequiredViewAsType(source, R.id.txtCreditCardAmount, "field 'txtCreditCardAmount'", TextView.class);
        target.txtGiftCardCount = Utils.findRequiredViewAsType(source, R.id.txtGiftCardCount, "field 'txtGiftCardCount'", TextView.class);
        target.txtGiftCardAmount = Utils.findRequiredViewAsType(source, R.id.txtGiftCardAmount, "field 'txtGiftCardAmount'", TextView.class);
        target.txtCheckMoneyCount = Utils.findRequiredViewAsType(source, R.id.txtCheckMoneyCount, "field 'txtCheckMoneyCount'", TextView.class);
        target.txtCheckMoneyAmount = Utils.findRequiredViewAsType(source, R.id.txtCheckMoneyAmount, "field 'txtCheckMoneyAmount'", TextView.class);
        target.txtPointCount = Utils.findRequiredViewAsType(source, R.id.txtPointCount, "field 'txtPointCount'", TextView.class);
        target.txtPointAmount = Utils.findRequiredViewAsType(source, R.id.txtPointAmount, "field 'txtPointAmount'", TextView.class);
        target.txtTabCount = Utils.findRequiredViewAsType(source, R.id.txtTabCount, "field 'txtTabCount'", TextView.class);
        target.txtTabAmount = Utils.findRequiredViewAsType(source, R.id.txtTabAmount, "field 'txtTabAmount'", TextView.class);
        target.txtOtherCount = Utils.findRequiredViewAsType(source, R.id.txtOtherCount, "field 'txtOtherCount'", TextView.class);
        target.txtOtherAmount = Utils.findRequiredViewAsType(source, R.id.txtOtherAmount, "field 'txtOtherAmount'", TextView.class);
        target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txtTotalCount, "field 'txtTotalCount'", TextView.class);
        target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);

        // prevLayout and nextLayout are cast to LinearLayout, so the widgets under these ids must
        // be LinearLayout or a subclass of it. Any other widget type makes the lookup fail.
        target.prevLayout = Utils.findRequiredViewAsType(source, R.id.prevLayout, "field 'prevLayout'", LinearLayout.class);
        target.txtPrevDate = Utils.findRequiredViewAsType(source, R.id.txtPrevDate, "field 'txtPrevDate'", TextView.class);
        target.txtPrevCount = Utils.findRequiredViewAsType(source, R.id.txtPrevCount, "field 'txtPrevCount'", TextView.class);
        target.txtPrevAmount = Utils.findRequiredViewAsType(source, R.id.txtPrevAmount, "field 'txtPrevAmount'", TextView.class);

        target.nextLayout = Utils.findRequiredViewAsType(source, R.id.nextLayout, "field 'nextLayout'", LinearLayout.class);
        target.txtNextDate = Utils.findRequiredViewAsType(source, R.id.txtNextDate, "field 'txtNextDate'", TextView.class);
        target.txtNextCount = Utils.findRequiredViewAsType(source, R.id.txtNextCount, "field 'txtNextCount'", TextView.class);
        target.txtNextAmount = Utils.findRequiredViewAsType(source, R.id.txtNextAmount, "field 'txtNextAmount'", TextView.class);

        target.txtTitle1 = Utils.findRequiredViewAsType(source, R.id.txtTitle1, "field 'txtTitle1'", TextView.class);
        target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);

        target.txtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'txtPeriod'", TextView.class);
        target.txtReceiptCountTitle = Utils.findRequiredViewAsType(source, R.id.txtReceiptCountTitle, "field 'txtReceiptCountTitle'", TextView.class);
        target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);

        target.txtCash = Utils.findRequiredViewAsType(source, R.id.txtCash, "field 'txtCash'", TextView.class);
        target.txtCashReceipt = Utils.findRequiredViewAsType(source, R.id.txtCashReceipt, "field 'txtCashReceipt'", TextView.class);
        target.txtCard = Utils.findRequiredViewAsType(source, R.id.txtCard, "field 'txtCard'", TextView.class);
        target.txtGiftCard = Utils.findRequiredViewAsType(source, R.id.txtGiftCard, "field 'txtGiftCard'", TextView.class);
        target.txtCheck = Utils.findRequiredViewAsType(source, R.id.txtCheck, "field 'txtCheck'", TextView.class);
        target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
        target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txtCredit, "field 'txtCredit'", TextView.class);
        target.txtEtc = Utils.findRequiredViewAsType(source, R.id.txtEtc, "field 'txtEtc'", TextView.class);

        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);

        target.txtDateHeader = Utils.findRequiredViewAsType(source, R.id.txtDateHeader, "field 'txtDateHeader'", TextView.class);
        target.txtReceiptCountHeadr = Utils.findRequiredViewAsType(source, R.id.txtReceiptCountHeadr, "field 'txtReceiptCountHeadr'", TextView.class);
        target.txtAmountHeader = Utils.findRequiredViewAsType(source, R.id.txtAmountHeader, "field 'txtAmountHeader'", TextView.class);

        target.txtPrev = Utils.findRequiredViewAsType(source, R.id.txtPrev, "field 'txtPrev'", TextView.class);
        target.txtNext = Utils.findRequiredViewAsType(source, R.id.txtNext, "field 'txtNext'", TextView.class);

        // The close button is kept so unbind can detach its listener; without this field the
        // listener, and through it the fragment, would stay reachable from the view.
        btCloseView = target.btClose;
        // onClickClose is wired to the close button alone, so a tap elsewhere on the screen does
        // not close it; btRefresh gets no listener from this binding.
        btCloseView.setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener calls doClick rather than onClick, and it ignores taps
            // that arrive before its posted re-enable runs on the main thread. A quick double tap
            // therefore calls onClickClose only once.
            @Override
            public void doClick(View view) {
                // target here is the constructor's final parameter, not the field. The handler
                // still reaches the fragment after unbind nulls the field, which is why unbind
                // also removes the listener.
                target.onClickClose();
            }
        });
    }

    /**
     * After this returns, every widget field on the fragment is null, so fragment code that reads
     * them after unbind gets null rather than a stale view.
     */
    @Override
    public void unbind() {
        // The local copy lets the field be cleared first while the rest of the method keeps
        // working on the same fragment.
        FragmentSaleDetail target = this.target;
        // A second call finds the field already null and throws here before touching anything. For
        // example, calling unbind twice fails on the second call, with the first call's clearing
        // already complete.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list has to mirror the constructor. A field bound there but not nulled here keeps
        // pointing at the old view after unbind.
        target.btRefresh = null;
        target.btClose = null;
        target.scrollView = null;
        target.txtStoreName = null;
        target.txtDate = null;
        target.txtReceipCount = null;
        target.txtSaleDayTotalAmount = null;
        target.txtCashCount = null;
        target.txtCashAmount = null;
        target.txtCashReceiptCount = null;
        target.txtCashReceiptAmount = null;
        target.txtCreditCardCount = null;
        target.txtCreditCardAmount = null;
        target.txtGiftCardCount = null;
        target.txtGiftCardAmount = null;
        target.txtCheckMoneyCount = null;
        target.txtCheckMoneyAmount = null;
        target.txtPointCount = null;
        target.txtPointAmount = null;
        target.txtTabCount = null;
        target.txtTabAmount = null;
        target.txtOtherCount = null;
        target.txtOtherAmount = null;
        target.txtTotalCount = null;
        target.txtTotalAmount = null;

        target.prevLayout = null;
        target.txtPrevDate = null;
        target.txtPrevCount = null;
        target.txtPrevAmount = null;

        target.nextLayout = null;
        target.txtNextDate = null;
        target.txtNextCount = null;
        target.txtNextAmount = null;

        target.txtTitle1 = null;
        target.txtTitle2 = null;

        target.txtPeriod = null;
        target.txtReceiptCountTitle = null;
        target.txtAmount = null;

        target.txtCash = null;
        target.txtCashReceipt = null;
        target.txtCard = null;
        target.txtGiftCard = null;
        target.txtCheck = null;
        target.txtPoint = null;
        target.txtCredit = null;
        target.txtEtc = null;

        target.txtTotal = null;

        target.txtDateHeader = null;
        target.txtReceiptCountHeadr = null;
        target.txtAmountHeader = null;

        target.txtPrev = null;
        target.txtNext = null;

        // Detaching the listener comes before dropping btCloseView, since the target's btClose
        // field was cleared above and after the next line the button can no longer be reached.
        btCloseView.setOnClickListener(null);
        // Only the first unbind reaches this line, because any later call throws at the guard at
        // the top.
        btCloseView = null;
    }
}
