/*
 * Holds process-wide services and session state for the app. onCreate starts Firebase and Stetho
 * and sets DEBUG from the manifest's debuggable flag. It then builds a Retrofit NetworkService
 * with Jackson conversion and RxJava2 call adapters, loads the FontAwesome typeface and opens the
 * "pref" preferences. DEBUG must be set before the HTTP client is built, because
 * createOkHttpClient reads it to choose the logging level. The rest is session data (company,
 * user, store, store list, employee code, currency digits and the current fragment), set through
 * setters and read by fragments and adapters through mApp.
 */
package com.norretix.upcloud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.Toast;

import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.norretix.upcloud.network.NetworkService;
import com.norretix.upcloud.network.model.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class App extends Application {
    /**
     * Static and false until onCreate runs, so code that reads it earlier sees the non-debug
     * value.
     */
    public static boolean DEBUG = false;

    private Retrofit retrofit;
    NetworkService networkService;

    /**
     * One shared Toast; BaseFragment.showToast changes its text and shows it again, so a new
     * message replaces the one on screen instead of queuing behind it.
     */
    public Toast toast;

    Typeface awesomeFont;

    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;

    BaseFragment currentFragment;

    //여러 술집에서 가져온 소수점 자리수가 꼭 같진 않겠지만
    //시작페이지의 매장을 선택한 뒤에는 여기에 자체 소수점 입력값을 주면 된다.
    int currencyDigits = 0;

    boolean isListTypeGrid;

    long backPressedAt = 0;

    String companyId = null;
    String userId = null;

    String storeCode = null;
    String storeName = null;

    Store store = null;

    /**
     * Starts empty, never null. BaseFragment.getStoreListAddedAll puts an "all" entry in front of
     * it when it holds two or more stores.
     */
    List<Store> storeList = new ArrayList<>();

    /**
     * Unlike the other session ids, this starts as an empty string, not null.
     */
    String empCode = "";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Stetho.initializeWithDefaults(this);
        // This must run before the Retrofit build below, because createOkHttpClient reads DEBUG.
        DEBUG = isDebuggable(this);

        // The Toast is created once with empty text; callers set their text before each show.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        retrofit = new Retrofit.Builder()
                .baseUrl(NetworkService.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClient())
                .build();
        networkService = retrofit.create(NetworkService.class);

        awesomeFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        // One editor is kept for the whole process; edits take effect only after apply or commit
        // is called on it.
        prefEditor = prefs.edit();
    }

    private boolean isDebuggable(Context context)
    {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),0);
            // The app is debuggable only if the FLAG_DEBUGGABLE bit is set in the manifest flags;
            // if the package lookup fails, the result stays false.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        catch(PackageManager.NameNotFoundException e)
        {
           /*debuggable variable will remain false*/
        }

        return debuggable;
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // Request/response bodies are logged only in debuggable builds
        loggingInterceptor.setLevel(DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        // Connecting and reading may take up to 60 seconds each, and writing up to 30, before a
        // request fails with a timeout.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public NetworkService getNetworkService() {
        return networkService;
    }

    public Toast getToast() {
        return toast;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public Typeface getAwesomeFont() {
        return awesomeFont;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLoginUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStore(Store store){ this.store = store; }

    public Store getStore(){ return store; }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setCurrencyDigits(int currencyDigits) {
        this.currencyDigits = currencyDigits;
    }

    public int getCurrencyDigits() {
        return currencyDigits;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }
}
