/*
 * Shows the order-table status of a store, with a table count and amount total, fetched from the
 * network service and listed in a RecyclerView. onCreateView binds the views, runs initLayout for
 * fonts and localized labels and setListener for the refresh, store-picker and close buttons, and
 * sends touches to a GestureDetector whose onFling can close the screen. fetchData sets the store,
 * starts the refresh animation and requests the status; the result turns each row into a string
 * map in tableList, which a new AdapterTableState then displays. selectedStoreCode and
 * selectedStoreName are shared by fetchData and the store picker, so a picked store is used by the
 * next fetch. The close button, the back key and a right swipe all replace this fragment with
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class FragmentTableState extends BaseFragment implements GestureDetector.OnGestureListener {
    /**
     * One shared instance, created when the class loads and returned by getInstance. The selected
     * store and tableList therefore live on the same object across visits to this screen.
     */
    private static FragmentTableState instance = new FragmentTableState();

    final public String TAG = getClass().getName();
    @BindView(R.id.btRefresh) TextView btRefresh;
    @BindView(R.id.btClose) TextView btClose;

    @BindView(R.id.txtOrderTableCount) TextView txtOrderTableCount;
    @BindView(R.id.storeLayout) LinearLayout storeLayout;
    @BindView(R.id.txtOrderTableAmount) TextView txtOrderTableAmount;
    @BindView(R.id.txtStoreName) TextView txtStoreName;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtTableCount) TextView txtTableCount;
    @BindView(R.id.txtAmount) TextView txtAmount;
    @BindView(R.id.txtStore) TextView txtStore;
    @BindView(R.id.txtStoreNameIcon) TextView txtStoreNameIcon;

    @BindView(R.id.title2) TextView title2;
    @BindView(R.id.txtTableName) TextView txtTableName;
    @BindView(R.id.txtFirstOrder) TextView txtFirstOrder;
    @BindView(R.id.txtLastOrder) TextView txtLastOrder;
    @BindView(R.id.txtAmount2) TextView txtAmount2;

    @BindView(R.id.txtNoData) TextView txtNoData;

    /**
     * Rebuilt around tableList on each non-empty result and set to null at the start of each fetch
     * and on an empty result.
     */
    AdapterTableState adapterTableState;

    /**
     * Filled from the app's store when fetchData is asked to refresh, or by the store picker;
     * stays null if neither has happened yet. The code "9999" is sent to the service as an empty
     * string.
     */
    String selectedStoreCode;
    String selectedStoreName;

    /**
     * One map per table row with the keys number, name, startTime, finishTime and amount, all as
     * strings. It is cleared at the start of every result and the same list object is passed to
     * the adapter.
     */
    List<Map<String, String>> tableList = new ArrayList<>();

    public static FragmentTableState getInstance() {
        if (instance == null) {
            instance = new FragmentTableState();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_table_state, container, false);
        // Binding must come before initLayout and setListener, since both read the bound views.
        ButterKnife.bind(this, rootView);
        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // The touch listener returns the detector's answer. Because onDown returns true, the
        // detector keeps getting the rest of the gesture and can report a fling.
        rootView.setOnTouchListener((v1, event) -> gestureScanner.onTouchEvent(event));
        return rootView;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());

        //언어 설정
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(language -> {
            txtTitle.setText(getString(R.string.tableState));
            txtTableCount.setText(getString(R.string.orderTableCount));
            txtAmount.setText(getString(R.string.orderTableAmount));
            txtStore.setText(getString(R.string.store));
            title2.setText(getString(R.string.detailHistory));
            txtNoData.setText(R.string.orderTableNoData);
            txtTableName.setText(getString(R.string.tableName));
            txtFirstOrder.setText(getString(R.string.orderStartTime));
            txtLastOrder.setText(getString(R.string.orderFinishTime));
            txtAmount2.setText(getString(R.string.orderTableAmount));
        });
        // The same labels are set once directly, so the screen has text even if no language event
        // arrives.
        txtTitle.setText(getString(R.string.tableState));
        txtTableCount.setText(getString(R.string.orderTableCount));
        txtAmount.setText(getString(R.string.orderTableAmount));
        txtStore.setText(getString(R.string.store));
        title2.setText(getString(R.string.detailHistory));
        txtNoData.setText(R.string.orderTableNoData);
        txtTableName.setText(getString(R.string.tableName));
        txtFirstOrder.setText(getString(R.string.orderStartTime));
        txtLastOrder.setText(getString(R.string.orderFinishTime));
        txtAmount2.setText(getString(R.string.orderTableAmount));
    }

    @Override
    public void fetchData() {
        // When arguments are present and "refresh" is true or missing (MapUtils defaults it to
        // true), the selection resets to the app's current store and the arguments are cleared
        // with setData(null). With no arguments, for example when called from the refresh button,
        // the store picked earlier is kept.
        Map data = (Map) getData();
        if (data != null) {
            if (MapUtils.getBoolean(data, "refresh", true)) {
                selectedStoreCode = mApp.getStoreCode();
                selectedStoreName = mApp.getStoreName();
                setData(null);
            }
        }

        // Drops the old rows before the request, so stale tables are not shown while it runs.
        recyclerView.setAdapter(null);
        adapterTableState = null;
        txtStoreName.setText(selectedStoreName);

        // Every result and error path below calls clearAnimation, and that stops this rotation.
        btRefresh.startAnimation(rotateAnim);

        // The request runs on the io scheduler and its result is handled on the main thread,
        // because the handler changes views. bindToLifecycle disposes the request if the
        // fragment's lifecycle ends first.
        mApp.getNetworkService().getOrderTableStatusFlowable(mApp.getCompanyId(),
                StringUtils.equals("9999", selectedStoreCode) ? "" : selectedStoreCode,
                mApp.getEmpCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Cleared before the code check, so a failed response leaves tableList empty.
                    tableList.clear();

                    Dlog.i(result.toString());

                    // getIntValue returns 0 for a missing "Code", so a response without it counts
                    // as success. A non-zero code only shows a toast; the count and amount texts
                    // keep their previous values.
                    if (MapUtils.getIntValue(result, "Code") != 0) {
                        showToast(getString(R.string.networkError));
                        btRefresh.clearAnimation();
                        return;
                    }

                    List<Map<String, Object>> saleDataList = (List<Map<String, Object>>) MapUtils.getObject(result, "Data");

                    // A missing or empty "Data" list shows the no-data text and sets the count to
                    // 0 and the amount to 0 formatted with the app's currency digits.
                    if (saleDataList == null || saleDataList.size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                        txtOrderTableCount.setText(String.valueOf(0));
                        txtOrderTableAmount.setText(
                                TextFormatter.getCurrencyText(0, mMainActivity.getApp().getCurrencyDigits()));
                        this.recyclerView.setAdapter(null);
                        adapterTableState = null;
                        btRefresh.clearAnimation();
                        return;
                    }

                    Dlog.i("table count >> " + saleDataList.size());

                    txtNoData.setVisibility(View.GONE);

                    // tableCount ends equal to the number of rows, and amountSum adds each TAMT,
                    // with a missing value counting as 0. Two rows with TAMT 12000 and 8500 give a
                    // count of 2 and a sum of 20500.
                    int tableCount = 0;
                    double amountSum = 0;
                    for (Map<String, Object> saleVo : saleDataList) {
                        String tabCode = MapUtils.getString(saleVo, "TAB_CODE");
                        String tabName = MapUtils.getString(saleVo, "TAB_NAME");
                        String regDate = MapUtils.getString(saleVo, "REG_DATE");
                        String modDate = MapUtils.getString(saleVo, "MOD_DATE");
                        double amount = MapUtils.getDouble(saleVo, "TAMT", 0D);

                        Date dtRegDate = null;
                        Date dtModDate = null;
                        // Only values longer than 10 characters are parsed, so a date-only
                        // "yyyy-MM-dd" value or a shorter one leaves startTime absent. A longer
                        // value not matching "yyyy-MM-dd HH:mm:ss" makes parseDate throw, which
                        // ends this result in the error handler.
                        if (regDate != null && regDate.length() > 10) {
                            dtRegDate = DateUtils.parseDate(regDate, "yyyy-MM-dd HH:mm:ss");
                        }
                        if (modDate != null && modDate.length() > 10) {
                            dtModDate = DateUtils.parseDate(modDate, "yyyy-MM-dd HH:mm:ss");
                        }
                        Map<String, String> itemMap = new HashMap<>();
                        itemMap.put("number", tabCode);
                        itemMap.put("name", tabName);
                        // Only the HH:mm:ss part of each parsed time is kept; a row without one
                        // simply lacks the key.
                        if (dtRegDate != null)
                            itemMap.put("startTime", DateFormatUtils.format(dtRegDate, "HH:mm:ss"));
                        if (dtModDate != null)
                            itemMap.put("finishTime", DateFormatUtils.format(dtModDate, "HH:mm:ss"));
                        // The amount is stored as a double's string form, so 12000 becomes
                        // "12000.0"; formatting is left to the adapter.
                        itemMap.put("amount", String.valueOf(amount));

                        tableCount++;
                        amountSum += amount;
                        tableList.add(itemMap);
                    }
                    btRefresh.clearAnimation();
                    adapterTableState =
                            new AdapterTableState(mMainActivity, tableList);
                    LinearLayoutManager llm = new LinearLayoutManager(mMainActivity);
                    llm.setOrientation(RecyclerView.VERTICAL);
                    // Lists under 15 rows turn nested scrolling off; 15 or more turn it on.
                    if (tableList.size() < 15)
                        recyclerView.setNestedScrollingEnabled(false);
                    else
                        recyclerView.setNestedScrollingEnabled(true);
                    recyclerView.setLayoutManager(llm);
                    recyclerView.setAdapter(adapterTableState);
                    txtOrderTableCount.setText(String.valueOf(tableCount));
                    txtOrderTableAmount.setText(
                            TextFormatter.getCurrencyText(amountSum, mApp.getCurrencyDigits()));
                }, throwable -> {
                    btRefresh.clearAnimation();
                    showToast(getString(R.string.networkError)
                            + "(" + throwable.getMessage() + ")");
                    Dlog.e(throwable.getMessage(), throwable);
                });
    }

    @Override
    public void setListener() {
        // 새로고침
        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(t -> {
                    // The RotateIn effect plays on the button just before fetchData starts the
                    // ongoing rotation.
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    fetchData();
                });
        // 매장 선택
        RxView.clicks(storeLayout)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(t -> {
                    // With fewer than two stores there is nothing to choose, so the tap is
                    // ignored.
                    if (mApp.storeList.size() < 2) {
                        return;
                    }
                    // The names shown and the stores looked up on selection come from this one
                    // list, so a dialog position maps straight to its store.
                    List<Store> storeList = Stream.of(getStoreListAddedAll()).toList();

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(Stream.of(storeList).map(store -> store.getStoreName()).toList())
                            .itemsCallback((dialog, itemView, position, text) -> {
                                // Choosing a store only updates the selection and its label; the
                                // table list changes on the next fetch.
                                selectedStoreCode = storeList.get(position).getStoreCode();
                                selectedStoreName = storeList.get(position).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            });
                    builder.show();
                });
        // 닫기
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(t -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));
    }

    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    /**
     * Example: a finger down at x=100 and up at x=600 gives disX=500; with velocityX=-300 the
     * absolute speed is 300, so both tests pass and the screen closes. A right-to-left swipe gives
     * a negative disX and never closes it. The method returns true in every case.
     */
    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
                           float velocityY) {
        // The threshold is horizontal distance: only a left-to-right swipe of
        // more than 400 px, at more than 200 px/s, closes the screen.
        float horizontalMinDistance = 400;
        float minVelocity = 200;
        float disX =  moveEvent.getX() - downEvent.getX();
        float absVelX = Math.abs(velocityX);

        if (disX > horizontalMinDistance && (absVelX > minVelocity)) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }
}
