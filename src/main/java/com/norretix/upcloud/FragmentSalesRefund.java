/*
 * Shows a list of sale refunds for a chosen store and date range, fetched from the network service
 * and drawn in a RecyclerView. onCreateView binds the views, sets localized labels and registers
 * the click listeners. fetchData decides whether to reset the filter, and then calls
 * fetchSaleRefund, which requests the rows and builds a new adapter over the sale list kept by the
 * main activity. The filter lives in shared fields that the pickers, the store dialog and
 * fetchData all read and write: the two calendars and the selected store code and name. The
 * refreshButton flag carries a refresh click from the click handler through fetchData into
 * fetchSaleRefund. Closing, going back, or swiping right all switch to FragmentSlide.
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class FragmentSalesRefund extends BaseFragment implements GestureDetector.OnGestureListener {
    /**
     * Created once when the class loads. getInstance hands back this same object each time, so the
     * filter, the adapter and the flag survive while other screens are shown.
     */
    private static FragmentSalesRefund instance = new FragmentSalesRefund();
    public final String TAG = getClass().getName();
    /**
     * Set only by the refresh click. It makes fetchData keep the current filter and still reload;
     * fetchSaleRefund sets it back to false.
     */
    boolean refreshButton = false;

    @BindView(R.id.btRefresh)
    TextView btRefresh;

    @BindView(R.id.btClose)
    TextView btClose;

    @BindView(R.id.txtStoreName)
    TextView txtStoreName;

    @BindView(R.id.txtStart)
    TextView txtStart;

    @BindView(R.id.txtStartIcon)
    TextView txtStartIcon;

    @BindView(R.id.txtFinish)
    TextView txtFinish;

    @BindView(R.id.txtFinishIcon)
    TextView txtFinishIcon;

    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;

    @BindView(R.id.btSearch)
    LinearLayout btSearch;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtStore)
    TextView txtStore;

    @BindView(R.id.txtSearch)
    TextView txtSearch;

    @BindView(R.id.txtTitle2)
    TextView txtTitle2;

    @BindView(R.id.txtDateHeader)
    TextView txtDateHeader;

    @BindView(R.id.txtItemHeader)
    TextView txtItemHeader;

    @BindView(R.id.txtCountHeader)
    TextView txtCountHeader;

    @BindView(R.id.txtStoreNameIcon)
    TextView txtStoreNameIcon;

    @BindView(R.id.txtNoData)
    TextView txtNoData;

    /**
     * Current store filter: the code is sent in the request and the name is shown in txtStoreName.
     * Both are set together, either from the first store list entry or from the store dialog.
     */
    String selectedStoreCode,selectedStoreName;
    AdapterSaleRefund adapter;
    /**
     * Only the year, month and day of these calendars reach the request. The pickers keep the
     * start no later than the finish.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();

    public FragmentSalesRefund() {
        super();
    }

    public static FragmentSalesRefund getInstance() {
        if(instance == null)
            instance = new FragmentSalesRefund();
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sales_refund, container, false);
        ButterKnife.bind(this,v);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The touch listener returns whatever the detector returns. Because onDown returns true,
        // the view consumes the initial touch and goes on receiving the rest of the gesture, so a
        // fling can be detected.
        v.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return v;
    }

    @Override
    public void initLayout() {

        // The refresh, close, search, date and store icon labels draw with the awesome font from
        // the app object, so their text appears as glyphs.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());

        // Sets the labels again each time the main activity reports a language change.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(s->{
            txtTitle.setText(getString(R.string.refundList));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtSearch.setText(getString(R.string.search));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtDateHeader.setText(getString(R.string.timeOfCancel));
            txtItemHeader.setText(getString(R.string.item));
            txtCountHeader.setText(getString(R.string.count));
            txtNoData.setText(getString(R.string.refundNoData));
        });


        // The same labels are also set right away, so they appear without waiting for a language
        // event.
        txtTitle.setText(getString(R.string.refundList));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtDateHeader.setText(getString(R.string.timeOfCancel));
        txtItemHeader.setText(getString(R.string.item));
        txtCountHeader.setText(getString(R.string.count));
        txtNoData.setText(getString(R.string.refundNoData));
    }

    @Override
    public void fetchData() {

        // A non-null data map with "refresh" true or absent (the default is true) resets the
        // filter to today and the first store. Any other non-null map is cleared; with "refresh"
        // false it returns without loading, and a pending refresh click reloads with the current
        // filter. A null map keeps the current filter and reloads.
        Map map = (Map)getData();
        // Trace: the screen opens with a map holding refresh true. The dates become today, the
        // store becomes entry 0 of the list, and the map is cleared. A later search click finds a
        // null map, skips both branches and reloads with the filter the user has set.
        if(map != null && MapUtils.getBoolean(map,"refresh",true) && !refreshButton) {

            startCal = Calendar.getInstance();
            finishCal = Calendar.getInstance();
            txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
            txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));

            List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
            // Index 0 requires getStoreListAddedAll to return at least one store.
            selectedStoreCode = storeList.get(0).getStoreCode();
            selectedStoreName = storeList.get(0).getStoreName();
            // Clearing the data means the reset happens only once per handed-in map; later calls
            // take the null-map path.
            setData(null);
        }else if(map != null) {
            setData(null);
            if(!refreshButton) return;
        }

        // Both paths that reach here reload; returning early above skips the request.
        txtStoreName.setText(selectedStoreName);
        fetchSaleRefund();
    }

    @Override
    public void setListener() {

        // throttleFirst with a 1 ms window drops only clicks that arrive almost together. The same
        // pattern guards every button below.
        RxView.clicks(btRefresh).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    // The flag must be set before fetchData runs, so that a pending data map does
                    // not reset the filter or stop the reload.
                    refreshButton = true;
                    fetchData();
                });

        RxView.clicks(btClose).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        // The start icon and the start date text open the same picker, preset to the current start
        // date.
        RxView.clicks(txtStartIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {

                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog,year, monthOfYear, dayOfMonth)-> {
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));

                                // A start date later than the finish date also moves the finish to
                                // that day, so the range never runs backward.
                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(),"startDatePicker");

                });

        RxView.clicks(txtStart).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {

                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog,year, monthOfYear, dayOfMonth)-> {
                                startCal.set(year, monthOfYear, dayOfMonth);
                                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));

                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    finishCal.set(year, monthOfYear, dayOfMonth);
                                    txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(),"startDatePicker");

                });

        // The finish text and the finish icon open the same picker. If the finish is put before
        // the start, the start is pulled back to the same day.
        RxView.clicks(txtFinish).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {

                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog,year, monthOfYear, dayOfMonth)-> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));

                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(),"finishDatePicker");

                });

        RxView.clicks(txtFinishIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {

                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog,year, monthOfYear, dayOfMonth)-> {
                                finishCal.set(year, monthOfYear, dayOfMonth);
                                txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));

                                if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                    startCal.set(year, monthOfYear, dayOfMonth);
                                    txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                                }
                            })
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                            .setDoneText(getString(R.string.ok))
                            .setCancelText(getString(R.string.cancel))
                            .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                    calendarDatePickerDialogFragment.show(getFragmentManager(),"finishDatePicker");

                });

        RxView.clicks(storeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {

                    // With fewer than two stores in the app's list, the dialog is not shown and
                    // the store cannot be changed.
                    if(mApp.storeList.size()<2)
                        return;

                    // The dialog items are mapped from this same list, so the index `which` picks
                    // the matching store.
                    List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(Stream.of(storeList).map(store->store.getStoreName()).toList())
                            .itemsCallback((dialog,view,which,text)-> {
                                selectedStoreCode = storeList.get(which).getStoreCode();
                                selectedStoreName = storeList.get(which).getStoreName();
                                // Choosing a store only updates the filter and its label; the list
                                // reloads on the next search or refresh.
                                txtStoreName.setText(selectedStoreName);
                            })
                            .show();
                });

        RxView.clicks(btSearch).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o-> {
                    // With no pending data map this reloads using the current dates and store.
                    fetchData();
                });

    }

    public void fetchSaleRefund() {

        // The refresh icon spins while the request runs. Every path that ends the request stops it
        // with clearAnimation.
        btRefresh.startAnimation(rotateAnim);

        // The shared sale list is emptied and the adapter detached, so rows from the previous
        // query are not shown while the new one loads.
        if(mMainActivity.getSaleList() != null)
            mMainActivity.getSaleList().clear();
        recyclerView.setAdapter(null);
        adapter = null;
        refreshButton = false;

        mApp.getNetworkService().getSalesRefundFlowable(mApp.getCompanyId(),
                StringUtils.equals("9999",selectedStoreCode)?"":selectedStoreCode,
                DateFormatUtils.format(startCal,"yyyyMMdd"),
                DateFormatUtils.format(finishCal,"yyyyMMdd"),
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonData-> {
                    Dlog.i(jsonData.toString());
                    // getIntValue yields 0 when "Code" is absent, so only a present, non-zero code
                    // is treated as an error and leaves the list empty.
                    if(0!=MapUtils.getIntValue(jsonData,"Code")) {
                        btRefresh.clearAnimation();
                        showToast(getString(R.string.networkError));
                        return;
                    }

                    // The rows from "Data" become the main activity's sale list. The adapter below
                    // reads that same list.
                    mMainActivity.setSaleList((List) MapUtils.getObject(jsonData,"Data"));

                    // The no-data label shows only for an empty result and is hidden otherwise.
                    if(mMainActivity.getSaleList().size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                    }else {
                        txtNoData.setVisibility(View.GONE);
                    }

                    adapter = new AdapterSaleRefund(mMainActivity,mMainActivity.getSaleList());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mMainActivity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    // Below 15 rows, nested scrolling is turned off for the list; from 15 rows up
                    // it is turned on.
                    if(mMainActivity.getSaleList().size()<15)
                        recyclerView.setNestedScrollingEnabled(false);
                    else
                        recyclerView.setNestedScrollingEnabled(true);
                    // A new layout manager and adapter are attached on every successful load.
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    btRefresh.clearAnimation();
                },e-> {
                    btRefresh.clearAnimation();
                    // A failed request shows the network error text followed by the exception
                    // message in parentheses, and logs the exception.
                    showToast(getString(R.string.networkError)+"("+e.getMessage()+")");
                    Dlog.e(e.getMessage(),e);
                });
    }

    @Override
    public void onBackPress() {
        // Back performs the same switch to FragmentSlide as the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture from its first touch; without it, the detector would
        // get no later events and onFling would never fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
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

        // Positive values mean the finger moved right.
        float diffX = e2.getX() - e1.getX();

        // Only a rightward move of more than 400 px with a horizontal speed above 200 navigates
        // back. Example: a swipe from x 100 to x 600 at speed 300 gives 500 > 400, so the screen
        // switches. The same swipe leftward gives −500 and does nothing.
        if (diffX > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }

        // The fling counts as handled whether or not it navigated.
        return true;
    }
}
