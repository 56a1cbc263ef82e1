/*
 * Shows the payment breakdown for one selected day or month of sales at the current store. A
 * single shared instance is reused. onCreateView binds the layout, then initLayout() sets icon
 * fonts and localized labels and keeps them updated when the language changes, and setListener()
 * wires refresh and close. fetchData() reads the map supplied by getData(), picks day or month
 * mode from which date key is present, and fills in counts and currency amounts per payment type.
 * The mode stored in type decides where close and back navigation return.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class FragmentSaleDetail extends BaseFragment {

  /**
   * Created eagerly, so getInstance() hands back the same object each time. Fields such as type
   * and selectedDataMap carry over between visits until fetchData() overwrites them.
   */
  private static FragmentSaleDetail instance = new FragmentSaleDetail();

  /**
   * The null branch only runs if the field has been set to null. Otherwise the existing object is
   * returned.
   */
  public static FragmentSaleDetail getInstance() {
    if (instance == null)
      instance = new FragmentSaleDetail();
    return instance;
  }

  @BindView(R.id.txtTitle1) TextView txtTitle1;
  @BindView(R.id.txtTitle2) TextView txtTitle2;
  @BindView(R.id.txtStoreName) TextView txtStoreName;
  @BindView(R.id.txtDate) TextView txtDate;
  @BindView(R.id.txtSaleDayTotalAmount) TextView txtSaleDayTotalAmount;
  @BindView(R.id.txtReceipCount) TextView txtReceipCount;
  @BindView(R.id.txtPeriod) TextView txtPeriod;
  @BindView(R.id.txtReceiptCountTitle) TextView txtReceiptCountTitle;
  @BindView(R.id.txtAmount) TextView txtAmount;
  @BindView(R.id.txtCash) TextView txtCash;
  @BindView(R.id.txtCashReceipt) TextView txtCashReceipt;
  @BindView(R.id.txtCard) TextView txtCard;
  @BindView(R.id.txtGiftCard) TextView txtGiftCard;
  @BindView(R.id.txtCheck) TextView txtCheck;
  @BindView(R.id.txtPoint) TextView txtPoint;
  @BindView(R.id.txtCredit) TextView txtCredit;
  @BindView(R.id.txtEtc) TextView txtEtc;
  @BindView(R.id.txtTotal) TextView txtTotal;
  @BindView(R.id.txtDateHeader) TextView txtDateHeader;
  @BindView(R.id.txtReceiptCountHeadr ) TextView txtReceiptCountHeadr;
  @BindView(R.id.txtAmountHeader ) TextView txtAmountHeader;
  @BindView(R.id.txtPrev ) TextView txtPrev;
  @BindView(R.id.txtNext ) TextView txtNext;
  @BindView(R.id.txtCashCount ) TextView txtCashCount;
  @BindView(R.id.txtCashReceiptCount ) TextView txtCashReceiptCount;
  @BindView(R.id.txtCreditCardCount ) TextView txtCreditCardCount;
  @BindView(R.id.txtGiftCardCount ) TextView txtGiftCardCount;
  @BindView(R.id.txtCheckMoneyCount ) TextView txtCheckMoneyCount;
  @BindView(R.id.txtPointCount ) TextView txtPointCount;
  @BindView(R.id.txtTabCount ) TextView txtTabCount;
  @BindView(R.id.txtOtherCount ) TextView txtOtherCount;
  @BindView(R.id.txtTotalCount ) TextView txtTotalCount;
  @BindView(R.id.txtCashAmount ) TextView txtCashAmount;
  @BindView(R.id.txtCashReceiptAmount ) TextView txtCashReceiptAmount;
  @BindView(R.id.txtCreditCardAmount ) TextView txtCreditCardAmount;
  @BindView(R.id.txtGiftCardAmount ) TextView txtGiftCardAmount;
  @BindView(R.id.txtCheckMoneyAmount ) TextView txtCheckMoneyAmount;
  @BindView(R.id.txtPointAmount ) TextView txtPointAmount;
  @BindView(R.id.txtTabAmount ) TextView txtTabAmount;
  @BindView(R.id.txtOtherAmount ) TextView txtOtherAmount;
  @BindView(R.id.txtTotalAmount ) TextView txtTotalAmount;

  @BindView(R.id.btRefresh) TextView btRefresh;
  @BindView(R.id.btClose) TextView btClose;

  @BindView(R.id.txtPrevAmount)      TextView txtPrevAmount;
  @BindView(R.id.txtPrevDate)   TextView txtPrevDate;
  @BindView(R.id.txtNextAmount)   TextView txtNextAmount;
  @BindView(R.id.txtNextDate)   TextView txtNextDate;
  @BindView(R.id.txtPrevCount)   TextView txtPrevCount;
  @BindView(R.id.txtNextCount)   TextView txtNextCount;

  @BindView(R.id.prevLayout) LinearLayout prevLayout;
  @BindView(R.id.nextLayout) LinearLayout nextLayout;
  @BindView(R.id.scrollView) ScrollView scrollView;

  /**
   * Binding must come before initLayout() and setListener(), because both use the annotated view
   * fields and would find them null otherwise.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_sale_detail, container, false);
    ButterKnife.bind(this, v);
    initLayout();
    setListener();

    return v;
  }

  /**
   * getClass().getName() gives the runtime class's full name, which serves as the log tag when a
   * date fails to parse.
   */
  public final String TAG = getClass().getName();


  /**
   * These are the modes chosen in fetchData(). type starts at 0, which matches neither mode, so
   * close and back do nothing until a date key has been parsed.
   */
  final int TYPE_DAY = 1000;
  final int TYPE_MONTH = 1001;
  int type = 0;

  /**
   * Labels are set twice: once now and again on every language-change event. Both blocks must
   * therefore list the same views and strings.
   */
  @Override public void initLayout() {

    //Icon Set
    btClose.setTypeface(mApp.getAwesomeFont());
    btRefresh.setTypeface(mApp.getAwesomeFont());

    // bindToLifecycle() ends this subscription with the fragment's lifecycle, so the lambda stops
    // updating views once they are gone. The title is chosen from type when the event fires, so a
    // language switch keeps the day or month wording.
    mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe((name) -> {
      if(type == TYPE_MONTH)
        txtTitle1.setText(getString(R.string.saleMonthDetailTitle1));
      else
        txtTitle1.setText(getString(R.string.saleDayDetailTitle1));

      txtTitle2.setText(getString(R.string.saleDayDetailTitle2));
      txtPeriod.setText(getString(R.string.period));
      txtReceiptCountTitle.setText(getString(R.string.statementCount));
      txtAmount.setText(getString(R.string.saleDayTotalAmount));
      txtCash.setText(getString(R.string.cash));
      txtCashReceipt.setText(getString(R.string.cashReceipt));
      txtCard.setText(getString(R.string.creditCard));
      txtGiftCard.setText(getString(R.string.giftCard));
      txtCheck.setText(getString(R.string.checkMoney));
      txtPoint.setText(getString(R.string.point));
      txtCredit.setText(getString(R.string.credit));
      txtEtc.setText(getString(R.string.other));
      txtTotal.setText(getString(R.string.totalAmount));

      txtDateHeader.setText(getString(R.string.date));
      txtReceiptCountHeadr.setText(getString(R.string.countUnit2));
      txtAmountHeader.setText(getString(R.string.saleAmount));

      txtPrev.setText(getString(R.string.previous));
      txtNext.setText(getString(R.string.next));
    });

    // At creation, type may still hold the mode from an earlier visit because the instance is
    // shared. fetchData() sets the title again for the new record.
    if(type == TYPE_MONTH)
      txtTitle1.setText(getString(R.string.saleMonthDetailTitle1));
    else
      txtTitle1.setText(getString(R.string.saleDayDetailTitle1));

    txtTitle2.setText(getString(R.string.saleDayDetailTitle2));
    txtPeriod.setText(getString(R.string.period));
    txtReceiptCountTitle.setText(getString(R.string.statementCount));
    txtAmount.setText(getString(R.string.saleDayTotalAmount));
    txtCash.setText(getString(R.string.cash));
    txtCashReceipt.setText(getString(R.string.cashReceipt));
    txtCard.setText(getString(R.string.creditCard));
    txtGiftCard.setText(getString(R.string.giftCard));
    txtCheck.setText(getString(R.string.checkMoney));
    txtPoint.setText(getString(R.string.point));
    txtCredit.setText(getString(R.string.credit));
    txtEtc.setText(getString(R.string.other));
    txtTotal.setText(getString(R.string.totalAmount));

    txtDateHeader.setText(getString(R.string.date));
    txtReceiptCountHeadr.setText(getString(R.string.countUnit2));
    txtAmountHeader.setText(getString(R.string.saleAmount));

    txtPrev.setText(getString(R.string.previous));
    txtNext.setText(getString(R.string.next));

  }

  /**
   * Set by fetchData() from getData() and kept on the shared instance until the next call.
   */
  Map<String, String> selectedDataMap;
  Map<String, String> prevDataMap;
  Map<String, String> nextDataMap;
  /**
   * Runs on each display and on refresh. getData() must return a Map; the cast checks only that,
   * not the key and value types.
   */
  @Override public void fetchData() {
    // Scrolls to the top first, so a refreshed or newly chosen record is seen from its header.
    scrollView.scrollTo(0,0);

    selectedDataMap = (Map<String, String>) getData();

    //매장명
    txtStoreName.setText(mApp.getStoreName());

    try {
      // HDATE is checked first, so a map carrying both HDATE and YYYYMM is shown as a day. Each
      // branch replaces the store name set just above with the map's storeName, defaulting to an
      // empty string.
      if(MapUtils.getString(selectedDataMap, "HDATE") != null) {
        // parseDate with the pattern yyyyMMdd expects an eight-digit string. Anything it cannot
        // match throws ParseException, which is caught below.
        Date date = DateUtils.parseDate(MapUtils.getString(selectedDataMap, "HDATE"), "yyyyMMdd");

        txtTitle1.setText(getString(R.string.saleDayDetailTitle1));
        type = TYPE_DAY;
        txtStoreName.setText(MapUtils.getString(selectedDataMap, "storeName", ""));
        txtDate.setText(DateFormatUtils.format(date, "yyyy. MM. dd"));



      } else if(MapUtils.getString(selectedDataMap, "YYYYMM") != null){
        // Month records use a six-digit yyyyMM key and are shown as year and month only.
        Date date = DateUtils.parseDate(MapUtils.getString(selectedDataMap, "YYYYMM"), "yyyyMM");

        txtTitle1.setText(getString(R.string.saleMonthDetailTitle1));
        type = TYPE_MONTH;
        txtStoreName.setText(MapUtils.getString(selectedDataMap, "storeName",""));
        txtDate.setText(DateFormatUtils.format(date, "yyyy. MM"));

      }
    } catch (ParseException e) {
      // After a parse failure, type and txtDate keep their previous values, and the method still
      // goes on to fill in the counts and amounts.
      Log.e(TAG, e.getMessage(), e);
      e.printStackTrace();
    }


    // Each CNT_ value must be present and numeric. MapUtils.getInteger returns null otherwise, and
    // unboxing that null into an int throws NullPointerException, which stops the rest of the
    // method.
    int cash       = MapUtils.getInteger(selectedDataMap, "CNT_CASH1");
    int cashReceipt = MapUtils.getInteger(selectedDataMap, "CNT_CASH2");
    int card       = MapUtils.getInteger(selectedDataMap, "CNT_CARD");
    int giftCard   = MapUtils.getInteger(selectedDataMap, "CNT_GIFT");
    int check      = MapUtils.getInteger(selectedDataMap, "CNT_CHECK");
    int point      = MapUtils.getInteger(selectedDataMap, "CNT_POINT");
    int tab        = MapUtils.getInteger(selectedDataMap, "CNT_TAB");
    int other      = MapUtils.getInteger(selectedDataMap, "CNT_OTHER");

    txtCashCount  .setText(String.valueOf(cash));
    txtCashReceiptCount.setText(String.valueOf(cashReceipt));
    txtCreditCardCount  .setText(String.valueOf(card));
    txtGiftCardCount  .setText(String.valueOf(giftCard));
    txtCheckMoneyCount.setText(String.valueOf(check));
    txtPointCount.setText(String.valueOf(point));
    txtTabCount    .setText(String.valueOf(tab));
    txtOtherCount .setText(String.valueOf(other));
    // Sum of all eight counts, e.g. 3 cash + 2 card + 1 other shows 6.
    txtTotalCount .setText(String.valueOf(cash +cashReceipt+card+giftCard+check+point+tab+other));

    //영수증장수
    txtReceipCount.setText(String.valueOf(MapUtils.getInteger(selectedDataMap, "CNT")));

    //매출항목
    double amountCash = MapUtils.getDouble(selectedDataMap, "PAY_CASH1");
    // The PAY_ amounts follow the same presence rule through getDouble, since each result is
    // unboxed into a double.
    double amountCashReceipt = MapUtils.getDouble(selectedDataMap, "PAY_CASH2");
    double amountCard = MapUtils.getDouble(selectedDataMap, "PAY_CARD");
    double amountGiftCard = MapUtils.getDouble(selectedDataMap, "PAY_GIFT");
    double amountCheck = MapUtils.getDouble(selectedDataMap, "PAY_CHECK");
    double amountPoint = MapUtils.getDouble(selectedDataMap, "PAY_POINT");
    double amountTab = MapUtils.getDouble(selectedDataMap, "PAY_TAB");
    double amountOther = MapUtils.getDouble(selectedDataMap, "PAY_OTHER");

    // Every amount is formatted with the app's currency digit setting, which is read again for
    // each call.
    txtCashAmount  .setText(TextFormatter.getCurrencyText(amountCash, mApp.getCurrencyDigits()));
    txtCashReceiptAmount  .setText(TextFormatter.getCurrencyText(amountCashReceipt, mApp.getCurrencyDigits()));
    txtCreditCardAmount  .setText(TextFormatter.getCurrencyText(amountCard, mApp.getCurrencyDigits()));
    txtGiftCardAmount  .setText(TextFormatter.getCurrencyText(amountGiftCard, mApp.getCurrencyDigits()));
    txtCheckMoneyAmount.setText(TextFormatter.getCurrencyText(amountCheck, mApp.getCurrencyDigits()));
    txtPointAmount.setText(TextFormatter.getCurrencyText(amountPoint, mApp.getCurrencyDigits()));
    txtTabAmount.setText(TextFormatter.getCurrencyText(amountTab, mApp.getCurrencyDigits()));
    txtOtherAmount .setText(TextFormatter.getCurrencyText(amountOther, mApp.getCurrencyDigits()));

    // Like the count total, this adds all eight amounts, amountOther included.
    txtTotalAmount.setText(TextFormatter.getCurrencyText(amountCash + amountCashReceipt+amountCard+amountGiftCard+amountCheck+amountPoint+amountTab+amountOther, mApp.getCurrencyDigits()));





    //총매출액
    txtSaleDayTotalAmount.setText(TextFormatter.getCurrencyText(MapUtils.getDouble(selectedDataMap, "TAMT"), mApp.getCurrencyDigits()));



    // Logs the whole selected map, including all counts and amounts.
    Dlog.i(">>>>" + selectedDataMap);

  }

  /**
   * Both subscriptions deliver clicks on the main thread and end with the fragment's lifecycle.
   */
  @Override public void setListener() {
    RxView.clicks(btRefresh).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
      // The 300 ms RotateIn animation runs alongside the reload. fetchData() reads getData()
      // again, so refresh redraws whatever data the fragment currently holds.
      YoYo.with(Techniques.RotateIn).duration(300).playOn(btRefresh);
      fetchData();
    });


    RxView.clicks(btClose).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> {
      // Day mode returns to the daily list and month mode to the monthly list. Any other type
      // leaves this screen open.
      if(type == TYPE_DAY)
        mMainActivity.replaceFragment(FragmentSaleDay.getInstance(), null, null);
      else if(type == TYPE_MONTH)
        mMainActivity.replaceFragment(FragmentSaleMonth.getInstance(), null, null);

    });

  }

  /**
   * Mirrors the close subscription in setListener() and follows the same type rules.
   */
  @OnClick(R.id.btClose) public void onClickClose() {
    if(type == TYPE_DAY)
      mMainActivity.replaceFragment(FragmentSaleDay.getInstance(), null, null);
    else if(type == TYPE_MONTH)
      mMainActivity.replaceFragment(FragmentSaleMonth.getInstance(), null, null);

  }

  /**
   * Back uses the fragment's own replaceFragment with an enter-from-left and scale-out animation
   * pair, while close passes no animations. As with close, type 0 leaves the screen in place.
   */
  @Override public void onBackPress() {
    Map<String, Object> data = new HashMap<>();
    data.put("refresh", false);

    if(type == TYPE_DAY)
      replaceFragment(FragmentSaleDay.getInstance(), null, R.anim.enter_from_left_delay, R.anim.exit_scale);
    else if(type == TYPE_MONTH)
      replaceFragment(FragmentSaleMonth.getInstance(), null, R.anim.enter_from_left_delay, R.anim.exit_scale);
  }

}
