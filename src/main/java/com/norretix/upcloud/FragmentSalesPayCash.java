/*
 * Shows cash-payment sales for a chosen period, store, POS and approval type, plus a same-day
 * summary of count and amount. onCreateView binds the views, then calls initLayout and
 * setListener; fetchData either resets the filters to defaults or keeps them, then starts two
 * independent requests, fetchSaleNowDD for the day summary and fetchSalesPayCash2 for the detail
 * list and its total. The filter state lives in selectedStoreCode, selectedStoreName, selectedPos,
 * startCal, finishCal and the text of txtType; the click handlers write it and the queries read
 * it. A rightward fling, the close button and back press all return to FragmentSlide.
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

import androidx.annotation.Nullable;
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

public class FragmentSalesPayCash extends BaseFragment implements GestureDetector.OnGestureListener {
    /**
     * Created eagerly and handed out by getInstance, so the same object, and with it every filter
     * field and refreshButton, is reused each time this screen is shown.
     */
    private static FragmentSalesPayCash instance = new FragmentSalesPayCash();
    public FragmentSalesPayCash(){  }
    public static FragmentSalesPayCash getInstance() {
        if(instance==null) instance = new FragmentSalesPayCash();
        return instance;
    }
    public final String TAG = getClass().getName();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // ButterKnife.bind must run before initLayout and setListener, because both dereference
        // the bound views.
        View rootView = inflater.inflate(R.layout.fragment_sales_cash, container, false);
        ButterKnife.bind(this, rootView);

        initLayout();

        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // Because onDown returns true, the detector reports the down event as consumed, so the
        // view keeps receiving the rest of the gesture and onFling can fire.
        rootView.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return rootView;
    }
    @BindView(R.id.txtTitle)                    TextView txtTitle;
    @BindView(R.id.txtStore)                    TextView txtStore;
    @BindView(R.id.txtStoreName)                TextView txtStoreName;
    @BindView(R.id.txtDate)                     TextView txtDate;
    @BindView(R.id.txtStart)                    TextView txtStart;
    @BindView(R.id.txtFinish)                   TextView txtFinish;
    @BindView(R.id.btRefresh)                   TextView btRefresh;

    @BindView(R.id.btClose)                     TextView btClose;

    @BindView(R.id.txtStartIcon)                TextView txtStartIcon;
    @BindView(R.id.txtStoreNameIcon)            TextView txtStoreNameIcon;
    @BindView(R.id.txtFinishIcon)               TextView txtFinishIcon;
    @BindView(R.id.txtSearchIcon)               TextView txtSearchIcon;
    @BindView(R.id.txtSaleDayAmount)            TextView txtSaleDayAmount;
    @BindView(R.id.txtSaleDayCount)             TextView txtSaleDayCount;
    @BindView(R.id.storeLayout)                 LinearLayout storeLayout;

    @BindView(R.id.txtPos)                      TextView txtPos;
    @BindView(R.id.txtPosIcon)                  TextView txtPosIcon;
    @BindView(R.id.txtType)                     TextView txtType;
    @BindView(R.id.txtTypeIcon)                 TextView txtTypeIcon;
    @BindView(R.id.txtPosTitle)                 TextView txtPosTitle;
    @BindView(R.id.txtTypeTitle)                TextView txtTypeTitle;
    @BindView(R.id.posLayout)                   LinearLayout posLayout;
    @BindView(R.id.typeLayout)                  LinearLayout typeLayout;
    @BindView(R.id.btSearch)                    LinearLayout btSearch;

    @BindView(R.id.totalDotLine)                View totalDotLine;
    @BindView(R.id.txtTitle2)                   TextView txtTitle2;
    @BindView(R.id.txtDaySale)                  TextView txtDaySale2;
    @BindView(R.id.txtSearch)                   TextView txtSearch;

    @BindView(R.id.txtDateHeader)               TextView txtDateHeader;
    @BindView(R.id.txtReceiptHeader)            TextView txtReceiptHeader;
    @BindView(R.id.txtTypeHeader)               TextView txtTypeHeader;
    @BindView(R.id.txtAmountHeader)             TextView txtAmountHeader;
    @BindView(R.id.txtTotalAmount)             TextView txtTotalAmount;
    @BindView(R.id.txtTotal)                    TextView txtTotal;
    @BindView(R.id.totalLayout)                 LinearLayout totalLayout;
    @BindView(R.id.txtNoData)                   TextView txtNoData;

    /**
     * Rebuilt from scratch on every successful query in fetchSalesPayCash2 and set to null while a
     * request is pending.
     */
    @BindView(R.id.recyclerView)            RecyclerView recyclerView;
    AdapterSalesCash adapter;

    @Override
    public void initLayout() {
        // The icon views show glyphs from the font returned by getAwesomeFont rather than images.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtTypeIcon.setTypeface(mApp.getAwesomeFont());
        txtPosIcon.setTypeface(mApp.getAwesomeFont());

        // Re-applies every label in the current language each time the event emits;
        // bindToLifecycle ends the subscription with the fragment's lifecycle. The same labels are
        // set once more below so the first display does not wait for an event.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(event -> {
            txtTitle.setText(getString(R.string.salesCashTitle));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtPosTitle.setText(getString(R.string.POS));
            txtTypeTitle.setText(getString(R.string.type));
            txtSearch.setText(getString(R.string.search));
            txtDaySale2.setText(getString(R.string.saleDay2));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtDateHeader.setText(getString(R.string.timeOfSale));
            txtReceiptHeader.setText(getString(R.string.receipt));
            txtTypeHeader.setText(getString(R.string.type));
            txtAmountHeader.setText(getString(R.string.saleAmount));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.historyNoData);

        });

        txtTitle.setText(getString(R.string.salesCashTitle));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtPosTitle.setText(getString(R.string.POS));
        txtTypeTitle.setText(getString(R.string.type));
        txtSearch.setText(getString(R.string.search));
        txtDaySale2.setText(getString(R.string.saleDay2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtDateHeader.setText(getString(R.string.timeOfSale));
        txtReceiptHeader.setText(getString(R.string.receipt));
        txtTypeHeader.setText(getString(R.string.type));
        txtAmountHeader.setText(getString(R.string.saleAmount));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.historyNoData);


    }
    /**
     * Read by all three network calls; a value equal to "9999" is sent to the server as an empty
     * string instead.
     */
    String selectedStoreCode;
    String selectedStoreName;
    /**
     * Holds the raw map picked in the POS dialog, with keys POS_CODE and POS_NAME; an empty
     * POS_CODE is the "all" entry.
     */
    Map<String, String> selectedPos;
    @Override
    public void fetchData() {
        // Whatever the caller passed through setData, cast to a raw Map; its only key read here is
        // "refresh".
        Map data = (Map)getData();
        // A null map from getData() skips the reset below and re-runs both queries with the
        // current filters; a non-null map with "refresh" false (a missing key counts as true)
        // is cleared and returns without querying.
        if(data != null){
            // MapUtils.getBoolean returns the default true when the key is absent, so a map
            // without "refresh" resets the filters.
            if(MapUtils.getBoolean(data, "refresh", true)) {
                // Set by the refresh button before it calls here, so a refresh keeps the chosen
                // dates, store and POS instead of resetting them and queries with them once the
                // data is cleared; fetchSalesPayCash2 clears the flag afterwards.
                if(refreshButton) {
                    setData(null);
                    // On the recursive call getData() is null, so the reset block is skipped and
                    // both queries run with the unchanged filters; the return stops this outer
                    // call from querying a second time.
                    fetchData();
                    return;
                }

                // Both ends of the period become the current day; the time of day at creation is
                // kept in each Calendar and takes part in the millisecond comparisons made by the
                // date pickers.
                startCal = Calendar.getInstance();
                finishCal = Calendar.getInstance();

                txtStart.setText(DateFormatUtils.format(startCal,"yyyy. MM. dd"));
                txtFinish.setText(DateFormatUtils.format(finishCal,"yyyy. MM. dd"));

                // The first entry of getStoreListAddedAll is the default store, so that list must
                // hold at least one entry or get(0) throws.
                List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
                selectedStoreCode = storeList.get(0).getStoreCode();
                selectedStoreName = storeList.get(0).getStoreName();

                txtType.setText(getString(R.string.all));
                txtPos.setText(getString(R.string.all));

                // Same shape as the "all" entry the POS dialog prepends, so the default and a
                // picked "all" behave alike in fetchSalesPayCash2.
                Map<String, String> map = new HashMap<String, String>();
                map.put("POS_CODE", "");
                map.put("POS_NAME", getString(R.string.all));
                selectedPos = map;

                // Clearing the data means later calls, from search or refresh, skip the reset and
                // keep the user's filters.
                setData(null);
            }else{
                // With "refresh" false nothing is queried; the data is cleared so the next call
                // queries with the current filters.
                setData(null);
                return;
            }
        }

        // The store label is updated before the requests start, so it matches the store code they
        // send.
        txtStoreName.setText(selectedStoreName);

        // The two requests run independently and may complete in either order; neither reads the
        // other's result.
        fetchSaleNowDD();
        fetchSalesPayCash2();

    }

    @Override
    public void setListener() {

        // throttleFirst drops clicks arriving within 1 ms of an accepted one; the subscription is
        // tied to the fragment lifecycle like the other click streams.
        RxView.clicks(btRefresh).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {
            YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
            // Must be set before fetchData so the reset is skipped and the current filters are
            // kept.
            refreshButton = true;
            fetchData();
        });
        RxView.clicks(btClose).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {
            // Leaves for the same FragmentSlide singleton and animations used by back press and a
            // fling.
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        });

        RxView.clicks(txtStartIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            // The picker values go straight into Calendar.set, so its month uses Calendar's
            // zero-based numbering, the same one read back by setPreselectedDate. If the new start
            // lies after the finish, the finish is moved to the same day, keeping start no later
            // than finish; for example a start on day 20 with finish on day 10 moves the finish to
            // day 20.
            new CalendarDatePickerDialogFragment().setOnDateSetListener(
                    (dialog, year, monthOfYear, dayOfMonth) -> {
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
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                    .show(getFragmentManager(), "startDatePicker");
        });


        // Tapping the date text opens the same start picker as its icon, with the same tag and the
        // same rule of pulling the finish forward.
        RxView.clicks(txtStart).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            new CalendarDatePickerDialogFragment().setOnDateSetListener(
                    (dialog, year, monthOfYear, dayOfMonth) -> {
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
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                    .show(getFragmentManager(), "startDatePicker");
        });

        // Mirror of the start picker: if the new finish lies before the start, the start is moved
        // back to the same day, so the period is never inverted.
        RxView.clicks(txtFinish).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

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
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                    .show(getFragmentManager(), "finishDatePicker");
        });

        // Tapping the finish icon behaves exactly like tapping the finish date text.
        RxView.clicks(txtFinishIcon).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            new CalendarDatePickerDialogFragment().setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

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
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                    .show(getFragmentManager(), "finishDatePicker");
        });

        // With fewer than two stores in mApp.storeList the dialog does not open. The dialog lists
        // getStoreListAddedAll in the same order as storeList, so the clicked index which picks
        // the matching Store.
        RxView.clicks(storeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            if(mApp.storeList.size()<2) return;

            List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
            List<String> storeNameList = Stream.of(storeList).map(store -> store.getStoreName()).toList();
            new MaterialDialog.Builder(getContext())
                    .title(R.string.selectStore)
                    .negativeText(getString(R.string.cancel))
                    .items(storeNameList)
                    .itemsCallback((dialog, view, which, text) ->
                    {
                        // Only the fields and label change here; nothing is queried until search
                        // or refresh runs fetchData.
                        selectedStoreCode = storeList.get(which).getStoreCode();
                        selectedStoreName = storeList.get(which).getStoreName();
                        txtStoreName.setText(selectedStoreName);

                    }).show();

        });

        // Only the label text changes; fetchSalesPayCash2 maps that text back to a type code by
        // comparing it with the same string resources, so the texts shown here must stay identical
        // to those resources.
        RxView.clicks(typeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            String[] typeList = {getString(R.string.all), getString(R.string.approval), getString(R.string.cancelApproval)};
            new MaterialDialog.Builder(mMainActivity)
                    .title(R.string.type)
                    .negativeText(getString(R.string.cancel))
                    .items(typeList)
                    .itemsCallback((dialog, view, which, text) ->
                    {

                        txtType.setText(text);

                    }).show();

        });

        // Loads the POS list for the currently selected store on every tap, so the options follow
        // the latest store choice.
        RxView.clicks(posLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {

            mApp.getNetworkService()
                    .getPos(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(retval -> {
                        Dlog.i(retval.toString());
                        // A missing "Code" reads as 0 through getIntValue and is treated as
                        // success; any other value shows the network error toast and opens no
                        // dialog.
                        if (MapUtils.getIntValue(retval, "Code") != 0) {
                            showToast(getString(R.string.networkError));
                            return;
                        }

                        // A missing "Data" list ends the handler without a dialog or a message.
                        List<Map> posList = (List) MapUtils.getObject(retval, "Data");
                        if(posList==null) return;

                        if(mApp.storeList.size()<1) return;

                        Map map = new HashMap<String, String>();
                        map.put("POS_CODE", "");
                        map.put("POS_NAME", getString(R.string.all));
                        // Inserting the "all" entry at index 0 of the returned list keeps dialog
                        // positions aligned with posList, so index which selects the right map.
                        posList.add(0, map);

                        String[] posName = new String[posList.size()];
                        for (int i = 0; i < posList.size(); i++) {
                            // An entry without POS_NAME shows as an empty row but can still be
                            // picked.
                            posName[i] = MapUtils.getString(posList.get(i), "POS_NAME", "");
                        }
                        new MaterialDialog.Builder(mMainActivity)
                                .title(R.string.POS)
                                .items(posName)
                                .negativeText(getString(R.string.cancel))
                                    .itemsCallback((dialog, view, which, text) ->
                                    {
                                        // The whole map is kept; its POS_CODE is read with an
                                        // empty default when the detail query is built.
                                        selectedPos = posList.get(which);
                                        txtPos.setText(MapUtils.getString(selectedPos, "POS_NAME"));
                                    }).show();

                    }, throwable -> {
                        showToast(getString(R.string.networkError) + "(" + throwable.getMessage() + ")");
                        Dlog.e(throwable.getMessage(), throwable);
                    });

        });

        // Because fetchData clears its data on the first pass, a search normally runs both queries
        // with the filters currently on screen.
        RxView.clicks(btSearch).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(event -> {
            fetchData();
        });
    }


    /**
     * Asks for the current day's summary for the selected store and employee code; the chosen
     * period, POS and type are not part of this request.
     */
    public void fetchSaleNowDD() {
        mApp.getNetworkService()
                .getSaleNowDDFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode, mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retval -> {
                    Dlog.i(retval.toString());
                    // On an error code the stale figures are replaced by dashes so old values are
                    // not mistaken for current ones.
                    if(MapUtils.getIntValue(retval, "Code")!=0){
                        showToast(getString(R.string.networkError));
                        txtSaleDayAmount.setText("-");
                        txtSaleDayCount.setText("-");
                        return;
                    }

                    Map data = (Map) MapUtils.getObject(retval, "Data");
                    // MapUtils returns 0 for a missing key or a null Data map, so an empty reply
                    // shows an amount of zero and a count of 0.
                    int cnt = MapUtils.getIntValue(data, "CNT");
                    double sales = MapUtils.getDoubleValue(data, "TAMT");

                    txtSaleDayAmount.setText(TextFormatter.getCurrencyText(sales,mApp.getCurrencyDigits()));
                    // The count is followed by the unit string, for example a count of 3 becomes
                    // "3" plus R.string.countUnit.
                    txtSaleDayCount.setText((String.valueOf(cnt))+getString(R.string.countUnit));

                }, throwable -> {
                    showToast(throwable.getMessage());
                    Dlog.e(throwable.getMessage(), throwable);
                });
    }
    public void fetchSalesPayCash2(){

        // The rotating refresh icon acts as the busy indicator; every outcome below clears it.
        btRefresh.startAnimation(rotateAnim);
        // The previous rows are dropped and the adapter detached before the request, so the list
        // never shows results from an older filter while loading.
        if (mMainActivity.getSaleList() != null)     mMainActivity.getSaleList().clear();

        recyclerView.setAdapter(null);
        adapter = null;

        // Cleared here so the next refresh press starts from false again after fetchData's
        // recursive call has used it.
        refreshButton = false;

        // The type label becomes the server code: the approval text gives "1", the cancel-approval
        // text gives "2", and anything else, including "all", gives an empty string.
        String type;
        if(txtType.getText().toString().equals(getString(R.string.approval))){
            type = "1";
        }else if(txtType.getText().toString().equals(getString(R.string.cancelApproval))){
            type = "2";
        }else{
            type = "";
        }

        // Dates are sent as yyyyMMdd strings, and a selectedPos without POS_CODE sends an empty
        // POS code.
        mApp.getNetworkService()
                .getSalesPayCash2Flowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode, DateFormatUtils.format(startCal, "yyyyMMdd"), DateFormatUtils.format(finishCal, "yyyyMMdd"), MapUtils.getString(selectedPos, "POS_CODE",""), type, mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retval -> {
                    Dlog.i(retval.toString());
                    if(MapUtils.getIntValue(retval, "Code")!=0){
                        showToast(getString(R.string.networkError));
                        btRefresh.clearAnimation();
                        return;
                    }

                    // The result list is stored on the main activity rather than here, and the
                    // adapter below reads it from there.
                    mMainActivity.setSaleList((List) MapUtils.getObject(retval, "Data"));

                    // An empty list shows only the no-data text; a non-empty one shows the list,
                    // the total row and the dotted line.
                    if(mMainActivity.getSaleList().size()==0){
                        txtNoData.setVisibility(View.VISIBLE);
                        totalLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        totalDotLine.setVisibility(View.GONE);
                    }else{
                        txtNoData.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        totalDotLine.setVisibility(View.VISIBLE);
                    }

                    adapter = new AdapterSalesCash(mMainActivity, mMainActivity.getSaleList());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mMainActivity);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

                    // Nested scrolling is switched off below 15 rows: 14 rows leave it off, 15 or
                    // more turn it on.
                    if(mMainActivity.getSaleList().size()<15) {
                        recyclerView.setNestedScrollingEnabled(false);
                    }else{
                        recyclerView.setNestedScrollingEnabled(true);
                    }
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(adapter);

                    // Sums PAYAMT over every row, counting a missing value as 0; rows of 1000 and
                    // 2500 and one without PAYAMT give 3500.
                    double totalAmt = 0;
                    for(Map map : mMainActivity.getSaleList()){
                        totalAmt += MapUtils.getDouble(map, "PAYAMT", 0d);
                    }

                    btRefresh.clearAnimation();
                    // The total is formatted with the app's currency digit count, like the day
                    // summary amount.
                    txtTotalAmount.setText(TextFormatter.getCurrencyText(totalAmt, mApp.getCurrencyDigits()));


                }, throwable -> {
                    // On failure the old list stays detached and the toast carries the exception
                    // message after the generic error text.
                    btRefresh.clearAnimation();
                    showToast(getString(R.string.networkError)+ "(" + throwable.getMessage() + ")");
                    Dlog.e(throwable.getMessage(), throwable);
                });
    }

    /**
     * Set only by the refresh button and read by fetchData to decide between keeping and resetting
     * the filters.
     */
    boolean refreshButton = false;
    /**
     * Both start at the time the fragment object is created and are replaced with new instances on
     * each filter reset in fetchData.
     */
    Calendar startCal = Calendar.getInstance();
    Calendar finishCal = Calendar.getInstance();
    @Override
    public void onBackPress() {
        // Back press leaves for FragmentSlide exactly as the close button does.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Only a rightward fling qualifies: the end point must lie more than 400 pixels right of
        // the start, and the horizontal speed must exceed 200 pixels per second in either sign. A
        // fling from x 100 to x 550 (450 pixels) at speed 300 leaves the screen; a leftward one
        // never does.
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on the down event lets the detector receive the moves and the up event
        // that a fling needs.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps and scrolls are reported as not consumed by the detector.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

}
