/*
 * Shows sales for a chosen store and date range grouped by day of the week, as a list with totals
 * and averages, a separate header summary, and an optional bar chart. The range lives in two
 * shared Calendar fields and the store in two String fields; date pickers, the store dialog,
 * search and refresh read or write them, and each request sends them to the network service.
 * fetchSaleDWList fills the adapter and summary rows, and setChartData later reads the adapter's
 * rows back, so the chart shows whatever list was loaded last. fetchSaleNowDW fills the two header
 * values from its own request, which takes no dates. onCreateView binds views, then initLayout
 * creates the adapter and sets up the chart, then setListener wires the clicks, so views and
 * adapter exist before a click can start a fetch.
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
import android.widget.ScrollView;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norretix.upcloud.item.SaleWeekItem;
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
 * Implements GestureDetector.OnGestureListener itself so the detector created in onCreateView
 * calls back into this fragment; only onDown and onFling do real work, and the other callbacks
 * return false or do nothing.
 */
public class FragmentSaleWeek extends BaseFragment implements GestureDetector.OnGestureListener {
    public final String TAG = getClass().getName();

    /**
     * Created when the class loads, so getInstance hands out this one object and the date range
     * and store selection stay on it between uses.
     */
    private static FragmentSaleWeek instance = new FragmentSaleWeek();
    boolean refreshButton = false;
    /**
     * Start of the query range; written by the constructor, defaultFetchData, the start pickers,
     * and the finish pickers when a finish earlier than start is picked.
     */
    Calendar startCal;
    /**
     * End of the query range; the pickers keep start no later than finish by moving the other
     * Calendar onto the newly picked date.
     */
    Calendar finishCal = Calendar.getInstance();
    private FastItemAdapter<SaleWeekItem> fastItemAdapter;

    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtStoreName)
    TextView txtStoreName;
    @BindView(R.id.txtStore)
    TextView txtStore;
    @BindView(R.id.txtStoreNameIcon)
    TextView txtStoreNameIcon;
    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;
    @BindView(R.id.txtMonthSale2)
    TextView txtWeekSale2;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtSaleWeekAmount)
    TextView txtSaleWeekAmount;
    @BindView(R.id.txtSaleWeekCount)
    TextView txtSaleWeekCount;
    @BindView(R.id.txtStart)
    TextView txtStart;
    @BindView(R.id.txtFinish)
    TextView txtFinish;
    @BindView(R.id.txtAverage)
    TextView txtAverage;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtTotalSaleDays)
    TextView txtTotalSaleDays;
    @BindView(R.id.txtAverageSaleDays)
    TextView txtAverageSaleDays;
    @BindView(R.id.txtTotalCount)
    TextView txtTotalCount;
    @BindView(R.id.txtAverageCount)
    TextView txtAverageCount;
    @BindView(R.id.txtAmountRatio)
    TextView txtAmountRatio;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtTotalAmountRatio)
    TextView txtTotalAmountRatio;
    @BindView(R.id.txtAverageAmount)
    TextView txtAverageAmount;
    @BindView(R.id.txtAverageAmountRatio)
    TextView txtAverageAmountRatio;
    @BindView(R.id.txtDayOfWeek)
    TextView txtDayOfWeek;
    @BindView(R.id.txtSaleDays)
    TextView txtSaleDays;
    @BindView(R.id.txtSaleCount)
    TextView txtSaleCount;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.txtTitle2)
    TextView txtTitle2;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.txtNoData)
    TextView txtNoData;

    @BindView(R.id.txtStartIcon)
    TextView txtStartIcon;
    @BindView(R.id.txtFinishIcon)
    TextView txtFinishIcon;
    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;
    @BindView(R.id.txtChartIcon)
    TextView txtChartIcon;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.btSearch)
    LinearLayout btSearch;
    @BindView(R.id.btChart)
    LinearLayout btChart;
    @BindView(R.id.txtChart)
    TextView txtChart;
    @BindView(R.id.txtChartIcon2)
    TextView txtChartIcon2;
    @BindView(R.id.chartLayout)
    LinearLayout chartLayout;
    @BindView(R.id.btChart2)
    LinearLayout btChart2;
    @BindView(R.id.txtChart2)
    TextView txtChart2;
    @BindView(R.id.chart)
    BarChart chart;


    /**
     * Sent as the store parameter of both requests, except that the value "9999" is replaced by an
     * empty string there.
     */
    String selectedStoreCode;
    String selectedStoreName;

    /**
     * Starts the range seven days before construction time; defaultFetchData later replaces it
     * with the start of the current week.
     */
    public FragmentSaleWeek() {
        startCal = Calendar.getInstance();
        startCal.add(Calendar.DAY_OF_MONTH, -7);
    }

    /**
     * Returns the shared object in the static field, creating a new one only if the field is null.
     */
    public static FragmentSaleWeek getInstance() {
        if(instance == null)
            instance = new FragmentSaleWeek();

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_week, container, false);
        // Views must be bound before initLayout and setListener, which use the bound fields at
        // once.
        ButterKnife.bind(this, view);
        initLayout();
        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns what the detector reports; because onDown returns true, the DOWN
        // event counts as handled, so later MOVE and UP events keep arriving and onFling can fire.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        // A new adapter is made for each new view; fetchSaleDWList and setChartData both reach the
        // rows through this field.
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fastItemAdapter);

        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon2.setTypeface(mApp.getAwesomeFont());

        // These labels must stay identical to the block below. That block sets the text once at
        // creation, and this handler sets it again on each language change while the fragment's
        // lifecycle lasts.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(o -> {
            txtTitle.setText(getString(R.string.saleWeek));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtSearch.setText(getString(R.string.search));
            txtWeekSale2.setText(getString(R.string.saleWeek2));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtDayOfWeek.setText(getString(R.string.week));
            txtSaleDays.setText(getString(R.string.dayOfSale));
            txtSaleCount.setText(getString(R.string.statementCount));
            txtAmount.setText(getString(R.string.saleAmount));
            txtAmountRatio.setText(getString(R.string.ratio));
            txtAverage.setText(getString(R.string.average));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.saleNoData);
            txtChart.setText(getString(R.string.chart));
            txtChart2.setText(getString(R.string.close));
        });

        txtTitle.setText(getString(R.string.saleWeek));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));
        txtWeekSale2.setText(getString(R.string.saleWeek2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtDayOfWeek.setText(getString(R.string.week));
        txtSaleDays.setText(getString(R.string.dayOfSale));
        txtSaleCount.setText(getString(R.string.statementCount));
        txtAmount.setText(getString(R.string.saleAmount));
        txtAmountRatio.setText(getString(R.string.ratio));
        txtAverage.setText(getString(R.string.average));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.saleNoData);
        txtChart.setText(getString(R.string.chart));
        txtChart2.setText(getString(R.string.close));

        chart.setDrawBarShadow(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1

        // Seven labels for the seven x positions 1 to 7 that setChartData always creates.
        xAxis.setLabelCount(7);
        // Maps x values to weekday names in java.util.Calendar numbering, Sunday = 1 through
        // Saturday = 7, matching the DW keys looked up in setChartData; for example x = 2.0 gives
        // the monday string, and any value outside 1 to 7 gives an empty label.
        xAxis.setValueFormatter((value, axis) -> {
            switch((int) value) {
                case 1: return getString(R.string.sunday);
                case 2: return getString(R.string.monday);
                case 3: return getString(R.string.tuesday);
                case 4: return getString(R.string.wednesday);
                case 5: return getString(R.string.thursday);
                case 6: return getString(R.string.friday);
                case 7: return getString(R.string.saturday);
            }

            return "";
        });
        // One formatter instance is shared by both y axes so their labels match.
        MyAxisValueFormatter custom = new MyAxisValueFormatter();

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // setSpaceTop(15f) leaves 15 percent of the axis range free above the tallest bar, and a
        // minimum of 0 makes the axis start at zero rather than at the smallest value.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(custom);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        // There is only one unlabeled data set, so the legend and description are turned off.
        chart.getLegend().setEnabled(false);
        chart.setDescription(null);
    }

    /**
     * Loading goes through defaultFetchData, search and refresh rather than through this override.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Resets the range to the start of the current week through now, selects the first entry of
     * getStoreListAddedAll(), and runs both requests; that list needs at least one entry, or
     * get(0) throws.
     */
    public void defaultFetchData() {
        finishCal = Calendar.getInstance();
        startCal = Calendar.getInstance();
        // move the start date back to the first day of the current week
        startCal.add(Calendar.DAY_OF_WEEK, 1 - startCal.get(Calendar.DAY_OF_WEEK));

        // Dates are shown as "yyyy. MM. dd", while the requests below use the compact yyyyMMdd
        // form.
        txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
        txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));


        List<Store> stores = Stream.of(getStoreListAddedAll()).toList();
        selectedStoreCode = stores.get(0).getStoreCode();
        selectedStoreName = stores.get(0).getStoreName();
        txtStoreName.setText(selectedStoreName);

        // The header request takes no dates; only the list request receives the range.
        fetchSaleNowDW();
        fetchSaleDWList(DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal, "yyyyMMdd"));
    }

    @Override
    public void setListener() {
        // Refresh re-runs only the list request with the current range and store; the header
        // filled by fetchSaleNowDW is not reloaded.
        RxView.clicks(btRefresh)
            .subscribe(obj -> {
                YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);

                refreshButton = true;
                fetchSaleDWList(DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal, "yyyyMMdd"));
            });

        // Close uses the same transition as onBackPress and a right swipe in onFling.
        RxView.clicks(btClose)
            .subscribe(s -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        // Start and finish each have two click targets, the icon and the date text, with identical
        // handlers; a change to one of a pair must be copied to the other.
        RxView.clicks(txtStartIcon)
            .subscribe(o -> {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                        // The picker's month goes into Calendar.set unchanged, matching the
                        // zero-based Calendar.MONTH given to setPreselectedDate; only year, month
                        // and day change, so the time of day already in startCal stays.
                        startCal.set(year, monthOfYear, dayOfMonth);

                        txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                        // Keeps start no later than finish: picking a start one day past finish
                        // moves finish onto that same day.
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
                cdp.show(getFragmentManager(), "startDatePicker");
        });

        RxView.clicks(txtStart)
            .subscribe(o -> {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                        // Same steps as the start icon handler above.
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
                cdp.show(getFragmentManager(), "startDatePicker");
         });

        RxView.clicks(txtFinish)
            .subscribe(o -> {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                        // Mirrors the start handler: the finish date is set first, and if it is
                        // now earlier than start, start is moved onto the same date.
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
                cdp.show(getFragmentManager(), "finishDatePicker");
        });

        RxView.clicks(txtFinishIcon)
            .subscribe(o -> {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                        // Same steps as the finish text handler above.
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
                cdp.show(getFragmentManager(), "finishDatePicker");
        });

        RxView.clicks(storeLayout)
            .subscribe(o -> {
                // With fewer than two entries in mApp.storeList no dialog opens, so the store
                // chosen in defaultFetchData stays selected.
                if(mApp.storeList.size() < 2) return;

                // The dialog's names are built from this same list, so the clicked index which
                // points back at the matching Store.
                List<Store> stores = Stream.of(getStoreListAddedAll()).toList();
                new MaterialDialog.Builder(getContext())
                    .title(R.string.selectStore)
                    .negativeText(getString(R.string.cancel))
                    .items(Stream.of(stores)
                        .map(store -> store.getStoreName())
                        .toList())
                    .itemsCallback((dialog, view, which, text) -> {
                        // Picking a store only updates the selection and its label; data reloads
                        // on the next search or refresh.
                        selectedStoreCode = stores.get(which).getStoreCode();
                        selectedStoreName = stores.get(which).getStoreName();
                        txtStoreName.setText(selectedStoreName);
                    })
                .show();
        });

        // throttleFirst drops clicks within 1 millisecond of the last accepted one, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(btChart)
            .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(o -> setChartData());

        RxView.clicks(btChart2)
            .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(o -> YoYo.with(Techniques.SlideOutDown).duration(300).onEnd(animator -> {
                // Buttons swap and the chart hides only when the slide-out ends, so the chart
                // stays visible while it animates away.
                btChart2.setVisibility(View.GONE);
                btChart.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
            }).playOn(chartLayout));
    }

    @OnClick(R.id.btSearch)
    public void onClickSearch() {
        fetchSaleDWList(DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal, "yyyyMMdd"));
    }

    public void fetchSaleNowDW() {
        // StringUtils.equals is null-safe, so a null store code is sent as it is, and only "9999"
        // becomes an empty string.
        mApp.getNetworkService().getSaleNowDWFlowable(mApp.getCompanyId(), StringUtils.equals("9999",selectedStoreCode) ? "" : selectedStoreCode, mApp.getEmpCode())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(map -> {
                Dlog.i(map.toString());

                // A non-zero Code counts as failure: a toast appears and both header values show a
                // dash in place of earlier numbers.
                if(MapUtils.getIntValue(map, "Code") != 0) {
                    showToast(getString(R.string.networkError));
                    txtSaleWeekAmount.setText("-");
                    txtSaleWeekCount.setText("-" + getString(R.string.countUnit));
                    return;
                }

                // MapUtils gives 0 for a missing CNT or TAMT, so absent fields show as zero.
                Map data = (Map) MapUtils.getObject(map, "Data");
                int cnt = MapUtils.getIntValue(data, "CNT");
                double tamt = MapUtils.getDoubleValue(data, "TAMT");

                txtSaleWeekAmount.setText(TextFormatter.getCurrencyText(tamt, mApp.getCurrencyDigits()));
                txtSaleWeekCount.setText(String.valueOf(cnt) + getString(R.string.countUnit));
        }, e -> {
                // On a request or parsing error the header keeps its previous text and only the
                // message is shown.
                showToast(e.getMessage());
                Dlog.e(e.getMessage(), e);
        });
    }

    public void fetchSaleDWList(String fromDate, String toDate) {
        // Clears the activity's sale list, when it exists, before loading.
        if(mMainActivity.getSaleList() != null)
            mMainActivity.getSaleList().clear();
        // Any open chart is closed, since it was built from the previous rows.
        chartLayout.setVisibility(View.GONE);
        btChart.setVisibility(View.VISIBLE);

        // Each start of loading is matched by stopFragmentLoading in the error or the completion
        // callback.
        mMainActivity.startFragmentLoading();
        mApp.getNetworkService().getSaleDWFlowable(mApp.getCompanyId(), StringUtils.equals("9999",selectedStoreCode) ? "" : selectedStoreCode, fromDate, toDate, mApp.getEmpCode())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Throwing inside the consumer makes RxJava pass the exception to the error
                    // callback below, which stops loading and shows the server message; the
                    // adapter and totals then keep their previous values.
                    if(response.getRetCode() != 0)
                        throw new Exception(response.getMessage());

                    List<Map<String, Object>> rowMapList = response.getData();
                    // Stream.ofNullable turns a null data list into an empty stream, so a null
                    // result empties the list and gives zero totals.
                    List<SaleWeekItem> items = Stream.ofNullable(rowMapList)
                            .map(rowMap -> new SaleWeekItem().rowMap(rowMap))
                            .toList();

                    fastItemAdapter.setNewList(items);

                    // Each total sums one field over all rows, with 0 for a missing key; for
                    // example rows with CNT 3, CNT 5 and no CNT give saleCount 8.
                    int saleDays = Stream.ofNullable(rowMapList)
                            .mapToInt(rowMap -> MapUtils.getInteger(rowMap, "SDAY", 0))
                            .sum();
                    int saleCount = Stream.ofNullable(rowMapList)
                            .mapToInt(rowMap -> MapUtils.getInteger(rowMap, "CNT", 0))
                            .sum();
                    double saleAmount = Stream.ofNullable(rowMapList)
                            .mapToDouble(rowMap -> MapUtils.getDouble(rowMap,  "TAMT", 0.0))
                            .sum();
                    // The ratio is the sum of each row's TAMT_PER, and the int cast truncates it,
                    // so 99.7 shows as 99%.
                    double ratio = Stream.ofNullable(rowMapList)
                            .mapToDouble(rowMap -> MapUtils.getDouble(rowMap, "TAMT_PER", 0.0))
                            .sum();

                    txtTotalSaleDays.setText(String.valueOf(saleDays));
                    txtTotalCount.setText(String.valueOf(saleCount));
                    txtTotalAmount.setText(TextFormatter.getCurrencyText(saleAmount, mApp.getCurrencyDigits()));
                    txtTotalAmountRatio.setText(String.valueOf((int)ratio).concat("%"));

                    // Averages divide the totals by a fixed 7; days and count use integer
                    // division, so 20 / 7 shows 2, while the amount divides by 7.0 and keeps its
                    // fraction before currency formatting.
                    txtAverageSaleDays.setText(String.valueOf(saleDays/7));
                    txtAverageCount.setText(String.valueOf(saleCount/7));
                    txtAverageAmount.setText(TextFormatter.getCurrencyText(saleAmount/7.0, mApp.getCurrencyDigits()));
            }, e -> {
                Log.e(TAG, e.getMessage(), e);
                mMainActivity.stopFragmentLoading();
                showToast(e.getMessage());
            }, () -> mMainActivity.stopFragmentLoading());
    }

    /**
     * Builds the bar chart from the rows now in the adapter, so it reflects the last successful
     * load and makes no network call.
     */
    private void setChartData() {
        ArrayList<BarEntry> values1 = new ArrayList<>();
        Map<String, Double> chartMap = new HashMap<>();

        for(int i = 0; i < fastItemAdapter.getAdapterItems().size(); i++) {
            SaleWeekItem item = fastItemAdapter.getAdapterItem(i);
            Map<String, Object> rowData = item.rowMap;
            // Rows are keyed by their DW string; if two rows share a DW, the later row's TAMT
            // replaces the earlier one.
            chartMap.put(MapUtils.getString(rowData, "DW", ""), MapUtils.getDouble(rowData, "TAMT", 0.0));
        }
        // Always creates seven entries at x = 1 to 7, and a weekday with no row gets a zero bar;
        // for example a row with DW "2" and TAMT 1500 becomes a bar of 1500 at x = 2, labeled with
        // the monday string.
        for(int i = 1; i <= 7; i++) {
            float saleAmount = MapUtils.getFloat(chartMap, String.valueOf(i), 0f);
            values1.add(new BarEntry(i, saleAmount));
        }
        BarDataSet set1 = new BarDataSet(values1, "");
        set1.setDrawIcons(false);
        set1.setColors(new int[] {ContextCompat.getColor(getContext(), R.color.orange)});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(0f);
        // With x positions 1 apart, a width of 0.9 leaves a gap of 0.1 between neighbouring bars.
        data.setBarWidth(0.9f); // set custom bar width
        chart.setData(data);

        // The views become visible in onStart so the chart is on screen as it slides in, and
        // btChart2 then takes btChart's place as the toggle.
        YoYo.with(Techniques.SlideInUp).duration(300).onStart(animator -> {
            btChart2.setVisibility(View.VISIBLE);
            btChart.setVisibility(View.GONE);
            chartLayout.setVisibility(View.VISIBLE);
        }).playOn(chartLayout);
    }

    @Override
    public void onBackPress() {
        // Back leads to FragmentSlide with the same transition as close and a right swipe.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


        // Only a rightward swipe counts: the finger must travel over 400 pixels in x and move
        // faster than 200 pixels per second horizontally. For example a swipe from x = 100 to x =
        // 600 covers 500 and qualifies; a leftward swipe gives a negative difference and is
        // ignored.
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200)  {
            // swipe right goes back to the slide menu
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Returns true for every fling, whether or not it navigated.
        return true;
    }
}
