/*
 * Shows a screen of notification messages fetched from the network service, and counts how many
 * were registered within the last day. onCreateView binds the layout and sets up the list, titles
 * and close handler, then fetches. The fetch result replaces messageList and is handed to the
 * adapter, and the no-data label and count label are updated on the main thread. The close button
 * and back press both replace this fragment with FragmentSlide.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.time.DateUtils;

public class FragmentPrinter extends BaseFragment {
    /**
     * Created eagerly and shared, so getInstance returns the same fragment object on every call
     * unless the field is somehow null.
     */
    private static FragmentPrinter instance = new FragmentPrinter();

    public static FragmentPrinter getInstance() {
        if (instance == null) {
            instance = new FragmentPrinter();
        }
        return instance;
    }

    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtNoData) TextView txtNoData;
    @BindView(R.id.txtNotification) TextView txtAlarm;
    @BindView(R.id.txtNotificationCount) TextView txtNotificationCount;

    AdapterPrinter adapterPrinter;

    /**
     * Starts as the same list object given to the adapter. fetchData later points it at the
     * response list and passes that to the adapter again.
     */
    List<Map<String, String>> messageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_printer, container, false);
        // Must run before initLayout, setListener and fetchData, because all three use the bound
        // view fields.
        ButterKnife.bind(this, v);

        initLayout();
        setListener();
        fetchData();

        return v;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        txtAlarm.setTypeface(mApp.getAwesomeFont());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mMainActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts out with the still-empty list; rows appear only after fetchData calls
        // setMessageList.
        adapterPrinter = new AdapterPrinter(mMainActivity, messageList);
        recyclerView.setAdapter(adapterPrinter);

        // Titles are reset on every language change as well as once below. bindToLifecycle ends
        // the subscription with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(s -> {
            txtTitle.setText(getString(R.string.printerTitle2));
            txtNoData.setText(getString(R.string.printerInfo1));
        });

        txtTitle.setText(getString(R.string.printerTitle2));
        txtNoData.setText(getString(R.string.printerInfo1));
    }

    @Override
    public void fetchData() {
        // With no company id the request is skipped entirely, leaving the list and labels as they
        // are.
        if (mApp.getCompanyId() == null || mApp.getCompanyId().length() == 0)
            return;

        // Empties whichever list messageList currently refers to before the request goes out.
        messageList.clear();
        mApp.getNetworkService().getNotificationList(mApp.getCompanyId(), "102", mApp.getStoreCode(), "", "")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Dlog.i(response.toString());
                    // A missing Code reads as 0, so only a present non-zero Code is treated as an
                    // error; the current list is then left unchanged.
                    if (MapUtils.getIntValue(response, "Code") != 0) {
                        showToast(getString(R.string.networkError));
                        return;
                    }
                    // An absent Data gives an empty list, so the next fetch can clear it.
                    messageList = (List) MapUtils.getObject(response, "Data", new ArrayList<>());
                    adapterPrinter.setMessageList(messageList);

                    if (messageList == null || messageList.size() == 0)
                        txtNoData.setVisibility(View.VISIBLE);
                    else
                        txtNoData.setVisibility(View.GONE);

                    //알림개수 표시.
                    Date yesterday = DateUtils.addDays(new Date(), -1);
                    // Counts messages whose REG_DATE is later than exactly 24 hours before now. A
                    // message registered 23 hours ago counts; one registered 25 hours ago does
                    // not.
                    int count = 0;
                    if (messageList != null) {
                        for (Map<String, String> map : messageList) {
                            String regDate = MapUtils.getString(map, "REG_DATE");
                            // Values of 10 characters or fewer, such as a bare date part, are
                            // skipped rather than parsed.
                            if (regDate != null && regDate.length() > 10) {
                                try {
                                    Date date = DateUtils.parseDate(regDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                    // Date.compareTo returns 1 only when this date is strictly
                                    // later, so a date equal to the cutoff is not counted.
                                    if (date.compareTo(yesterday) == 1) //regDate가 yesterday 보다 이후냐?
                                        count++;
                                } catch (ParseException e) {
                                    // A value that fails to parse is logged and left out of the
                                    // count; the loop goes on with the next message.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    txtNotificationCount.setText(count + "");

                }, e -> {
                    // Network or parsing failures show the error text in a toast alongside the
                    // generic network error message.
                    showToast(getString(R.string.networkError)+"("+e.getMessage()+")");
                    Dlog.e(e.getMessage(),e);
                });
    }

    @Override
    public void setListener() {
        // throttleFirst drops further clicks arriving within 1 millisecond of an accepted one, so
        // rapid repeats do not replace the fragment twice.
        RxView.clicks(btClose)
                .throttleFirst(1L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });
    }

    @Override
    public void onBackPress() {
        // Uses the same target and animations as the close button, so back and close lead to the
        // same screen.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }
}
