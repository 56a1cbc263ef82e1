/*
 * Shows a card-payment sales screen with a filter panel (period, store, POS, payment type), a
 * day-sales summary and a list of card payment rows with their summed amount. fetchData decides
 * from the argument map returned by getData and the refreshButton flag whether to reset the
 * filters, only clear the argument, or query at once. It then calls fetchSaleNowDD and
 * fetchSalesPayCard, which query the network service on the IO scheduler and update views on the
 * main thread. The filters live in fields that the click handlers set and the queries read; the
 * payment type is the one filter kept only as the text of txtType. Fetched rows are stored on the
 * main activity through setSaleList, and the list adapter is built over that list.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class FragmentSalesPayCard extends BaseFragment
        implements GestureDetector.OnGestureListener {

    /**
     * Created when the class loads, so getInstance hands out this same object on every visit, and
     * its filter fields keep their values while views are rebound in onCreateView.
     */
    private static FragmentSalesPayCard instance = new FragmentSalesPayCard();

    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.totalLayout) LinearLayout totalLayout;
    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.posLayout) LinearLayout posLayout;
    @BindView(R.id.typeLayout) LinearLayout typeLayout;
    @BindView(R.id.btSearch) LinearLayout btSearch;
    @BindView(R.id.totalDotLine) View totalDotLine;
    @BindView(R.id.txtNoData) TextView txtNoData;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtDateHeader) TextView txtDateHeader;
    @BindView(R.id.txtCardHeader) TextView txtCardHeader;
    @BindView(R.id.txtTypeHeader) TextView txtTypeHeader;
    @BindView(R.id.txtAmountHeader) TextView txtAmountHeader;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtTitle2) TextView txtTitle2;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtPosTitle) TextView txtPosTitle;
    @BindView(R.id.txtTypeTitle) TextView txtTypeTitle;
    @BindView(R.id.txtTotal) TextView txtTotal;
    @BindView(R.id.txtStart) TextView txtStart;
    @BindView(R.id.txtStartIcon) TextView txtStartIcon;
    @BindView(R.id.txtFinish) TextView txtFinish;
    @BindView(R.id.txtFinishIcon) TextView txtFinishIcon;
    @BindView(R.id.txtSearch) TextView txtSearch;
    @BindView(R.id.txtSearchIcon) TextView txtSearchIcon;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;
    @BindView(R.id.txtPos) TextView txtPos;
    @BindView(R.id.txtPosIcon) TextView txtPosIcon;
    @BindView(R.id.txtType) TextView txtType;
    @BindView(R.id.txtTypeIcon) TextView txtTypeIcon;
    @BindView(R.id.txtTotalAmount) TextView txtTotalAmount;
    @BindView(R.id.txtDaySale) TextView txtDaySale2;
    @BindView(R.id.txtSaleDayAmount) TextView txtSaleDayAmount;
    @BindView(R.id.txtSaleDayCount) TextView txtSaleDayCount;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.btRefresh) TextView btRefresh;

    public final String TAG = getClass().getName();
    /**
     * Set by the refresh button just before it calls fetchData, so that call skips the filter
     * reset and the early return; fetchSalesPayCard clears it again before its request.
     */
    boolean refreshButton = false;
    /**
     * Code and name of the picked store; the code "9999" is sent as "" in the POS list, day-sales
     * and card-sales requests.
     */
    String selectedStoreName, selectedStoreCode;
    /**
     * Start and finish of the queried range; they are formatted as yyyyMMdd for the request, so
     * only the day part reaches the server, and the date pickers keep start no later than finish.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();
    /**
     * Replaced by a new adapter on each successful card-sales response and set to null while a
     * request is running.
     */
    AdapterSalesCard adapter;
    /**
     * A row with POS_CODE and POS_NAME, where POS_CODE "" means all POS; it stays null until the
     * first reset, and MapUtils.getString then falls back to "" in the request.
     */
    Map<String, String> selectedPos;

    /**
     * Returns the shared instance, creating one only if the field is null.
     */
    public static FragmentSalesPayCard getInstance() {
        if (instance == null) {
            instance = new FragmentSalesPayCard();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sales_card, container, false);
        // Binding has to come before initLayout and setListener, because both read the bound
        // views.
        ButterKnife.bind(this, view);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The touch listener returns the detector's result; since onDown returns true, the
        // detector keeps receiving the gesture and can report a fling.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        // These views show icon glyphs and need the app's icon font to draw them.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtTypeIcon.setTypeface(mApp.getAwesomeFont());
        txtPosIcon.setTypeface(mApp.getAwesomeFont());
        // Re-applies every label when the main activity signals a language change; bindToLifecycle
        // ends the subscription together with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(s -> {
            txtTitle.setText(getString(R.string.salesCardTitle));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtPosTitle.setText(getString(R.string.POS));
            txtTypeTitle.setText(getString(R.string.type));
            txtSearch.setText(getString(R.string.search));
            txtDaySale2.setText(getString(R.string.saleDay2));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtDateHeader.setText(getString(R.string.timeOfSale));
            txtCardHeader.setText(getString(R.string.card));
            txtTypeHeader.setText(getString(R.string.type));
            txtAmountHeader.setText(getString(R.string.saleAmount));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.historyNoData);
        });
        // The same labels are set directly here so the views are filled without waiting for a
        // language event; a new label has to be added to both blocks.
        txtTitle.setText(getString(R.string.salesCardTitle));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtPosTitle.setText(getString(R.string.POS));
        txtTypeTitle.setText(getString(R.string.type));
        txtSearch.setText(getString(R.string.search));
        txtDaySale2.setText(getString(R.string.saleDay2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtDateHeader.setText(getString(R.string.timeOfSale));
        txtCardHeader.setText(getString(R.string.card));
        txtTypeHeader.setText(getString(R.string.type));
        txtAmountHeader.setText(getString(R.string.saleAmount));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.historyNoData);
    }

    @Override
    public void fetchData() {
        // The argument map is read as a raw Map; a "refresh" key missing from it counts as true.
        Map data = (Map) getData();
        // A null argument skips the reset and the early return and re-queries with the current
        // filters. With a map, the reset runs when "refresh" is true or absent and the refresh
        // button was not just pressed; any other map is cleared and, unless the refresh button was
        // just pressed, returns before querying.
        if (data != null && MapUtils.getBoolean(data, "refresh", true) && !refreshButton) {
            // A reset sets both ends of the range to the current day and shows them in the date
            // fields.
            startCal = Calendar.getInstance();
            finishCal = Calendar.getInstance();
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
            // The first entry of getStoreListAddedAll becomes the default store, so this path
            // needs that list to be non-empty or get(0) throws.
            List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
            selectedStoreCode = storeList.get(0).getStoreCode();
            selectedStoreName = storeList.get(0).getStoreName();
            txtType.setText(getString(R.string.all));
            txtPos.setText(getString(R.string.all));
            Map<String, String> allPos = new HashMap<>();
            allPos.put("POS_CODE", "");
            allPos.put("POS_NAME", getString(R.string.all));
            // A fresh "All" row with an empty POS_CODE clears any earlier POS choice.
            selectedPos = allPos;
            // Clearing the argument makes a later fetchData without a new argument re-query with
            // the current filters instead of resetting again.
            setData(null);
        } else if (data != null) {
            setData(null);
            // For example, with the argument {"refresh": false} and the refresh button not
            // pressed, the argument is cleared and neither request is sent.
            if (!refreshButton) return;
        }
        // The store name is shown again from the field, because the views may have been rebuilt
        // since the store was picked.
        txtStoreName.setText(selectedStoreName);
        fetchSaleNowDD();
        fetchSalesPayCard();
    }

    @Override
    public void setListener() {
        // The flag has to be set before fetchData runs, so a pending argument map cannot reset the
        // filters and the query runs with what is on screen.
        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    refreshButton = true;
                    fetchData();
                });
        // Closing goes to the slide screen with the same animations that the back press and the
        // right fling use.
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        // The icon and the start text open the same picker, preselected with the day in startCal.
        RxView.clicks(txtStartIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    CalendarDatePickerDialogFragment dialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                // The picker's month is zero-based, as Calendar.set expects; the
                                // time of day already in startCal is kept.
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                // If the new start is later than finish, finish moves to the same
                                // day; for example, picking start day 15 while finish is day 10 of
                                // that month sets both to day 15.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    // The tag identifies the dialog in the fragment manager.
                    dialogFragment.show(getFragmentManager(), "startDatePicker");
                });
        // Same handler as the start icon, so tapping either the start date text or its icon
        // behaves the same.
        RxView.clicks(txtStart)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    CalendarDatePickerDialogFragment dialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    dialogFragment.show(getFragmentManager(), "startDatePicker");
                });
        // The finish picker mirrors the start picker, preselected with the day in finishCal.
        RxView.clicks(txtFinish)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    CalendarDatePickerDialogFragment dialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                // Here the start is pulled back instead: picking finish day 5
                                // while start is day 12 sets start to day 5 as well.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    dialogFragment.show(getFragmentManager(), "finishDatePicker");
                });
        // Same handler as the finish date text, bound to its icon.
        RxView.clicks(txtFinishIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    CalendarDatePickerDialogFragment dialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    dialogFragment.show(getFragmentManager(), "finishDatePicker");
                });
        // Opens a store list; picking a store only updates the fields and the label, and the new
        // store is queried on the next search.
        RxView.clicks(storeLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // With fewer than two stores in mApp.storeList, no dialog opens and the
                    // current store stays.
                    if (mApp.storeList.size() < 2) return;
                    List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                    // Names are taken in the same order as storeList, so the dialog position
                    // indexes storeList directly.
                    String[] item = Stream.of(storeList)
                            .map(store -> store.getStoreName())
                            .toList().toArray(new String[storeList.size()]);
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(item)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                // The POS choice is left as it was, so a POS from the earlier
                                // store stays selected until it is picked again.
                                selectedStoreCode = storeList.get(position).getStoreCode();
                                selectedStoreName = storeList.get(position).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            })
                            .show();
                });
        // The choice is kept only as the label text; fetchSalesPayCard turns that text back into a
        // payType code.
        RxView.clicks(typeLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // 결제타입: 3-임피서명승인, 2-임피취소승인, 1-신용카드승인, 공백이면 전체
                    String[] items = {getString(R.string.all), getString(R.string.signApproval), getString(R.string.creditApproval), getString(R.string.cancelApproval)};
                    new MaterialDialog.Builder(mMainActivity)
                        .title(R.string.type)
                        .negativeText(getString(R.string.cancel))
                        .items(items)
                        .itemsCallback((dialog, itemView, position, text) -> {
                            txtType.setText(text);
                        })
                        .show();
                });
        RxView.clicks(posLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // The POS list is requested for the store picked in this screen, "9999" (all
                    // stores) sent as "" as in the search.
                    mApp.getNetworkService().getPos(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(map -> {
                                Dlog.i(map.toString());
                                // A response Code of 0 is treated as success here and in both
                                // fetch methods.
                                if (MapUtils.getIntValue(map, "Code") == 0) {
                                    List<Map<String, String>> posList = (List<Map<String, String>>)
                                            MapUtils.getObject(map, "Data");
                                    // A missing POS list, or an empty mApp.storeList, ends the
                                    // handler without a dialog or a toast.
                                    if (posList == null || mApp.storeList.size() < 1) return;
                                    Map<String, String> all = new HashMap<>();
                                    all.put("POS_CODE", "");
                                    all.put("POS_NAME", getString(R.string.all));
                                    // An "All" row with an empty POS_CODE is put first in the
                                    // received list, so choosing position 0 removes the POS
                                    // filter.
                                    posList.add(0, all);
                                    // The names array runs parallel to posList; a row without
                                    // POS_NAME shows as an empty entry.
                                    String[] posName = new String[posList.size()];
                                    for (int i = 0; i < posList.size(); i++) {
                                        posName[i] = MapUtils.getString(posList.get(i), "POS_NAME", "");
                                    }
                                    new MaterialDialog.Builder(mMainActivity)
                                            .title(R.string.POS)
                                            .negativeText(getString(R.string.cancel))
                                            .items(posName)
                                            .itemsCallback((dialog, itemView, position, text) -> {
                                                // The whole row is kept, and the request later reads
                                                // its POS_CODE.
                                                selectedPos = posList.get(position);
                                                txtPos.setText(MapUtils.getString(selectedPos, "POS_NAME"));
                                            })
                                            .show();
                                } else {
                                    // A non-zero Code shows only the generic network error text.
                                    showToast(getString(R.string.networkError));
                                }
                            }, e -> {
                                // Transport or parse errors append the exception message to the
                                // error text and log the throwable.
                                showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                                Dlog.e(e.getMessage(), e);
                            });
                });

        // Search calls fetchData with refreshButton false, so a pending argument map still
        // applies, either resetting the filters or clearing the argument and returning.
        RxView.clicks(btSearch)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    // The search runs with the filters currently held in the fields and the type
                    // label.
                    fetchData();
                });
    }

    /**
     * Fills the day-sales summary; CNT is the count and TAMT the amount, shown with the app's
     * currency digits.
     */
    public void fetchSaleNowDD() {
        // Only company, store and employee codes are sent; the period, POS and type filters have
        // no effect on this summary.
        mApp.getNetworkService().getSaleNowDDFlowable(mApp.getCompanyId(),
                StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode,
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    Dlog.i(map.toString());
                    if (MapUtils.getIntValue(map, "Code") == 0) {
                        // If Data is missing, MapUtils returns 0 for both values, so the summary
                        // shows zero instead of failing.
                        Map<String, Object> data = (Map<String, Object>) MapUtils.getObject(map, "Data");
                        int todayCount = MapUtils.getIntValue(data, "CNT");
                        double todayAmount = MapUtils.getDoubleValue(data, "TAMT");
                        txtSaleDayAmount.setText(TextFormatter.getCurrencyText(todayAmount, mApp.getCurrencyDigits()));
                        // The count is followed by the localized unit string.
                        txtSaleDayCount.setText(String.valueOf(todayCount) + getString(R.string.countUnit));
                    } else {
                        showToast(getString(R.string.networkError));
                        // On a non-zero Code both summary fields show "-" so that older values are
                        // not mistaken for current ones.
                        txtSaleDayAmount.setText("-");
                        txtSaleDayCount.setText("-");
                    }
                }, e -> {
                    // On an error only the raw message is shown, and the summary keeps its earlier
                    // values.
                    showToast(e.getMessage());
                    Dlog.e(e.getMessage(), e);
                });

    }

    /**
     * Clears the shown results, sends the card-sales query with all filters, and rebuilds the list
     * and the total from the response.
     */
    public void fetchSalesPayCard() {
        // The refresh icon spins until a response or error arrives; each of the three outcomes
        // clears the animation.
        btRefresh.startAnimation(rotateAnim);
        // The old list is emptied in place, since the previous adapter holds that same list
        // object.
        if(mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        recyclerView.setAdapter(null);
        adapter = null;
        // Resetting the flag here means the next fetchData follows the normal argument rules
        // unless the refresh button sets it again.
        refreshButton = false;

        /*
        posNo 포스번호, '' 이면 전체조회
        payType 결제타입: 3 임피서명승인, 2 임피취소승인, 1 신용카드, '' 이면 전체조회
        */
        String payType = "";
        // The code is derived by comparing the label with localized strings, and anything else,
        // including "All", leaves payType empty; for example, choosing signApproval gives "3" and
        // cancelApproval gives "2".
        if (txtType.getText().toString().equals(getString(R.string.creditApproval))) payType = "1";
        else if (txtType.getText().toString().equals(getString(R.string.signApproval))) payType = "3";
        else if (txtType.getText().toString().equals(getString(R.string.cancelApproval))) payType = "2";
        // Arguments are sent in this order: company, store ("" for "9999"), start day, finish day,
        // POS code, payType and employee code.
        mApp.getNetworkService().getSalesPayCardFlowable(mApp.getCompanyId(),
                StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode,
                DateFormatUtils.format(startCal, "yyyyMMdd"),
                DateFormatUtils.format(finishCal, "yyyyMMdd"),
                MapUtils.getString(selectedPos, "POS_CODE", ""), payType,
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    Dlog.i(map.toString());
                    if (MapUtils.getIntValue(map, "Code") == 0) {
                        // The response rows become the main activity's sale list, which the new
                        // adapter below displays.
                        mMainActivity.setSaleList((List) MapUtils.getObject(map, "Data"));
                        // An empty result shows the no-data text and hides the list, the total and
                        // the dotted line, and the non-empty branch shows them again.
                        if (mMainActivity.getSaleList().size() == 0) {
                            txtNoData.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            totalDotLine.setVisibility(View.GONE);
                        } else {
                            txtNoData.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            totalDotLine.setVisibility(View.VISIBLE);
                        }
                        adapter = new AdapterSalesCard(mMainActivity, mMainActivity.getSaleList());
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mMainActivity);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        // Lists with fewer than 15 rows have nested scrolling turned off; longer
                        // lists keep it on.
                        if(mMainActivity.getSaleList().size() < 15) {
                            recyclerView.setNestedScrollingEnabled(false);
                        } else {
                            recyclerView.setNestedScrollingEnabled(true);
                        }
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        // The total is the sum of PAYAMT over all rows, and a row without a usable
                        // PAYAMT adds 0; for example, rows of 1000 and 2500 plus one without
                        // PAYAMT give 3500.
                        double totalSale = 0;

                        for (Map row : mMainActivity.getSaleList()) {
                            totalSale += MapUtils.getDouble(row, "PAYAMT", 0d);
                        }
                        btRefresh.clearAnimation();
                        // The total is formatted with the app's currency digits, as in the
                        // day-sales summary.
                        txtTotalAmount.setText(TextFormatter.getCurrencyText(totalSale, mApp.getCurrencyDigits()));
                    } else {
                        // On a non-zero Code the list stays cleared from the start of this method
                        // and only a toast is shown.
                        showToast(getString(R.string.networkError));
                        btRefresh.clearAnimation();
                    }
                }, e -> {
                    // The animation is stopped first so the icon does not keep spinning after a
                    // failed request.
                    btRefresh.clearAnimation();
                    showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                    Dlog.e(e.getMessage(), e);
                });
    }


    @Override
    public void onBackPress() {
        // Back goes to the same slide screen as the close button and the right fling.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true claims the gesture at its start; without it the detector would not go on
        // to report onFling.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Taps are not consumed here.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not consumed by this listener.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }


    /**
     * Only a rightward swipe leaves: the finger must end more than 400 pixels to the right of
     * where it started, with horizontal speed over 200. For example, moving from x 100 to x 600 at
     * velocityX 800 opens the slide screen, while any leftward swipe gives a negative difference
     * and stays.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 첫번째 파라미터는 시작 Event e1, 두번째는 마지막 Event e2, 세번째는 x 축 속도, 네번째는 y축 속도
        // 첫번째 Event에서 e2 Event로 손가락이 이동해서 들어올려진 것이다.
        if (e2.getX() - e1.getX() > 400.0F) {
            //손가락이 오른쪽으로 충분히 이동되었을 때,

            if (Math.abs(velocityX) > 200.0F) {
                //손가락이 이동하는 속도가 적절할 때,
                replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
            }
        }
        // The fling is reported as handled even when the distance or speed check fails and nothing
        // happens.
        return true;
    }

}
