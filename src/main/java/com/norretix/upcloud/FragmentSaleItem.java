/*
 * Shows item sales for a chosen date range and store, fetched from the network service and listed
 * with count and amount totals. onCreateView binds the views, sets the labels and wires the click
 * streams. The date pickers and store dialog only change startCal, finishCal and the selected
 * store; a search, a refresh or a fetchData call turns that selection into a request through
 * fetchSaleItemList. Each response replaces the main activity's shared sale list, which the
 * adapter shows and a loop sums. A rightward fling, the close button and back all return to
 * FragmentSlide.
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Acts as its own gesture listener, so the detector built in onCreateView calls back into the
 * listener methods at the end of this class.
 */
public class FragmentSaleItem extends BaseFragment implements GestureDetector.OnGestureListener{

    /**
     * Each view field is filled by ButterKnife.bind in onCreateView from fragment_sale_item, so
     * none can be touched before that call.
     */
    @BindView(R.id.btRefresh)       TextView btRefresh;
    @BindView(R.id.btClose)         TextView btClose;
    @BindView(R.id.txtStoreName)    TextView txtStoreName;
    @BindView(R.id.txtStart)        TextView txtStart;
    @BindView(R.id.txtStartIcon)    TextView txtStartIcon;
    @BindView(R.id.txtFinish)       TextView txtFinish;
    @BindView(R.id.txtFinishIcon)   TextView txtFinishIcon;
    @BindView(R.id.storeLayout)     LinearLayout storeLayout;
    @BindView(R.id.txtStoreNameIcon)TextView txtStoreNameIcon;
    @BindView(R.id.txtSearchIcon)   TextView txtSearchIcon;
    @BindView(R.id.txtTotalCount)   TextView txtTotalCount;
    @BindView(R.id.txtTotalAmount)  TextView txtTotalAmount;
    @BindView(R.id.btSearch)        LinearLayout btSearch;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.txtTitle)        TextView txtTitle;
    @BindView(R.id.txtDate)         TextView txtDate;
    @BindView(R.id.txtStore)        TextView txtStore;
    @BindView(R.id.txtSearch)       TextView txtSearch;
    @BindView(R.id.txtTitle2)       TextView txtTitle2;
    @BindView(R.id.txtItem)         TextView txtItem;
    @BindView(R.id.txtSaleCount)    TextView txtSaleCount;
    @BindView(R.id.txtSaleAmount)   TextView txtSaleAmount;
    @BindView(R.id.txtTotal)        TextView txtTotal;
    @BindView(R.id.txtNoData)       TextView txtNoData;
    @BindView(R.id.totalLayout)     LinearLayout totalLayout;
    @BindView(R.id.totalDotLine)    View totalDotLine;

    /**
     * Rebuilt on every successful response and dropped at the start of every request, so it never
     * outlives the list it was built from.
     */
    AdapterSaleItem adapter;
    public final String TAG = getClass().getName();
    /**
     * Set only by the refresh click and cleared in fetchSaleItemList. It makes fetchData skip the
     * reset to today and the first store.
     */
    boolean refreshButton = false;
    /**
     * Both calendars take the moment the fragment object is created. The pickers change only year,
     * month and day, so the time of day stays and the start-after-finish checks compare full
     * millisecond values.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();
    /**
     * Code and name always change together, from the same Store entry, so the label and the
     * request agree.
     */
    String selectedStoreCode;
    String selectedStoreName;

    /**
     * Created when the class loads and handed out by getInstance, so the same object, with its
     * dates and store, is reused each time the screen is shown.
     */
    private static FragmentSaleItem instance    = new FragmentSaleItem();
    public FragmentSaleItem() {
    }
    public static FragmentSaleItem getInstance() {
        if(instance == null) {
            instance = new FragmentSaleItem();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sale_item, container, false);
        // Binding must come first because initLayout and setListener both use the bound views.
        ButterKnife.bind(this, v);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The detector's result is returned as the touch result; onDown returning true makes the
        // down event consumed, so the rest of the gesture keeps arriving and a fling can be seen.
        v.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return v;
    }

    @Override
    public void initLayout() {
        // The icon views use the app's icon font, so their text shows as glyphs rather than
        // letters.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());

        // Labels are set once below and again on every language change event while the
        // fragment's lifecycle lasts, so both lists must be kept in step when a label is added.
        mMainActivity.gLanguageChangedEvent
                .compose(bindToLifecycle())
                .subscribe(language -> {
                    txtTitle.setText(getString(R.string.saleItem));
                    txtDate.setText(getString(R.string.period));
                    txtStore.setText(getString(R.string.store));
                    txtSearch.setText(getString(R.string.search));
                    txtTitle2.setText(getString(R.string.detailHistory));
                    txtItem.setText(getString(R.string.item));
                    txtSaleCount.setText(getString(R.string.count));
                    txtSaleAmount.setText(getString(R.string.saleAmount));
                    txtTotal.setText(getString(R.string.totalAmount2));
                    txtNoData.setText(R.string.saleNoData);
                });

        txtTitle.setText(getString(R.string.saleItem));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtSearch.setText(getString(R.string.search));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtItem.setText(getString(R.string.item));
        txtSaleCount.setText(getString(R.string.count));
        txtSaleAmount.setText(getString(R.string.saleAmount));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.saleNoData);
    }

    @Override
    public void fetchData() {

        // The map comes from getData and is read only for its "refresh" entry; a missing entry
        // counts as true.
        Map data = (Map)getData();
        // A non-null map with "refresh" false, or any call made from the refresh button, skips the
        // reset. With no map at all, or from the refresh button, the query simply runs with the
        // current selection.
        if(data != null && MapUtils.getBoolean(data, "refresh", true) && !refreshButton) {
            // Both ends of the range go back to the current day and are shown in the "yyyy. MM.
            // dd" form the pickers also use.
            startCal = Calendar.getInstance();
            finishCal = Calendar.getInstance();
            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

            // Copies the list with the added entry and takes its first element; the list must hold
            // at least one store or get(0) throws.
            List<Store> storeList =  Stream.of(getStoreListAddedAll()).toList();
            selectedStoreCode = storeList.get(0).getStoreCode();
            selectedStoreName = storeList.get(0).getStoreName();
            // Clearing the map here means a later search call reaches fetchData with no map and
            // keeps the user's chosen dates and store.
            setData(null);
        } else if(data != null) {
            // Shown with "refresh" false, the list stays as it was; a pending refresh click loads
            // with the current selection. The map is used up either way, so a later search loads
            // again.
            setData(null);
            if(!refreshButton) return;
        }

        // Every path that reaches this point fetches, including each refresh click, so
        // refreshButton is always cleared again in fetchSaleItemList.
        txtStoreName.setText(selectedStoreName);
        fetchSaleItemList();

    }

    @Override
    public void setListener() {

        // throttleFirst drops any click that comes within 1 ms of the last one passed on; each
        // stream is bound to the lifecycle so it ends with the fragment.
        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            YoYo.with(Techniques.RotateIn)
                                    .duration(300)
                                    .playOn(btRefresh);
                            // Set before fetchData so that call keeps the current range and store
                            // instead of resetting them.
                            refreshButton = true;
                            fetchData();
                        }
                );

        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            // Same target and animations as onBackPress and a rightward fling.
                            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                        }
                );

        RxView.clicks(txtStartIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            // The picker opens on the current start date, and its result only
                            // updates the range; nothing is fetched until search or refresh.
                            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                                    .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                            // The picker's month goes straight into Calendar.set,
                                            // which is zero-based like the Calendar.MONTH value
                                            // used to preselect it.
                                            startCal.set(year, monthOfYear, dayOfMonth);
                                            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));

                                            // Keeps start no later than finish: picking day 20
                                            // while finish is day 15 of the same month moves
                                            // finish to day 20 too.
                                            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                                finishCal.set(year, monthOfYear, dayOfMonth);
                                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                            }

                                        }
                                    })
                                    .setFirstDayOfWeek(Calendar.SUNDAY)
                                    .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                                    .setDoneText(getString(R.string.ok))
                                    .setCancelText(getString(R.string.cancel))
                                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                            // The text and its icon open the same dialog under the same tag, with
                            // identical handling.
                            cdp.show(getFragmentManager(), "startDatePicker");
                        }
                );

        RxView.clicks(txtStart)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                                    .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                            startCal.set(year, monthOfYear, dayOfMonth);
                                            txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));

                                            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                                finishCal.set(year, monthOfYear, dayOfMonth);
                                                txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));
                                            }
                                        }
                                    })
                                    .setFirstDayOfWeek(Calendar.SUNDAY)
                                    .setPreselectedDate(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH))
                                    .setDoneText(getString(R.string.ok))
                                    .setCancelText(getString(R.string.cancel))
                                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                            cdp.show(getFragmentManager(), "startDatePicker");

                        }
                );

        // The finish picker mirrors the start one, with the roles swapped.
        RxView.clicks(txtFinish)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                                    .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                            finishCal.set(year, monthOfYear, dayOfMonth);
                                            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

                                            // Here the start is pulled back instead: finish set to
                                            // day 10 while start is day 12 moves start to day 10.
                                            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                                startCal.set(year, monthOfYear, dayOfMonth);
                                                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                            }
                                        }
                                    })
                                    .setFirstDayOfWeek(Calendar.SUNDAY)
                                    .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                                    .setDoneText(getString(R.string.ok))
                                    .setCancelText(getString(R.string.cancel))
                                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                            cdp.show(getFragmentManager(), "finishDatePicker");
                        }
                );

        RxView.clicks(txtFinishIcon)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                                    .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                                            finishCal.set(year, monthOfYear, dayOfMonth);
                                            txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

                                            if(startCal.getTimeInMillis() > finishCal.getTimeInMillis()) {
                                                startCal.set(year, monthOfYear, dayOfMonth);
                                                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
                                            }
                                        }
                                    })
                                    .setFirstDayOfWeek(Calendar.SUNDAY)
                                    .setPreselectedDate(finishCal.get(Calendar.YEAR), finishCal.get(Calendar.MONTH), finishCal.get(Calendar.DAY_OF_MONTH))
                                    .setDoneText(getString(R.string.ok))
                                    .setCancelText(getString(R.string.cancel))
                                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);
                            cdp.show(getFragmentManager(), "finishDatePicker");
                        }
                );

        // Opens a single-choice list of stores; choosing one only updates the selection and label,
        // and the user must search to load it.
        RxView.clicks(storeLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {

                            // With fewer than two entries in the app's store list the dialog never
                            // opens and the selection stays as it is.
                            if(mApp.storeList.size() < 2) {
                                return;
                            }

                            // The dialog lists this copy, not mApp.storeList, and the chosen
                            // position indexes the same copy, so names and codes match.
                            List<Store> list =  Stream.of(getStoreListAddedAll()).toList();
                            new MaterialDialog.Builder(getContext())
                                    .title(R.string.selectStore)
                                    .negativeText(getString(R.string.cancel))
                                    .items(Stream.of(list).map(e -> e.getStoreName()).toList())
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                            selectedStoreCode = list.get(position).getStoreCode();
                                            selectedStoreName = list.get(position).getStoreName();
                                            txtStoreName.setText(selectedStoreName);
                                        }
                                    })
                                    .show();
                        }
                );

        RxView.clicks(btSearch)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(
                        o -> {
                            // Called with no refresh flag set, so with no pending map it fetches
                            // the current range and store unchanged.
                            fetchData();
                        }
                );

    }

    /**
     * Sends one request for the current selection and rebuilds the list and totals from the reply,
     * keeping the refresh icon spinning until a reply or error arrives.
     */
    public void fetchSaleItemList() {

        btRefresh.startAnimation(rotateAnim);

        // The shared list is emptied and the adapter detached before the request, so the old rows
        // are gone even if the request fails.
        if(mMainActivity.getSaleList() != null) {
            mMainActivity.getSaleList().clear();
        }

        recyclerView.setAdapter(null);
        adapter = null;
        // Cleared here rather than on reply, so a failed or pending request still leaves later
        // fetchData calls free to reset.
        refreshButton = false;

        String companyId = mApp.getCompanyId();
        // A selected code of "9999" is sent as an empty store code; any other code is sent as it
        // is.
        String storeCode = StringUtils.equals("9999", selectedStoreCode)?"":selectedStoreCode;
        // Dates go to the service as eight digits, year then month then day, with the month
        // one-based in this format.
        String startDate = DateFormatUtils.format(startCal, "yyyyMMdd");
        String finishDate = DateFormatUtils.format(finishCal, "yyyyMMdd");
        String empCode = mApp.getEmpCode();

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views can be updated.
        mApp.getNetworkService().getSalesItemFlowable(companyId, storeCode, startDate, finishDate, empCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        res -> {

                            Dlog.i(res.toString());

                            // Any non-zero "Code" shows the network error and stops the spinner,
                            // leaving the list empty from the earlier clear.
                            if(MapUtils.getIntValue(res, "Code") != 0) {
                                showToast(getString(R.string.networkError));
                                btRefresh.clearAnimation();
                                return;
                            }

                            // The "Data" list becomes the main activity's shared sale list, the
                            // same list the adapter and the totals loop read.
                            mMainActivity.setSaleList((List) MapUtils.getObject(res, "Data"));

                            // An empty reply shows only the no-data text; otherwise the list,
                            // total row and divider are shown again.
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

                            adapter = new AdapterSaleItem(mMainActivity, mMainActivity.getSaleList());
                            LinearLayoutManager llm = new LinearLayoutManager(mMainActivity);
                            llm.setOrientation(RecyclerView.VERTICAL);

                            // With fewer than 15 rows nested scrolling is turned off; from 15 rows
                            // on it is left on.
                            if(mMainActivity.getSaleList().size() < 15) {
                                recyclerView.setNestedScrollingEnabled(false);
                            } else {
                                recyclerView.setNestedScrollingEnabled(true);
                            }

                            recyclerView.setLayoutManager(llm);
                            recyclerView.setAdapter(adapter);

                            // Rows missing "QTY" or "TAMT" count as 0; for rows with QTY 2 and 3
                            // and TAMT 1000.5 and 500 the totals read 5 and 1500.5, the amount
                            // shown with the app's currency digits.
                            int totalCount = 0;
                            double totalAmount = 0;
                            for(Map element : mMainActivity.getSaleList()) {
                                totalCount += MapUtils.getInteger(element, "QTY", 0);
                                totalAmount += MapUtils.getDouble(element, "TAMT", 0d);
                            }

                            btRefresh.clearAnimation();
                            txtTotalCount.setText(String.valueOf(totalCount));
                            txtTotalAmount.setText(TextFormatter.getCurrencyText(totalAmount, mApp.getCurrencyDigits()));

                        }
                        ,
                        error -> {
                            // Network or parse errors stop the spinner and show the error message
                            // after the network error text.
                            btRefresh.clearAnimation();
                            showToast(getString(R.string.networkError) + "(" + error.getMessage() + ")");
                            Dlog.e(error.getMessage(), error);
                        }
                );

    }

    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    /**
     * Returning true here is what lets the detector go on to report a fling.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // Only a rightward swipe counts: the end point must be more than 400 px right of the start
        // and the horizontal speed over 200 px/s, so 100 to 600 at 800 px/s leaves the screen
        // while any leftward swipe does not.
        if(endEvent.getX() - startEvent.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
    }

    /**
     * Long presses and show-press need no handling; onScroll and onSingleTapUp return false, so
     * those events are not consumed.
     */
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
}
