/*
 * Shows sales for one store over a chosen date range: today's count and amount, one list row per
 * day with summed totals, and an optional bar chart built from the listed rows. defaultFetchData
 * picks the first entry of getStoreListAddedAll, sets the range to the seven days before today
 * through today, and starts both requests. The search and refresh buttons rerun only the list
 * request with the current range. startCal and finishCal are shared by the date pickers, the
 * requests and setChartData, and the pickers move the other end so the start day never falls after
 * the finish day. Tapping a row opens FragmentSaleDetail with that row's map plus the store name,
 * while the close button, back and a rightward fling return to FragmentSlide.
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
import com.norretix.upcloud.item.SaleDayItem;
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

import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * Implements the gesture listener so that the detector created in onCreateView can report swipes
 * to onFling; every other callback only says whether the gesture is kept.
 */
public class FragmentSaleDay extends BaseFragment implements GestureDetector.OnGestureListener{
    private FastItemAdapter<SaleDayItem> fastItemAdapter;
    /**
     * Created eagerly, so getInstance hands back this same object on every call. Callers that use
     * it therefore keep the chosen range and store even when the view is rebuilt.
     */
    private static FragmentSaleDay instance = new FragmentSaleDay();

    public static FragmentSaleDay getInstance(){if(instance == null) instance = new FragmentSaleDay(); return instance;}

    /**
     * Tag for the Log.e call in the list request's error handler.
     */
    public final String TAG =getClass().getName();
    @BindView(R.id.layout) ConstraintLayout layout;

    //Top
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.btRefresh) TextView btRefresh;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtStartIcon) TextView txtStartIcon;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.txtSearchIcon) TextView txtSearchIcon;
    @BindView(R.id.txtStart) TextView txtStart;
    @BindView(R.id.txtFinishIcon) TextView txtFinishIcon;
    @BindView(R.id.txtFinish) TextView txtFinish;

    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.btSearch) LinearLayout btSearch;
    @BindView(R.id.txtSearch) TextView txtSearch;

    //Daily Sale
    @BindView(R.id.txtDaySale) TextView txtDaySale2;
    @BindView(R.id.title2) TextView title2;
    @BindView(R.id.txtDate2) TextView txtDate2;
    @BindView(R.id.txtSaleDayCount) TextView txtSaleDayCount;
    @BindView(R.id.txtSaleDayAmount) TextView txtSaleDayAmount;

    //Fetch Data
    @BindView(R.id.btChart) LinearLayout btChart;
    @BindView(R.id.btChart2) LinearLayout btChart2;
    @BindView(R.id.txtChart) TextView txtChart;
    @BindView(R.id.txtChart2) TextView txtChart2;
    @BindView(R.id.txtChartIcon) TextView txtChartIcon;
    @BindView(R.id.txtChartIcon2) TextView txtChartIcon2;
    @BindView(R.id.chartLayout) LinearLayout chartLayout;
    @BindView(R.id.chart) BarChart chart;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtReceiptCount) TextView txtReceiptCount;
    @BindView(R.id.txtAmount) TextView txtAmount;
    @BindView(R.id.txtPersonCount) TextView txtPersonCount;
    @BindView(R.id.txtAmountPerson) TextView txtAmountPerson;
    @BindView(R.id.txtTotal) TextView txtTotal;
    @BindView(R.id.txtTotalCount) TextView txtTotalCount;
    @BindView(R.id.txtTotalAmount) TextView txtTotalAmount;
    @BindView(R.id.txtTotalPersonCount) TextView txtTotalPersonCount;
    @BindView(R.id.txtTotalAmountPerson) TextView txtTotalAmountPerson;

    @BindView(R.id.totalLayout) LinearLayout totalLayout;
    @BindView(R.id.totalDotLine) View totalDotLine;
    @BindView(R.id.footer) TextView footer;

    @BindView(R.id.txtNoData) TextView txtNoData;

    @OnClick(R.id.btSearch)
    public void onClickSearch(){
        // Sends the current range in yyyyMMdd form, the same form setChartData uses to match rows
        // by HDATE. Only the list is reloaded, not today's summary.
        fetchSaleDdList(DateFormatUtils.format(startCal,"yyyyMMdd"), DateFormatUtils.format(finishCal,"yyyyMMdd"));
    }


    boolean refreshButton = false;

    /**
     * Code "9999" is sent to both requests as an empty string; any other code is sent as is. Set
     * by defaultFetchData and by the store dialog.
     */
    String selectedStoreCode;
    String selectedStoreName;

    /**
     * Inclusive ends of the queried range. The pickers change them in place and defaultFetchData
     * replaces both.
     */
    Calendar startCal;
    Calendar finishCal;
    // The start of the range the chart's bars were built from; the x-axis labels count from it.
    Calendar chartStartCal = Calendar.getInstance();

    /**
     * Until defaultFetchData runs, the range starts on the 7th of the current month and ends now.
     */
    public FragmentSaleDay() {
        startCal = Calendar.getInstance();
        startCal.set(DATE, 7);
        finishCal = Calendar.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_day, container, false);
        // Views are bound first because initLayout and setListener both use the bound fields.
        ButterKnife.bind(this, view);

        initLayout();
        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The listener returns what the detector returns. Because onDown returns true, the
        // detector keeps receiving the rest of the gesture, and onFling can only fire if it does.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        // The list adapter. setChartData later reads its rows back, so the chart shows exactly
        // what the list shows.
        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        // The map is the item's own rowMap, so storeName is written into the row that stays in the
        // list, not into a copy.
        fastItemAdapter.withOnClickListener((v, adapter, item, position) -> {
            Map<String,Object> map = adapter.getAdapterItem(position).rowMap;
            map.put("storeName", selectedStoreName);
            mMainActivity.replaceFragment(FragmentSaleDetail.getInstance(), map, R.anim.enter_from_right_delay, R.anim.exit_scale);
            return false;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fastItemAdapter);

        // Icon labels take the typeface supplied by mApp.getAwesomeFont().
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon.setTypeface(mApp.getAwesomeFont());
        txtChartIcon2.setTypeface(mApp.getAwesomeFont());

        // Repeats the text setup below, so the labels follow a language change while the fragment
        // is subscribed; the subscription ends with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(v->{
            txtTitle.setText(getString(R.string.saleDay));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtSearch.setText(getString(R.string.search));
            txtDaySale2.setText(getString(R.string.saleDay2));
            txtDate2.setText(getString(R.string.date));
            txtReceiptCount.setText(getString(R.string.statementCount));
            txtAmount.setText(getString(R.string.saleAmount));
            txtPersonCount.setText(getString(R.string.personCount));
            txtAmountPerson.setText(getString(R.string.totalAmountPerson));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.saleNoData);
            txtChart.setText(getString(R.string.chart));
            txtChart2.setText(getString(R.string.close));


        });

        // Sets the same texts for the first display. The subscription above only updates them when
        // a language event arrives.
        txtTitle.setText(getString(R.string.saleDay));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));
        txtDaySale2.setText(getString(R.string.saleDay2));
        txtDate2.setText(getString(R.string.date));
        txtReceiptCount.setText(getString(R.string.statementCount));
        txtAmount.setText(getString(R.string.saleAmount));
        txtPersonCount.setText(getString(R.string.personCount));
        txtAmountPerson.setText(getString(R.string.totalAmountPerson));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.saleNoData);
        txtChart.setText(getString(R.string.chart));
        txtChart2.setText(getString(R.string.close));


        // Both y axes start at 0 and leave 15% headroom above the tallest bar, so a range that has
        // no sales still draws a flat baseline.
        chart.setDrawBarShadow(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Up to seven x labels, not forced, so the chart may draw fewer when the range is short.
        xAxis.setLabelCount(7);
        // The x value is a day offset from the start the bars were built from (chartStartCal, set
        // by setChartData). Only year, month and date are copied, so the label does not depend on
        // the time of day. Example: a start on 03/05 and value 2 gives "03/07". A date picked
        // after the chart was drawn leaves the labels with their bars.
        xAxis.setValueFormatter((value, axis) -> {
            Calendar cal= Calendar.getInstance();
            cal.set(chartStartCal.get(YEAR), chartStartCal.get(MONTH), chartStartCal.get(DATE));
            cal.add(DATE, (int)value);
            return DateFormatUtils.format(new Date(cal.getTimeInMillis()),"MM/dd");
        });
        // One formatter instance is shared by the left and right axes, so both show the same label
        // text.
        MyAxisValueFormatter formatter = new MyAxisValueFormatter();
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(8, false);
        yAxis.setValueFormatter(formatter);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);
        yAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(formatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        Legend l = chart.getLegend();
        // The chart has a single data set with an empty label, so the legend would add nothing.
        l.setEnabled(false);
        chart.setDescription(null);
    }

    /**
     * Resets the range to today minus seven days through today, which is eight days inclusive,
     * then loads for the first store in the list.
     */
    public void defaultFetchData() {
        startCal = Calendar.getInstance();//set to today
        finishCal = Calendar.getInstance();//set to today
        startCal.add(DATE, -7);

        //init time variables
        txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
        txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));

        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();

        // Needs getStoreListAddedAll to yield at least one store; an empty list throws here.
        selectedStoreCode = storeList.get(0).getStoreCode();
        selectedStoreName = storeList.get(0).getStoreName();

        txtStoreName.setText(selectedStoreName);
        // The two requests run independently, and either one may finish first.
        fetchSaleNowDD();
        fetchSaleDdList(DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal,"yyyyMMdd"));
    }

    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setListener() {
        // Each click stream is bound to the fragment's lifecycle. throttleFirst drops further
        // clicks that arrive within 1 ms of one it has accepted.
        RxView.clicks(btRefresh).throttleFirst(1, MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    // The icon spins while the list reloads. Today's summary is not fetched again.
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    refreshButton = true;
                    fetchSaleDdList(DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal, "yyyyMMdd"));
                });
        RxView.clicks(btClose).throttleFirst(1, MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });
        RxView.clicks(txtStartIcon).throttleFirst(1, MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    // Preselects the current start. The picker's month is the zero-based Calendar
                    // month, the same kind set(y,m,d) takes back.
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, y, m, d) -> {
                                startCal.set(y,m,d);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                // A start picked after the finish drags the finish to the same
                                // day, so the range is never reversed. The comparison is on millis
                                // and therefore includes each calendar's time of day.
                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()){
                                    finishCal.set(y,m,d);
                                    txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(YEAR), startCal.get(MONTH), startCal.get(DATE))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(), "startDatePicker");
                });
        // Tapping the start text opens the same picker as the icon, but without the throttle.
        RxView.clicks(txtStart).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, y, m, d) -> {
                                startCal.set(y,m,d);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()){
                                    finishCal.set(y,m,d);
                                    txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(YEAR), startCal.get(MONTH), startCal.get(DATE))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(), "startDatePicker");
                });
        // Mirror of the start picker: a finish picked before the start pulls the start back to the
        // same day.
        RxView.clicks(txtFinish).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, y, m, d) -> {
                                finishCal.set(y,m,d);
                                txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()){
                                    startCal.set(y,m,d);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(YEAR), finishCal.get(MONTH), finishCal.get(DATE))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(), "finishDatePicker");
                });
        // Tapping the finish icon opens the same picker as the finish text.
        RxView.clicks(txtFinishIcon).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, y, m, d) -> {
                                finishCal.set(y,m,d);
                                txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()){
                                    startCal.set(y,m,d);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(YEAR), finishCal.get(MONTH), finishCal.get(DATE))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(), "finishDatePicker");
                });
        RxView.clicks(storeLayout).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                    // The choice is gated on mApp.storeList, while the dialog lists
                    // getStoreListAddedAll.
                    if(mApp.storeList.size()<2){
                        // a single store leaves nothing to choose
                    }else{
                        // The dialog items are built from this same list in the same order, so the
                        // position chosen in the callback indexes it directly.
                        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.selectStore)
                                .negativeText(getString(R.string.cancel))
                                .items(Stream.of(storeList).map(Store::getStoreName).toList())
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                        // Only the selection changes here; nothing reloads until
                                        // search or refresh.
                                        selectedStoreCode = storeList.get(position).getStoreCode();
                                        selectedStoreName = storeList.get(position).getStoreName();
                                        txtStoreName.setText(selectedStoreName);
                                    }
                                })
                                .show();
                    }
                });
        // Builds the chart from the rows the list holds right now.
        RxView.clicks(btChart).throttleFirst(1, MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->setChartData());
        // The layout is hidden and the buttons are swapped only when the slide-out ends, so the
        // chart stays visible during the animation.
        RxView.clicks(btChart2).throttleFirst(1, MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(v->{
                        YoYo.with(Techniques.SlideOutDown)
                                .duration(300).onEnd(view -> {
                            btChart2.setVisibility(View.GONE);
                            btChart.setVisibility(View.VISIBLE);
                            chartLayout.setVisibility(View.GONE);
                        })
                        .playOn(chartLayout);

                });
    }
    /**
     * Loads today's count (CNT) and amount (TAMT) for the selected store into the summary texts.
     */
    public void fetchSaleNowDD(){
        mApp.getNetworkService()
            .getSaleNowDDFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" :selectedStoreCode,
                    mApp.getEmpCode())
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                Dlog.i(response.toString());
                // MapUtils.getIntValue returns 0 for a missing or unconvertible Code, so a
                // response without Code is treated as success.
                if(MapUtils.getIntValue(response, "Code" ) != 0){
                    showToast(getString(R.string.networkError));

                    // A refused response shows dashes with the units rather than leaving the old
                    // figures.
                    txtSaleDayAmount.setText("-" + getString(R.string.moneyUnit));
                    txtSaleDayCount.setText("-" + getString(R.string.countUnit));
                    return;
                }

                // A missing Data map gives null, and the MapUtils reads below then yield 0 for
                // both values.
                Map dataMap = (Map) MapUtils.getObject(response, "Data");
                int cnt  = MapUtils.getIntValue(dataMap, "CNT");
                double tamt = MapUtils.getDoubleValue(dataMap, "TAMT");

                // The amount is formatted with the app's currency digits. The count is shown as
                // plain digits followed by the count unit.
                txtSaleDayAmount.setText(TextFormatter.getCurrencyText(tamt, mApp.getCurrencyDigits()));
                txtSaleDayCount.setText(cnt+getString(R.string.countUnit));

            }, error -> {
                // A failed request is told as a refused one is, with no stale figures left.
                Dlog.e(error.getMessage(), error);
                showToast(getString(R.string.networkError));
                txtSaleDayAmount.setText("-" + getString(R.string.moneyUnit));
                txtSaleDayCount.setText("-" + getString(R.string.countUnit));
            });
    }
    /**
     * Reloads the per-day list for the given yyyyMMdd bounds and recomputes the totals row.
     */
    public void fetchSaleDdList(String start, String finish){
        // Empties the activity's sale list before the new request.
        if(mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();

        // Any open chart is hidden because it was drawn from the rows that are about to be
        // replaced.
        chartLayout.setVisibility(View.GONE);
        btChart.setVisibility(View.VISIBLE);

        // Loading is stopped by the error handler on failure and by the completion handler
        // otherwise.
        mMainActivity.startFragmentLoading();
        mApp.getNetworkService()
                .getSaleDDFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" :selectedStoreCode,
                        start, finish, mApp.getEmpCode())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( response -> {
                    if(response.getRetCode() != 0){
                        // Throwing inside the success handler routes to the error handler below,
                        // which stops loading and shows this message.
                        throw new Exception(response.getMessage());
                    }else{
                        List<Map<String,Object>> dataList = response.getData();
                        // Stream.ofNullable turns a null data list into an empty one, so the list
                        // is cleared and every total becomes 0.
                        List<SaleDayItem> saleList = Stream.ofNullable(response.getData()).map(i-> new SaleDayItem().rowMap(i)).toList();
                        fastItemAdapter.setNewList(saleList);
                        // Rows lacking a key count as 0. Example: rows with CNT 4 and CNT 6, and
                        // TAMT 1000 and 500, give totals of 10 and 1500.
                        int cntSum = Stream.ofNullable(dataList).mapToInt(i-> MapUtils.getInteger(i, "CNT", 0)).sum();
                        int cnSum = Stream.ofNullable(dataList).mapToInt(i-> MapUtils.getInteger(i, "CN", 0)).sum();
                        double tamtSum = Stream.ofNullable(dataList).mapToDouble(i-> MapUtils.getDouble(i, "TAMT", 0.0)).sum();

                        txtTotalCount.setText(String.valueOf(cntSum));
                        txtTotalPersonCount.setText(String.valueOf(cnSum));
                        // Average per person is the total amount divided by the summed "CN"
                        // values. When every row lacks CN, or the list is empty, cnSum is 0 and
                        // the average shows 0.
                        txtTotalAmountPerson.setText(TextFormatter.getCurrencyText(cnSum == 0 ? 0 : tamtSum / cnSum,mApp.getCurrencyDigits()));
                        txtTotalAmount.setText(TextFormatter.getCurrencyText(tamtSum,mApp.getCurrencyDigits()));
                    }
                }, error-> {
                    Log.e(TAG, error.getMessage(), error);
                    mMainActivity.stopFragmentLoading();
                    showToast(error.getMessage());
                }, ()->{
                    mMainActivity.stopFragmentLoading();
                });
    }

    /**
     * Builds one bar per day of the current range, in order, from the rows the list holds, and
     * slides the chart in.
     */
    private void setChartData() {
        ArrayList<BarEntry> values = new ArrayList<>();

        // Whole-day count taken from the millisecond gap between the two calendars, plus one so
        // both ends are included. Example: start on the 1st, finish on the 8th at the same time of
        // day gives 7 days of millis, so len is 8. The gap is rounded to whole days, so a time of
        // day a moment apart or a daylight-saving hour inside the range loses no day.
        int len = (int)Math.round((finishCal.getTimeInMillis()-startCal.getTimeInMillis())/86400000d) + 1; //86400000(mil) means OneDay
        Calendar tempCal = (Calendar) startCal.clone();
        // Copied after len is taken from the same startCal, so the x labels count from the day bar
        // 0 stands for.
        chartStartCal = (Calendar) startCal.clone();

        // Maps each row's HDATE to its TAMT. A row without HDATE is keyed by an empty string, and
        // a repeated HDATE keeps the last row's amount.
        Map<String,Double> tempMap = new HashMap<>();
        int len2 = fastItemAdapter.getAdapterItems().size();
        for(int i =0; i<len2; i++){
            Map<String,Object> m = fastItemAdapter.getAdapterItem(i).rowMap;
            tempMap.put(MapUtils.getString(m,"HDATE",""), MapUtils.getDouble(m,"TAMT",0.0));
        }

        // Bar i is day start+i. A day with no matching row gets a 0 bar, so gaps in the data still
        // take a slot on the axis.
        for (int i = 0; i < len; i++) {
            // The lookup key uses the same yyyyMMdd form as the request, so a row matches only if
            // its HDATE is in that form. The stored Double is read back as a float.
            float val = MapUtils.getFloat(tempMap,DateFormatUtils.format(tempCal,"yyyyMMdd"), 0f);
            values.add(new BarEntry(i, val));
            tempCal.add(DATE, 1);

        }
        BarDataSet set1;

        // create a dataset and give it a type
        set1 = new BarDataSet(values, "");

        set1.setDrawIcons(false);
        // A single orange colour is used for every bar.
        set1.setColors(new int[]{ContextCompat.getColor(getContext(), R.color.orange)});

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // A text size of 0 keeps the value numbers off the bars.
        data.setValueTextSize(0);
        // Bars take 0.9 of each one-day slot, which leaves a small gap between neighbours.
        data.setBarWidth(0.9f);

        chart.setData(data);
        // onStart makes the layout visible before the slide-in begins, so the animation runs on a
        // shown view.
        YoYo.with(Techniques.SlideInUp)
                .duration(300)
                .onStart(view -> {
                    btChart2.setVisibility(View.VISIBLE);
                    btChart.setVisibility(View.GONE);
                    chartLayout.setVisibility(View.VISIBLE);
                })
                .playOn(chartLayout);

    }

    // Swipe Event Handler -----------------------
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true here is what lets the detector go on to report the fling.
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
        // Goes back only on a rightward swipe longer than 400 px with a horizontal speed above 200
        // px/s in either direction. Example: a swipe from x 100 to x 600 moves 500 and qualifies
        // if it is fast enough, while one from 600 to 100 moves -500 and does not.
        if (motionEvent1.getX() - motionEvent.getX() > 400f && Math.abs(v) > 200f) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Returns true whether or not the swipe navigated.
        return true;
    }
}
