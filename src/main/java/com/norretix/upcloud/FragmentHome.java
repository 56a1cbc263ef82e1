/*
 * Shows a store's monthly and daily sales totals and a per-payment-method breakdown, loaded from
 * the network service and formatted with the app's currency digits. onCreateView binds the views,
 * sets the localized labels, wires the click handlers and installs a gesture detector on the root
 * view. fetchData requests the summary on an IO thread and writes the results to the views on the
 * main thread, spinning the refresh icon until a reply or error arrives. Both the menu button and
 * a rightward fling open the slide fragment, and the back handler needs two presses within two
 * seconds to finish the activity. Every Rx subscription is tied to the fragment's lifecycle
 * through bindToLifecycle.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;

public class FragmentHome extends BaseFragment implements GestureDetector.OnGestureListener {


    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView; they are null before
     * that call and again after the binding is unbound.
     */
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;
    @BindView(R.id.btMenu)
    TextView btMenu;
    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.txtTotalSaleMonth)
    TextView txtTotalSaleMonth;
    @BindView(R.id.txtTotalCountMonth)
    TextView txtTotalCountMonth;
    @BindView(R.id.txtTotalSaleDay)
    TextView txtTotalSaleDay;
    @BindView(R.id.txtTotalCountDay)
    TextView txtTotalCountDay;
    @BindView(R.id.txtCashCount)
    TextView txtCashCount;
    @BindView(R.id.txtCashAmount)
    TextView txtCashAmount;
    @BindView(R.id.txtCash2Count)
    TextView txtCash2Count;
    @BindView(R.id.txtCash2Amount)
    TextView txtCash2Amount;
    @BindView(R.id.txtCardCount)
    TextView txtCardCount;
    @BindView(R.id.txtCardAmount)
    TextView txtCardAmount;
    @BindView(R.id.txtEtcCount)
    TextView txtEtcCount;
    @BindView(R.id.txtEtcAmount)
    TextView txtEtcAmount;
    @BindView(R.id.txtTotalCount)
    TextView txtTotalCount;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtMonthSale)
    TextView txtMonthSale;
    @BindView(R.id.txtDaySale)
    TextView txtDaySale;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.txtCash)
    TextView txtCash;
    @BindView(R.id.txtCashReceipt)
    TextView txtCashReceipt;
    @BindView(R.id.txtCreditCard)
    TextView txtCreditCard;
    @BindView(R.id.txtOtherPayment)
    TextView txtOtherPayment;
    @BindView(R.id.txtTotal)
    TextView txtTotal;


    /**
     * Created when the class loads, so getInstance hands out this same fragment object on every
     * call rather than building a new one.
     */
    private static FragmentHome instance = new FragmentHome();

    /**
     * Holds the fully qualified class name, since getClass().getName() includes the package.
     */
    public final String TAG = this.getClass().getName();

    /**
     * Rebuilt on each onCreateView and fed every touch on the root view; its callbacks are the
     * OnGestureListener methods at the end of this class.
     */
    private GestureDetector gestureScanner;

    public FragmentHome() {

    }

    /**
     * Returns the shared instance; the null check rebuilds it only if the static field has been
     * cleared.
     */
    public static FragmentHome getInstance() {

        if (instance == null) {
            instance = new FragmentHome();
        }

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching (false) because the fragment manager adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first: initLayout and setListener both dereference the bound views and
        // would throw a NullPointerException otherwise.
        ButterKnife.bind(this, view);

        initLayout();

        setListener();

        gestureScanner = new GestureDetector(getContext(), this);
        // Returning the detector's result lets the down event be consumed (onDown returns true),
        // which keeps the rest of the gesture arriving so onFling can fire.
        view.setOnTouchListener((v, event) -> gestureScanner.onTouchEvent(event));

        return view;
    }

    @Override
    public void initLayout() {
        btMenu.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());

        // Re-reads the labels from resources each time the activity emits a language change, so
        // the texts follow the new locale; the subscription ends with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(this.bindToLifecycle()).subscribe(language -> {
            txtMonthSale.setText(getString(R.string.monthSale));
            txtDaySale.setText(getString(R.string.daySale));
            title2.setText(getString(R.string.daySaleWay));
            txtCash.setText(getString(R.string.cash));
            txtCashReceipt.setText(getString(R.string.cashReceipt));
            txtCreditCard.setText(getString(R.string.creditCard));
            txtOtherPayment.setText(getString(R.string.saleEtc));
            txtTotal.setText(getString(R.string.totalAmount));
        });

        // Sets the labels now as well, so the view shows them without waiting for a
        // language-change emission.
        txtMonthSale.setText(getString(R.string.monthSale));
        txtDaySale.setText(getString(R.string.daySale));
        title2.setText(getString(R.string.daySaleWay));
        txtCash.setText(getString(R.string.cash));
        txtCashReceipt.setText(getString(R.string.cashReceipt));
        txtCreditCard.setText(getString(R.string.creditCard));
        txtOtherPayment.setText(getString(R.string.saleEtc));
        txtTotal.setText(getString(R.string.totalAmount));
    }

    @Override
    public void fetchData() {
        txtStoreName.setText(mApp.getStoreName());

        // Starts the spinner; each branch of the subscription below clears it, so success, a
        // server error code and a network failure all stop it.
        btRefresh.startAnimation(rotateAnim);

        // The request runs on the IO scheduler and its result is observed on the main thread,
        // because both callbacks touch views.
        mApp.getNetworkService().getMainSummaryFlowable(mApp.getCompanyId(), mApp.getStoreCode(), mApp.getEmpCode())
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Dlog.i(data.toString());
                    // A non-zero "Code" means the request failed on the server side; no view is
                    // updated, the refresh icon stops and the server's message is shown.
                    int code = MapUtils.getIntValue(data, "Code");
                    // MapUtils.getIntValue yields 0 when the key is absent, so a reply with no
                    // Code is treated as success.
                    if (code == 0) {
                        // If Data is missing, map is null and every MapUtils getter below returns
                        // 0, so the screen shows zero amounts and counts instead of failing.
                        Map map = (Map) MapUtils.getObject(data, "Data");
                        //当日与当月销售总金额
                        double mamt = MapUtils.getDoubleValue(map, "MAMT");
                        double damt = MapUtils.getDoubleValue(map, "DAMT");
                        //当日与当月销售总笔数
                        int mcnt = MapUtils.getIntValue(map, "MCNT");
                        int dcnt = MapUtils.getIntValue(map, "DCNT");
                        // 现金1与现金2
                        double payCash1 = MapUtils.getDoubleValue(map, "PAY_CASH1");
                        double payCash2 = MapUtils.getDoubleValue(map, "PAY_CASH2");
                        // 刷卡与其他
                        double payCard = MapUtils.getDoubleValue(map, "PAY_CARD");
                        double payEtc = MapUtils.getDoubleValue(map, "PAY_ETC");
                        // 总金额
                        double pay = MapUtils.getDoubleValue(map, "PAY");
                        //现金1与现金2及刷卡与其他笔数
                        int pcntCash1 = MapUtils.getIntValue(map, "PCNT_CASH1");
                        int pcntCash2 = MapUtils.getIntValue(map, "PCNT_CASH2");
                        int pcntCard = MapUtils.getIntValue(map, "PCNT_CARD");
                        int pcntEtc = MapUtils.getIntValue(map, "PCNT_ETC");
                        //总笔数
                        int pcnt = MapUtils.getIntValue(map, "PCNT");

                        // 显示值
                        txtTotalSaleMonth.setText(TextFormatter.getCurrencyText(mamt, mApp.getCurrencyDigits()));
                        // A count is shown as the number followed by the unit string: mcnt 12
                        // gives "12" plus the localized countUnit.
                        txtTotalCountMonth.setText(mcnt + getString(R.string.countUnit));
                        txtTotalSaleDay.setText(TextFormatter.getCurrencyText(damt, mApp.getCurrencyDigits()));
                        txtTotalCountDay.setText(dcnt + getString(R.string.countUnit));

                        txtCashCount.setText(String.valueOf(pcntCash1));
                        // Amounts go through TextFormatter with the app's currency digit setting,
                        // while the counts in this table are plain numbers without a unit.
                        txtCashAmount.setText(TextFormatter.getCurrencyText(payCash1, mApp.getCurrencyDigits()));
                        txtCash2Count.setText(String.valueOf(pcntCash2));
                        txtCash2Amount.setText(TextFormatter.getCurrencyText(payCash2, mApp.getCurrencyDigits()));
                        txtCardCount.setText(String.valueOf(pcntCard));
                        txtCardAmount.setText(TextFormatter.getCurrencyText(payCard, mApp.getCurrencyDigits()));
                        txtEtcCount.setText(String.valueOf(pcntEtc));
                        txtEtcAmount.setText(TextFormatter.getCurrencyText(payEtc, mApp.getCurrencyDigits()));

                        txtTotalCount.setText(String.valueOf(pcnt));
                        txtTotalAmount.setText(TextFormatter.getCurrencyText(pay, mApp.getCurrencyDigits()));

                        btRefresh.clearAnimation();
                    } else {
                        btRefresh.clearAnimation();
                        // Shows the server-supplied Message text as it arrives.
                        showToast(MapUtils.getString(data, "Message"));
                    }


                }, throwable -> {
                    btRefresh.clearAnimation();

                    // The toast puts the exception message in parentheses after the localized
                    // network error text, and the full throwable is logged.
                    showToast(getString(R.string.networkError) + "(" + throwable.getMessage() + ")");
                    Dlog.e(throwable.getMessage(), throwable);

                });
    }

    @Override
    public void setListener() {
        // Each click opens the slide fragment with the same instance and animations as a rightward
        // fling.
        RxView.clicks(btMenu)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(o -> {
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });

        RxView.clicks(btRefresh)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(o -> {
                    // Plays a 300 ms RotateIn on the button, then fetchData starts the rotate
                    // animation and reloads the summary.
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    fetchData();
                });
    }

    @Override
    public void onBackPress() {
        // Finishes only if the previous press was under two seconds ago: with backPressedAt 10000
        // and now 11500, 12000 > 11500 so the activity finishes; at 12500 the toast shows and the
        // timestamp is reset to now.
        if (mApp.backPressedAt + TimeUnit.SECONDS.toMillis(2) > System.currentTimeMillis()) {
            mMainActivity.finish();
        } else {
            showToast(getString(R.string.exitInfo));
            mApp.backPressedAt = System.currentTimeMillis();
        }
    }


    @Override
    public boolean onFling(MotionEvent beginEvent, MotionEvent endEvent, float velocityX,
                           float velocityY) {

        // A positive offset means the finger moved right; a leftward swipe gives a negative value
        // and never opens the menu.
        float offsetX = endEvent.getX() - beginEvent.getX();

        int offsetThreshold = 400;
        // Needs both distance and speed: a swipe from x 100 to x 600 is 500 pixels, above 400, and
        // the horizontal velocity must also exceed 200 in either direction.
        if (offsetX > offsetThreshold && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        // Reports the fling as handled whether or not the menu opened.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true so the detector consumes the down event and keeps receiving the move
        // and up events needed to recognize a fling.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps and scrolls are not consumed.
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
