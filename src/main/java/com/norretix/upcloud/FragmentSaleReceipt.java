/*
 * Shows a paged list of sale receipts for a chosen date range, store and optional receipt number,
 * with today's sale count and amount above it. The date pickers, store dialog and receipt-number
 * dialog only change fields (startCal, finishCal, selectedStoreCode, isAllReceipt). onClickSearch,
 * the refresh button or defaultFetchData then clear the list, reset the paging cursor `after` and
 * request the first page of 10. Scrolling to the end calls onLoadMore, which asks for the next
 * page with the cursor from the last response, but only while the last page came back full.
 * Tapping a row opens the detail fragment with that row's map, and a rightward fling or back press
 * returns to the slide fragment.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.norretix.upcloud.item.SaleReceiptItem;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Implements OnGestureListener so that the GestureDetector attached to the root view in
 * onCreateView can call onFling for the swipe-back gesture.
 */
public class FragmentSaleReceipt extends BaseFragment implements GestureDetector.OnGestureListener {

    public final String TAG = this.getClass().getName();
    /**
     * getInstance returns this one object on each call, so the filter fields, cursor and calendars
     * carry over between uses of the screen.
     */
    private static FragmentSaleReceipt instance = new FragmentSaleReceipt();
    /**
     * When true, the receipt filter is sent as an empty checkLink; when false, the text of
     * txtReceiptNo is sent. The receipt dialog, onClickClearReceiptNo and defaultFetchData keep
     * this flag and the label in step.
     */
    boolean isAllReceipt = true;
    boolean refreshButton = false;
    /**
     * Code and name of the store chosen in the store dialog, or the first entry of the list in
     * defaultFetchData; a code equal to "9999" is sent to the server as an empty string.
     */
    String selectedStoreCode, selectedStoreName;
    /**
     * Paging cursor taken from getAfter() of the last list response; it is set to empty before
     * each new search so the next request starts from the first page.
     */
    private String after = "";
    /**
     * Number of rows in the most recent page; onLoadMore stops requesting when it is below 10, the
     * page size passed to the server, so a short or empty page ends the paging.
     */
    private int lastLoadItemCount = 0;

    public static FragmentSaleReceipt getInstance() {
        if (instance == null)
            instance = new FragmentSaleReceipt();
        return instance;
    }

    @BindView(R.id.btSearch)
    LinearLayout btSearch;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtStore)
    TextView txtStore;
    @BindView(R.id.txtReceiptNoTitle)
    TextView txtReceiptNoTitle;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.txtTitle2)
    TextView txtTitle2;
    @BindView(R.id.txtMonthSale2)
    TextView txtDaySale2;
    @BindView(R.id.txtReceipt)
    TextView txtReceipt;
    @BindView(R.id.txtPaymentDate)
    TextView txtPaymentDate;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.txtNoData)
    TextView txtNoData;

    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;

    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;
    @BindView(R.id.txtStoreNameIcon)
    TextView txtStoreNameIcon;
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;

    @BindView(R.id.receiptLayout)
    LinearLayout receiptLayout;
    @BindView(R.id.txtReceiptNoIcon)
    TextView txtReceiptNoIcon;
    @BindView(R.id.txtReceiptNo)
    TextView txtReceiptNo;
    @BindView(R.id.txtReceiptAll)
    TextView txtReceiptAll;

    @BindView(R.id.txtSaleDayAmount)
    TextView txtSaleDayAmount;
    @BindView(R.id.txtSaleDayCount)
    TextView txtSaleDayCount;

    @BindView(R.id.txtStart)
    TextView txtStart;
    @BindView(R.id.txtStartIcon)
    TextView txtStartIcon;
    @BindView(R.id.txtFinish)
    TextView txtFinish;
    @BindView(R.id.txtFinishIcon)
    TextView txtFinishIcon;

    /**
     * Holds only the ProgressItem shown while the next page loads; it is also handed to the
     * endless-scroll listener.
     */
    private ItemAdapter footerAdapter;

    /**
     * Receipt rows; new pages are appended and only a new search clears it.
     */
    private FastItemAdapter<SaleReceiptItem> fastItemAdapter;

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    @BindView(R.id.totalLayout)
    LinearLayout totalLayout;
    @BindView(R.id.totalDotLine)
    View totalDotLine;


    /**
     * Both begin at the moment of creation; the pickers change only year, month and day, so each
     * keeps its own time of day, and requests use only the yyyyMMdd part.
     */
    public Calendar startCal = Calendar.getInstance();
    public Calendar finishCal = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_receipt, container, false);

        // The @BindView fields stay null until this bind, so every later step in this method needs
        // it to run first.
        ButterKnife.bind(this, view);

        fastItemAdapter = new FastItemAdapter<>();
        fastItemAdapter.withSelectable(true);
        footerAdapter = ItemAdapter.items();

        // Order 1 places the footer after the receipt rows, so the progress item appears below the
        // list.
        fastItemAdapter.addAdapter(1, footerAdapter);

        fastItemAdapter.withOnClickListener(new OnClickListener<SaleReceiptItem>() {
            @Override
            public boolean onClick(@Nullable View view, IAdapter<SaleReceiptItem> adapter, SaleReceiptItem item, int position) {

                // The tapped row's rowMap is handed to the detail fragment, which opens with a
                // slide-in animation.
                mMainActivity.replaceFragment(FragmentSaleReceiptDetail.getInstance(), adapter.getAdapterItem(position).rowMap, R.anim.enter_from_right_delay, R.anim.exit_scale);

                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fastItemAdapter);

        // The listener calls onLoadMore with a page counter when the list is scrolled near its
        // end; resetPageCount in the search paths sets that counter back.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
            @Override
            public void onLoadMore(int currentPage) {
                Log.d(TAG, "onLoadMore: currentPage = " + currentPage);

                // 마지막으로 받은 건수가 페이지 크기(10)보다 적으면 더 불러오지 않는다.
                // Page 0 comes from resetPageCount(), after which the search loads the first page itself.
                if (lastLoadItemCount < 10 || currentPage == 0) {
                    Log.d(TAG, "onLoadMore: 마지막 페이지");
                    return;
                }

                //우리는 프로그래스 아이템을 하나 넣어서 로딩이 될 시점에 보여줄려고 한다.
                footerAdapter.clear();
                footerAdapter.add(new ProgressItem().withEnabled(false));

                final String start = DateFormatUtils.format(startCal, "yyyyMMdd");
                final String finish = DateFormatUtils.format(finishCal, "yyyyMMdd");
                // Same filter rule as onClickSearch: an empty checkLink unless a receipt number
                // was entered.
                final String checkLink = isAllReceipt ? "" : txtReceiptNo.getText().toString();

                Log.d(TAG, "onClickSearch=======================================================");
                Log.d(TAG, "sDate : " + start);
                Log.d(TAG, "eDate : " + finish);
                Log.d(TAG, "checkLink : " + checkLink);
                Log.d(TAG, "after : " + after);

                // Passes the field `after`, the cursor left by the previous response, so the
                // server continues where the last page ended.
                fetchSaleReceiptList(start, finish, checkLink, after);

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);

        initLayout();
        setListener();

        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The detector's return value is passed through; because onDown returns true, the detector
        // keeps getting the rest of the touch sequence and can report a fling.
        view.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initLayout() {
        // These views show glyphs, so they are given the app's icon font.
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtStartIcon.setTypeface(mApp.getAwesomeFont());
        txtFinishIcon.setTypeface(mApp.getAwesomeFont());
        txtReceiptAll.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtReceiptNoIcon.setTypeface(mApp.getAwesomeFont());

        // Each language-change event re-reads every label from resources in the new language;
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(language -> {
            txtTitle.setText(getString(R.string.saleReceipt));
            txtDate.setText(getString(R.string.period));
            txtStore.setText(getString(R.string.store));
            txtReceiptNoTitle.setText(getString(R.string.receiptNo2));
            txtSearch.setText(getString(R.string.search));
            txtDaySale2.setText(getString(R.string.saleDay2));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtReceipt.setText(getString(R.string.receipt));
            txtPaymentDate.setText(getString(R.string.timeOfSale));
            txtAmount.setText(getString(R.string.saleAmount));
            txtTotal.setText(getString(R.string.totalAmount2));
            txtNoData.setText(R.string.saleNoData);
        });

        // The same labels are set once right away, so they are filled even if no language event
        // has arrived yet.
        txtTitle.setText(getString(R.string.saleReceipt));
        txtDate.setText(getString(R.string.period));
        txtStore.setText(getString(R.string.store));
        txtReceiptNoTitle.setText(getString(R.string.receiptNo2));
        txtSearch.setText(getString(R.string.search));
        txtDaySale2.setText(getString(R.string.saleDay2));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtReceipt.setText(getString(R.string.receipt));
        txtPaymentDate.setText(getString(R.string.timeOfSale));
        txtAmount.setText(getString(R.string.saleAmount));
        txtTotal.setText(getString(R.string.totalAmount2));
        txtNoData.setText(R.string.saleNoData);
    }

    /**
     * Resets every filter to its start value (today for both dates, the first store in the list,
     * all receipts) and loads the summary and the first page. storeList.get(0) throws if
     * getStoreListAddedAll yields an empty list, so at least one store is needed here.
     */
    public void defaultFetchData(){
        startCal = Calendar.getInstance();
        finishCal = Calendar.getInstance();

        txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));
        txtFinish.setText(DateFormatUtils.format(finishCal, "yyyy. MM. dd"));

        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();
        selectedStoreCode = storeList.get(0).getStoreCode();
        selectedStoreName = storeList.get(0).getStoreName();
        txtStoreName.setText(selectedStoreName);

        isAllReceipt = true;
        txtReceiptNo.setText(getString(R.string.all));
        txtReceiptAll.setVisibility(View.INVISIBLE);

        fetchSaleNowDD();

        final String start = DateFormatUtils.format(startCal, "yyyyMMdd");
        final String finish = DateFormatUtils.format(finishCal, "yyyyMMdd");
        final String checkLink = isAllReceipt ? "" : txtReceiptNo.getText().toString();

        Log.d(TAG, "onClickSearch=======================================================");
        Log.d(TAG, "sDate : " + start);
        Log.d(TAG, "eDate : " + finish);
        Log.d(TAG, "checkLink : " + checkLink);
        Log.d(TAG, "after : " + after);
        // Resetting the cursor, clearing the rows and resetting the page count before the fetch
        // makes the new result replace the old list instead of being appended to it.
        after = "";
        fastItemAdapter.clear();
        endlessRecyclerOnScrollListener.resetPageCount();

        fetchSaleReceiptList(start, finish, checkLink, after);

    }

    @Override
    public void setListener() {

        // Plays a rotate animation on the button and reruns the search with the current filters.
        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {
                    YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
                    refreshButton = true;
                    onClickSearch();
                });

        // Leaves this screen for the slide fragment, the same target as onBackPress and the fling
        // gesture.
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        // The small clear mark beside the receipt number drops the receipt filter; the list itself
        // is not reloaded until the next search.
        RxView.clicks(txtReceiptAll).subscribe(click -> onClickClearReceiptNo());

        // The start icon and the start text below open the same picker. Choosing a start day after
        // the finish day also moves finish to that day, so the range never runs backwards.
        RxView.clicks(txtStartIcon)
                .subscribe(click -> {

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

                                // monthOfYear uses the same zero-based numbering as
                                // Calendar.MONTH, which is also what setPreselectedDate receives
                                // below.
                                startCal.set(year, monthOfYear, dayOfMonth);

                                txtStart.setText(DateFormatUtils.format(startCal, "yyyy. MM. dd"));

                                // This compares full timestamps, so a start and finish on the same
                                // day only count as reversed if start's time of day is later.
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

        // Same handler as the start icon above, bound to the date text itself.
        RxView.clicks(txtStart)
                .subscribe(click -> {

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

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

        // The finish icon and the finish text below open the same picker. Choosing a finish day
        // before the start day moves start back to that day.
        RxView.clicks(txtFinish)
                .subscribe(click -> {

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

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

        // Same handler as the finish text above, bound to the icon.
        RxView.clicks(txtFinishIcon)
                .subscribe(click -> {

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener((dialog, year, monthOfYear, dayOfMonth) -> {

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

    }

    /**
     * Offers every store by name; `which` is an index into the same storeList used to build the
     * labels, so the picked index always matches its store. Choosing a store only updates the
     * filter, and the list reloads on the next search.
     */
    @OnClick(R.id.storeLayout)
    public void onClickSearchStore() {
        List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();

        new MaterialDialog.Builder(getContext())
                .title(R.string.selectStore)
                .negativeText(getString(R.string.cancel))
                .items(Stream.of(storeList).map(store -> store.getStoreName()).toList())
                .itemsCallback((dialog, view, which, text) -> {
                    selectedStoreCode = storeList.get(which).getStoreCode();
                    selectedStoreName = storeList.get(which).getStoreName();
                    txtStoreName.setText(selectedStoreName);
                })
                .show();
    }

    @OnClick(R.id.btSearchReceipt)
    public void onClickSearchReceipt() {
        String initialValue = "";
        // The field shows the "all" label when no number is set, and that label must not be
        // offered as an initial value in the number field.
        if (txtReceiptNo.getText().toString().length() > 0 && !txtReceiptNo.getText().toString().equals(getString(R.string.all))) {
            initialValue = txtReceiptNo.getText().toString();
        } else {
            initialValue = "";
        }
        // Number-only input; confirming with a value sets the receipt filter and shows the clear
        // mark, while confirming empty returns to "all".
        new MaterialDialog.Builder(mMainActivity)
                .title(getString(R.string.receiptNo2))
                .negativeText(getString(R.string.cancel))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", initialValue, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (input.length() > 0) {
                            txtReceiptAll.setVisibility(View.VISIBLE);
                            txtReceiptNo.setText(input);
                            isAllReceipt = false;
                        } else {
                            txtReceiptNo.setText(getString(R.string.all));
                            txtReceiptAll.setVisibility(View.INVISIBLE);
                            isAllReceipt = true;
                        }
                    }
                }).show();
    }

    /**
     * Undoes the receipt filter: restores the "all" label, hides the clear mark and makes
     * checkLink empty again.
     */
    public void onClickClearReceiptNo() {
        txtReceiptNo.setText(getString(R.string.all));
        txtReceiptAll.setVisibility(View.INVISIBLE);
        isAllReceipt = true;
    }

    /**
     * Runs a new search from the current filter state, resetting the cursor, clearing the rows and
     * resetting the endless-scroll page count before the first page is requested. The day summary
     * is fetched at the same time and does not depend on the date range.
     */
    @OnClick(R.id.btSearch)
    public void onClickSearch() {
        final String start = DateFormatUtils.format(startCal, "yyyyMMdd");
        final String finish = DateFormatUtils.format(finishCal, "yyyyMMdd");
        final String checkLink = isAllReceipt ? "" : txtReceiptNo.getText().toString();
        after = "";
        fastItemAdapter.clear();
        fastItemAdapter.notifyAdapterDataSetChanged();
        Log.d(TAG, "onClickSearch=======================================================");
        Log.d(TAG, "sDate : " + start);
        Log.d(TAG, "eDate : " + finish);
        Log.d(TAG, "checkLink : " + checkLink);
        Log.d(TAG, "after : " + after);

        fetchSaleNowDD();
        endlessRecyclerOnScrollListener.resetPageCount();

        fetchSaleReceiptList(start, finish, checkLink, after);
    }

    /**
     * Requests today's sale count and amount for the selected store. A Code of 0 means success and
     * the Data map supplies CNT and TAMT; any other code shows a network error toast and "-" in
     * both fields, and a failed request shows the exception message.
     */
    public void fetchSaleNowDD(){
        // 당일 매출
        mApp.getNetworkService()
                .getSaleNowDDFlowable(mApp.getCompanyId(), StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode, mApp.getEmpCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jObject -> {
                            Dlog.i(jObject.toString());
                            if (MapUtils.getIntValue(jObject, "Code") == 0) {
                                Map data = (Map) MapUtils.getObject(jObject, "Data");
                                int todayCount = MapUtils.getIntValue(data, "CNT");
                                double todayAmount = MapUtils.getDoubleValue(data, "TAMT");
                                // Formats the amount with the app's currency decimal digit
                                // setting.
                                txtSaleDayAmount.setText(TextFormatter.getCurrencyText(todayAmount, mApp.getCurrencyDigits()));
                                // The count is followed by a unit suffix from resources.
                                txtSaleDayCount.setText(String.valueOf(todayCount) + getString(R.string.countUnit));
                            } else {
                                showToast(getString(R.string.networkError));
                                txtSaleDayAmount.setText("-");
                                txtSaleDayCount.setText("-");
                            }

                        }, throwable -> {
                            showToast(throwable.getMessage());
                            Dlog.e(throwable.getMessage(), throwable);
                        }
                );
    }

    /**
     * Fetches one page of at most 10 receipts on the io scheduler and applies it on the main
     * thread. The `after` parameter is the cursor to send, while this.after is the field that
     * takes the new cursor. The loading indicator starts here and is stopped in the error or
     * completion handler.
     */
    public void fetchSaleReceiptList(String start, String finish, String checkLink, String after) {
        Log.d(TAG, "fetchSaleReceiptList: !!!!!!!!!!");

        Log.d(TAG, "fetchSaleReceiptList=======================================================");
        Log.d(TAG, "companyId : " + mApp.getCompanyId());
        Log.d(TAG, "storeCode : " + (StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode));
        Log.d(TAG, "empCode : " + mApp.getEmpCode());
        Log.d(TAG, "sDate : " + start);
        Log.d(TAG, "eDate : " + finish);
        Log.d(TAG, "checkLink : " + checkLink);
        Log.d(TAG, "after : " + after);
        Log.d(TAG, "pageSize : " + "");

        // Shows the shared loading indicator until the request completes or fails.
        mMainActivity.startFragmentLoading();

        mApp.getNetworkService()
                .getSalesReceiptFlowable(mApp.getCompanyId()
                        , StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode
                        , start
                        , finish
                        , checkLink
                        , mApp.getEmpCode()
                        , after
                        , "10"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responsePaging -> {
                            if (responsePaging.getRetCode().intValue() != 0) {
                                // Throwing inside the success consumer makes RxJava cancel the
                                // stream and call the error consumer, so a non-zero RetCode ends
                                // in the error toast with the server's message.
                                throw new Exception(responsePaging.getMessage());
                            }

                            // ofNullable turns a null data list into an empty stream, which leaves
                            // lastLoadItemCount at 0 and so stops further paging.
                            List<SaleReceiptItem> saleReceiptItemList = Stream.ofNullable(responsePaging.getData())
                                    .map(map -> {
                                        SaleReceiptItem item = new SaleReceiptItem();
                                        item.rowMap(map);
                                        return item;
                                    }).toList();

                            Log.d(TAG, "fetchSaleReceiptList: ############################");
                            Log.d(TAG, "fetchSaleReceiptList:  saleReceiptItemList.size() = " + saleReceiptItemList.size());
                            Log.d(TAG, "fetchSaleReceiptList: ############################");

                            // A page of 10 rows leaves paging open, while a page of, say, 7 rows
                            // makes the next onLoadMore return at once.
                            lastLoadItemCount = saleReceiptItemList.size();

                            fastItemAdapter.add(saleReceiptItemList);

                            MapUtils.getInteger(responsePaging.getTotal(), "TCNT");
                            // The total covers the whole query, not just this page, so each page
                            // overwrites the same total amount text.
                            Double totalAmount = MapUtils.getDouble(responsePaging.getTotal(), "TAMT");

                            txtTotalAmount.setText(TextFormatter.getCurrencyText(totalAmount, mApp.getCurrencyDigits()));

                            // Stores the server's cursor for the next onLoadMore call; `this` is
                            // needed because the parameter of the same name hides the field.
                            this.after = responsePaging.getAfter();

                        }, error -> {
                            Log.e(TAG, error.getMessage(), error);
                            mMainActivity.stopFragmentLoading();
                            showToast(error.getMessage());
                        }, () -> {
                            // On completion the progress footer is removed and the loading
                            // indicator stops.
                            footerAdapter.clear();
                            mMainActivity.stopFragmentLoading();
                        }
                );
    }

    @Override
    public void onBackPress() {
        // Back goes to the slide fragment with the same animations as the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
    }
}
