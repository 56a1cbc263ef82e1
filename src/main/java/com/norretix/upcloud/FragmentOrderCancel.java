/*
 * Shows cancelled orders filtered by a date range, a store and a POS terminal, with a row list and
 * a total quantity. onCreateView binds the views, then initLayout sets icon fonts and labels and
 * setListener wires every click, so the view fields must be bound before either runs. fetchData
 * decides whether to reset the filters and then calls fetchOrderCancelList, which queries the
 * network service and rebuilds the list and total. The filter fields (startCal, finishCal,
 * selectedStoreCode, selectedStoreName, selectedPos) are shared by the pickers and the request,
 * and the refreshButton flag links the refresh click to fetchData. Rows live in the main
 * activity's sale list, which the adapter also reads.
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
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Also acts as its own gesture listener, but only onFling triggers anything (navigation back to
 * FragmentSlide); onDown must return true so the rest of the gesture still arrives.
 */
public class FragmentOrderCancel extends BaseFragment implements GestureDetector.OnGestureListener {
    public final String TAG = getClass().getName();
    /**
     * Created once when the class loads, and getInstance hands back this same object, so filter
     * fields and the flag below survive between visits to the screen.
     */
    private static FragmentOrderCancel instance = new FragmentOrderCancel();
    @BindView(R.id.txtTitle1) TextView txtTitle1;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtPosTitle) TextView txtPosTitle;
    @BindView(R.id.txtTotal) TextView txtTotal;
    @BindView(R.id.txtNoData) TextView txtNoData;
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.txtSearchIcon) TextView txtSearchIcon;
    @BindView(R.id.txtTotalCount) TextView txtTotalCount;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;
    @BindView(R.id.txtStartIcon) TextView txtStartIcon;
    @BindView(R.id.txtStart) TextView txtStart;
    @BindView(R.id.txtFinishIcon) TextView txtFinishIcon;
    @BindView(R.id.txtFinish) TextView txtFinish;
    @BindView(R.id.txtPos) TextView txtPos;
    @BindView(R.id.txtPosIcon) TextView txtPosIcon;
    @BindView(R.id.txtSearch) TextView txtSearch;
    @BindView(R.id.txtTitle2) TextView txtTitle2;
    @BindView(R.id.txtPosHeader) TextView txtPosHeader;
    @BindView(R.id.txtCancelDateHeader) TextView txtCancelDateHeader;
    @BindView(R.id.txtCountHeader) TextView txtCountHeader;
    @BindView(R.id.txtItemNameHeader) TextView txtItemNameHeader;
    @BindView(R.id.btSearch) LinearLayout btSearch;
    @BindView(R.id.posLayout) LinearLayout posLayout;
    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.btRefresh) TextView btRefresh;
    @BindView(R.id.totalLayout) LinearLayout totalLayout;
    @BindView(R.id.totalDotLine) View totalDotLine;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Set by the refresh click just before it calls fetchData, so fetchData fetches with the
     * current filters instead of resetting them; fetchOrderCancelList clears it again at the start
     * of every request.
     */
    boolean refreshButton = false;
    /**
     * A code of "9999" is sent to the server as an empty store code in both the POS lookup and the
     * order request.
     */
    String selectedStoreCode, selectedStoreName;
    /**
     * The requested date range, sent as yyyyMMdd; the date listeners keep the start no later than
     * the finish by moving the other end when they cross.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();
    /**
     * Holds POS_CODE and POS_NAME; an empty POS_CODE is what the "all" choice stores, and it is
     * sent as is.
     */
    Map<String, String> selectedPos;

    /**
     * Replaced with a new adapter on every successful fetch and set to null while a request is
     * running.
     */
    AdapterOrderCancel adapter;

    /**
     * Returns the eagerly built instance; the null branch only rebuilds it if the field were ever
     * cleared.
     */
    public static FragmentOrderCancel getInstance() {
        if (instance == null) {
            instance = new FragmentOrderCancel();
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_order_cancel, container, false);
        // Must run before initLayout and setListener, since both dereference the bound view
        // fields.
        ButterKnife.bind(this, view);

        initLayout();
        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The detector's result is returned from the touch listener; because onDown returns true,
        // ACTION_DOWN counts as handled and the view keeps receiving the moves and release that
        // make up a fling.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        // The icon views show glyphs from the app's icon font, so each one needs this typeface
        // before its text displays correctly.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtPosIcon.setTypeface(mApp.getAwesomeFont());

        // Re-applies every label text whenever the activity emits a language change;
        // bindToLifecycle ends the subscription with the fragment, so no stale views are updated.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(language -> {
            txtTitle1.setText(getString(R.string.orderCancelList));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtPosTitle.setText(getString(R.string.POS));
            txtSearch.setText(getString(R.string.search));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.orderCancelNoData);
            txtTitle2.setText(getString(R.string.detailHistory));
            txtPosHeader.setText(getString(R.string.POS));
            txtCancelDateHeader.setText(getString(R.string.timeOfCancel));
            txtCountHeader.setText(getString(R.string.count));
            txtItemNameHeader.setText(getString(R.string.item));
        });

        // The same labels are set directly here so they show at once rather than only after a
        // language event arrives.
        txtTitle1.setText(getString(R.string.orderCancelList));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtPosTitle.setText(getString(R.string.POS));
        txtSearch.setText(getString(R.string.search));
        txtNoData.setText(R.string.orderCancelNoData);
        txtTotal.setText(getString(R.string.totalAmount2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtPosHeader.setText(getString(R.string.POS));
        txtCancelDateHeader.setText(getString(R.string.timeOfCancel));
        txtCountHeader.setText(getString(R.string.count));
        txtItemNameHeader.setText(getString(R.string.item));
    }

    @Override
    public void fetchData() {
        // Three paths. Non-null data with "refresh" true or absent (the default is true) and no
        // pending refresh click resets the filters to today, the first store and all POS. It then
        // clears the data so later calls skip this reset. Other non-null data is cleared as well;
        // with "refresh" false it returns without fetching, and a pending refresh click fetches
        // with the current filters. Null data keeps the current filters and fetches with them.
        Map data = (Map) getData();

        // MapUtils.getBoolean falls back to true when "refresh" is absent, and
        // BooleanUtils.toBoolean turns a null into false. For example, {} resets the filters,
        // while {"refresh": false} goes to the else branch and returns without fetching.
        if (data != null && BooleanUtils.toBoolean(MapUtils.getBoolean(data, "refresh", true)) && refreshButton == false) {
            startCal = Calendar.getInstance();
            finishCal = Calendar.getInstance();

            // Both ends start at today, so the first request covers a single day.
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

            // The first entry of getStoreListAddedAll becomes the default store, so that list must
            // be non-empty when this runs.
            List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
            selectedStoreCode = storeList.get(0).getStoreCode();
            selectedStoreName = storeList.get(0).getStoreName();

            // The "all" POS entry built here matches the one the POS dialog puts at index 0, so
            // both paths send an empty POS_CODE.
            txtPos.setText(getString(R.string.all));
            Map<String, String> pos = new HashMap<>();
            pos.put("POS_CODE", "");
            pos.put("POS_NAME", getString(R.string.all));
            selectedPos = pos;

            // Clearing the passed data makes the next call with no new data skip this reset and
            // keep whatever the user picked.
            setData(null);
        } else if (data != null) {
            setData(null);
            if (!refreshButton) return;
        }

        // The labels are rewritten from the filter state right before the request, so they match
        // exactly what is sent.
        txtStoreName.setText(selectedStoreName);
        txtPos.setText(MapUtils.getString(selectedPos, "POS_NAME"));

        fetchOrderCancelList();
    }

    @Override
    public void setListener() {
        // throttleFirst with 1 ms drops only clicks that arrive within the same millisecond. A
        // refresh click always fetches: with data present it goes through the else branch without
        // returning, and with null data it fetches directly.
        RxView.clicks(btRefresh).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // A 300 ms spin gives click feedback; the continuous rotation while loading is
                    // started separately in fetchOrderCancelList.
                    YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);

                    refreshButton = true;
                    fetchData();
                });

        // Closing uses the same target and animations as onBackPress and a rightward fling.
        RxView.clicks(btClose).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        // The start icon and the start text open identical pickers under the same tag; choosing a
        // date changes only the filter, and nothing is fetched until search or refresh.
        RxView.clicks(txtStartIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(e -> {
                    // monthOfYear goes straight into Calendar.set, which counts months from zero,
                    // matching the Calendar.MONTH value used to preselect. If the new start lies
                    // after the finish, the finish is moved to the same day; for example, a finish
                    // on day 2 and a chosen start on day 5 both end up as day 5.
                    CalendarDatePickerDialogFragment cd = new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog1, year, monthOfYear, dayOfMonth) -> {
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
                    cd.show(getFragmentManager(), "startDatePicker");
                });

        // Duplicate of the start-icon handler so tapping the date text behaves the same as tapping
        // the icon.
        RxView.clicks(txtStart).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(e -> {
                    CalendarDatePickerDialogFragment cd = new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog1, year, monthOfYear, dayOfMonth) -> {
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
                    cd.show(getFragmentManager(), "startDatePicker");
                });

        // Finish picker, mirrored: when the chosen finish falls before the start, the start is
        // pulled back to the chosen day so the range never inverts.
        RxView.clicks(txtFinish).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(e -> {
                    CalendarDatePickerDialogFragment cd = new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog1, year, monthOfYear, dayOfMonth) -> {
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
                    cd.show(getFragmentManager(), "finishDatePicker");
                });

        // Duplicate of the finish-text handler, attached to the finish icon.
        RxView.clicks(txtFinishIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(e -> {
                    CalendarDatePickerDialogFragment cd = new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog1, year, monthOfYear, dayOfMonth) -> {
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
                    cd.show(getFragmentManager(), "finishDatePicker");
                });

        // With fewer than two stores in mApp.storeList there is nothing to choose, so the dialog
        // is not shown.
        RxView.clicks(storeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (mApp.storeList.size() < 2) {
                        return;
                    }

                    List<Store> list = Stream.of(getStoreListAddedAll()).toList();
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(Stream.of(list).map(item -> item.getStoreName()).toList())
                            .itemsCallback((dialog1, itemView, which, text) -> {
                                // which indexes the list built just above, whose order matches the
                                // names given to the dialog.
                                selectedStoreCode = list.get(which).getStoreCode();
                                selectedStoreName = list.get(which).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            })
                            .show();
                });

        // Each tap fetches the POS list again for the currently selected store, so changing the
        // store first changes which terminals are offered.
        RxView.clicks(posLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    // POS entries are requested for the store picked on this screen, "9999" (all
                    // stores) sent as "" as in the search.
                    mApp.getNetworkService().getPos(mApp.getCompanyId(), (StringUtils.equals("9999", selectedStoreCode)) ? "" : selectedStoreCode)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                Dlog.i(response.toString());
                                // Any nonzero Code is reported as a network error;
                                // MapUtils.getIntValue yields 0 when Code is missing, so a
                                // response without it is treated as success.
                                if (MapUtils.getIntValue(response, "Code") != 0) {
                                    showToast(getString(R.string.networkError));
                                    return;
                                }

                                List<Map> posList = (List<Map>) MapUtils.getObject(response, "Data");
                                // The dialog is skipped when the server returns no Data list or
                                // when the app holds no stores.
                                if (posList == null || mApp.storeList.size() < 1) {
                                    return;
                                }

                                Map<String, String> pos = new HashMap<>();
                                pos.put("POS_CODE", "");
                                pos.put("POS_NAME", getString(R.string.all));
                                // The "all" entry is inserted at index 0 of the returned list
                                // itself, so which == 0 selects an empty POS_CODE.
                                posList.add(0, pos);

                                // Dialog labels are built from POS_NAME; an entry without a name
                                // appears as an empty row, but it keeps its position so indexes
                                // still line up with posList.
                                String[] items = new String[posList.size()];
                                for (int i = 0; i < posList.size(); i++) {
                                    items[i] = MapUtils.getString(posList.get(i), "POS_NAME", "");
                                }
                                new MaterialDialog.Builder(mMainActivity)
                                        .title(R.string.POS)
                                        .negativeText(getString(R.string.cancel))
                                        .items(items)
                                        .itemsCallback((d, itemView, which, text) -> {
                                            // The chosen map itself is kept; fetchOrderCancelList
                                            // reads its POS_CODE when building the request.
                                            selectedPos = posList.get(which);
                                            txtPos.setText(MapUtils.getString(posList.get(which), "POS_NAME"));
                                        })
                                        .show();
                            }, e -> {
                                // Transport failures show the exception message in parentheses
                                // after the generic network error text.
                                showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                                Dlog.e(e.getMessage(), e);
                            });
                });

        // Search calls fetchData, normally with null data, so it fetches with the current filters
        // and does not reset them.
        RxView.clicks(btSearch).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(event -> fetchData());
    }

    /**
     * Clears the current list, sends the filters to the server and, on success, rebuilds the list,
     * the no-data state and the total quantity.
     */
    public void fetchOrderCancelList() {
        // The refresh icon spins as a loading indicator; the error-code path, the success path and
        // the failure path each clear it.
        btRefresh.startAnimation(rotateAnim);
        // The shared list is emptied and the adapter detached so old rows are not shown while the
        // request runs.
        if(mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        recyclerView.setAdapter(null);
        adapter = null;
        // Reset before the request so a later fetchData call without a refresh click follows the
        // normal reset rules.
        refreshButton = false;

        // Arguments in order: company id, store code ("" for "9999"), start and finish as
        // yyyyMMdd, POS code ("" when absent), and the employee code.
        mApp.getNetworkService().getOrderCancelFlowable(mApp.getCompanyId(),
                (StringUtils.equals("9999", selectedStoreCode)) ? "" : selectedStoreCode,
                DateFormatUtils.format(startCal, "yyyyMMdd"),
                DateFormatUtils.format(finishCal, "yyyyMMdd"),
                MapUtils.getString(selectedPos, "POS_CODE", ""),
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Dlog.i(response.toString());
                    if (MapUtils.getIntValue(response, "Code") != 0) {
                        showToast(getString(R.string.networkError));
                        btRefresh.clearAnimation();
                        return;
                    }

                    // The returned rows replace the activity's sale list, which the adapter and
                    // the total below both read.
                    mMainActivity.setSaleList((List) MapUtils.getObject(response, "Data"));

                    // An empty result shows the no-data text and hides the total row and its
                    // dotted divider; any rows reverse this.
                    if (mMainActivity.getSaleList().size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                        totalLayout.setVisibility(View.GONE);
                        totalDotLine.setVisibility(View.GONE);
                    } else {
                        txtNoData.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.VISIBLE);
                        totalDotLine.setVisibility(View.VISIBLE);
                    }

                    // The adapter is given the activity's list itself rather than a separate copy
                    // built here.
                    adapter = new AdapterOrderCancel(mMainActivity, mMainActivity.getSaleList());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mMainActivity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    // nested scrolling only for lists of 15 rows or more
                    if (mMainActivity.getSaleList().size() < 15) {
                        // Lists shorter than 15 rows have nested scrolling turned off, and longer
                        // ones have it turned on.
                        recyclerView.setNestedScrollingEnabled(false);
                    } else {
                        recyclerView.setNestedScrollingEnabled(true);
                    }

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);

                    // Sums QTY across all rows; a row without a usable QTY adds 0. For example,
                    // rows with 2, a missing QTY and 3 give 5.
                    int totalQty = 0;
                    for (Map row : mMainActivity.getSaleList()) {
                        totalQty += MapUtils.getInteger(row, "QTY", 0);
                    }
                    txtTotalCount.setText(String.valueOf(totalQty));

                    btRefresh.clearAnimation();
                }, e -> {
                    // The spinner is stopped first so a failed request does not leave the refresh
                    // icon rotating.
                    btRefresh.clearAnimation();
                    showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                    Dlog.e(e.getMessage(), e);
                });
    }

    @Override
    public void onBackPress() {
        // The back key leaves this screen for FragmentSlide, like the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event; otherwise the touch listener would return false
        // and the view would receive no later events, so onFling could never fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are left unhandled.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are left unhandled.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a left-to-right swipe counts: more than 400 px to the right and faster than 200
        // px/s horizontally. For example, a swipe from x = 100 to 600 at 900 px/s moves 500 px and
        // navigates, while any leftward swipe does not.
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Returns true whether or not the swipe navigated.
        return true;
    }
}
