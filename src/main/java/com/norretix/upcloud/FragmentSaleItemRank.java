/*
 * Shows a ranked list of items sold for one store over a date range, with count and share totals,
 * two sortable columns and an optional bar chart of quantities. fetchData uses the passed data and
 * the refreshButton flag to decide whether to reset the filter to today and the first store.
 * fetchSaleItemList then requests the rank from the network service and rebuilds the list, the
 * totals and the caret states. The result list lives on mMainActivity through getSaleList and
 * setSaleList, and the sort handlers and setChartData read and replace that shared list rather
 * than keeping their own copy. The date pickers and the store dialog only change startCal,
 * finishCal and the selected store, and the close button, back press and a rightward fling all
 * return to FragmentSlide.
 */
package com.norretix.upcloud;

import android.animation.Animator;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.chart.MyAxisValueFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class FragmentSaleItemRank extends BaseFragment implements GestureDetector.OnGestureListener {

    /**
     * Created once with the class and handed out by getInstance, so every caller gets this same
     * object; fields such as startCal, finishCal and the selected store persist between visits,
     * while the views are bound again each time onCreateView runs.
     */
    private static FragmentSaleItemRank instance = new FragmentSaleItemRank();
    public final String TAG = this.getClass().getName();

    /**
     * Replaced, not updated, whenever the shared list is loaded or re-sorted; fetchSaleItemList
     * sets it to null before each request.
     */
    AdapterSaleItemRank adapter;

    @BindView(R.id.layout) ConstraintLayout layout;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.btRefresh) TextView btRefresh;
    @BindView(R.id.btClose) TextView btClose;

    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtStart) TextView txtStart;
    @BindView(R.id.txtStartIcon) TextView txtStartIcon;
    @BindView(R.id.txtFinish) TextView txtFinish;
    @BindView(R.id.txtFinishIcon) TextView txtFinishIcon;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.countLayout) LinearLayout countLayout;
    @BindView(R.id.txtCountIcon) TextView txtCountIcon;
    @BindView(R.id.shareLayout) LinearLayout shareLayout;
    @BindView(R.id.txtShareIcon) TextView txtShareIcon;
    @BindView(R.id.btSearch) LinearLayout btSearch;
    @BindView(R.id.txtSearch) TextView txtSearch;
    @BindView(R.id.txtSearchIcon) TextView txtSearchIcon;

    @BindView(R.id.txtTitle2) TextView txtTitle2;
    @BindView(R.id.txtRank) TextView txtRank;
    @BindView(R.id.txtItem) TextView txtItem;
    @BindView(R.id.txtCount) TextView txtCount;
    @BindView(R.id.txtShare) TextView txtShare;
    @BindView(R.id.totalDotLine) View totalDotLine;
    @BindView(R.id.totalLayout) LinearLayout totalLayout;
    @BindView(R.id.txtTotal) TextView txtTotal;
    @BindView(R.id.txtTotalCount) TextView txtTotalCount;
    @BindView(R.id.txtTotalPer) TextView txtTotalPer;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.txtNoData) TextView txtNoData;
    @BindView(R.id.btChart) LinearLayout btChart;

    @BindView(R.id.footer) TextView footer;

    @BindView(R.id.chart) BarChart chart;
    @BindView(R.id.btChart2) LinearLayout btChart2;
    @BindView(R.id.txtChart) TextView txtChart;
    @BindView(R.id.txtChartIcon) TextView txtChartIcon;
    @BindView(R.id.txtChart2) TextView txtChart2;
    @BindView(R.id.txtChartIcon2) TextView txtChartIcon2;
    @BindView(R.id.chartLayout) LinearLayout chartLayout;

    /**
     * Set by the refresh button just before it calls fetchData, so passed data cannot trigger the
     * reset branch and the load still happens; fetchSaleItemList clears it before each request.
     */
    boolean refreshButton = false;

    /**
     * Set on a fresh visit from the first store of getStoreListAddedAll and changed by the store
     * dialog; the code is sent with the request, while the name is only shown in txtStoreName.
     */
    String selectedStoreCode, selectedStoreName;
    /**
     * Both start at the current moment; the pickers change only year, month and day, so the time
     * of day from getInstance stays in each Calendar, but the request sends only the yyyyMMdd
     * part.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();

    public FragmentSaleItemRank() { }

    /**
     * The null branch only matters if the field is empty; set at class load, it returns the one
     * shared fragment.
     */
    public static FragmentSaleItemRank getInstance() {
        if(instance == null)
            instance = new FragmentSaleItemRank();
        return  instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sale_item_rank, container, false);
        // Binding has to come before initLayout and setListener, as both use the bound views.
        ButterKnife.bind(this, view);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns the detector's result, so once onDown claims the down event the
        // view keeps receiving the move and up events the fling needs.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        // Icon views take the font from mApp.getAwesomeFont(), so their string resources, such as
        // the caret strings the sort handlers compare, draw as icons.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtCountIcon.setTypeface(mApp.getAwesomeFont());
        txtShareIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon2.setTypeface(mApp.getAwesomeFont());

        // Language changes re-apply every label while the fragment's lifecycle lasts. The same
        // texts are set once more below so the first display does not wait for an event.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe((String str) -> {
            txtTitle.setText(getString(R.string.saleItemRank));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtSearch.setText(getString(R.string.search));

            txtTitle2.setText(getString(R.string.detailHistory));
            txtRank.setText(getString(R.string.rank));
            txtItem.setText(getString(R.string.item));
            txtCount.setText(getString(R.string.count));
            txtShare.setText(getString(R.string.marketShare));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.saleNoData);
            txtChart.setText(getString(R.string.chart));
            txtChart2.setText(getString(R.string.close));
        });

        txtTitle.setText(getString(R.string.saleItemRank));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));

        txtTitle2.setText(getString(R.string.detailHistory));
        txtRank.setText(getString(R.string.rank));
        txtItem.setText(getString(R.string.item));
        txtCount.setText(getString(R.string.count));
        txtShare.setText(getString(R.string.marketShare));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.saleNoData);
        txtChart.setText(getString(R.string.chart));
        txtChart2.setText(getString(R.string.close));

        chart.setDrawBarShadow(false);
        MyAxisValueFormatter myAxisValueFormatter = new MyAxisValueFormatter();

        // Both axes start at zero, leave 15 percent of headroom above the tallest bar and aim for
        // about eight labels without forcing exactly eight, formatted by one shared
        // MyAxisValueFormatter.
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(8, false);
        yAxis.setValueFormatter(myAxisValueFormatter);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);
        yAxis.setAxisMinimum(0f);

        // The right axis repeats the left axis's scale but draws no grid lines, so only one grid
        // appears.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(myAxisValueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        // A single unlabelled data set needs no legend.
        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setDescription(null);
    }

    @Override
    public void fetchData() {
        // The raw Map is whatever was passed with the fragment; it is null once an earlier call
        // has cleared it with setData(null).
        Map params = (Map) getData();
        // A fresh visit (non-null params, refresh allowed, not triggered by the refresh button)
        // resets both dates to today and the store to the first entry of the store list. It then
        // clears the passed data, so later calls keep the user's choices. storeList.get(0) assumes
        // getStoreListAddedAll() returns at least one store. Any other params are cleared too: a
        // visit with "refresh" false keeps the list as it was, and the refresh button always loads.
        if(params != null && MapUtils.getBoolean(params, "refresh", true) && refreshButton == false) {
            // New instances hold the current time, so both ends of the range become today.
            startCal = Calendar.getInstance();
            finishCal = Calendar.getInstance();

            // The screen shows dates as "yyyy. MM. dd", while the request uses "yyyyMMdd".
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

            // Stream.of(...).toList() gathers the stores into a List so the first one can be taken
            // by index.
            List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
            selectedStoreCode = storeList.get(0).getStoreCode();
            selectedStoreName = storeList.get(0).getStoreName();

            setData(null);
        } else if(params != null) {
            setData(null);
            if(refreshButton == false) return;
        }
        // Reached with null params (for example, from the search button after the first load),
        // from the refresh button or after a reset, so the current filter is always shown before
        // fetching.
        txtStoreName.setText(selectedStoreName);

        fetchSaleItemList();
    }

    @Override
    public void setListener() {

        // throttleFirst with a one-millisecond window drops only a click that arrives in the same
        // millisecond as the one before, and bindToLifecycle ends each subscription with the
        // fragment's lifecycle; every click handler below is built the same way.
        RxView.clicks(btRefresh).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            // The icon spins once, then fetchData runs with the flag set, so passed data cannot
            // reset the chosen dates and store.
            YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
            refreshButton = true;
            fetchData();
        });

        RxView.clicks(btClose).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        });

        // The icon and the label beside it open the same start picker, preselected with startCal's
        // current date and shown under the same tag.
        RxView.clicks(txtStartIcon).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o
                -> new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
            // The picker's month goes straight into Calendar.set, just as setPreselectedDate is
            // fed from Calendar.MONTH, so both sides use the same month numbering.
            startCal.set(year, monthOfYear, dayOfMonth);
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            // If the new start is later than the finish, the finish moves to the same day, so
            // start never ends up after finish; the time of day carried in each Calendar still
            // takes part in this millisecond comparison.
            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                finishCal.set(year, monthOfYear, dayOfMonth);
                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
            }
        }).setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DATE))
                .setDoneText(getString(R.string.ok)).setCancelText(getString(R.string.cancel))
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs).show(getFragmentManager(), "startDatePicker"));

        RxView.clicks(txtStart).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o
                -> new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
            startCal.set(year, monthOfYear, dayOfMonth);
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                finishCal.set(year, monthOfYear, dayOfMonth);
                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
            }
        }).setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DATE))
                .setDoneText(getString(R.string.ok)).setCancelText(getString(R.string.cancel))
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs).show(getFragmentManager(), "startDatePicker"));

        // Mirror of the start picker: a finish earlier than the start pulls the start back to the
        // same day, and the dialog opens on finishCal's date.
        RxView.clicks(txtFinish).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o
                -> new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
            finishCal.set(year, monthOfYear, dayOfMonth);
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                startCal.set(year, monthOfYear, dayOfMonth);
                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            }
        }).setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DATE))
                .setDoneText(getString(R.string.ok)).setCancelText(getString(R.string.cancel))
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs).show(getFragmentManager(), "finishDatePicker"));

        RxView.clicks(txtFinishIcon).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o
                -> new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
            finishCal.set(year, monthOfYear, dayOfMonth);
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                startCal.set(year, monthOfYear, dayOfMonth);
                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            }
        }).setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DATE))
                .setDoneText(getString(R.string.ok)).setCancelText(getString(R.string.cancel))
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs).show(getFragmentManager(), "finishDatePicker"));

        // Opens a dialog to pick the store used for the next load.
        RxView.clicks(storeLayout).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            // mApp.storeList decides this, not the list with the added entry: with fewer than two
            // stores there is nothing to choose, so no dialog opens.
            if(mApp.storeList.size() < 2) return;

            // The dialog rows and the callback index both come from this one list, so which always
            // points at the store shown in that row.
            final List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();

            new MaterialDialog.Builder(getContext())
                    .title(R.string.selectStore)
                    .negativeText(getString(R.string.cancel))
                    .items(Stream.of(storeList).map(store -> store.getStoreName()).toList())
                    .itemsCallback((dialog, view, which, text) -> {
                        // Only the selection changes here; data for it loads when search or
                        // refresh is pressed.
                        selectedStoreCode = storeList.get(which).getStoreCode();
                        selectedStoreName = storeList.get(which).getStoreName();
                        txtStoreName.setText(selectedStoreName);
                    }).show();
        });

        RxView.clicks(countLayout).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            // Sorting needs a loaded list, and before the first response there is none.
            if(mMainActivity.getSaleList() == null) return;

            // The clicked column's caret turns black and the other turns gray, marking which
            // column the list is sorted by.
            txtShareIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontGray));
            txtCountIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontBlack));

            // The caret text doubles as the sort state: a down caret, which fetchSaleItemList
            // sets, makes this click sort by ascending QTY and show an up caret, and any other
            // text sorts by descending QTY and shows a down caret.
            if(txtCountIcon.getText().toString().equals(getString(R.string.fa_caret_down))) {
                // With no scheduler given, fromIterable and toSortedList finish on the main thread
                // within this click; the new sorted list replaces the shared list through
                // setSaleList, which the chart reads as well.
                Observable.fromIterable(mMainActivity.getSaleList())
                        .toSortedList((first, second) -> MapUtils.getInteger(first, "QTY").compareTo(MapUtils.getInteger(second, "QTY")))
                        .subscribe(list -> {
                            mMainActivity.setSaleList(list);

                            txtCountIcon.setText(getString(R.string.fa_caret_up));
                            adapter = new AdapterSaleItemRank(mMainActivity, mMainActivity.getSaleList());
                            // With fewer than 15 rows nested scrolling is turned off, and with 15
                            // or more it is on; the same rule is applied wherever the adapter is
                            // rebuilt.
                            if(mMainActivity.getSaleList().size() < 15) recyclerView.setNestedScrollingEnabled(false);
                            else recyclerView.setNestedScrollingEnabled(true);
                            recyclerView.setAdapter(adapter);
                        });

            } else {
                // Comparing second to first reverses the order, so the largest QTY comes first.
                Observable.fromIterable(mMainActivity.getSaleList())
                        .toSortedList((first, second) -> MapUtils.getInteger(second, "QTY").compareTo(MapUtils.getInteger(first, "QTY")))
                        .subscribe(list -> {
                            txtCountIcon.setText(getString(R.string.fa_caret_down));
                            mMainActivity.setSaleList(list);
                            adapter = new AdapterSaleItemRank(mMainActivity, mMainActivity.getSaleList());
                            if(mMainActivity.getSaleList().size() < 15) recyclerView.setNestedScrollingEnabled(false);
                            else recyclerView.setNestedScrollingEnabled(true);
                            recyclerView.setAdapter(adapter);
                        });
            }
        });

        // Same toggle as the count column, using the QTY_PER value as a double; the count caret
        // keeps its text and only turns gray.
        RxView.clicks(shareLayout).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            if(mMainActivity.getSaleList() == null) return;

            txtCountIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontGray));
            txtShareIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontBlack));

            if(txtShareIcon.getText().toString().equals(getString(R.string.fa_caret_down))) {
                Observable.fromIterable(mMainActivity.getSaleList())
                        .toSortedList((first, second) -> MapUtils.getDouble(first, "QTY_PER").compareTo(MapUtils.getDouble(second, "QTY_PER")))
                        .subscribe(list -> {
                            mMainActivity.setSaleList(list);

                            txtShareIcon.setText(getString(R.string.fa_caret_up));
                            adapter = new AdapterSaleItemRank(mMainActivity, mMainActivity.getSaleList());
                            if(mMainActivity.getSaleList().size() < 15) recyclerView.setNestedScrollingEnabled(false);
                            else recyclerView.setNestedScrollingEnabled(true);
                            recyclerView.setAdapter(adapter);
                        });

            } else {
                Observable.fromIterable(mMainActivity.getSaleList())
                        .toSortedList((first, second) -> MapUtils.getDouble(second, "QTY_PER").compareTo(MapUtils.getDouble(first, "QTY_PER")))
                        .subscribe(list -> {
                            mMainActivity.setSaleList(list);
                            txtShareIcon.setText(getString(R.string.fa_caret_down));
                            adapter = new AdapterSaleItemRank(mMainActivity, mMainActivity.getSaleList());
                            if(mMainActivity.getSaleList().size() < 15) recyclerView.setNestedScrollingEnabled(false);
                            else recyclerView.setNestedScrollingEnabled(true);
                            recyclerView.setAdapter(adapter);
                        });
            }
        });

        // Search calls fetchData without the refresh flag; after the first visit the passed data
        // is already cleared, so it loads with the current dates and store.
        RxView.clicks(btSearch).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> fetchData());

        RxView.clicks(btChart).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            setChartData();
        });

        RxView.clicks(btChart2).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
            // The chart is hidden and the buttons swapped only when the slide-out ends, so the
            // animation plays on a visible layout.
            YoYo.with(Techniques.SlideOutDown).duration(300).onEnd((Animator animator) -> {
                btChart2.setVisibility(View.GONE);
                btChart.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
            }).playOn(chartLayout);
        });
    }

    public void fetchSaleItemList() {
        // The refresh icon spins while the request runs; the success, failure-code and error paths
        // each stop it.
        btRefresh.startAnimation(rotateAnim);

        // The shared list is cleared in place before the request, so old rows are gone even if the
        // request fails; the chart is closed and both carets go back to down, with the count
        // column highlighted.
        if(mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        chartLayout.setVisibility(View.GONE);
        btChart.setVisibility(View.VISIBLE);
        txtCountIcon.setText(getString(R.string.fa_caret_down));
        txtCountIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontBlack));
        txtShareIcon.setText(getString(R.string.fa_caret_down));
        txtShareIcon.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontGray));
        recyclerView.setAdapter(null);
        adapter = null;

        // Cleared before the request, so the next fetchData call handles passed data normally
        // again.
        refreshButton = false;

        // store code "9999" is the "all stores" entry, sent as an empty code
        mApp.getNetworkService().getSalesItemRankFlowable(
                mApp.getCompanyId(),
                StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode,
                DateFormatUtils.format(startCal, "yyyyMMdd"),
                DateFormatUtils.format(finishCal, "yyyyMMdd"),
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // The request ran on the io scheduler, and this handler runs on the main
                    // thread, which the view updates below need.
                    Dlog.i(json.toString());
                    // getIntValue reads a missing Code as 0, which counts as success; any other
                    // value shows a network error and leaves the list cleared.
                    if(MapUtils.getIntValue(json, "Code") != 0) {
                        showToast(getString(R.string.networkError));
                        btRefresh.clearAnimation();
                        return;
                    }
                    // The response's Data list becomes the shared list that the sort handlers and
                    // the chart read.
                    mMainActivity.setSaleList((List) MapUtils.getObject(json, "Data"));

                    // An empty result shows the no-data text and hides the list, the total row and
                    // the dotted divider; a non-empty one does the reverse.
                    if(mMainActivity.getSaleList().size() == 0) {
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

                    // A new adapter and layout manager are set on every load.
                    adapter = new AdapterSaleItemRank(mMainActivity, mMainActivity.getSaleList());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mMainActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    if (mMainActivity.getSaleList().size() < 15) recyclerView.setNestedScrollingEnabled(false);
                    else recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(adapter);

                    // MapUtils.getInteger and getDouble convert string values and fall back to 0
                    // for a missing key, so a row without QTY adds nothing to the count.
                    int totalCount = 0;
                    double totalPer = 0;
                    for(Map<String, String> m : mMainActivity.getSaleList()) {
                        totalCount += MapUtils.getInteger(m, "QTY", 0);
                        totalPer += MapUtils.getDouble(m, "QTY_PER", 0d);
                    }
                    txtTotalCount.setText(String.valueOf(totalCount));
                    // The sum is rounded to a whole number and parsed back to a double, so the
                    // text keeps a ".0": a sum of 99.96 formats as "100", parses to 100.0 and
                    // shows as "100.0%".
                    txtTotalPer.setText(Double.parseDouble(String.format("%.0f", totalPer)) + "%");

                    btRefresh.clearAnimation();

                }, e -> {
                    // A failed request shows the generic network error with the exception's
                    // message and logs the exception.
                    btRefresh.clearAnimation();
                    showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                    Dlog.e(e.getMessage(), e);
                });
    }

    /**
     * Builds one bar per list row, in the list's current order, so the chart follows whichever
     * sort is active. An empty or missing list clears the chart and leaves it closed.
     */
    private void setChartData() {

        // No list yet (none stored since logging in, or the request failed) counts as an empty
        // one, as the sort handlers skip it.
        if(mMainActivity.getSaleList() == null || mMainActivity.getSaleList().size() == 0) {
            chart.setData(null);
            return;
        }

        ArrayList<BarEntry> values = new ArrayList<>();
        values.clear();

        // Each bar takes its own row's QTY, so two rows that share an ITEM_NAME keep their own.
        for(int i=0 ; i<mMainActivity.getSaleList().size() ; i++) {
            // QTY is read as a double and narrowed to a float for BarEntry; the x value is the row
            // index, which the axis formatter below maps back to ITEM_NAME.
            float qty = MapUtils.getDouble(mMainActivity.getSaleList().get(i), "QTY", 0d).floatValue();
            values.add(new BarEntry(i, qty));
        }
        Dlog.i("list size : " + mMainActivity.getSaleList().size() + "  " + values.size());

        // The empty label never appears, because initLayout turned the legend off.
        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setDrawIcons(false);

        dataSet.setColors(ContextCompat.getColor(getContext(), R.color.orange));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        // A value text size of zero keeps numbers from being drawn above the bars.
        data.setValueTextSize(0f);
        // Each bar spans 0.9 of one x unit, which leaves a gap of 0.1 between neighbours.
        data.setBarWidth(0.9f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole indices so each label names one row, with about
        // seven labels shown at a time.
        xAxis.setGranularity(1);
        xAxis.setTextSize(8f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(null);
        // Turns an x value back into that row's ITEM_NAME, truncating to an index, so 2.7 names
        // row 2; negative values and values at or past the number of bars get an empty label.
        xAxis.setValueFormatter((value, axis) -> {
            if(value < 0) return "";
            if((int) value < values.size()) return MapUtils.getString(mMainActivity.getSaleList().get((int) value % values.size()), "ITEM_NAME", "");
            return "";
        });

        chart.setData(data);

        // onStart makes the layout visible before the slide-in starts and swaps the chart button
        // for its close button.
        YoYo.with(Techniques.SlideInUp).duration(300).onStart((Animator animator) -> {
            btChart2.setVisibility(View.VISIBLE);
            btChart.setVisibility(View.GONE);
            chartLayout.setVisibility(View.VISIBLE);
        }).playOn(chartLayout);
    }

    @Override
    public void onBackPress() {
        // Back press goes to the same screen, with the same animations, as the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, so the rest of the gesture reaches the detector;
        // with false, onFling would never be called.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive when the finger moved to the right.
        float divX = e2.getX() - e1.getX();

        // Both thresholds have to pass: more than 400 pixels of rightward travel and a horizontal
        // speed over 200 pixels per second, so a 500-pixel swipe at 150 pixels per second does
        // nothing.
        if(divX > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // The fling is reported as handled whether or not it navigated.
        return true;
    }

    /**
     * The other gesture callbacks do nothing and consume nothing.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }

    @Override
    public void onLongPress(MotionEvent e) { }

    @Override
    public boolean onSingleTapUp(MotionEvent e) { return false; }

    @Override
    public void onShowPress(MotionEvent e) { }
}
