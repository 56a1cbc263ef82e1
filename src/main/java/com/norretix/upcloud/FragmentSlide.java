/*
 * Builds the slide-out menu screen: it shows the current store name, lets the user switch stores,
 * log out, change the app language, and open sales, settings and other screens. onCreateView binds
 * the layout fields with ButterKnife first, then initLayout sets every button's icon and label,
 * and setListener subscribes a click stream for each button. Each click either swaps in another
 * screen through replaceFragment or opens a MaterialDialog whose choice is written into the shared
 * mApp object. A GestureDetector on the root view returns the user to the home screen when they
 * fling left, the same way the close button and back press do.
 */
package com.norretix.upcloud;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.IconWithTextButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.michaelflisar.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Single-screen menu that also acts as its own gesture listener, so the callbacks at the end of
 * the class receive the touches that onCreateView routes from the root view.
 */
public class FragmentSlide extends BaseFragment implements GestureDetector.OnGestureListener{

    /**
     * Created when the class loads and handed out by getInstance, so callers keep getting the same
     * screen object rather than a new one each time.
     */
    private static FragmentSlide instance = new FragmentSlide();
    // 매장 명
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;
    // 로그아웃
    @BindView(R.id.btLogOut)
    TextView btLogOut;
    // 닫기
    @BindView(R.id.btClose)
    TextView btClose;

    /**
     * The menu buttons below are IconWithTextButton views; initLayout gives each one a drawable
     * and a label string, and setListener gives each one its click handling.
     */
    @BindView(R.id.btTableState)
    IconWithTextButton btTableState;
    @BindView(R.id.btSaleDay)
    IconWithTextButton btSaleDay;
    @BindView(R.id.btSaleMonth)
    IconWithTextButton btSaleMonth;
    @BindView(R.id.btSaleDayOfWeek)
    IconWithTextButton btSaleDayOfWeek;
    @BindView(R.id.btSaleTime)
    IconWithTextButton btSaleTime;
    @BindView(R.id.btSaleReceipt)
    IconWithTextButton btSaleReceipt;
    @BindView(R.id.btSaleItems)
    IconWithTextButton btSaleItems;
    @BindView(R.id.btSaleItemRank)
    IconWithTextButton btSaleItemRank;
    @BindView(R.id.btOrderCancelList)
    IconWithTextButton btOrderCancelList;
    @BindView(R.id.btSalesPayCash)
    IconWithTextButton btSalesPayCash;
    @BindView(R.id.btSalesPayCard)
    IconWithTextButton btSalesPayCard;
    @BindView(R.id.btSalesRefund)
    IconWithTextButton btSalesRefund;
    @BindView(R.id.btIv)
    IconWithTextButton btIv;
    @BindView(R.id.btCctv)
    IconWithTextButton btCctv;
    @BindView(R.id.btIot)
    IconWithTextButton btIot;
    @BindView(R.id.btEnter)
    IconWithTextButton btEnter;
    @BindView(R.id.btAttitude)
    IconWithTextButton btAttitude;
    @BindView(R.id.btSaleSummary)
    IconWithTextButton btSaleSummary;

    /**
     * Plain text header above the kiosk configuration buttons; it only gets a label and has no
     * click handler.
     */
    @BindView(R.id.txtKioskConfigure)
    TextView txtKioskConfigure;
    @BindView(R.id.btAddItem)
    IconWithTextButton btAddItem;
    @BindView(R.id.btPrinter)
    IconWithTextButton btPrinter;
    @BindView(R.id.btAdminPassword)
    IconWithTextButton btAdminPassword;
    @BindView(R.id.btRefundPassword)
    IconWithTextButton btRefundPassword;
    @BindView(R.id.btBarcode)
    IconWithTextButton btBarcode;
    /**
     * Opens FragmentServiceCenter with no data map.
     */
    @BindView(R.id.btServiceCenter) IconWithTextButton btServiceCenter;
    /**
     * Opens the language picker dialog; it uses the same ic_slide_enter icon as btEnter.
     */
    @BindView(R.id.btLanguage) IconWithTextButton btLanguage;

    /**
     * Keeps the most recently built language dialog; the lambda parameters named dialog inside
     * setListener shadow this field.
     */
    MaterialDialog dialog;

    /**
     * Returns the shared instance and recreates it only if the field has been set to null.
     */
    public static FragmentSlide getInstance() {
        if(instance == null) {
            instance = new FragmentSlide();
        }
        return instance;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slide,container,false);
        // Binding fills every @BindView field from v; if this ran after initLayout, the setImage
        // and setText calls would hit null fields.
        ButterKnife.bind(this,v);
        initLayout();
        setListener();

        // The detector is built after the view exists and forwards gestures to this class's
        // onDown, onFling and other callbacks.
        gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns the detector's result, so the view keeps receiving a touch sequence
        // only when onDown returns true, which it does.
        v.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return v;
    }

    /**
     * Sets the labels twice: once now for the current locale, and again each time
     * gLanguageChangedEvent emits, so the text follows a language switch made without rebuilding
     * the view.
     */
    @Override public void initLayout() {
        // Both header buttons use the icon font from mApp, so their text is drawn as glyphs rather
        // than letters.
        btLogOut.setTypeface(mApp.getAwesomeFont());
        btClose.setTypeface(mApp.getAwesomeFont());

        // bindToLifecycle ends this subscription together with the screen, so a later language
        // event cannot update views that no longer exist.
        mMainActivity.gLanguageChangedEvent
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // Each getString call runs when the event arrives, so the strings are read
                    // under whatever locale the resources hold at that moment.
                    btTableState     .setImage(R.drawable.ic_slide_table_state)     .setText(getString(R.string.tableState));
                    btSaleDay        .setImage(R.drawable.ic_slide_sale_day)        .setText(getString(R.string.saleDay));
                    btSaleMonth      .setImage(R.drawable.ic_slide_sale_month)      .setText(getString(R.string.saleMonth));
                    btSaleDayOfWeek  .setImage(R.drawable.ic_slide_sale_day_of_week).setText(getString(R.string.saleWeek));
                    btSaleTime       .setImage(R.drawable.ic_slide_sale_time)       .setText(getString(R.string.saleTime2));
                    btSaleReceipt    .setImage(R.drawable.ic_slide_sale_receipt)    .setText(getString(R.string.saleReceipt2));
                    btSaleItems      .setImage(R.drawable.ic_slide_sale_items)      .setText(getString(R.string.saleItem2));
                    btSaleItemRank   .setImage(R.drawable.ic_slide_sale_item_rank)  .setText(getString(R.string.saleItemRank));
                    btOrderCancelList.setImage(R.drawable.ic_slide_order_cancel_list).setText(getString(R.string.orderCancelList));
                    btSalesPayCash   .setImage(R.drawable.ic_slide_sales_cash)      .setText(getString(R.string.salesCashTitle2));
                    btSalesPayCard   .setImage(R.drawable.ic_slide_sales_card)      .setText(getString(R.string.salesCardTitle2));
                    btSalesRefund    .setImage(R.drawable.ic_slide_sales_refund)    .setText(getString(R.string.refundList));
                    btIv             .setImage(R.drawable.ic_slide_iv)              .setText(getString(R.string.ivState));
                    btCctv           .setImage(R.drawable.ic_slide_cctv)            .setText(getString(R.string.cctv));
                    btIot            .setImage(R.drawable.ic_slide_iot)             .setText(getString(R.string.iot));
                    btEnter          .setImage(R.drawable.ic_slide_enter)           .setText(getString(R.string.enter));
                    btAttitude       .setImage(R.drawable.ic_slide_attitude)        .setText(getString(R.string.attitude));
                    // The kiosk header has no icon, so only its text is refreshed.
                    txtKioskConfigure.setText(                                                 getString(R.string.kioskConfigure));
                    btAddItem        .setImage(R.drawable.ic_slide_add_item)        .setText(getString(R.string.addItem));
                    btPrinter        .setImage(R.drawable.ic_slide_print)           .setText(getString(R.string.printerTitle));
                    btAdminPassword  .setImage(R.drawable.ic_slide_admin_password)  .setText(getString(R.string.adminPwChangeTitle2));
                    btRefundPassword .setImage(R.drawable.ic_slide_refund_password) .setText(getString(R.string.refundPwChangeTitle2));
                    btBarcode        .setImage(R.drawable.ic_slide_barcode)         .setText(getString(R.string.barcodeScan));
                    btServiceCenter  .setImage(R.drawable.ic_slide_service_center)   .setText(getString(R.string.serviceCenter));
                    // The language button reuses the ic_slide_enter drawable, and the summary
                    // button below reuses ic_slide_sale_day.
                    btLanguage       .setImage(R.drawable.ic_slide_enter)           .setText(getString(R.string.language));
                    btSaleSummary    .setImage(R.drawable.ic_slide_sale_day)        .setText(getString(R.string.saleSummary));
                });

        // First labelling pass for the locale in effect when the view is created; it matches the
        // list in the subscriber above.
        btTableState     .setImage(R.drawable.ic_slide_table_state)     .setText(getString(R.string.tableState));
        btSaleDay        .setImage(R.drawable.ic_slide_sale_day)        .setText(getString(R.string.saleDay));
        btSaleMonth      .setImage(R.drawable.ic_slide_sale_month)      .setText(getString(R.string.saleMonth));
        // Unlike its neighbours, this line passes the string resource id directly to setText
        // instead of a resolved string.
        btSaleDayOfWeek  .setImage(R.drawable.ic_slide_sale_day_of_week).setText(R.string.saleWeek);
        btSaleTime       .setImage(R.drawable.ic_slide_sale_time)       .setText(getString(R.string.saleTime2));
        btSaleReceipt    .setImage(R.drawable.ic_slide_sale_receipt)    .setText(getString(R.string.saleReceipt2));
        btSaleItems      .setImage(R.drawable.ic_slide_sale_items)      .setText(getString(R.string.saleItem2));
        btSaleItemRank   .setImage(R.drawable.ic_slide_sale_item_rank)  .setText(getString(R.string.saleItemRank));
        btOrderCancelList.setImage(R.drawable.ic_slide_order_cancel_list).setText(getString(R.string.orderCancelList));
        btSalesPayCash   .setImage(R.drawable.ic_slide_sales_cash)      .setText(getString(R.string.salesCashTitle2));
        btSalesPayCard   .setImage(R.drawable.ic_slide_sales_card)      .setText(getString(R.string.salesCardTitle2));
        btSalesRefund    .setImage(R.drawable.ic_slide_sales_refund)    .setText(getString(R.string.refundList));
        btIv             .setImage(R.drawable.ic_slide_iv)              .setText(getString(R.string.ivState));
        btCctv           .setImage(R.drawable.ic_slide_cctv)            .setText(getString(R.string.cctv));
        btIot            .setImage(R.drawable.ic_slide_iot)             .setText(getString(R.string.iot));
        btEnter          .setImage(R.drawable.ic_slide_enter)           .setText(getString(R.string.enter));
        btAttitude       .setImage(R.drawable.ic_slide_attitude)        .setText(getString(R.string.attitude));
        txtKioskConfigure.setText(                                                 getString(R.string.kioskConfigure));
        btAddItem        .setImage(R.drawable.ic_slide_add_item)        .setText(getString(R.string.addItem));
        btPrinter        .setImage(R.drawable.ic_slide_print)           .setText(getString(R.string.printerTitle));
        btAdminPassword  .setImage(R.drawable.ic_slide_admin_password)  .setText(getString(R.string.adminPwChangeTitle2));
        btRefundPassword .setImage(R.drawable.ic_slide_refund_password) .setText(getString(R.string.refundPwChangeTitle2));
        btBarcode        .setImage(R.drawable.ic_slide_barcode)         .setText(getString(R.string.barcodeScan));
        btServiceCenter  .setImage(R.drawable.ic_slide_service_center)   .setText(getString(R.string.serviceCenter));
        btLanguage       .setImage(R.drawable.ic_slide_enter)           .setText(getString(R.string.language));
        btSaleSummary    .setImage(R.drawable.ic_slide_sale_day)        .setText(getString(R.string.saleSummary));
    }

    /**
     * Copies the store name held by mApp into the header label.
     */
    @Override public void fetchData() {
        // This label is also the tap target for switching stores, and the store selection dialog
        // updates it again after a choice.
        txtStoreName.setText(mApp.getStoreName());
    }

    /**
     * Back goes to the home screen with the same animations as the close button and the left
     * fling.
     */
    @Override public void onBackPress() {
        // BACK 기능 구현
        replaceFragment(FragmentHome.getInstance(), null, R.anim.enter_scale, R.anim.exit_to_left);
    }

    /**
     * Each subscription below follows the same pattern: the click is throttled and observed on the
     * main thread, then tied to the lifecycle, and the handler either navigates or opens a dialog.
     */
    @Override public void setListener() {
        // 닫기
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // 홈으로 이동
                    replaceFragment(FragmentHome.getInstance(), null, R.anim.enter_scale, R.anim.exit_to_left);
                });
        // 매장 명 클릭 시 매장 목록 팝업으로 선택할 수 있도록
        RxView.clicks(txtStoreName)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // 매장이 2개이상일 경우만
                    if (mApp.storeList.size() < 2) return;
                    // Dialog 화면 생성하고 매장 선택하면 선택 된 매장 정보로 변경
                    String[] items = new String[mApp.storeList.size()];
                    // Fills the dialog items in storeList order, so the position the dialog
                    // reports later is also the index into storeList; for example, tapping the
                    // second row gives position 1 and selects storeList.get(1).
                    for (int i = 0; i < mApp.storeList.size(); i++) {
                        items[i] = mApp.storeList.get(i).getStoreName();
                    }
                    // The negative button only closes the dialog; nothing in mApp changes unless a
                    // store row is tapped.
                    new MaterialDialog.Builder(mMainActivity)
                            .title(R.string.selectStore)
                                    .negativeText(getString(R.string.cancel))
                            .items(items)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                // Position comes straight from the items array built above, so it
                                // always falls within storeList as it was when the dialog was
                                // opened.
                                Store store = mApp.storeList.get(position);
                                // Code, name, currency digits and the Store object are all updated
                                // together so that later screens read one consistent store from
                                // mApp.
                                mApp.setStoreCode(store.getStoreCode());
                                mApp.setStoreName(store.getStoreName());
                                mApp.setCurrencyDigits(store.getCurrencyDigits());
                                mApp.setStore(store);
                                // Refreshes the header right away instead of waiting for another
                                // fetchData call.
                                txtStoreName.setText(mApp.getStoreName());
                            }).show();
                });
        // 로그아웃
        RxView.clicks(btLogOut)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // The company and user ids are read before they are cleared below, because
                    // saveToken at the end of the handler still needs them.
                    String companyId = mApp.getCompanyId();
                    String userId = mApp.getLoginUserId();
                    // 앱 전역변수 및 설정 값 모두 삭제
                    mApp.setCompanyId(null);
                    // Clears the in-memory session values and store list; the stored preferences
                    // are cleared separately below.
                    mApp.setStoreCode(null);
                    mApp.setStoreName(null);
                    mApp.setUserId(null);
                    mApp.storeList.clear();
                    // Turning off autoLogin and blanking the stored credentials keeps the next
                    // launch from signing in with the old account.
                    mApp.prefEditor.putBoolean("autoLogin", false);

                    mApp.prefEditor.putString("storeId", "");
                    mApp.prefEditor.putString("userId", "");
                    mApp.prefEditor.putString("userPw", "");
                    // commit writes the preference edits synchronously, so they are saved before
                    // the network call starts.
                    mApp.prefEditor.commit();
                    // Drops the cached sale list and the menu maps so that data from this account
                    // does not appear after the next login.
                    mMainActivity.setSaleList(null);
                    // The maps may not have been created yet, so each clear is guarded by a null
                    // check.
                    if (mMainActivity.fragmentItemList.menuGroupMap != null)
                        mMainActivity.fragmentItemList.menuGroupMap.clear();
                    if (mMainActivity.fragmentItemList.menuItemMap != null)
                        mMainActivity.fragmentItemList.menuItemMap.clear();
                    // Sends an empty token for the saved company and user; the request runs on the
                    // io scheduler and its result is delivered on the main thread.
                    mApp.getNetworkService().saveToken(companyId, userId, "")
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {
                                // On success the result is only logged, then the app goes to the
                                // login screen.
                                Dlog.i("logout Token >>> " + result);
                                // 로그인 화면으로 이동
                                replaceFragment(FragmentLogin.getInstance(), null, R.anim.enter_scale, R.anim.exit_to_left);
                            }, throwable -> {
                                // A failed request is logged and the app still goes to login, so
                                // logout finishes even without a working network.
                                Dlog.e(throwable.getMessage(), throwable);
                                // 로그인 화면으로 이동
                                replaceFragment(FragmentLogin.getInstance(), null, R.anim.enter_scale, R.anim.exit_to_left);
                            });
                });

        // Opens the table state screen with a data map in which refresh is true, using the
        // right-entry animations shared by most menu entries.
        RxView.clicks(btTableState)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Each navigation click builds a new map, so a receiving screen never sees a
                    // map reused from an earlier click.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentTableState.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // Report screens such as this one go through mMainActivity.replaceFragment with a
        // callback, and the callback casts the fragment and calls defaultFetchData on it.
        RxView.clicks(btSaleDay)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // The cast relies on getInstance returning a FragmentSaleDay, which is the
                    // fragment that was passed in.
                    mMainActivity.replaceFragment(FragmentSaleDay.getInstance(), null, frag -> {
                        ((FragmentSaleDay)frag).defaultFetchData();
                    });
                });

        // Same as the daily report, but for the monthly screen; this stream has no throttle or
        // lifecycle binding.
        RxView.clicks(btSaleMonth)
                .subscribe(aVoid -> {
                    mMainActivity.replaceFragment(FragmentSaleMonth.getInstance(), null, frag -> {
                        ((FragmentSaleMonth)frag).defaultFetchData();
                    });
                });

        // Opens the day-of-week report and calls its defaultFetchData in the same way.
        RxView.clicks(btSaleDayOfWeek)
                .subscribe(aVoid -> {
                    mMainActivity.replaceFragment(FragmentSaleWeek.getInstance(), null, frag -> {
                        ((FragmentSaleWeek)frag).defaultFetchData();
                    });
                });

        // Opens the time-of-day report and calls its defaultFetchData in the same way.
        RxView.clicks(btSaleTime)
                .subscribe(aVoid -> {
                    mMainActivity.replaceFragment(FragmentSaleTime.getInstance(), null, frag -> {
                        ((FragmentSaleTime)frag).defaultFetchData();
                    });
                });

        // Opens the receipt report and calls its defaultFetchData in the same way.
        RxView.clicks(btSaleReceipt)
                .subscribe(aVoid -> {
                    mMainActivity.replaceFragment(FragmentSaleReceipt.getInstance(), null, frag -> {
                        ((FragmentSaleReceipt)frag).defaultFetchData();
                    });
                });

        // From here on, each menu entry follows the table-state pattern: a fresh map with refresh
        // set to true and the same animations.
        RxView.clicks(btSaleItems)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentSaleItem.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btSaleItemRank)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentSaleItemRank.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btOrderCancelList)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentOrderCancel.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btSalesPayCash)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentSalesPayCash.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btSalesPayCard)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentSalesPayCard.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btSalesRefund)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentSalesRefund.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btIv)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentIv.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // Instead of a data map, the summary screen is set up directly in the callback by writing
        // its fields and then starting the fetch.
        RxView.clicks(btSaleSummary)
                .subscribe(aVoid -> {
                    mMainActivity.replaceFragment(FragmentSaleSummary.getInstance(), null, frag -> {
                        FragmentSaleSummary f = (FragmentSaleSummary) frag;
                        // With more than one store, the label shows the R.string.all text and the
                        // store code "9999" is used; with one store, that store's own name and
                        // code are used.
                        if (mApp.storeList.size() > 1) {
                            f.storeSearchTxt.setText(getString(R.string.all));
                            // The code set here is the one passed to fetchSalesSummary below.
                            f.selectedStoreCode = "9999";
                        } else {
                            // Single-store case: the first and only entry in storeList supplies
                            // both the label and the code.
                            f.storeSearchTxt.setText(mApp.storeList.get(0).getStoreName());
                            f.selectedStoreCode = mApp.storeList.get(0).getStoreCode();
                        }

                        // 오늘 날짜로 전체 매출 조회
                        f.dayCal = Calendar.getInstance();
                        // The label uses the dotted display pattern, while the query below uses
                        // the compact pattern; for example, a given day appears as 2024. 03. 05 in
                        // the label and as 20240305 in the request.
                        f.daySearchTxt.setText(DateFormatUtils.format(f.dayCal, "yyyy. MM. dd"));
                        // The date is taken from f.dayCal, which was just set to now, so the
                        // summary always opens on the current day.
                        f.fetchSalesSummary(f.selectedStoreCode, DateFormatUtils.format(f.dayCal, "yyyyMMdd"));
                    });
                });

        // Opens the item list screen with refresh set to true.
        RxView.clicks(btAddItem)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentItemList.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // Opens the printer settings screen with refresh set to true.
        RxView.clicks(btPrinter)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("refresh", true);
                    replaceFragment(FragmentPrinter.getInstance(), dataMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // The admin and refund password buttons open the same FragmentChangePassword instance, and
        // only the string passed as data, "admin" or "refund", tells them apart.
        RxView.clicks(btAdminPassword)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    replaceFragment(FragmentChangePassword.getInstance(), "admin", R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btRefundPassword)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    replaceFragment(FragmentChangePassword.getInstance(), "refund", R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // Opens the barcode screen with no data.
        RxView.clicks(btBarcode)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    replaceFragment(FragmentBarcode.getInstance(), null, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        RxView.clicks(btServiceCenter)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 연속 터치 방지
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    replaceFragment(FragmentServiceCenter.getInstance(), null, R.anim.enter_from_right_delay, R.anim.exit_scale);
                });

        // Opens a single-choice language dialog; the language only changes when OK is pressed.
        RxView.clicks(btLanguage)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // The saved language index preselects the dialog row, and 0 is used when
                    // nothing has been saved yet.
                    int currLangIdx = mApp.prefs.getInt("language", 0);
                    // The built dialog is also stored in the dialog field.
                    dialog = new MaterialDialog.Builder(mMainActivity)
                            .title(R.string.language)
                            .items(R.array.language)
                            .itemsCallbackSingleChoice(currLangIdx, new MaterialDialog.ListCallbackSingleChoice() {
                                // Returning true accepts each tap as the current selection, which
                                // is what getSelectedIndex reads in the OK handler.
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int selectedIndex, CharSequence selectedText) {
                                    return true;
                                }
                            })
                            .positiveText(R.string.ok)
                            .onPositive((dialog, which) -> {
                                // Read from the dialog on OK, so a different row chosen after
                                // opening replaces the saved index.
                                int selectedIndex = dialog.getSelectedIndex();
                                // Saved under the same key that currLangIdx reads, so the dialog
                                // opens on this choice next time.
                                mApp.prefEditor.putInt("language", selectedIndex).commit();
                                // The display name comes from the same array that fills the
                                // dialog, so it matches the tapped row and is used only in the
                                // event message.
                                String languageName = getResources().getStringArray(R.array.language)[selectedIndex];

                                // Index 0 gives Korean, 1 English and 2 Japanese; any other index
                                // keeps the Korean default.
                                Locale locale = Locale.KOREAN; //default
                                if (selectedIndex == 0) {locale = Locale.KOREAN;}
                                else if (selectedIndex == 1) {locale = Locale.ENGLISH;}
                                else if (selectedIndex == 2) {locale = Locale.JAPANESE;}

                                // A new Configuration carrying only the locale is applied to this
                                // fragment's resources, so later getString calls return text for
                                // that language.
                                Configuration configuration = new Configuration();
                                configuration.locale = locale;
                                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

                                // Sends a string on the event_language_changed key; for example,
                                // picking index 1 stores 1, switches to English and sends
                                // "language changed to " followed by the second array entry.
                                RxBus.get()
                                     .withKey(R.id.event_language_changed)
                                     .send(String.format("language changed to %s", languageName));
                            })
                            .negativeText(R.string.cancel)
                            .onNegative((dialog, which) -> {
                                // Cancel only closes the dialog; the saved preference and the
                                // locale stay as they were.
                                dialog.dismiss();
                            })
                            .show();
                });
    }

    /**
     * Set in onCreateView and fed every touch on the root view.
     */
    private GestureDetector gestureScanner;

    /**
     * Returning true here consumes the down event, which keeps the rest of the gesture coming
     * through the touch listener so that onFling can fire.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        Dlog.i("asdfasdf");
        return true;
    }

    /**
     * e1 is where the gesture started and e2 is where it ended, so a positive difference in X
     * means the finger moved left; for example, from x=900 to x=300 the difference is 600, which
     * is over 400, and with velocityX of -1500 the absolute value is over 200, so the app goes
     * home.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 왼쪽으로 빠르게 스와이프하면 홈으로 이동
        if (e1.getX() - e2.getX() > 400 && Math.abs(velocityX) > 200) {
            // Uses the same destination and animations as the close button and onBackPress.
            replaceFragment(FragmentHome.getInstance(), null, R.anim.enter_scale, R.anim.exit_to_left);
        }
        // The fling is reported as handled whether or not it met the distance and speed
        // thresholds.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Scrolls are consumed but ignored; only a completed fling leads anywhere.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Single taps are reported as handled and do nothing; clicks on the buttons are handled by
     * their own views.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
