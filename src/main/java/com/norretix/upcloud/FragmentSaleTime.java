/*
 * Shows sales by hour of day for a chosen period and store: today's sales summary, a list of
 * hourly rows with a totals line, and an optional 24-bar chart. defaultFetchData resets the period
 * to today, picks the first entry of getStoreListAddedAll and runs both network fetches. After
 * that, the date pickers and the store dialog only change startCal, finishCal and the selected
 * store, and the hourly list is fetched again on search or refresh. fetchSaleHHList fills
 * fastItemAdapter, and setChartData later reads it, so the chart always reflects the list that was
 * loaded last. The back key, the close button and a rightward fling all replace this screen with
 * FragmentSlide.
 */
package com.norretix.upcloud;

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
import com.norretix.upcloud.item.SaleTimeItem;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Implements OnGestureListener so the touch detector built in onCreateView reports gestures,
 * chiefly flings, back to this fragment.
 */
public class FragmentSaleTime extends BaseFragment
        implements GestureDetector.OnGestureListener {

    /**
     * One shared instance is created when the class loads, and getInstance returns it every time.
     * The calendars, store selection and adapter therefore carry over between visits, while the
     * views are bound again in each onCreateView.
     */
    private static FragmentSaleTime instance = new FragmentSaleTime();
    public static FragmentSaleTime getInstance() {
        if (instance == null){
            instance = new FragmentSaleTime();
        }
        return instance;
    }

    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.txtSaleDayAmount)
    TextView txtSaleDayAmount;
    @BindView(R.id.txtSaleDayCount)
    TextView txtSaleDayCount;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtStore)
    TextView txtStore;
    @BindView(R.id.btSearch)
    LinearLayout btSearch;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;
    @BindView(R.id.txtMonthSale2)
    TextView txtDaySale2;
    @BindView(R.id.txtTitle2)
    TextView txtTitle2;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtSaleCount)
    TextView txtSaleCount;
    @BindView(R.id.txtUnitPrice)
    TextView txtUnitPrice;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.txtNoData)
    TextView txtNoData;

    @BindView(R.id.txtTotalCount)
    TextView txtTotalCount;
    @BindView(R.id.txtTotalUnitPrice)
    TextView txtTotalUnitPrice;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.totalDotLine)
    View totalDotLine;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtStart)
    TextView txtStart;
    @BindView(R.id.txtStartIcon)
    TextView txtStartIcon;
    @BindView(R.id.txtFinish)
    TextView txtFinish;
    @BindView(R.id.txtFinishIcon)
    TextView txtFinishIcon;
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;
    @BindView(R.id.txtStoreNameIcon)
    TextView txtStoreNameIcon;
    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;
    @BindView(R.id.txtChartIcon)
    TextView txtChartIcon;
    @BindView(R.id.txtChart)
    TextView txtChart;
    @BindView(R.id.btChart)
    LinearLayout btChart;
    @BindView(R.id.txtChartIcon2)
    TextView txtChartIcon2;
    @BindView(R.id.txtChart2)
    TextView txtChart2;
    @BindView(R.id.btChart2)
    LinearLayout btChart2;
    @BindView(R.id.chartLayout)
    LinearLayout chartLayout;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;

    /**
     * Used as the log tag by the Log calls in fetchSaleHHList and setChartData.
     */
    public final String TAG = getClass().getName();
    /**
     * Holds the hourly rows; only fetchSaleHHList fills it and setChartData reads it back, so with
     * no rows loaded the chart shows 24 empty bars.
     */
    private FastItemAdapter<SaleTimeItem> fastItemAdapter;
    boolean refreshButton = false;
    /**
     * Bounds of the period. Only their dates are sent, as yyyyMMdd, but their time of day comes
     * from Calendar.getInstance and survives set(year, month, day), so the pickers' order checks
     * compare full instants.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();
    /**
     * Store sent with both requests, where the code 9999 is replaced by an empty string; set by
     * defaultFetchData and by the store dialog.
     */
    String selectedStoreCode;
    String selectedStoreName;
    /**
     * Set up once in initLayout; only setChartData gives it data.
     */
    @BindView(R.id.chart)
    BarChart chart;

    @Override
    public void onBackPress() {
        // Same navigation as the close button and a rightward fling.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    /**
     * 생성자
     */
    public FragmentSaleTime() {
    }

    /**
     * 프레그먼트 View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sale_time, container, false);

        // Binding must come first, because initLayout and setListener use the bound views, which
        // are null until then.
        ButterKnife.bind(this, view);
        initLayout();
        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns the detector's result, and onDown returns true, so the view keeps
        // receiving a gesture's move and up events; without that onFling would never fire.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    /**
     * 레이아웃 설정.
     */
    @Override
    public void initLayout() {
        // A new adapter is made on each initLayout, so rows from an earlier view are gone until
        // the next fetch.
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fastItemAdapter);

        //Font 설정
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon2.setTypeface(mApp.getAwesomeFont());

        //Multi Language
        mMainActivity.gLanguageChangedEvent
                .compose(bindToLifecycle())
                .subscribe(language -> {
                    // Runs on each language change and reapplies every label in the new language;
                    // the block below sets the same texts once now, so the labels don't wait for
                    // an event.
                    txtTitle.setText(getString(R.string.saleTime));
                    txtDate.setText(getString(R.string.period));
                    txtStore.setText(getString(R.string.store));
                    txtSearch.setText(getString(R.string.search));

                    txtDaySale2.setText(getString(R.string.saleDay2));
                    txtTitle2.setText(getString(R.string.detailHistory));
                    txtTime.setText(getString(R.string.time));
                    txtSaleCount.setText(getString(R.string.statementCount));
                    txtUnitPrice.setText(getString(R.string.uprice));
                    txtAmount.setText(getString(R.string.saleAmount));
                    txtTotal.setText(getString(R.string.totalAmount2));
                    txtNoData.setText(R.string.saleNoData);

                    txtChart.setText(getString(R.string.chart));
                    txtChart2.setText(getString(R.string.close));
                });
        txtTitle.setText(getString(R.string.saleTime));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));

        txtDaySale2.setText(getString(R.string.saleDay2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtTime.setText(getString(R.string.time));
        txtSaleCount.setText(getString(R.string.statementCount));
        txtUnitPrice.setText(getString(R.string.uprice));
        txtAmount.setText(getString(R.string.saleAmount));
        txtNoData.setText(R.string.saleNoData);
        txtTotal.setText(getString(R.string.totalAmount2));

        txtChart.setText(getString(R.string.chart));
        txtChart2.setText(getString(R.string.close));


        // chart
        chart.setDrawBarShadow(false);

        // Bars sit at x positions 0 to 23, one per hour. Granularity 1 keeps labels on whole
        // hours, and the formatter pads each to two digits, so 7 shows as 07.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter((value, axis) -> {
            return StringUtils.leftPad(String.valueOf((int)value), 2, "0");
        });

        MyAxisValueFormatter myAxisValueFormatter = new MyAxisValueFormatter();

        // Both value axes start at 0 and leave 15 percent of headroom above the tallest bar; with
        // force set to false, the chart may adjust the eight labels to round steps.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(myAxisValueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(myAxisValueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend mChartLegend = chart.getLegend();
        // There is only one data set in one color, so the legend is turned off.
        mChartLegend.setEnabled(false);

        // With a null description no description label is drawn.
        chart.setDescription(null);

    }

    /**
     * 데이터 조회
     */
    public void defaultFetchData() {

        // Both ends reset to today, so the first load covers today's hours only.
        finishCal = Calendar.getInstance();
        startCal = Calendar.getInstance();

        txtStart.setText( DateFormatUtils.format(startCal, "yyyy. MM. dd"));
        txtFinish.setText( DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

        // The first entry becomes the default store, so this list must not be empty here or get(0)
        // throws.
        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
        selectedStoreCode = storeList.get(0).getStoreCode();
        selectedStoreName = storeList.get(0).getStoreName();
        txtStoreName.setText(selectedStoreName);

        // Today's summary is fetched only here; search and refresh reload the hourly list alone.
        fetchSaleNowDD();

        fetchSaleHHList(
                DateFormatUtils.format(startCal, "yyyyMMdd"),
                DateFormatUtils.format(finishCal, "yyyyMMdd")
        );
    }

    /**
     * Does nothing; loading runs through defaultFetchData and the search and refresh actions.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {

        // Each click stream is bound to the lifecycle, and throttleFirst drops a click that comes
        // within 1 millisecond of the one before. Refresh reloads the hourly list for the current
        // period and store.
        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
                    refreshButton = true;
                    fetchSaleHHList(
                            DateFormatUtils.format(startCal, "yyyyMMdd"),
                            DateFormatUtils.format(finishCal, "yyyyMMdd")
                    );
                });

        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });

        // The start icon and the start text open the same picker. It is preselected from
        // Calendar.MONTH and its month is set back unchanged, so both use the same month
        // numbering.
        RxView.clicks(txtStartIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText( DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                // Keeps start no later than finish: picking a start three days
                                // after the finish moves the finish forward to that same day.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText( DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(getFragmentManager(), "startDatePicker");
                });

        RxView.clicks(txtStart)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText( DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                // Same rule as the start icon's picker: a start after the finish
                                // drags the finish along.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText( DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(getFragmentManager(), "startDatePicker");
                });

        // The finish text and the finish icon open the same picker, preselected with the current
        // finish date.
        RxView.clicks(txtFinish)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText( DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                // Mirror of the start rule: a finish chosen before the start pulls
                                // the start back to the same day.
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText( DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate( finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(getFragmentManager(), "finishDatePicker");
                });

        RxView.clicks(txtFinishIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText( DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                if (startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText( DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate( finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                            .show(getFragmentManager(), "finishDatePicker");
                });

        RxView.clicks(storeLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // With fewer than two stores in mApp.storeList there is nothing to choose, so
                    // no dialog opens.
                    if (mApp.storeList.size() < 2){
                        return;
                    }

                    // The dialog's rows and the callback's position both index this one storeList,
                    // so position maps straight back to its Store.
                    List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(Stream.of(storeList).map(Store::getStoreName).toList())
                            .itemsCallback((dialog, view, position, text) -> {
                                // Only the selection changes here; new figures need a search or
                                // refresh.
                                selectedStoreCode = storeList.get(position).getStoreCode();
                                selectedStoreName = storeList.get(position).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            })
                            .show();
                });

        RxView.clicks(btChart)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // Builds the chart from the rows loaded now and slides it in.
                    setChartData();
                });

        RxView.clicks(btChart2)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    // The views are hidden in onEnd, after the slide-out, so the animation stays
                    // visible to the end; the chart button reappears for the next open.
                    YoYo.with(Techniques.SlideOutDown)
                            .duration(300)
                            .onEnd(animator -> {
                                btChart2.setVisibility(View.GONE);
                                btChart.setVisibility(View.VISIBLE);
                                chartLayout.setVisibility(View.GONE);
                            })
                            .playOn(chartLayout);
                });

    }

    /**
     * 조회버튼 클릭
     */
    @OnClick(R.id.btSearch)
    public void onClickSearch(){
        // Reloads the hourly list for the chosen period and store; today's summary is left as it
        // is.
        fetchSaleHHList(
                DateFormatUtils.format(startCal, "yyyyMMdd"),
                DateFormatUtils.format(finishCal, "yyyyMMdd")
        );
    }

    /**
     * 당일매출
     */
    public void fetchSaleNowDD() {
        // Asks for today's count and amount for the selected store; no date is passed.
        mApp.getNetworkService()
                .getSaleNowDDFlowable(
                        mApp.getCompanyId(),
                        StringUtils.equals("9999", selectedStoreCode)? "" : selectedStoreCode,
                        mApp.getEmpCode()
                )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonMap -> {
                    Dlog.i(jsonMap.toString());
                    // getIntValue gives 0 when Code is missing, and 0 is taken as success.
                    int retCode = MapUtils.getIntValue(jsonMap, "Code");
                    if (retCode != 0){
                        showToast("당일매출을 불러올 수 없습니다.");
                        txtSaleDayAmount.setText("-");
                        txtSaleDayCount.setText("-");
                    } else {
                        // If Data is missing, MapUtils reads CNT and TAMT from a null map as 0, so
                        // the summary shows zero values.
                        Map data = (Map) MapUtils.getObject(jsonMap, "Data");
                        int CNT = MapUtils.getIntValue(data, "CNT");
                        double TAMT = MapUtils.getDoubleValue(data, "TAMT");
                        txtSaleDayAmount.setText(
                                TextFormatter.getCurrencyText(TAMT, mApp.getCurrencyDigits()) );
                        txtSaleDayCount.setText(String.valueOf(CNT) + getString(R.string.countUnit));
                    }
                }, throwable -> {
                    // A network or parsing failure only shows a toast and logs; the two summary
                    // texts keep whatever they showed before.
                    showToast(throwable.getMessage());
                    Dlog.e(throwable.getMessage(), throwable);
                });
    }

    /**
     * 시간대별 매출 조회
     */
    public void fetchSaleHHList(String startDate, String finishDate) {

        // Before the request, this clears the activity's sale list, hides any open chart, shows
        // the chart button and starts the loading indicator. The indicator is stopped in both the
        // error and the completion callbacks.
        if (mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        chartLayout.setVisibility(View.GONE);
        btChart.setVisibility(View.VISIBLE);
        mMainActivity.startFragmentLoading();
        // This request ends with the view, so its callbacks never run after the view is gone.
        mApp.getNetworkService()
                .getSaleHHFlowable(
                        mApp.getCompanyId(),
                        StringUtils.equals("9999", selectedStoreCode)? "" : selectedStoreCode,
                        startDate,
                        finishDate,
                        mApp.getEmpCode()
                )
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    if (response.getRetCode() != 0){
                        // Throwing inside onNext hands the failure to the error callback below,
                        // which stops loading and shows the server message; the list and totals
                        // keep their previous values.
                        throw new Exception(response.getMessage());
                    }

                    List<Map> dataMapList = (List) response.getData();
                    // Stream.ofNullable turns a null Data into an empty stream, so the list
                    // empties and every total becomes 0.
                    List<SaleTimeItem> dataList =  Stream.ofNullable(dataMapList)
                            .map(saleTime -> new SaleTimeItem().rowMap(saleTime))
                            .toList();

                    // Replaces all rows at once; setChartData reads this list later.
                    fastItemAdapter.setNewList(dataList);

                    // A row without CNT or TAMT adds 0 to these sums.
                    int totalCount = Stream.ofNullable(dataMapList)
                            .mapToInt(value -> MapUtils.getInteger(value, "CNT", 0))
                            .sum();
                    double totalAmount = Stream.ofNullable(dataMapList)
                            .mapToDouble(value -> MapUtils.getDouble(value, "TAMT", 0d))
                            .sum();
                    // The total unit price is the total amount divided by the total count, cut
                    // to a whole number as each row's is. For rows (TAMT 1000, CNT 2) and (TAMT
                    // 900, CNT 3), it is 1900 / 5 = 380; with no count it is 0.
                    double totalUnitPrice = totalCount > 0 ? (int)(totalAmount / totalCount) : 0;

                    txtTotalCount.setText(String.valueOf(totalCount));
                    txtTotalUnitPrice.setText(
                            TextFormatter.getCurrencyText(totalUnitPrice, mApp.getCurrencyDigits()));
                    txtTotalAmount.setText(
                            TextFormatter.getCurrencyText(totalAmount, mApp.getCurrencyDigits()));

                }, throwable -> {
                    Log.e(TAG, throwable.getMessage(), throwable);
                    mMainActivity.stopFragmentLoading();
                    showToast(throwable.getMessage());
                }, () -> {
                    // On success loading stops here, once the response has been handled.
                    mMainActivity.stopFragmentLoading();
                });

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true; otherwise GestureDetector treats the gesture as unhandled, the view
        // gets no later events and onFling never runs.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps, scrolls and long presses are left unhandled.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A fling counts as a back swipe when it moves more than 400 pixels to the right and its
        // horizontal speed is over 200 pixels per second. For example, 500 px to the right at 300
        // px/s goes back, while 500 px to the left does nothing.
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Every fling is reported as consumed, whether or not it navigated.
        return true;
    }

    /**
     * Turns the loaded rows into 24 bars, one for each hour from 0 to 23. Rows are keyed by HNUM
     * with TAMT as the value, so a later row with the same HNUM replaces an earlier one, and an
     * hour with no row gets a zero bar.
     */
    private void setChartData() {

        final ArrayList<BarEntry> values = new ArrayList<>();
        Map<String, Double> map = new HashMap<>();
        int hhCount = fastItemAdapter.getAdapterItems().size();
        Log.d(TAG, "차트아이템 사이즈 >> " + hhCount);
        for (int i = 0; i < hhCount; i++) {
            SaleTimeItem item = fastItemAdapter.getAdapterItem(i);
            Map rowMap = item.rowMap;
            String HNUM = MapUtils.getString(rowMap, "HNUM", "");
            Double TAMT = MapUtils.getDouble(rowMap, "TAMT", 0d);

            map.put(HNUM, TAMT);
        }

        for (Integer i =0; i<24; i++){
            // Hours are looked up by String.valueOf(i), so HNUM must hold the hour without
            // padding: hour 9 is found under "9". getFloat converts the stored Double to float.
            float val = MapUtils.getFloat(map, String.valueOf(i), 0f);
            values.add(new BarEntry(i, val));
        }

        BarDataSet set;

        set = new BarDataSet(values, "");
        set.setDrawIcons(false);
        set.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.orange)});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        // Text size 0 hides the value labels above the bars; since x steps by 1, a width of 0.9
        // leaves a 0.1 gap between neighbours.
        data.setValueTextSize(0f);
        data.setBarWidth(0.9f);

        chart.setData(data);

        YoYo.with(Techniques.SlideInUp)
                .duration(300)
                .onStart(animator -> {
                    // The views become visible as the slide-in starts, so there is something to
                    // animate, and the chart button swaps places with the close button.
                    btChart2.setVisibility(View.VISIBLE);
                    btChart.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.VISIBLE);
                })
                .playOn(chartLayout);
    }
}
