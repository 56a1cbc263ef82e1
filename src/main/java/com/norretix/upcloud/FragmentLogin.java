/*
 * Drives the login screen: it checks three text inputs, sends them to the network service, and on
 * success records employee, store and user on the shared mApp object, sends the Firebase token and
 * switches to FragmentHome. onCreateView binds the views and then calls initLayout, initVersion
 * and setListener in that order. fetchData clears the fields and, when the saved autoLogin flag is
 * true, logs in with the stored credentials. The button path and the auto-login path meet in
 * login, which branches on the response code and then on how many stores came back.
 * SharedPreferences keys autoLogin, storeId, userId and userPw carry the remembered account
 * between runs.
 */
package com.norretix.upcloud;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norretix.upcloud.network.model.Store;
import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentLogin extends BaseFragment {

    /**
     * The single fragment object is created once at class load. Every getInstance call returns
     * that same object, so its views, subscriptions and field contents are reused each time the
     * screen is shown.
     */
    private static FragmentLogin instance = new FragmentLogin();

    public static FragmentLogin getInstance() {
        if (instance == null) {
            instance = new FragmentLogin();
        }

        return instance;
    }

    /**
     * Holds the runtime class name, used as the Log tag for the store list output in login.
     */
    private final String TAG = getClass().getName();

    /**
     * The six fields below are filled by ButterKnife.bind in onCreateView and are unusable before
     * it.
     */
    @BindView(R.id.etStoreId)
    EditText etStoreId;

    @BindView(R.id.etUserId)
    EditText etUserId;

    @BindView(R.id.etUserPassword)
    EditText etUserPassword;


    @BindView(R.id.btLogin)
    Button btLogin;

    @BindView(R.id.checkAutoLogin)
    CheckBox checkAutoLogin;

    @BindView(R.id.verTxt)
    TextView verTxt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_login2, container, false);

        // This has to run before initLayout, initVersion and setListener, because all three read
        // the bound view fields.
        ButterKnife.bind(this, v);

        initLayout();
        initVersion();
        setListener();

        return v;
    }

    @Override
    public void initLayout() {

        // Re-applies the localized button and checkbox labels whenever the language event fires.
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(languageOption -> {

            btLogin.setText(getString(R.string.login));
            checkAutoLogin.setText(getString(R.string.autoLoginCheck));
        });

        // Labels are also set right away, so the screen reads correctly before any language event
        // arrives.
        btLogin.setText(getString(R.string.login));
        checkAutoLogin.setText(getString(R.string.autoLoginCheck));
    }

    private void initVersion() {
        //앱 버젼 표시
        PackageInfo packageInfo = null;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int verCode = packageInfo.versionCode;
        String verName = packageInfo.versionName;
        String verText = String.format("ver %s", verName);
        verTxt.setText(verText);
    }


    @Override
    public void fetchData() {
        // The flag defaults to false, so on a first run, with nothing saved, the method only
        // clears the three fields.
        boolean autoLogin = mApp.prefs.getBoolean("autoLogin", false);


        // The password field is emptied here and login never fills it. During auto-login it
        // therefore stays empty, which the credential-saving checks in login depend on.
        etStoreId.setText("");
        etUserId.setText("");
        etUserPassword.setText("");

        // 자동 로그인 적용
        if(autoLogin){
            checkAutoLogin.setChecked(autoLogin);
            // Stored values default to "", and checkInput is not called on this path, so the
            // request goes out with whatever was saved.
            login( mApp.prefs.getString("storeId", ""), mApp.prefs.getString("userId", ""), mApp.prefs.getString("userPw", ""));
        }
    }


    @Override
    public void setListener() {
        /**
         * 로그인 버튼 클릭 이벤트
         */
        RxView.clicks(btLogin)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) // 중간에 여러번 중복 클릭되었을 때 처음 클릭 이후의 이벤트는 1ms 이내의 시간엔 무시
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()) //Activity 또는 Fragment 종료 이벤트 감지 (이를 통해 Activity 종료 라이프사이클에 적절하게 RxJava 를 종료해준다)
                .subscribe(click -> {
                    // Any empty field shows its own message and no request is sent.
                    if (!checkInput()) {
                        return;
                    }

                    login(etStoreId.getText().toString(), etUserId.getText().toString(), etUserPassword.getText().toString());
                });
    }

    @Override
    public void onBackPress() {
        // Two presses within two seconds finish the activity. For example, a press at 10000 ms
        // stores 10000; a second press at 11500 ms gives 12000 > 11500, so the app exits. A press
        // at 12500 ms instead shows the toast again and restarts the window.
        if (mApp.backPressedAt + TimeUnit.SECONDS.toMillis(2) > System.currentTimeMillis()) {
            mMainActivity.finish();
        } else {
            showToast(getString(R.string.exitInfo));
            mApp.backPressedAt = System.currentTimeMillis();
        }
    }


    // 매장 아이디, 아이디, 비밀번호 입력 확인
    public boolean checkInput() {
        // The fields are checked in the order store id, user id, password, and only the first
        // empty one is reported. Length is tested without trimming, so a field holding just spaces
        // passes.
        if (etStoreId.getText().toString().length() == 0) {
            showToast(getString(R.string.loginInfo1));
            return false;
        }
        if (etUserId.getText().toString().length() == 0) {
            showToast(getString(R.string.loginInfo2));
            return false;
        }
        if (etUserPassword.getText().toString().length() == 0) {
            showToast(getString(R.string.loginInfo3));
            return false;
        }

        return true;
    }

    // 로그인

    public void login(String storeId, String userId, String password) {
        // progress dialog
        MaterialDialog dialog = new MaterialDialog.Builder(mMainActivity)
                .title(R.string.nowLogin)
                .content(R.string.pleaseWait)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .build();

        // login can be called from the button or from fetchData. The progress dialog built above
        // cannot be closed by touching outside it. Only the store and user ids are echoed into the
        // fields, so the success paths later read the account from the fields and the password
        // from whatever the password field holds.
        etStoreId.setText(storeId);
        etUserId.setText(userId);


        // The dialog is shown before the request starts, and every outcome handler below dismisses
        // it.
        dialog.show();


        Dlog.i("login >> storeId - " + storeId + "   userId - " + userId);
        // The request runs on the io scheduler and its result is handled on the main thread,
        // because the handlers touch views. bindToLifecycle ties the subscription to the
        // fragment's lifecycle.
        mApp.getNetworkService().login(storeId, userId, password)
                .compose(bindToLifecycle()) // Activity 또는 Fragment 종료 이벤트 감지
                .subscribeOn(Schedulers.io()) // 사용할 스레드 - I/O 스레드 (네트워크 사용)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> {
                    dialog.dismiss();
                    Dlog.i(login.toString());

                    int code = login.getCode();

                    // Code -8 shows a fixed message, while code -1 below shows the server's own
                    // message. Both wipe the saved account and the autoLogin flag, so a failing
                    // auto-login is not retried on the next fetchData.
                    if (code == -8) {
                        showToast(getString(R.string.loginInfo4));

                        mApp.prefEditor.putBoolean("autoLogin", false);
                        mApp.prefEditor.putString("storeId", "");
                        mApp.prefEditor.putString("userId", "");
                        mApp.prefEditor.putString("userPw", "");
                        mApp.prefEditor.commit();

                        etUserPassword.setText("");
                        dialog.dismiss();
                        return;
                    }

                    if(code == -1){
                        String message = login.getMessage();
                        showToast(message);

                        mApp.prefEditor.putBoolean("autoLogin", false);
                        mApp.prefEditor.putString("storeId", "");
                        mApp.prefEditor.putString("userId", "");
                        mApp.prefEditor.putString("userPw", "");
                        mApp.prefEditor.commit();

                        etUserPassword.setText("");
                        dialog.dismiss();
                        return;
                    }

                    // Any code other than -8 and -1 reaches this point and is handled as a
                    // successful login.
                    String empCode = login.getData().getEmpCode(); // 사원코드
                    String empName = login.getData().getEmpName(); // 사원 이름

                    mApp.setEmpCode(empCode);

                    List<Store> storeList = login.getData().getStore();
                    Log.d(TAG, "storeList >> " + storeList.toString());

                    // With zero stores neither branch below runs. The progress dialog is already
                    // gone and the user stays on this screen with no message.
                    int storeCnt = storeList.size();


                    Log.d(TAG, "storeCnt >> " + storeCnt);

                    // 매장 하나
                    if (1 == storeCnt) {
                        // The flag is written from the checkbox even when it is unticked, so
                        // unticking it and logging in turns auto-login off.
                        mApp.prefEditor.putBoolean("autoLogin", checkAutoLogin.isChecked());

                        String prefStoreId  = mApp.prefs.getString("storeId", "");
                        String prefUserId  = mApp.prefs.getString("userId", "");
                        String prefUserPw = mApp.prefs.getString("userPw", "");

                        // 저장된 계정이 없거나 다른 계정으로 로그인하면 입력한 계정을 저장 (자동 로그인 때는 비밀번호 칸이 비어 있어 저장된 값을 유지)
                        if(checkAutoLogin.isChecked() && (prefStoreId.length() == 0 || prefUserId.length() == 0 || prefUserPw.length() == 0
                                || !prefStoreId.equals(etStoreId.getText().toString()) || !prefUserId.equals(etUserId.getText().toString()))){
                            mApp.prefEditor.putString("storeId", etStoreId.getText().toString());
                            mApp.prefEditor.putString("userId", etUserId.getText().toString());
                            mApp.prefEditor.putString("userPw", etUserPassword.getText().toString());
                        }
                        // The commit writes out the flag even when the account values were not
                        // rewritten.
                        mApp.prefEditor.commit();

                        // With exactly one store, that store becomes the current store without
                        // asking the user.
                        mApp.storeList = storeList;
                        mApp.setStoreCode(storeList.get(0).getStoreCode());
                        mApp.setStoreName(storeList.get(0).getStoreName());
                        mApp.setCurrencyDigits(storeList.get(0).getCurrencyDigits());
                        mApp.setStore(storeList.get(0));


                        // 로그인한 (입력된) 매장 아이디와 아이디로 세션 설정
                        mApp.setCompanyId(etStoreId.getText().toString());
                        mApp.setUserId(etUserId.getText().toString());

                        // 로그인 성공시 token 값을 서버로 전송
                        String refreshToken = FirebaseInstanceId.getInstance().getToken();
                        // The token is read from Firebase at this moment and logged.
                        Dlog.i("firebase Token >>> " + refreshToken);
                        // Sending the token is fire-and-forget. Success and failure are only
                        // logged, and navigation below does not wait for it.
                        mApp.getNetworkService().saveToken(mApp.getCompanyId(), mApp.getLoginUserId(), refreshToken)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> {
                                            // 서버 전송 성공시 로그 표시
                                            Dlog.i("saveToken >>> " + String.valueOf(result));

                                        }
                                        ,error -> {
                                            Dlog.e(error.getMessage(), error);
                                        }
                                );

                        // Replaces this screen with the shared FragmentHome object.
                        replaceFragment(FragmentHome.getInstance(), null);
                    }

                    // 매장 두개이상
                    else if (1 < storeCnt) {
                        // Store names are listed in storeList order, so the chosen position
                        // `which` indexes straight back into storeList. Nothing is saved and no
                        // navigation happens until a name is picked.
                        new MaterialDialog.Builder(mMainActivity)
                                .title(R.string.selectStore)
                                .items(Stream.ofNullable(storeList)
                                        .map(store -> store.getStoreName())
                                        .toList())
                                .itemsCallback((selectDialog, view, which, text) -> {
                                    Store store = storeList.get(which);

                                    // The same preference and session steps as the single-store
                                    // branch follow, but they use the picked store.
                                    mApp.prefEditor.putBoolean("autoLogin", checkAutoLogin.isChecked());

                                    String prefStoreId  = mApp.prefs.getString("storeId", "");
                                    String prefUserId  = mApp.prefs.getString("userId", "");
                                    String prefUserPw = mApp.prefs.getString("userPw", "");

                                    // 저장된 계정이 없거나 다른 계정으로 로그인하면 입력한 계정을 저장 (자동 로그인 때는 비밀번호 칸이 비어 있어 저장된 값을 유지)
                                    if(checkAutoLogin.isChecked() && (prefStoreId.length() == 0 || prefUserId.length() == 0 || prefUserPw.length() == 0
                                            || !prefStoreId.equals(etStoreId.getText().toString()) || !prefUserId.equals(etUserId.getText().toString()))){
                                        mApp.prefEditor.putString("storeId", etStoreId.getText().toString());
                                        mApp.prefEditor.putString("userId", etUserId.getText().toString());
                                        mApp.prefEditor.putString("userPw", etUserPassword.getText().toString());
                                    }
                                    mApp.prefEditor.commit();

                                    mApp.setStoreCode(store.getStoreCode());
                                    mApp.setStoreName(store.getStoreName());
                                    mApp.setCurrencyDigits(store.getCurrencyDigits());

                                    mApp.storeList = storeList;
                                    mApp.setStore(store);
                                    // 로그인한 (입력된) 매장 아이디와 아이디로 세션 설정
                                    mApp.setCompanyId(etStoreId.getText().toString());
                                    mApp.setUserId(etUserId.getText().toString());

                                    // 로그인 성공시 token 값을 서버로 전송
                                    String refreshToken = FirebaseInstanceId.getInstance().getToken();
                                    Dlog.i("firebase Token >>> " + refreshToken);
                                    mApp.getNetworkService().saveToken(mApp.getCompanyId(), mApp.getLoginUserId(), refreshToken)
                                            .compose(bindToLifecycle())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(result -> {
                                                        // 서버 전송 성공시 로그 표시
                                                        Dlog.i("saveToken >>> " + String.valueOf(result));

                                                    }
                                                    ,error -> {
                                                        Dlog.e(error.getMessage(), error);
                                                    }
                                            );

                                    replaceFragment(FragmentHome.getInstance(), null);
                                }).show();
                    }
                }, e -> { // Exception 처리
                    // On a network or parsing error, only the password field is cleared. The saved
                    // account and autoLogin flag stay as they were, so a later fetchData will try
                    // auto-login again.
                    etUserPassword.setText("");

                    dialog.dismiss();

                    // The toast shows the localized network error text followed by the exception
                    // message in parentheses.
                    showToast(getString(R.string.networkError) + "(" + e.getMessage() + ")");
                    Dlog.e(e.getMessage(), e);
                });
    }


}
