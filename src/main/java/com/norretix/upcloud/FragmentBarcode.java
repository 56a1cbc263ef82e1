/*
 * Shows a barcode screen and builds a Code 128 image from a serial number the network service
 * returns. When the view is created, onCreateView binds the views, sets texts, attaches listeners,
 * then checks and locks the refund checkbox; fetchData requests the serial separately and draws
 * the barcode into imgBarcode. refresh restyles the refund checkbox whenever its checked state
 * changes. refreshList rebuilds a two-column grid of checkboxes from barcodeList, and the shared
 * field currentSelectedPosition lets those boxes keep only one checked. The listeners find the
 * previous box by the tag "check"+position inside the stored root view. Both the close button and
 * back press return to FragmentSlide.
 */
package com.norretix.upcloud;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class FragmentBarcode extends BaseFragment{

    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.imgBarcode) ImageView imgBarcode;
    @BindView(R.id.barcodeListLayout) LinearLayout barcodeListLayout;
    @BindView(R.id.chkRefund) CheckBox chkRefund;
    @BindView(R.id.imgRefundBarcode) ImageView imgRefundBarcode;
    @BindView(R.id.txtMainTitle) TextView txtMainTitle;
    @BindView(R.id.txtInfo) TextView txtInfo;

    /**
     * Each entry's "title" value labels a grid button and replaces txtTitle when that button is
     * selected; fetchData clears it before each request.
     */
    List<Map<String, String>> barcodeList = new ArrayList<>();

    /**
     * Root view kept so the grid listeners in refreshList can look up the previously selected box
     * by its tag.
     */
    View view=null;
    /**
     * Index of the grid item currently checked; it starts at 0 to match the first item, which
     * refreshList creates already checked.
     */
    int currentSelectedPosition =0;
    private static FragmentBarcode instance;
    /**
     * Creates the fragment on the first call and returns that same object on every later call, so
     * its fields and barcodeList persist between visits.
     */
    public static FragmentBarcode getInstance() {
        if (instance == null) {
            instance = new FragmentBarcode();
        }

        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        ButterKnife.bind(this, view);
        // Stored before any grid is built, because refreshList's listeners call findViewWithTag on
        // this field.
        this.view=view;
        initLayout();
        setListener();
        // setListener has already run, so if the box starts unchecked this call fires refresh()
        // and applies the checked colour, image and title; disabling it afterwards keeps it
        // permanently checked.
        chkRefund.setChecked(true);
        chkRefund.setEnabled(false);
        return view;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        // Resets these texts when the language changes; bindToLifecycle ends the subscription with
        // the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(x->{
            // Mirrors the four setText calls below so that a language change re-applies the
            // localised strings while the fragment is alive.
            txtMainTitle.setText(getString(R.string.barcodeScan));
            txtInfo.setText(getString(R.string.barcodeInfo));
            chkRefund.setText(getString(R.string.refund2));
            txtTitle.setText(getString(R.string.refund2));

        });
        txtMainTitle.setText(getString(R.string.barcodeScan));
        txtInfo.setText(getString(R.string.barcodeInfo));
        chkRefund.setText(getString(R.string.refund2));
        txtTitle.setText(getString(R.string.refund2));
    }
    @Override
    public void fetchData() {
        // Cleared before the request is sent, so a failed request leaves the list empty.
        barcodeList.clear();

        // get serial number for barcode
        mApp.getNetworkService().getPw(mApp.getCompanyId(), "11", mApp.getStoreCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x->{
                    Dlog.i(x.toString());
                    // MapUtils.getIntValue gives 0 when "Code" is missing or not a number, so only
                    // an explicit non-zero code is treated as failure and shows the server's
                    // "Message".
                    if(MapUtils.getIntValue(x,"Code")!=0){
                        showToast(MapUtils.getString(x,"Message"));
                    }else{
                        // Builds "CA", then the serial left-padded with zeros to six characters,
                        // then today's month and day; for example, Data "42" on 5 March gives
                        // "CA0000420305". leftPad does not shorten longer serials, so a
                        // seven-digit serial makes a longer code.
                        String code = "CA"+ StringUtils.leftPad(MapUtils.getString(x,"Data"),6,"0")+ DateFormatUtils.format(new Date(),"MMdd");

                        // generate CODE_128 barcode
                        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                        try {
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            // The barcode is half the screen width and 200 pixels tall; on a
                            // 1080-pixel-wide screen the matrix is 540 by 200.
                            BitMatrix bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.CODE_128, dm.widthPixels/2, 200);
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            // Turns the bit matrix into a black-and-white bitmap, one pixel per
                            // matrix cell.
                            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                            imgBarcode.setImageBitmap(bitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                },
                e->{
                    // Covers transport failures, as opposed to a non-zero "Code"; the exception
                    // message is shown in brackets after the generic network error text.
                    showToast(getString(R.string.networkError)+"("+e.getMessage()+")");
                    Dlog.e(e.getMessage(),e);
                });
    }
    @Override
    public void setListener() {
        // throttleFirst ignores any further click that comes within 1 millisecond of the last one
        // accepted.
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(x->{
                    replaceFragment(FragmentSlide.getInstance(),null, R.anim.enter_from_left, R.anim.exit_scale);
                });
        // Fires only when the checked state really changes, including the programmatic setChecked
        // in onCreateView.
        chkRefund.setOnCheckedChangeListener((v,b)->{
            refresh();
        });
    }
    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(),null, R.anim.enter_from_left, R.anim.exit_scale);
    }
    public void refresh(){
        // In the checked state the refund box gets white text and the barcode_on image, and
        // txtTitle goes back to the refund label. In the unchecked state it gets black text and
        // barcode_off, and txtTitle is left as it is.
        if(chkRefund.isChecked()){
            chkRefund.setTextColor(ContextCompat.getColor(mApp,R.color.white));
            imgRefundBarcode.setImageResource(R.drawable.barcode_on);
            txtTitle.setText(getString(R.string.refund2));
        }else{
            chkRefund.setTextColor(ContextCompat.getColor(mApp,R.color.fontBlack));
            imgRefundBarcode.setImageResource(R.drawable.barcode_off);
        }
    }
    public void refreshList(){
        // clear list
        barcodeListLayout.removeAllViews();

        // create layout
        int padding = (int) (getResources().getDimension(R.dimen._4ssp));
        int paddingBtn = (int) (getResources().getDimension(R.dimen._30ssp));
        // These parameter objects are shared by every row and button created below.
        LinearLayout.LayoutParams layoutRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutBtnParams.setMargins(padding,padding,padding,padding);
        // With weight 1 and matching width, the two cells of a row split its width equally.
        layoutBtnParams.weight = 1;
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.setMargins(padding,padding,padding,padding);
        checkBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A small square badge image, 20ssp on each side, offset 8ssp from the top-left corner of
        // each cell.
        RelativeLayout.LayoutParams imgBarcodeOnParams = new RelativeLayout.LayoutParams((int)(getResources().getDimension(R.dimen._20ssp)), (int)(getResources().getDimension(R.dimen._20ssp)));
        imgBarcodeOnParams.setMargins((int)(getResources().getDimension(R.dimen._8ssp)),(int)(getResources().getDimension(R.dimen._8ssp)),0,0);

        // Only even indices create a new row, so each odd index adds its button to the row made on
        // the step before.
        LinearLayout layoutRow = null;
        for(int i=0;i<barcodeList.size();i++){

            // create button layout
            if(i % 2 ==0){
                layoutRow = new LinearLayout(mMainActivity);
                layoutRow.setLayoutParams(layoutRowParams);
                layoutRow.setOrientation(LinearLayout.HORIZONTAL);
            }
            RelativeLayout layoutBtn = new RelativeLayout(mMainActivity);
            layoutBtn.setLayoutParams(layoutBtnParams);

            CheckBox btnBarcode = new CheckBox(mMainActivity);
            btnBarcode.setBackgroundResource(R.drawable.check_gradation_gray);
            btnBarcode.setButtonDrawable(R.color.transparent);
            btnBarcode.setGravity(Gravity.CENTER);
            btnBarcode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.4f);
            btnBarcode.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontBlack));
            btnBarcode.setTypeface(null, Typeface.BOLD);
            btnBarcode.setText(MapUtils.getString(barcodeList.get(i),"title"));
            btnBarcode.setPadding(0, paddingBtn, 0, paddingBtn);
            btnBarcode.setLayoutParams(checkBoxParams);
            // The tag lets a listener find this box later from its index alone.
            btnBarcode.setTag("check"+i);
            layoutBtn.addView(btnBarcode);

            ImageView imgBarcodeOn = new ImageView(mMainActivity);
            imgBarcodeOn.setImageResource(R.drawable.barcode_on);
            imgBarcodeOn.setLayoutParams(imgBarcodeOnParams);
            layoutBtn.addView(imgBarcodeOn);

            // The first item is set up as selected before its listener is attached, so no callback
            // runs. Selected boxes use barcode_off and white text, the reverse of refresh()'s
            // styling for the refund box.
            if(i == 0) {
                btnBarcode.setChecked(true);
                imgBarcodeOn.setImageResource(R.drawable.barcode_off);
                btnBarcode.setTextColor(ContextCompat.getColor(mMainActivity, R.color.white));
            }

            // Copied into a final local so the lambda can capture this item's index.
            final int pos = i;
            btnBarcode.setOnCheckedChangeListener((buttonView, isChecked)->{
                // Checking a different box unchecks the old one, which re-enters its own listener
                // through the else branch and restores its unselected look; checking the already
                // selected box again only restores its selected look.
                if(isChecked) {
                    if(pos!=currentSelectedPosition) {
                        // Unchecking the previous box runs its own listener, whose else branch
                        // restores that box's unselected style.
                        CheckBox previousBox = view.findViewWithTag("check"+currentSelectedPosition);
                        previousBox.setChecked(false);
                    }
                    currentSelectedPosition = pos;
                    imgBarcodeOn.setImageResource(R.drawable.barcode_off);
                    btnBarcode.setTextColor(ContextCompat.getColor(mMainActivity, R.color.white));
                    // The title follows the selected item's "title" value.
                    txtTitle.setText(MapUtils.getString(barcodeList.get(pos),"title"));
                }else{
                    imgBarcodeOn.setImageResource(R.drawable.barcode_on);
                    btnBarcode.setTextColor(ContextCompat.getColor(mMainActivity, R.color.fontBlack));
                }
            });

            layoutRow.addView(layoutBtn);

            // right side empty button for filling button empty area
            if((barcodeList.size() - 1) == i && i % 2 == 0){
                View emptyBtn = new View(mMainActivity);
                emptyBtn.setLayoutParams(layoutBtnParams);
                layoutRow.addView(emptyBtn);
            }


            // add layout row
            if(i % 2 ==0){
                // The row is attached as soon as it is made; the odd-indexed button added on the
                // next step still shows, because it goes into that attached row.
                barcodeListLayout.addView(layoutRow);
            }
        }
    }
}
