/*
 * Shows a one-day sales summary for each store. The user picks a day and, optionally, a store; the
 * search button then requests that day's rows, fills the list, shows summed totals and keeps the
 * rows for a bar chart. The rows live in chartMapList. Both getBarData and the x-axis label
 * formatter index that list by position, so bar n is labelled with the STORE_NAME of row n. The
 * chart is rebuilt from those rows only when its panel is opened, and every search closes the
 * panel first. A right swipe, the close text and the back key all return to FragmentSlide, except
 * that back first closes an open chart.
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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.TextFormatter;
import com.norretix.upcloud.utils.chart.MyAxisValueFormatter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class FragmentSaleSummary extends BaseFragment implements GestureDetector.OnGestureListener {

    /**
     * One shared instance is created when the class loads. getInstance returns this same object on
     * every call and builds a new one only if the field has become null.
     */
    private static FragmentSaleSummary instance = new FragmentSaleSummary();
    public final String TAG = this.getClass().getName();
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.closeTxt)
    TextView closeTxt;
    @BindView(R.id.daySearchIcon)
    TextView daySearchIcon;
    @BindView(R.id.daySearchTitleTxt)
    TextView daySearchTitleTxt;
    @BindView(R.id.daySearchTxt)
    TextView daySearchTxt;
    @BindView(R.id.daySearchLayout)
    LinearLayoutCompat daySearchLayout;
    @BindView(R.id.storeSearchTitleTxt)
    TextView storeSearchTitleTxt;
    @BindView(R.id.storeSearchIcon)
    TextView storeSearchIcon;
    @BindView(R.id.storeSearchTxt)
    TextView storeSearchTxt;
    @BindView(R.id.storeSearchLayout)
    LinearLayoutCompat storeSearchLayout;
    @BindView(R.id.searchIcon)
    TextView searchIcon;
    @BindView(R.id.searchTxt)
    TextView searchTxt;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.totalSalesTitleTxt)
    TextView totalSalesTitleTxt;
    @BindView(R.id.totalSalesAmountTxt)
    TextView totalSalesAmountTxt;
    @BindView(R.id.totalPayAmountTxt)
    TextView totalPayAmountTxt;
    @BindView(R.id.totalOrderAmountTxt)
    TextView totalOrderAmountTxt;
    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.totalDotLine)
    View totalDotLine;
    @BindView(R.id.openChartLayout)
    LinearLayout openChartLayout;
    @BindView(R.id.openChartIcon)
    TextView openChartIcon;
    @BindView(R.id.openChartTxt)
    TextView openChartTxt;
    @BindView(R.id.closeChartTxt)
    TextView closeChartTxt;
    @BindView(R.id.closeChartIcon)
    TextView closeChartIcon;
    @BindView(R.id.closeChartLayout)
    LinearLayout closeChartLayout;
    @BindView(R.id.txtNoData)
    TextView txtNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.chart)
    BarChart chart;
    @BindView(R.id.chartLayout)
    LinearLayout chartLayout;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    /**
     * Created anew in each onCreateView, so a recreated view never keeps the rows of an earlier
     * one. Every successful search replaces its rows.
     */
    AdapterSaleSummary adapter;

    String selectedStoreName;
    /**
     * Code of the store picked in the store dialog. It is null until a pick is made and is passed
     * unchanged to fetchSalesSummary, which treats null like any other code that is not "9999".
     */
    String selectedStoreCode;

    /**
     * Rows of the last successful search, in the order the server sent them. A row's position is
     * both its bar's x value and the key for its axis label, so the two must always be read from
     * this same list.
     */
    List<Map<String, Object>> chartMapList = new ArrayList<>();

    /**
     * Starts at the current date and time. The picker changes only year, month and day, and only
     * the day part is formatted into the request.
     */
    Calendar dayCal = Calendar.getInstance();

    public FragmentSaleSummary() {

    }

    public static FragmentSaleSummary getInstance() {
        if (instance == null)
            instance = new FragmentSaleSummary();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sale_summary, container, false);
        // Binding must come before initLayout, which reads the bound views straight away.
        ButterKnife.bind(this, v);
        initLayout();
        setListener();

        //set layout manager and adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new AdapterSaleSummary(getContext(), id -> {

        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns whatever the detector returns. Because onDown returns true, the
        // down event counts as consumed and the rest of the gesture keeps arriving here; without
        // that, onFling would never be reached.
        v.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return v;
    }

    @Override
    public void initLayout() {
        closeTxt.setTypeface(mApp.getAwesomeFont());
        titleTxt.setTypeface(mApp.getAwesomeFont());
        searchIcon.setTypeface(mApp.getAwesomeFont());
        daySearchIcon.setTypeface(mApp.getAwesomeFont());
        storeSearchIcon.setTypeface(mApp.getAwesomeFont());
        closeChartIcon.setTypeface(mApp.getAwesomeFont());
        openChartIcon.setTypeface(mApp.getAwesomeFont());

        // The same labels are set below for the first display; this subscription sets them again
        // whenever the language changes, while the fragment's lifecycle lasts.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(s -> {
            titleTxt.setText(getString(R.string.saleSummary));
            daySearchTitleTxt.setText(getString(R.string.period));
            storeSearchTitleTxt.setText(getString(R.string.store));
            searchTxt.setText(getString(R.string.search));
            openChartTxt.setText(getString(R.string.chart));
            closeChartTxt.setText(getString(R.string.chart));
            txtNoData.setText(R.string.saleNoData);
        });

        titleTxt.setText(getString(R.string.saleSummary));
        daySearchTitleTxt.setText(getString(R.string.period));
        storeSearchTitleTxt.setText(getString(R.string.store));
        searchTxt.setText(getString(R.string.search));
        openChartTxt.setText(getString(R.string.chart));
        closeChartTxt.setText(getString(R.string.chart));
        txtNoData.setText(R.string.saleNoData);

        initChart();
    }

    private void initChart() {
        chart.setDrawBarShadow(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per store
        // The label is read from chartMapList at draw time, so it always follows the latest
        // search. Traced values: 1.0 rounds to 1 and truncates to 1, so it shows row 1's
        // STORE_NAME. 1.5 rounds to 2 but truncates to 1, so the mismatch gives an empty label.
        // Any index outside the list also gives an empty label.
        xAxis.setValueFormatter((value, axis) -> {
            int index = Math.round(value);
            String label = "";
            if (index >= 0 && index < chartMapList.size() && index == (int) value) {
                Map<String, Object> map = chartMapList.get(index);
                label = MapUtils.getString(map, "STORE_NAME", "");
            }
            return label;
        });

        MyAxisValueFormatter leftAxisFormatter = new MyAxisValueFormatter();

        YAxis leftAxis = chart.getAxisLeft();
        // Asks for about eight labels without forcing exactly eight. The space-top value leaves 15
        // percent headroom above the tallest bar.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(leftAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setDescription(null);
    }


    @Override
    public void setListener() {

    }

    @OnClick(R.id.daySearchLayout)
    public void onClickDaySearchLayout() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {
                    // The picker's monthOfYear counts from zero, like Calendar's month field, so
                    // it goes straight into set. The hour and minute already in dayCal are kept.
                    dayCal.set(year, monthOfYear, dayOfMonth);
                    daySearchTxt.setText(DateFormatUtils.format(dayCal, "yyyy. MM. dd"));
                })
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(dayCal.get(Calendar.YEAR), dayCal.get(Calendar.MONTH), dayCal.get(Calendar.DAY_OF_MONTH))
                .setDoneText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs);

        cdp.show(getFragmentManager(), "startDatePicker");
    }

    @OnClick(R.id.storeSearchLayout)
    public void onClickStoreSearchLayout() {
        // With fewer than two stores there is nothing to choose between, so no dialog is shown.
        if (mApp.storeList.size() < 2)
            return;

        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
        // nameList is mapped from storeList in the same order, so the clicked position indexes
        // storeList directly to find the matching code.
        List<String> nameList = Stream.of(storeList).map(s -> s.getStoreName()).toList();

        MaterialDialog.Builder storeDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.selectStore)
                .negativeText(getString(R.string.cancel))
                .items(nameList)
                .itemsCallback((dialog, itemView, position, text) -> {
                    selectedStoreCode = storeList.get(position).getStoreCode();
                    // Only the label and the stored code change here; nothing is fetched until the
                    // search button is pressed.
                    storeSearchTxt.setText(text);
                });
        storeDialog.show();
    }

    @OnClick(R.id.closeTxt)
    public void onClickCloseTxt() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.closeChartLayout)
    public void onClickCloseChartLayout() {
        // A click on the collapsed header opens the chart. At animation start it swaps the two
        // headers, shows the panel and loads bars from the current chartMapList. setFitBars pads
        // the x-range by half a bar width so the first and last bars are not cut off.
        YoYo.with(Techniques.SlideInUp)
                .duration(300)
                .onStart(animator -> {
                    closeChartLayout.setVisibility(View.GONE);
                    openChartLayout.setVisibility(View.VISIBLE);
                    chartLayout.setVisibility(View.VISIBLE);

                    chart.setData(getBarData());
                    chart.setFitBars(true);
                    chart.invalidate();
                })
                .playOn(chartLayout);

    }

    @OnClick(R.id.openChartLayout)
    public void onClickOpenChartLayout() {
        // Hides the chart. The panel slides down, and only when the animation ends do the panel
        // and the headers flip. For those 300 ms, isOpenChartLayout still reports true.
        YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .onEnd(animator -> {
                    closeChartLayout.setVisibility(View.VISIBLE);
                    openChartLayout.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.GONE);
                })
                .playOn(chartLayout);
    }

    public boolean isOpenChartLayout() {
        // The panel's visibility is the only record of whether the chart is open.
        return chartLayout.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.searchLayout)
    public void onClickSearchLayout() {
        // The same day is sent below as both start and end, so each request covers exactly one
        // day.
        final String date = DateFormatUtils.format(dayCal, "yyyyMMdd");

        fetchSalesSummary(selectedStoreCode, date);
    }

    public void fetchSalesSummary(final String storeCode, final String date) {
        // Bars are loaded only when the panel opens. Closing it here means the user must reopen it
        // to see the new rows, rather than seeing bars from the previous search.
        if (isOpenChartLayout())
            onClickOpenChartLayout();

        mMainActivity.startFragmentLoading();

        // A store code of "9999" is sent as an empty string; any other code, null included, is
        // sent unchanged. The request runs on the io scheduler and its results arrive on the main
        // thread. bindUntilEvent drops the result if the view is destroyed first, so the callbacks
        // never touch unbound views.
        mApp.getNetworkService()
                .getSalesSummaryFlowable(mApp.getCompanyId(),
                        StringUtils.equals("9999", storeCode) ? "" : storeCode,
                        date,
                        date,
                        mApp.getEmpCode())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.getRetCode() != 0) {
                                // A non-zero return code is thrown from the success callback.
                                // RxJava turns that throw into a call to the error callback, which
                                // stops the loading indicator and shows the message as a toast.
                                throw new Exception(response.getMessage());
                            }

                            // An empty result shows only the no-data text. The list, the totals
                            // and the dotted line are hidden, and the same three are shown again
                            // when rows arrive.
                            if (response.getData().size() == 0) {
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

                            // fix nestedScrollView
                            if (response.getData().size() < 15)
                                recyclerView.setNestedScrollingEnabled(false);
                            else
                                recyclerView.setNestedScrollingEnabled(true);

                            adapter.setSalesSummaryMapList(response.getData());
                            adapter.notifyDataSetChanged();

                            // Missing amounts count as 0. Example: rows with SALE_TAMT 100 and
                            // ORDER_TAMT 20, and SALE_TAMT 50 with no ORDER_TAMT, give pay 150,
                            // order 20 and a total of 170.
                            double totalSaleAmount = 0;
                            double totalOrderAmount = 0;

                            for (Map<String, Object> map : response.getData()) {
                                totalSaleAmount += MapUtils.getDoubleValue(map, "SALE_TAMT", 0);
                                totalOrderAmount += MapUtils.getDoubleValue(map, "ORDER_TAMT", 0);
                            }

                            totalPayAmountTxt.setText(TextFormatter.getCurrencyText(totalSaleAmount, mApp.getCurrencyDigits()));
                            totalOrderAmountTxt.setText(TextFormatter.getCurrencyText(totalOrderAmount, mApp.getCurrencyDigits()));
                            totalSalesAmountTxt.setText(TextFormatter.getCurrencyText(totalSaleAmount + totalOrderAmount, mApp.getCurrencyDigits()));

                            // Copied into a new list after the views are updated; it is used the
                            // next time the chart opens and by the axis labels.
                            chartMapList = Stream.ofNullable(response.getData()).toList();
                        },
                        error -> {
                            Log.e(TAG, error.getMessage(), error);
                            // The loading indicator is stopped here as well as on completion,
                            // because an error ends the stream without the completion callback
                            // running.
                            mMainActivity.stopFragmentLoading();
                            showToast(error.getMessage());
                        },
                        () -> {
                            mMainActivity.stopFragmentLoading();
                        });

    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Fires only for a rightward swipe whose end x exceeds its start x by more than 400 px,
        // with horizontal speed above 200 px/s in either direction. Example: from x 100 to 600 at
        // 300 px/s navigates; from 100 to 450 does not. The method always returns true.
        if (motionEvent1.getX() - motionEvent.getX() > 400 && Math.abs(v) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
    }

    private BarData getBarData() {
        List<BarEntry> entryList = new ArrayList<>();

        int idx = 0;
        for (Map<String, Object> map : chartMapList) {
            Double saleAmount = MapUtils.getDoubleValue(map, "SALE_TAMT", 0);

            // x is the row's position, stepping by 1 to match the axis granularity and the label
            // formatter. The row's map is attached as the entry's data. A row without SALE_TAMT
            // gives a bar of height 0, and an empty list gives a data set with no bars.
            BarEntry entry = new BarEntry(idx++, saleAmount.floatValue(), map);
            entryList.add(entry);
        }

        BarDataSet set1 = new BarDataSet(entryList, "");
        set1.setDrawIcons(false);

        // bar color
        set1.setColor(ContextCompat.getColor(getContext(), R.color.bpDarker_blue));

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(9f);
        // A width of 0.9 on a spacing of 1 leaves a gap of 0.1 between neighbouring bars.
        data.setBarWidth(0.9f); // set custom bar width
        return data;
    }

    @Override
    public void onBackPress() {
        // An open chart takes the first back press; only a second press leaves the screen.
        if (isOpenChartLayout()) {
            onClickOpenChartLayout();
        } else {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
    }


    /**
     * Labels an axis from a fixed list of strings. The value is truncated, so 2.7 reads index 2; a
     * value outside the list throws IndexOutOfBoundsException. As an inner class it holds a
     * reference to the fragment.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {

        private List<String> mValues;

        public MyXAxisValueFormatter(List<String> values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mValues.get((int) value);
        }
    }

}
