/*
 * Shows monthly sales for a chosen store over a chosen range of months: a summary figure, a list
 * of month rows with totals, and an optional bar chart built from those rows. Views are bound in
 * onCreateView, then initLayout sets up the list, labels and chart axes, and setListener wires the
 * buttons and date pickers. startCal, finishCal and the selected store code are shared state. The
 * pickers and the store dialog only change them; nothing is fetched until search or refresh calls
 * fetchSaleMMList, or defaultFetchData resets them and loads both the summary and the list. The
 * chart reads the rows already in fastItemAdapter together with the current range, and tapping a
 * row opens the detail screen with that row's map.
 */
package com.norretix.upcloud;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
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
import com.norretix.upcloud.item.SaleMonthItem;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.norretix.upcloud.utils.chart.MyAxisValueFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Also acts as its own gesture listener so that a rightward fling can leave the screen; of the
 * listener callbacks, only onFling does anything.
 */
public class FragmentSaleMonth extends BaseFragment implements GestureDetector.OnGestureListener {

    public final String TAG = this.getClass().getName();
    /**
     * getInstance hands out this one object each time, so the selected store and month range stay
     * as they were when the screen is shown again.
     */
    private static FragmentSaleMonth instance = new FragmentSaleMonth();

    @BindView(R.id.layout) ConstraintLayout layout;
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.btRefresh) TextView btRefresh;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;
    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.txtSearchIcon) TextView txtSearchIcon;
    @BindView(R.id.txtSearch) TextView txtSearch;
    @BindView(R.id.btSearch) LinearLayout btSearch;
    @BindView(R.id.txtMonthSale2) TextView txtMonthSale2;
    @BindView(R.id.txtStartIcon) TextView txtStartIcon;
    @BindView(R.id.txtStart) TextView txtStart;
    @BindView(R.id.txtFinishIcon) TextView txtFinishIcon;
    @BindView(R.id.txtFinish) TextView txtFinish;
    @BindView(R.id.txtTitle2) TextView txtTitle2;
    @BindView(R.id.txtMonth) TextView txtMonth;
    @BindView(R.id.txtReceipt) TextView txtReceipt;
    @BindView(R.id.txtAmount) TextView txtAmount;
    @BindView(R.id.txtDiscount) TextView txtDiscount;
    @BindView(R.id.footer) TextView footer;
    @BindView(R.id.txtTotal) TextView txtTotal;
    @BindView(R.id.txtTotalCount) TextView txtTotalCount;
    @BindView(R.id.txtTotalAmount) TextView txtTotalAmount;
    @BindView(R.id.txtTotalDiscount) TextView txtTotalDiscount;
    @BindView(R.id.totalDotLine) View totalDotLine;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.btChart) LinearLayout btChart;
    @BindView(R.id.txtChart) TextView txtChart;
    @BindView(R.id.chartLayout) LinearLayout chartLayout;
    @BindView(R.id.btChart2) LinearLayout btChart2;
    @BindView(R.id.txtChartIcon) TextView txtChartIcon;
    @BindView(R.id.txtChartIcon2) TextView txtChartIcon2;
    @BindView(R.id.txtChart2) TextView txtChart2;
    @BindView(R.id.chart) BarChart chart;
    @BindView(R.id.totalLayout) LinearLayout totalLayout;
    @BindView(R.id.txtNoData) TextView txtNoData;
    @BindView(R.id.txtSaleMonthCount) TextView txtSaleMonthCount;
    @BindView(R.id.txtSaleMonthAmount) TextView txtSaleMonthAmount;

    private FastItemAdapter<SaleMonthItem> fastItemAdapter;
    /**
     * Set together by defaultFetchData and by the store dialog. The code is sent with every
     * request, except that "9999" is sent as an empty string.
     */
    String selectedStoreName, selectedStoreCode;

    boolean refreshButton = false;

    /**
     * startCal is created in the constructor; finishCal is created here. The pickers always store
     * day 1 of the chosen month, and requests use only the "yyyyMM" form, so the range counts
     * whole months with both ends included.
     */
    Calendar startCal, finishCal = Calendar.getInstance();
    // The start of the range the chart's bars were built from; the x-axis labels count from it.
    Calendar chartStartCal = Calendar.getInstance();

    /**
     * Starts the range twelve months back. defaultFetchData later replaces both calendars with a
     * shorter default range.
     */
    public FragmentSaleMonth()
    {
        startCal = Calendar.getInstance();
        startCal.add(Calendar.MONTH, -12);
    }

    public static FragmentSaleMonth getInstance() {
        if(instance == null)
        {
            instance = new FragmentSaleMonth();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_month, container, false);
        // Binding must come before initLayout and setListener, because both use the bound views
        // straight away.
        ButterKnife.bind(this, view);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns the detector's result. onDown returns true, so the view keeps
        // getting the move and up events that the detector needs to report a fling.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }


    @Override
    public void initLayout() {
        fastItemAdapter = new FastItemAdapter<SaleMonthItem>();
        fastItemAdapter.withSelectable(true);
        // Returning false leaves the click free for the adapter's own handling, such as selection.
        fastItemAdapter.withOnClickListener((v, adapter, item, position) -> {

            Map<String, Object> rowMap = adapter.getAdapterItem(position).rowMap;
            // The store name is written into the item's own map before it is passed on, so the key
            // stays on that row afterward.
            rowMap.put("storeName", selectedStoreName);
            mMainActivity.replaceFragment(FragmentSaleDetail.getInstance(), rowMap, R.anim.enter_from_right_delay, R.anim.exit_scale);
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fastItemAdapter);

        // Icon views get the typeface from mApp; the other labels keep the default font.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon2.setTypeface(mApp.getAwesomeFont());

        // Labels are refreshed whenever the language-changed event fires, for as long as the
        // fragment's lifecycle lasts. The same texts are set once more below for the first display.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(aBoolean -> {
            txtTitle.setText(getString(R.string.saleMonth));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtSearch.setText(getString(R.string.search));
            txtMonthSale2.setText(getString(R.string.saleMonth2));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtMonth.setText(getString(R.string.month));
            txtReceipt.setText(getString(R.string.statementCount));
            txtAmount.setText(getString(R.string.saleAmount));
            txtDiscount.setText(getString(R.string.discount));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.saleNoData);
            txtChart.setText(getString(R.string.chart));
            txtChart2.setText(getString(R.string.close));
        });

        txtTitle.setText(getString(R.string.saleMonth));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));
        txtMonthSale2.setText(getString(R.string.saleMonth2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtMonth.setText(getString(R.string.month));
        txtReceipt.setText(getString(R.string.statementCount));
        txtAmount.setText(getString(R.string.saleAmount));
        txtDiscount.setText(getString(R.string.discount));
        txtNoData.setText(R.string.saleNoData);
        txtTotal.setText(getString(R.string.totalAmount2));
        txtChart.setText(getString(R.string.chart));
        txtChart2.setText(getString(R.string.close));

        chart.setDrawBarShadow(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps labels on whole indices, and each index is one month's bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter((value, axis) -> {
            Calendar now = Calendar.getInstance();
            // The label is rebuilt from chartStartCal, the start the bars were built from, so bar
            // index i shows the month i months after it. A start picked after the chart is built
            // leaves the labels with their bars.
            now.set(chartStartCal.get(Calendar.YEAR), chartStartCal.get(Calendar.MONTH), chartStartCal.get(Calendar.DATE));
            // The value is the bar index. For example, if chartStartCal is in month 11 and the
            // value is 3, the label is month 02 of the following year. The cast drops any
            // fraction.
            now.add(Calendar.MONTH, (int)(value));

            // Only the two-digit month is shown, so a range longer than twelve months repeats
            // labels.
            return DateFormatUtils.format(new Date(now.getTimeInMillis()), "MM");
        });
        // One formatter instance serves both y axes, so both sides show the same labels.
        MyAxisValueFormatter leftAxisFormatter = new MyAxisValueFormatter();
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(leftAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both axes start at zero, so each bar grows up from the baseline.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(leftAxisFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend l = chart.getLegend();
        // The chart has only one data set, and its label is empty, so the legend is hidden.
        l.setEnabled(false);
        chart.setDescription(null);
    }

    @Override
    public void setListener() {

        RxView.clicks(btRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // The refresh only reloads the list with the current range and store; the
                    // summary from fetchSaleNowMM is not requested again.
                    YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
                    refreshButton = true;

                    fetchSaleMMList(DateFormatUtils.format(startCal, "yyyyMM"), DateFormatUtils.format(finishCal, "yyyyMM"));
                });

        RxView.clicks(btClose)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });

        RxView.clicks(txtStartIcon)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {

                    // The icon and the text for the start month open the same picker. On a pick,
                    // the start moves to day 1 of that month. If the start is then after the
                    // finish, the finish is pulled to the same day, so start never ends up after
                    // finish.
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            DatePickerDialog.THEME_HOLO_LIGHT,
                            (view, year, month, dayOfMonth) -> {
                                // Calendar.set with year, month and day leaves the time-of-day
                                // fields as they were.
                                startCal.set(year, month, 1);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM"));

                                // Example: the finish is the current month on day 15 and the user
                                // picks next month as the start. The start is then later than the
                                // finish, so the finish becomes day 1 of next month as well.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, month, 1);
                                    txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM"));
                                }
                            }, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH)) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {

                            super.onCreate(savedInstanceState);

                            // The id lookup may return 0, and the view may be absent in some
                            // picker styles. Either check then leaves the full picker in place.
                            int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);

                            if (dayId != 0) {
                                View dayPicker = findViewById(dayId);
                                if (dayPicker != null) {
                                    //Hide the day spinner
                                    dayPicker.setVisibility(View.GONE);
                                }
                            }
                        }
                    };
                    dialog.show();
                });

        RxView.clicks(txtStart)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {

                    // Same dialog and handler as the start icon, reached by tapping the start text
                    // instead.
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            DatePickerDialog.THEME_HOLO_LIGHT,
                            (view, year, month, dayOfMonth) -> {
                                startCal.set(year, month, 1);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM"));

                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, month, 1);
                                    txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM"));
                                }
                            }, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH)) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {

                            super.onCreate(savedInstanceState);

                            int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);

                            if (dayId != 0) {
                                View dayPicker = findViewById(dayId);
                                if (dayPicker != null) {
                                    //Hide the day spinner
                                    dayPicker.setVisibility(View.GONE);
                                }
                            }
                        }
                    };
                    dialog.show();
                });

        RxView.clicks(txtFinishIcon)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {

                    // The mirror of the start picker. The finish moves to day 1 of the chosen
                    // month, and if that puts it before the start, the start is pushed back to the
                    // same month.
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            DatePickerDialog.THEME_HOLO_LIGHT,
                            (view, year, month, dayOfMonth) -> {
                                finishCal.set(year, month, 1);
                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM"));

                                // Example: the start is in month 5 and the user picks month 3 as
                                // the finish. The start is then later, so it is also set to day 1
                                // of month 3.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, month, 1);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM"));
                                }
                            }, finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH)) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {

                            super.onCreate(savedInstanceState);

                            int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);

                            if (dayId != 0) {
                                View dayPicker = findViewById(dayId);
                                if (dayPicker != null) {
                                    //Hide the day spinner
                                    dayPicker.setVisibility(View.GONE);
                                }
                            }
                        }
                    };
                    dialog.show();
                });

        RxView.clicks(txtFinish)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {

                    // Same dialog and handler as the finish icon, reached by tapping the finish
                    // text.
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                            DatePickerDialog.THEME_HOLO_LIGHT,
                            (view, year, month, dayOfMonth) -> {
                                finishCal.set(year, month, 1);
                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM"));

                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, month, 1);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM"));
                                }
                            }, finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH)) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {

                            super.onCreate(savedInstanceState);

                            int dayId = getContext().getResources().getIdentifier("android:id/day", null, null);

                            if (dayId != 0) {
                                View dayPicker = findViewById(dayId);
                                if (dayPicker != null) {
                                    //Hide the day spinner
                                    dayPicker.setVisibility(View.GONE);
                                }
                            }
                        }
                    };
                    dialog.show();
                });

        //매장선택(매장리스트가 2개 이상일 때만 팝업 표출)
        RxView.clicks(storeLayout)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {

                    if(mApp.storeList.size() < 2) return;

                    // storeNames is mapped from this same list in order, so the position the
                    // dialog reports indexes straight back into storeList.
                    List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                    List<String> storeNames = Stream.of(storeList).map(e -> e.getStoreName()).toList();

                    new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(storeNames)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                // Choosing a store only updates the selection and its label; the
                                // data shown stays as it is until the next search or refresh.
                                selectedStoreCode = storeList.get(position).getStoreCode();
                                selectedStoreName = storeList.get(position).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            }).show();
                });

        RxView.clicks(btChart)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // The chart is built from the rows now in the list and from the current
                    // pickers. If the range was changed after the last search, months with no
                    // loaded row get a zero bar.
                    setChartData();
                });

        RxView.clicks(btChart2)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // The views are hidden only after the slide-out ends, so the animation stays
                    // visible while it plays.
                    YoYo.with(Techniques.SlideOutDown).duration(300).onEnd(animator -> {
                        btChart2.setVisibility(View.GONE);
                        btChart.setVisibility(View.VISIBLE);
                        chartLayout.setVisibility(View.GONE);
                    }).playOn(chartLayout);
                });
    }

    @OnClick(R.id.btSearch)
    public void onClickSearch() {
        // Does the same fetch as refresh, but without the spin animation and without setting
        // refreshButton.
        fetchSaleMMList(DateFormatUtils.format(startCal, "yyyyMM"), DateFormatUtils.format(finishCal, "yyyyMM"));
    }

    @Override
    public void fetchData() {

    }

    /**
     * Resets the range to the current month and the two before it (three months, both ends
     * included), selects the first store of getStoreListAddedAll, then loads the summary and the
     * list. It needs the views bound, and it needs a store list that is not empty, since get(0)
     * throws on an empty list.
     */
    public void defaultFetchData() {
        finishCal = Calendar.getInstance();
        startCal = Calendar.getInstance();
        startCal.add(Calendar.MONTH, -2);

        txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM"));
        txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM"));

        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
        selectedStoreCode = storeList.get(0).getStoreCode();
        selectedStoreName = storeList.get(0).getStoreName();
        txtStoreName.setText(selectedStoreName);

        fetchSaleNowMM();
        fetchSaleMMList(DateFormatUtils.format(startCal,"yyyyMM"), DateFormatUtils.format(finishCal,"yyyyMM"));
    }

    public void fetchSaleNowMM() {
        // store code "9999" stands for all stores and is sent as empty
        mApp.getNetworkService().getSaleNowMMFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode, mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultMap -> {
                    Dlog.i(resultMap.toString());

                    // Any nonzero Code, or a failed request, is treated as failure and the summary
                    // shows "-" placeholders.
                    if (MapUtils.getIntValue(resultMap, "Code") != 0) {
                        showToast(getString(R.string.networkError));
                        txtSaleMonthAmount.setText("-");
                        txtSaleMonthCount.setText("-" + getString(R.string.countUnit));
                    } else {
                        // MapUtils.getIntValue and getDoubleValue return 0 for a null map or a
                        // missing key, so a response without Data shows 0 rather than failing.
                        Map dataMap = (Map) MapUtils.getObject(resultMap, "Data");
                        int cnt = MapUtils.getIntValue(dataMap, "CNT");
                        double tamt = MapUtils.getDoubleValue(dataMap, "TAMT");

                        txtSaleMonthAmount.setText(TextFormatter.getCurrencyText(tamt, mApp.getCurrencyDigits()));
                        // The count gets the unit string appended; the amount is formatted with
                        // the app's currency digit count.
                        txtSaleMonthCount.setText(String.valueOf(cnt) + getString(R.string.countUnit));
                    }

                }, err -> {
                    Dlog.e(err.getMessage(), err);
                    showToast(getString(R.string.networkError));
                    txtSaleMonthAmount.setText("-");
                    txtSaleMonthCount.setText("-" + getString(R.string.countUnit));
                });
    }

    public void fetchSaleMMList(String startDate, String finishDate) {
        // The activity's shared sale list is emptied before every request, whether or not the
        // request then succeeds.
        if (mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        // Any open chart is closed, because it was built from the rows about to be replaced.
        chartLayout.setVisibility(View.GONE);
        btChart.setVisibility(View.VISIBLE);

        // Loading is stopped only in the error and completion callbacks, not when the response
        // arrives.
        mMainActivity.startFragmentLoading();
        mApp.getNetworkService().getSaleMMFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode, startDate, finishDate, mApp.getEmpCode())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.getRetCode() == 0) {
                        List<Map<String, Object>> resultList = response.getData();
                        // Stream.ofNullable turns null data into an empty stream. The list then
                        // shows no rows and all three totals are 0.
                        List<SaleMonthItem> list = Stream.ofNullable(response.getData()).map(map -> new SaleMonthItem().rowMap(map)).toList();
                        fastItemAdapter.setNewList(list);

                        // Rows without CNT, TAMT or DC count as 0. For example, two rows with CNT
                        // 3 and 5 give a total count of "8".
                        int totalCount = Stream.ofNullable(resultList).mapToInt(map -> MapUtils.getInteger(map, "CNT", 0)).sum();
                        double totalAmount = Stream.ofNullable(resultList).mapToDouble(map -> MapUtils.getDouble(map, "TAMT", 0D)).sum();
                        double totalDiscount = Stream.ofNullable(resultList).mapToDouble(map -> MapUtils.getDouble(map, "DC", 0D)).sum();

                        // The count is shown as a plain number; the amount and discount totals use
                        // the currency format.
                        txtTotalCount.setText(String.valueOf(totalCount) );
                        txtTotalAmount.setText(TextFormatter.getCurrencyText(totalAmount, mMainActivity.getApp().getCurrencyDigits()));
                        txtTotalDiscount.setText(TextFormatter.getCurrencyText(totalDiscount, mMainActivity.getApp().getCurrencyDigits()));

                    }else{
                        // RxJava catches an exception thrown in the success callback and passes it
                        // to the error callback below. That callback logs it, stops loading and
                        // shows the server message as a toast.
                        throw new Exception(response.getMessage());
                    }

                }, throwable -> {
                    Log.e(TAG, throwable.getMessage(), throwable);
                    mMainActivity.stopFragmentLoading();
                    showToast(throwable.getMessage());
                }, () -> {
                    // The completion path stops loading after a successful response has filled the
                    // list.
                    mMainActivity.stopFragmentLoading();
                });
    }

    private void setChartData() {
        ArrayList<BarEntry> values = new ArrayList<>();

        // Calendar.MONTH counts from 0. Example: a start in October (9) of one year and a finish
        // in February (1) of the next year give 1*12 + (1 - 9 + 1) = 5 months, from October
        // through February. The count is at least 1 as long as the start is not after the finish.
        int monthCount = (finishCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12 + (finishCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH) + 1);
        // The calendar is cloned so that stepping through months here leaves startCal unchanged;
        // the x-axis formatter reads its own copy of this start.
        Calendar date = (Calendar)startCal.clone();
        // Cloned so that stepping month by month below leaves startCal unchanged.
        chartStartCal = (Calendar)startCal.clone();

        // Maps each row's YYYYMM to its TAMT. If two rows share a month key, the later one wins,
        // and a row without YYYYMM is keyed by "".
        Map<String, Double> entryMap = new HashMap<>();
        for (int i = 0, size = fastItemAdapter.getAdapterItems().size(); i < size; i++) {
            Map row = fastItemAdapter.getAdapterItem(i).rowMap;
            entryMap.put(MapUtils.getString(row, "YYYYMM", ""), MapUtils.getDouble(row, "TAMT", 0D));
        }

        // one bar per month in the selected range, zero when the month has no data
        for (int i = 0; i < monthCount; i++) {
                String entryValueString = DateFormatUtils.format(date, "yyyyMM");
                // The stored Double is converted to a float for the bar. A month with no entry
                // gets 0.
                float entryValue = MapUtils.getFloat(entryMap, entryValueString, 0F);
                // The x value is the loop index, which is the same index the axis formatter adds
                // to chartStartCal.
                values.add(new BarEntry(i, entryValue));
                date.add(Calendar.MONTH, 1);
        }

        BarDataSet set1;
        set1 = new BarDataSet(values, "");
        set1.setDrawIcons(false);
        // Every bar uses the single orange color.
        set1.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.orange)});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // A text size of 0 hides the value numbers above the bars.
        data.setValueTextSize(0f);
        // Bars sit one unit apart, so a width of 0.9 leaves a gap of 0.1 between neighbors.
        data.setBarWidth(0.9f);
        chart.setData(data);

        // The views are shown when the animation starts, the opposite order from closing, so the
        // chart is visible as it slides in.
        YoYo.with(Techniques.SlideInUp).duration(300).onStart(animator -> {
            btChart2.setVisibility(View.VISIBLE);
            btChart.setVisibility(View.GONE);
            chartLayout.setVisibility(View.VISIBLE);
        }).playOn(chartLayout);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, which the detector needs before it can report the
        // fling.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not consumed, so they pass to whatever else handles the touch.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps are not consumed.
        return false;
    }

    @Override
    public void onBackPress() {
        // Back goes to the same screen, with the same animations, as the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a rightward swipe counts. The finger must travel more than 400 px in x, and the
        // horizontal speed must exceed 200 px/s in either direction. Example: going from x 100 to
        // x 600 is 500 px, which passes the distance test.
        float start_x = e1.getX();
        float end_x = e2.getX();
        if (end_x - start_x > 400f) {
            if(Math.abs(velocityX) > 200f)
                replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Every fling is reported as handled, including ones that do not navigate.
        return true;
    }
}
