/*
 * Shows a service-center screen whose buttons either dial a phone number or open a manual web
 * page, plus a close control that returns to FragmentSlide. onCreateView inflates the layout and
 * binds the views. It then calls initLayout to set the typeface and translated titles, and
 * setListener to attach one click stream per button. Each stream is tied to the fragment's
 * lifecycle with bindToLifecycle, so the subscriptions end with the view and are built again the
 * next time it is created. A single instance is kept in a static field and handed out by
 * getInstance.
 */
package com.norretix.upcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class FragmentServiceCenter extends BaseFragment {
    /**
     * Application context taken in onCreateView rather than the activity itself, so holding it
     * does not keep the activity alive.
     */
    Context parentContext;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled when the binding is
     * released, so they are only valid while the view exists.
     */
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtContactAs) TextView txtContactAs;
    @BindView(R.id.asPhone) TextView asPhone;
    @BindView(R.id.phone1) TextView phone1;
    @BindView(R.id.phone2) TextView phone2;
    @BindView(R.id.phone3) TextView phone3;
    @BindView(R.id.phone4) TextView phone4;
    @BindView(R.id.phone5) TextView phone5;
    @BindView(R.id.phone6) TextView phone6;
    @BindView(R.id.phone7) TextView phone7;
    @BindView(R.id.phone8) TextView phone8;
    @BindView(R.id.phone9) TextView phone9;
    @BindView(R.id.phone10) TextView phone10;
    @BindView(R.id.phone11) TextView phone11;
    @BindView(R.id.phone12) TextView phone12;
    @BindView(R.id.manual1) TextView manual1;
    @BindView(R.id.manual2) TextView manual2;
    @BindView(R.id.manual3) TextView manual3;
    @BindView(R.id.manual4) TextView manual4;
    @BindView(R.id.manual5) TextView manual5;
    @BindView(R.id.manual6) TextView manual6;

    /**
     * Shared by all getInstance callers. Once created it is never replaced, so the same fragment
     * object is reused each time this screen is shown.
     */
    private static FragmentServiceCenter instance = null;
    public static FragmentServiceCenter getInstance() {
        if(instance == null) {
            instance = new FragmentServiceCenter();
        }
        return instance;
    }

    /**
     * Public no-argument constructor, which the platform needs in order to re-create the fragment
     * from saved state.
     */
    public FragmentServiceCenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_service_center, parent, false);
        // Must run before initLayout and setListener, since both dereference the bound fields.
        ButterKnife.bind(this, rootView);
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        parentContext = getActivity().getApplicationContext();

        initLayout();
        setListener();

        return rootView;
    }

    @Override
    public void initLayout() {
        // The close button's text is drawn with the font supplied by mApp.
        btClose.setTypeface(mApp.getAwesomeFont());

        // Re-applies the translated strings whenever the language changes; this subscription is
        // bound to the lifecycle, so it ends when the view is destroyed.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(language -> {
            txtTitle.setText(getString(R.string.serviceCenter2));
            txtContactAs.setText(getString(R.string.contactAs));
        });

        // Also set once directly, so the titles are filled before any language event arrives.
        txtTitle.setText(getString(R.string.serviceCenter2));
        txtContactAs.setText(getString(R.string.contactAs));
    }

    /**
     * Every click pipeline below has the same shape. RxView.clicks emits on each tap and
     * throttleFirst passes only the first tap in each 1 ms window. observeOn keeps the handler on
     * the main thread, and bindToLifecycle disposes the subscription when the lifecycle ends.
     * Since a fresh set is built on every onCreateView, old subscriptions do not pile up when the
     * view is re-created.
     */
    @Override
    public void setListener() {
        // Close
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Same transition as onBackPress: FragmentSlide replaces this screen using the
                    // enter_from_left and exit_scale animations.
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });

        // Phone
        RxView.clicks(asPhone)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // The dialed number is whatever text the view shows at the moment of the tap.
                    // For text 0000-0000 the URI becomes tel:0000-0000, and empty text yields just
                    // tel:.
                    String msg = "tel:" + asPhone.getText().toString();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });

        // Manual
        RxView.clicks(manual1)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Opens a fixed web page through ACTION_VIEW. The six manual handlers differ
                    // only in the BOARD_IDX query value.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=4&BOARD_TYPE=01")));
                });
        RxView.clicks(manual2)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=5&BOARD_TYPE=01")));
                });
        RxView.clicks(manual3)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=6&BOARD_TYPE=01")));
                });
        RxView.clicks(manual4)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // BOARD_IDX values do not follow button order (manual1 uses 4, manual4 uses 3,
                    // manual5 uses 2, manual6 uses 7), so read each handler when matching a button
                    // to its page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=3&BOARD_TYPE=01")));
                });
        RxView.clicks(manual5)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=2&BOARD_TYPE=01")));
                });
        RxView.clicks(manual6)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=7&BOARD_TYPE=01")));
                });

        // phone1 through phone12 repeat the asPhone handler, each reading the text of its own
        // view.
        RxView.clicks(phone1)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone1.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone2)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone2.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone3)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone3.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone4)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone4.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone5)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone5.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone6)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone6.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone7)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone7.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone8)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone8.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone9)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone9.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone10)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone10.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone11)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone11.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
        RxView.clicks(phone12)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    String msg = "tel:" + phone12.getText().toString();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(msg)));
                });
    }

    /**
     * Empty body, so calling it loads nothing.
     */
    @Override
    public void fetchData() {
    }

    /**
     * The back key leads to the same FragmentSlide transition as the close button.
     */
    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }
}
