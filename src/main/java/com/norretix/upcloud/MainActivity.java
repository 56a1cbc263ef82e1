/*
 * Runs the app's screens as fragments in a single container. At creation, a fixed set of screen
 * fragments is added in one transaction, each hidden. Screens are then switched by hiding the
 * current one and showing the next, and App.currentFragment records which one is shown; back
 * presses are forwarded to it. Before the login screen appears, the stored language is applied to
 * the resources and media and camera permissions are checked. Login is shown at once if they are
 * already granted, otherwise after the permission result arrives. The activity also holds a sale
 * list shared by screens and toggles a loading indicator.
 */
package com.norretix.upcloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.michaelflisar.rxbus2.RxBusBuilder;
import com.mikepenz.iconics.context.IconicsLayoutInflater2;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions in onCreate; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    public final int REQUEST_PERMISSION = 1000;

    /**
     * Set in onCreate. Its currentFragment is read and written by both replaceFragment overloads
     * and by onBackPressed, so the App object is where the shown screen is tracked.
     */
    App app;
    @BindView(R.id.fragmentContainer) View fragmentContainer;
    @BindView(R.id.fLoadingView) AVLoadingIndicatorView fLoadingView;

    /**
     * These references are filled by createFragment with each class's getInstance result, all
     * already added to fragmentContainer in a hidden state.
     */
    FragmentLogin fragmentLogin;
    FragmentHome fragmentHome;
    FragmentTableState fragmentTableState;
    FragmentSaleDay fragmentSaleDay;
    FragmentSaleMonth fragmentSaleMonth;
    FragmentSaleWeek fragmentSaleWeek;
    FragmentSaleTime fragmentSaleTime;
    FragmentSaleReceipt fragmentSaleReceipt;
    FragmentSaleReceiptDetail fragmentSaleReceiptDetail;
    FragmentSaleItem fragmentSaleItem;
    FragmentSaleSummary fragmentSaleSummary;
    FragmentSaleDetail fragmentSaleDetail;
    FragmentSaleItemRank fragmentSaleItemRank;
    FragmentItemList fragmentItemList;
    FragmentItemDetail fragmentItemDetail;
    FragmentItemImageCrop fragmentItemImageCrop;
    FragmentOrderCancel fragmentOrderCancel;
    FragmentSalesPayCash fragmentSalesPayCash;
    FragmentSalesPayCard fragmentSalesPayCard;
    FragmentSalesRefund fragmentSalesRefund;
    FragmentIv fragmentIv;
    FragmentPrinter fragmentPrinter;
    FragmentChangePassword fragmentChangePassword;
    FragmentBarcode fragmentBarcode;
    FragmentServiceCenter fragmentServiceCenter;
    FragmentSlide fragmentSlide;

    /**
     * Null until onCreate builds it on the RxBus key R.id.event_language_changed.
     */
    public Flowable<String> gLanguageChangedEvent;

    /**
     * The activity's default back handling is never called; the screen that is currently shown
     * decides what back does.
     */
    @Override public void onBackPressed() { app.currentFragment.onBackPress(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the factory is in place before AppCompat inflates any view.
        // Passing the delegate keeps AppCompat's widget substitution while adding icon handling.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new IconicsLayoutInflater2(getDelegate()));
        // createFragment adds every screen again below, so the screens saved with the instance
        // state are dropped instead of being restored beside them.
        if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        app = (App) getApplication();
        // Screens are added right after setContentView, so fragmentContainer exists when the
        // transaction runs. replaceFragment relies on each screen already being added and only
        // shows or hides it.
        createFragment();
        // Built after the screens are created; they are added but not yet attached, since commit
        // in createFragment is asynchronous.
        gLanguageChangedEvent = RxBusBuilder.create(String.class).withKey(new int[] {R.id.event_language_changed}).build();
        // stored language: 0 = Korean, 1 = English, 2 = Japanese
        int nLanguage = getApp().prefs.getInt("language", 0);
        // Korean is also the fallback for any stored value outside 0 to 2. For example, a stored 5
        // matches no branch and leaves Korean.
        Locale locale = Locale.KOREAN;
        if (nLanguage == 0) { locale = Locale.KOREAN; }
        else if (nLanguage == 1) { locale = Locale.ENGLISH; }
        else if (nLanguage == 2) { locale = Locale.JAPANESE; }
        // The new Configuration carries only the locale. It is applied before any screen is shown,
        // so later getString calls use the chosen language.
        Configuration conf = new Configuration(); conf.locale = locale;
        getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
        // From Android 13, READ_MEDIA_IMAGES takes the place of the storage permissions requested
        // in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // If any one permission is missing, all of them are requested together. Login is
                // then shown from onRequestPermissionsResult rather than here.
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else { replaceFragment(FragmentLogin.getInstance(), null, 0, 0); }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            } else { replaceFragment(FragmentLogin.getInstance(), null, 0, 0); }
        }
    }

    /**
     * Every add and hide is queued in one transaction and applied on a single commit. Switching
     * screens later never adds or removes fragments. The string tags let the fragment manager find
     * each screen by tag.
     */
    public void createFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainer, fragmentLogin = FragmentLogin.getInstance(), "FragmentLogin");
        fragmentTransaction.hide(fragmentLogin);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentHome = FragmentHome.getInstance(), "FragmentHome");
        fragmentTransaction.hide(fragmentHome);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentTableState = FragmentTableState.getInstance(), "FragmentTableState");
        fragmentTransaction.hide(fragmentTableState);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleDay = FragmentSaleDay.getInstance(), "FragmentSaleDay");
        fragmentTransaction.hide(fragmentSaleDay);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleDetail = FragmentSaleDetail.getInstance(), "FragmentSaleDetail");
        fragmentTransaction.hide(fragmentSaleDetail);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleMonth = FragmentSaleMonth.getInstance(), "FragmentSaleMonth");
        fragmentTransaction.hide(fragmentSaleMonth);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleWeek = FragmentSaleWeek.getInstance(), "FragmentSaleWeek");
        fragmentTransaction.hide(fragmentSaleWeek);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleTime = FragmentSaleTime.getInstance(), "FragmentSaleTime");
        fragmentTransaction.hide(fragmentSaleTime);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleReceipt = FragmentSaleReceipt.getInstance(), "FragmentSaleReceipt");
        fragmentTransaction.hide(fragmentSaleReceipt);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleReceiptDetail = FragmentSaleReceiptDetail.getInstance(), "fragmentSaleReceiptDetail");
        fragmentTransaction.hide(fragmentSaleReceiptDetail);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleItem = FragmentSaleItem.getInstance(), "FragmentSaleItem");
        fragmentTransaction.hide(fragmentSaleItem);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSaleItemRank = FragmentSaleItemRank.getInstance(), "FragmentSaleItemRank");
        fragmentTransaction.hide(fragmentSaleItemRank);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentOrderCancel = FragmentOrderCancel.getInstance(), "FragmentOrderCancel");
        fragmentTransaction.hide(fragmentOrderCancel);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSalesPayCash = FragmentSalesPayCash.getInstance(), "FragmentSalesPayCash");
        fragmentTransaction.hide(fragmentSalesPayCash);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSalesPayCard = FragmentSalesPayCard.getInstance(), "FragmentSalesPayCard");
        fragmentTransaction.hide(fragmentSalesPayCard);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSalesRefund = FragmentSalesRefund.getInstance(), "fragmentSalesRefund");
        fragmentTransaction.hide(fragmentSalesRefund);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentIv = FragmentIv.getInstance(), "FragmentIv");
        fragmentTransaction.hide(fragmentIv);
        fragmentSaleSummary = FragmentSaleSummary.getInstance();
        fragmentTransaction.add(R.id.fragmentContainer, FragmentSaleSummary.getInstance(), "FragmentSaleSummary");
        fragmentTransaction.hide(FragmentSaleSummary.getInstance());
        fragmentTransaction.add(R.id.fragmentContainer, fragmentItemList = FragmentItemList.getInstance(), "FragmentAddItem");
        fragmentTransaction.hide(fragmentItemList);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentItemDetail = FragmentItemDetail.getInstance(), "FragmentItemDetail");
        fragmentTransaction.hide(fragmentItemDetail);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentItemImageCrop = FragmentItemImageCrop.getInstance(), "FragmentItemImageCrop");
        fragmentTransaction.hide(fragmentItemImageCrop);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentPrinter = FragmentPrinter.getInstance(), "FragmentPrinter");
        fragmentTransaction.hide(fragmentPrinter);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentChangePassword = FragmentChangePassword.getInstance(), "FragmentChangePassword");
        fragmentTransaction.hide(fragmentChangePassword);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentBarcode = FragmentBarcode.getInstance(), "FragmentBarcode");
        fragmentTransaction.hide(fragmentBarcode);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentServiceCenter = FragmentServiceCenter.getInstance(), "FragmentServiceCenter");
        fragmentTransaction.hide(fragmentServiceCenter);
        fragmentTransaction.add(R.id.fragmentContainer, fragmentSlide = FragmentSlide.getInstance(), "FragmentMenu");
        fragmentTransaction.hide(fragmentSlide);
        fragmentTransaction.commit();
    }

    /**
     * Shared between screens through the getter and setter. setSaleList replaces the reference
     * rather than filling this list.
     */
    List<Map<String, String>> saleList = new ArrayList<>();
    public List<Map<String, String>> getSaleList() { return saleList; }
    public void setSaleList(List<Map<String, String>> saleList) { this.saleList = saleList; }

    /**
     * Animations are set only if either id is nonzero; the login calls pass 0, 0, so none are set.
     * setData runs before the commit is executed, so the screen has its data when shown.
     * commitAllowingStateLoss avoids an exception when called after the state is saved, as from
     * the permission callback, but the change can be lost if the activity is recreated.
     */
    public void replaceFragment(BaseFragment fragment, Object data, int enterAnim, int outAnim) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (enterAnim != 0 || outAnim != 0) fragmentTransaction.setCustomAnimations(enterAnim, outAnim);
        if (app.getCurrentFragment() != null) fragmentTransaction.hide(app.getCurrentFragment());
        fragment.setData(data); fragmentTransaction.show(fragment); app.currentFragment = fragment;
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * commitNow applies the hide and show synchronously, so the screen is already shown when
     * function is handed to fragment.run. A null function skips that step. No animations are used
     * in this overload.
     */
    public void replaceFragment(BaseFragment fragment, Object data, Consumer<BaseFragment> function) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (app.getCurrentFragment() != null) fragmentTransaction.hide(app.getCurrentFragment());
        fragment.setData(data); fragmentTransaction.show(fragment); app.currentFragment = fragment;
        fragmentTransaction.commitNow();
        if (function != null) { fragment.run(function); }
    }

    /**
     * If any result is a denial, one dialog is shown and the loop breaks so no second dialog
     * opens. The dialog can't be closed by touching outside it, and its key listener returns true,
     * consuming keys such as back. Only OK dismisses it, and OK finishes the activity.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                new MaterialDialog.Builder(this).content(getString(R.string.permissionInfo)).canceledOnTouchOutside(false).positiveText(getString(R.string.ok))
                        .onPositive((dialog, which) -> finish()).keyListener((dialog, keyCode, event) -> true).show();
                break;
            }
        }
        // Runs for granted and denied results alike, so the login screen sits behind the dialog
        // when a permission is denied.
        replaceFragment(FragmentLogin.getInstance(), null, 0, 0);
    }

    /**
     * Only forwards to super, which dispatches the result to the activity's fragments.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public App getApp() { return app; }

    /**
     * VISIBLE shows the indicator and GONE removes it from layout. Screens call these around their
     * own loading work.
     */
    public void startFragmentLoading() { fLoadingView.setVisibility(View.VISIBLE); }
    public void stopFragmentLoading() { fLoadingView.setVisibility(View.GONE); }
}
