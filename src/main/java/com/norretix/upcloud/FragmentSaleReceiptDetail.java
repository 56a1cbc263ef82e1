/*
 * Shows one sale receipt's details: the store, receipt number, time of sale, the ordered items,
 * the payments and their totals. A map from getData() picks the receipt, and its HDATE, SALENUM,
 * POS_CODE and STORE_CODE values fill a network request. The reply's ITEM and AC lists go to two
 * adapters, and their sums fill the total fields. onCreateView binds the views, sets the labels
 * and wires the buttons. fetchData writes to those bound views, and the refresh button calls it
 * again. Close and back both swap in FragmentSaleReceipt's shared instance.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;

public class FragmentSaleReceiptDetail extends BaseFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtTitle1)
    TextView txtTitle1;
    @BindView(R.id.txtTitle2)
    TextView txtTitle2;
    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;
    @BindView(R.id.txtReceiptNoTitle)
    TextView txtReceiptNoTitle;
    @BindView(R.id.txtReceiptNo)
    TextView txtReceiptNo;
    @BindView(R.id.txtDateTitle)
    TextView txtDateTitle;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtOrderListTitle)
    TextView txtOrderListTitle;
    @BindView(R.id.txtItemHeader)
    TextView txtItemHeader;
    @BindView(R.id.txtCountHeader)
    TextView txtCountHeader;
    @BindView(R.id.txtAmountHeader)
    TextView txtAmountHeader;
    @BindView(R.id.txtPayTitle)
    TextView txtPayTitle;
    @BindView(R.id.txtTotalAmountTitle)
    TextView txtTotalAmountTitle;
    @BindView(R.id.txtTotalCount)
    TextView txtTotalCount;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtTotalAmountTitle2)
    TextView txtTotalAmountTitle2;
    @BindView(R.id.txtTotalAmount2)
    TextView txtTotalAmount2;
    @BindView(R.id.recyclerViewItem)
    RecyclerView recyclerViewItem;
    @BindView(R.id.recyclerViewPay)
    RecyclerView recyclerViewPay;

    /**
     * One instance is built when the class loads, and getInstance hands out that same object each
     * time, so selectedDataMap and the adapters carry over between visits. The null check rebuilds
     * the instance only if the field is ever null.
     */
    private static FragmentSaleReceiptDetail instance = new FragmentSaleReceiptDetail();

    public static FragmentSaleReceiptDetail getInstance (){
        if (instance == null){
            instance = new FragmentSaleReceiptDetail();
        }
        return instance;
    }

    /**
     * Both adapters are replaced with new ones on each successful fetch rather than updated in
     * place.
     */
    AdapterSaleReceiptDetailItem itemAdapter;
    AdapterSaleReceiptDetailPay payAdapter;
    /**
     * The last map taken from getData(); only fetchData writes it.
     */
    Map<String, String> selectedDataMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initLayout and setListener run, because both of them use the
        // bound fields.
        View rootView = inflater.inflate(R.layout.fragment_sale_receipt_detail, container, false);
        ButterKnife.bind(this, rootView);

        initLayout();
        setListener();

        return rootView;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());

        // Resets every label when the activity signals a language change. bindToLifecycle ends the
        // subscription with the fragment's lifecycle, so views of an ended fragment are not
        // written.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(aVoid -> {
            txtTitle1.setText(getString(R.string.saleReceiptDetailTitle1));
            txtTitle2.setText(getString(R.string.saleDayDetailTitle2));
            txtReceiptNoTitle.setText(getString(R.string.receiptNo));
            txtDateTitle.setText(getString(R.string.timeOfSale));
            txtOrderListTitle.setText(getString(R.string.orderList));
            txtItemHeader.setText(getString(R.string.item));
            txtCountHeader.setText(getString(R.string.count));
            txtAmountHeader.setText(getString(R.string.price));
            txtPayTitle.setText(getString(R.string.pay));
            txtTotalAmountTitle.setText(getString(R.string.totalAmount));
            txtTotalAmountTitle2.setText(getString(R.string.totalPayAmount));
        });

        // The same labels are set once now, so they show text even if no language event ever
        // arrives.
        txtTitle1.setText(getString(R.string.saleReceiptDetailTitle1));
        txtTitle2.setText(getString(R.string.saleDayDetailTitle2));
        txtReceiptNoTitle.setText(getString(R.string.receiptNo));
        txtDateTitle.setText(getString(R.string.timeOfSale));
        txtOrderListTitle.setText(getString(R.string.orderList));
        txtItemHeader.setText(getString(R.string.item));
        txtCountHeader.setText(getString(R.string.count));
        txtAmountHeader.setText(getString(R.string.price));
        txtPayTitle.setText(getString(R.string.pay));
        txtTotalAmountTitle.setText(getString(R.string.totalAmount));
        txtTotalAmountTitle2.setText(getString(R.string.totalPayAmount));
    }

    @Override
    public void fetchData() {
        // The app's store name shows until the reply's STORE_NAME replaces it.
        txtStoreName.setText(mApp.getStoreName());
        // Scrolls back to the top so a newly fetched receipt does not open at the previous scroll
        // position.
        scrollView.scrollTo(0,0);

        // The map is cast unchecked. If getData() returns null, MapUtils gives null for each key
        // below, and those nulls go into the request.
        selectedDataMap = (Map<String, String>) getData();

        Dlog.i("data >>> " + selectedDataMap);
        String date = MapUtils.getString(selectedDataMap, "HDATE");
        String seq = MapUtils.getString(selectedDataMap, "SALENUM");
        String posCode = MapUtils.getString(selectedDataMap, "POS_CODE");
        String storeCode = MapUtils.getString(selectedDataMap, "STORE_CODE");

        // The spinning refresh icon marks a request in flight. Each of the three exits below
        // (error code, success, failure) clears it.
        btRefresh.startAnimation(rotateAnim);

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views may be touched. bindToLifecycle drops the result once the fragment's lifecycle has
        // ended.
        mApp.getNetworkService().getSalesReceiptDetail(mApp.getCompanyId(), storeCode, date, seq, posCode).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Dlog.i(response.toString());
            // Any nonzero Code counts as failure. getIntValue returns 0 when Code is missing, so a
            // reply without it goes on as a success.
            if (MapUtils.getIntValue(response, "Code") != 0) {
                showToast(getString(R.string.networkError));
                btRefresh.clearAnimation();
                return;
            }
            // If Data is absent, data is null, and the MapUtils reads below fall back to their
            // defaults or to null.
            Map<String, String> data = (Map<String, String>) MapUtils.getObject(response, "Data");

            // A missing receipt number or time shows as "-".
            String seqData = MapUtils.getString(data, "CHECK_LINK", "-");
            String modDate = MapUtils.getString(data, "MOD_DATE", "-");
            // Only a value longer than three characters that contains a dot is trimmed. Its T
            // separator becomes a space, and everything from the first dot on, such as fractional
            // seconds, is cut. The "-" default and short values pass through untouched.
            if (modDate.length() > 3){
                if (modDate.contains(".")) {
                    modDate = modDate.replaceAll("T", " ");
                    modDate = modDate.substring(0, modDate.indexOf("."));
                }
            }
            // The cast through Object lets the untyped value from MapUtils be treated as a list of
            // string maps.
            List<Map<String, String>> itemData = (List<Map<String, String>>) (Object) MapUtils.getObject(data, "ITEM");
            List<Map<String, String>> acData = (List<Map<String, String>>) (Object) MapUtils.getObject(data, "AC");
            if (itemData != null && acData != null)
                Dlog.i(itemData.toString() + "\n" + acData.toString());
            // A reply without the ITEM or AC list (or without Data) shows that list empty.
            if (itemData == null) itemData = new ArrayList<>();
            if (acData == null) acData = new ArrayList<>();


            // 리사이클러뷰 설정
            LinearLayoutManager layoutManager = new LinearLayoutManager(mMainActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemAdapter = new AdapterSaleReceiptDetailItem(mMainActivity, itemData);
            // Under 15 rows, nested scrolling is off, so the outer ScrollView carries the list
            // along with the page; at 15 or more the list scrolls on its own. For example, 14
            // items keep it off and 15 turn it on.
            if (itemData.size() < 15){
                recyclerViewItem.setNestedScrollingEnabled(false);
            } else {
                recyclerViewItem.setNestedScrollingEnabled(true);
            }
            recyclerViewItem.setLayoutManager(layoutManager);
            recyclerViewItem.setAdapter(itemAdapter);

            // The second list gets its own LinearLayoutManager, because one manager cannot serve
            // two RecyclerViews.
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mMainActivity);
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            payAdapter = new AdapterSaleReceiptDetailPay(mMainActivity, acData);
            if (acData.size() < 15){
                recyclerViewPay.setNestedScrollingEnabled(false);
            } else {
                recyclerViewPay.setNestedScrollingEnabled(true);
            }
            recyclerViewPay.setLayoutManager(layoutManager2);
            recyclerViewPay.setAdapter(payAdapter);

            // The totals are computed from the rows, not read from the reply. QTY is summed as an
            // integer and TAMT as a double, with 0 for a missing or unreadable value. For example,
            // rows with QTY 2 and 3 and TAMT 1000 and 1500 give a count of 5 and an amount of
            // 2500.
            int totalCnt = 0;
            double totalAmt = 0;
            for (Map<String, String> row : itemData){
                int cnt = MapUtils.getInteger(row, "QTY", 0);
                double amt = MapUtils.getDouble(row, "TAMT", 0d);
                totalCnt += cnt;
                totalAmt += amt;
            }
            // The paid total sums PAYAMT over the AC rows in the same way, so it is computed
            // separately from the item total.
            double totalPayAmt = 0;
            for (Map<String, String> row : acData){
                double amt = MapUtils.getDouble(row, "PAYAMT", 0d);
                totalPayAmt += amt;
            }

            txtReceiptNo.setText(seqData);
            // Replacing T again also covers a value without a dot, which skipped the trimming
            // above.
            txtDate.setText(modDate.replaceAll("T", " "));
            txtTotalCount.setText(String.valueOf(totalCnt));
            // Both amounts are formatted with the app's currency digit count.
            txtTotalAmount.setText(TextFormatter.getCurrencyText(totalAmt, mApp.getCurrencyDigits()));
            txtTotalAmount2.setText(TextFormatter.getCurrencyText(totalPayAmt, mApp.getCurrencyDigits()));

            // Overwrites the app's store name set before the request. An absent STORE_NAME leaves
            // the field blank.
            String storeName = MapUtils.getString(data, "STORE_NAME", "");
            txtStoreName.setText(storeName);
            btRefresh.clearAnimation();
        }, throwable -> {
            // A failed request stops the spinner and shows the network error with the exception
            // message appended.
            btRefresh.clearAnimation();
            showToast(getString(R.string.networkError)+"("+throwable.getMessage()+")");
            Dlog.e(throwable.getMessage(), throwable);
        });
    }

    @Override
    public void setListener() {
        // throttleFirst passes the first click and drops further ones inside the 1 ms window. Each
        // accepted click plays a short rotation and starts a new fetch, which manages its own
        // spinner.
        RxView.clicks(btRefresh).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(aVoid -> {
            YoYo.with(Techniques.RotateIn)
                    .duration(300)
                    .playOn(btRefresh);

            fetchData();
        });

        // Close goes to FragmentSaleReceipt's shared instance with no data, using the
        // enter-from-left and scale-out animations.
        RxView.clicks(btClose).throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(aVoid -> {
            replaceFragment(FragmentSaleReceipt.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        });
    }

    @Override
    public void onBackPress() {
        // Back does the same as the close button.
        replaceFragment(FragmentSaleReceipt.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }
}
