/*
 * Lets the user change one of two store passwords, chosen by the string the fragment receives as
 * data: "admin" maps to mode "10" and "refund" maps to mode "11". On each view creation fetchData
 * re-reads that type, clears the three inputs and sets the matching title and icon. The OK button
 * first runs checkInput, then sends the current and new passwords through updatePw. When the
 * server returns Code 0, it sends a push notification naming the store and the password type,
 * shows a confirmation and returns to FragmentSlide. Close and back both hide the soft keyboard
 * before returning.
 */
package com.norretix.upcloud;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;

public class FragmentChangePassword extends BaseFragment {

    @BindView(R.id.etCurrentPassword) EditText etCurrentPassword;
    @BindView(R.id.etNewPassword) EditText etNewPassword;
    @BindView(R.id.etNewPasswordCheck) EditText etNewPasswordCheck;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.imgTitleIcon) AppCompatImageView imgTitleIcon;
    @BindView(R.id.btOk) Button btOk;
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.txtCurrentPw) TextView txtCurrentPw;
    @BindView(R.id.txtNewPw) TextView txtNewPw;
    @BindView(R.id.txtNewPw2) TextView txtNewPw2;

    /**
     * The type read from getData in fetchData; the OK handler uses it to pick the mode and label.
     */
    String type="";
    /**
     * The instance is created eagerly, so getInstance returns this same object unless the field is
     * later set to null.
     */
    private static FragmentChangePassword instance = new FragmentChangePassword();
    public static FragmentChangePassword getInstance() {
        if (instance == null) {
            instance = new FragmentChangePassword();
        }

        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);

        initLayout();
        setListener();

        // Runs on every view creation, so the inputs are wiped and the type is re-read each time
        // the screen is shown.
        fetchData();
        return view;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(x->{
            txtCurrentPw.setText(getString(R.string.currentPw));
            txtNewPw.setText(getString(R.string.newPw));
            txtNewPw2.setText(getString(R.string.newPwCheck));
            btOk.setText(getString(R.string.changePw));
        });
        txtCurrentPw.setText(getString(R.string.currentPw));
        txtNewPw.setText(getString(R.string.newPw));
        txtNewPw2.setText(getString(R.string.newPwCheck));
        btOk.setText(getString(R.string.changePw));
    }
    @Override
    public void fetchData() {

        // The type must be set as this fragment's data before it is shown. With null the method
        // stops after clearing the inputs, and the title and icon keep whatever they had before.
        type = (String)getData();
        etCurrentPassword.setText("");
        etNewPassword.setText("");
        etNewPasswordCheck.setText("");
        if(type==null)return;
        if(type.equals("admin")){
            txtTitle.setText(getString(R.string.adminPwChangeTitle));
            Glide.with(this).load(R.drawable.ic_slide_admin_password).into(imgTitleIcon);
        }else if(type.equals("refund")){
            txtTitle.setText(getString(R.string.refundPwChangeTitle));
            Glide.with(this).load(R.drawable.ic_slide_refund_password).into(imgTitleIcon);
        }
    }

    @Override
    public void setListener() {
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(x->{
                    InputMethodManager mgr = (InputMethodManager) mMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The title's window token identifies the window whose soft keyboard is hidden
                    // before the screen is replaced.
                    mgr.hideSoftInputFromWindow(txtTitle.getWindowToken(), 0);
                    replaceFragment(FragmentSlide.getInstance(),null, R.anim.enter_from_left, R.anim.exit_scale);

                });

        RxView.clicks(btOk)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(x->{
                    // Stops here on the first validation failure; checkInput has already shown the
                    // reason.
                    if (!checkInput()) return;

                    String typeName="",mode="";
                    // For a type other than "admin" or "refund", typeName and mode both stay empty
                    // and the request still goes out.
                    if(type.equals("admin")){
                        typeName=getString(R.string.admin);
                        mode="10";
                    }else if(type.equals("refund")){
                        typeName=getString(R.string.refund);
                        mode="11";
                    }
                    // Captured into a separate local so the inner lambda can use it, since typeName is
                    // reassigned and not effectively final.
                    String tmpType = typeName;
                    // Only the current and new passwords are sent; the confirmation field is used
                    // only in checkInput.
                    mApp.getNetworkService().updatePw(mApp.getCompanyId(), mApp.getStoreCode(),
                            mode, etCurrentPassword.getText().toString(), etNewPassword.getText().toString())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result->{
                                Dlog.i(result.toString());
                                if(MapUtils.getIntValue(result,"Code")!=0){
                                    showToast(MapUtils.getString(result,"Message"));
                                }else{

                                    // The notification is fired without waiting, and its outcome
                                    // is only logged. The success toast and navigation below
                                    // therefore happen at once, whatever the notification's
                                    // result.
                                    mApp.getNetworkService().pushNotification(mApp.getCompanyId(), "101", mApp.getStoreName(),
                                            String.format(getString(R.string.pwChangeNotification), mApp.getStoreName(), tmpType), mApp.getStoreCode(), "1","")
                                            .compose(bindToLifecycle())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(response->Dlog.i(response.toString()),e->Dlog.e(e.getMessage(),e));

                                    showToast(getString(R.string.pwInfo1));

                                    replaceFragment(FragmentSlide.getInstance(),null, R.anim.enter_from_left, R.anim.exit_scale);
                                }
                            },
                            e->{
                                showToast(getString(R.string.networkError)+"("+e.getMessage()+")");
                                Dlog.e(e.getMessage(),e);
                            });
                });
    }

    /**
     * Checks run in order and the first failure shows its own toast. For example, a filled current
     * password, "abc" as the new one and "abd" as the confirmation fails on the last check. Only
     * length is tested, so whitespace counts as input.
     */
    public boolean checkInput() {
        if (etCurrentPassword.getText().toString().length()==0){
            showToast(getString(R.string.pwInfo2));
            return false;
        }else if(etNewPassword.getText().toString().length()==0){
            showToast(getString(R.string.pwInfo3));
            return false;
        }else if(etNewPasswordCheck.getText().toString().length()==0){
            showToast(getString(R.string.pwInfo4));
            return false;
        }else if(!etNewPassword.getText().toString().equals(etNewPasswordCheck.getText().toString())){
            showToast(getString(R.string.pwInfo5));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPress() {
        // Same keyboard-hiding and navigation as the close button.
        InputMethodManager mgr = (InputMethodManager) mMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(txtTitle.getWindowToken(), 0);
        replaceFragment(FragmentSlide.getInstance(),null, R.anim.enter_from_left, R.anim.exit_scale);
    }
}
