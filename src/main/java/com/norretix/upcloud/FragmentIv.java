/*
 * Runs a filtered search through getIv and lists the returned rows. The filters are store,
 * category, an include flag, and either an item name or a barcode. Stores are picked from
 * mApp.storeList. Categories come from getCategory, with an "all" entry put first. fetchData uses
 * the pending data to decide whether to reset the filters, and fetchIv sends the request, stores
 * the rows in the main activity's sale list and builds AdapterIv. The close button, back press and
 * a rightward fling each replace this page with FragmentSlide.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;

public class FragmentIv extends BaseFragment implements GestureDetector.OnGestureListener {
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.btRefresh)
    TextView btRefresh;
    @BindView(R.id.storeLayout)
    LinearLayout storeLayout;
    @BindView(R.id.barcodeLayout)
    LinearLayout barcodeLayout;
    @BindView(R.id.txtStoreName)
    TextView txtStoreName;


    @BindView(R.id.txtCategory1)
    TextView txtCategory1;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtItemAll)
    TextView txtItemAll;
    @BindView(R.id.txtBarcode)
    TextView txtBarcode;
    @BindView(R.id.txtBarcodeAll)
    TextView txtBarcodeAll;
    @BindView(R.id.btSearch)
    LinearLayout btSearch;

    @BindView(R.id.checkInclude)
    CheckBox checkInclude;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtStore)
    TextView txtStore;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtItemTitle)
    TextView txtItemTitle;
    @BindView(R.id.txtBarcodeTitle)
    TextView txtBarcodeTitle;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.txtTitle2)
    TextView txtTitle2;
    @BindView(R.id.txtItemHeader)
    TextView txtItemHeader;
    @BindView(R.id.txtBarcodeHeader)
    TextView txtBarcodeHeader;
    @BindView(R.id.txtIvStatus)
    TextView txtIvStatus;
    @BindView(R.id.txtNoData)
    TextView txtNoData;

    @BindView(R.id.txtSearchIcon)
    TextView txtSearchIcon;
    @BindView(R.id.txtStoreNameIcon)
    TextView txtStoreNameIcon;

    @BindView(R.id.txtCategoryIcon)
    TextView txtCategoryIcon;
    @BindView(R.id.txtItemIcon)
    TextView txtItemIcon;
    @BindView(R.id.txtBarcodeIcon)
    TextView txtBarcodeIcon;

    /**
     * The store chosen now. A pick from the store dialog takes effect on the next fetch, not right
     * away.
     */
    String selectedStoreCode;
    String selectedStoreName;
    /**
     * Uses the CATEGORY_NAME and CATEGORY_CODE keys. An empty code means all categories and is
     * sent that way in the request.
     */
    Map<String, String> selectedCategory;

    AdapterIv adapter;
    /**
     * Created when the class loads and never set to null in this class, so getInstance returns the
     * same object each time.
     */
    private static FragmentIv instance = new FragmentIv();
    /**
     * Set by the refresh click and cleared at the start of fetchIv. While it is set, fetchData
     * skips the filter reset and still fetches when the data says refresh false.
     */
    boolean refreshButton = false;

    public static FragmentIv getInstance() {
        if (instance == null) {
            instance = new FragmentIv();
        }
        return instance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iv, container, false);

        ButterKnife.bind(this, view);

        initLayout();
        setListener();
        // Swipes on the screen reach onFling through this detector.
        GestureDetector gestureScanner = new GestureDetector(getContext(), this);
        // Returning the detector's result lets onDown's true keep the rest of the gesture, the
        // fling included, coming to this listener.
        view.setOnTouchListener((v, event) -> gestureScanner.onTouchEvent(event));
        return view;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        btRefresh.setTypeface(mApp.getAwesomeFont());

        txtSearchIcon.setTypeface(mApp.getAwesomeFont());
        txtItemAll.setTypeface(mApp.getAwesomeFont());
        txtBarcodeAll.setTypeface(mApp.getAwesomeFont());
        txtStoreNameIcon.setTypeface(mApp.getAwesomeFont());
        txtCategoryIcon.setTypeface(mApp.getAwesomeFont());
        txtItemIcon.setTypeface(mApp.getAwesomeFont());
        txtBarcodeIcon.setTypeface(mApp.getAwesomeFont());

        // Re-applies the same labels as the block below when the language changes, so the two
        // lists must stay in sync.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(s->{
            txtTitle.setText(getString(R.string.ivState));
            txtStore.setText(getString(R.string.store));
            txtCategory.setText(getString(R.string.category1));
            txtItemTitle.setText(getString(R.string.itemName));
            txtBarcodeTitle.setText(getString(R.string.barcode));
            txtSearch.setText(getString(R.string.search));
            txtTitle2.setText(getString(R.string.detailHistory));
            txtItemHeader.setText(getString(R.string.item));
            txtBarcodeHeader.setText(getString(R.string.barcode));
            txtIvStatus.setText(getString(R.string.count));
            txtNoData.setText(getString(R.string.ivNoData));
        });

        txtTitle.setText(getString(R.string.ivState));
        txtStore.setText(getString(R.string.store));
        txtCategory.setText(getString(R.string.category1));
        txtItemTitle.setText(getString(R.string.itemName));
        txtBarcodeTitle.setText(getString(R.string.barcode));
        txtSearch.setText(getString(R.string.search));
        txtTitle2.setText(getString(R.string.detailHistory));
        txtItemHeader.setText(getString(R.string.item));
        txtBarcodeHeader.setText(getString(R.string.barcode));
        txtIvStatus.setText(getString(R.string.count));
        txtNoData.setText(getString(R.string.ivNoData));
    }

    @Override
    public void fetchData() {
        // Any non-null data is cleared with setData(null) below. After that, a later call with no
        // new data keeps the user's filters.
        Map data = (Map) getData();
        // When data is present, this branch runs only if refresh is true (a missing key counts as
        // true) and the refresh-button flag is clear. It resets the store to the app default, the
        // category to "all" with an empty code, and clears the include flag and the item and
        // barcode filters. Any other non-null data is cleared as well; with refresh false it returns
        // here without fetching, and a pending refresh click fetches with the current filters.
        // When data is null, the current filters are kept and fetched.
        if (data != null && MapUtils.getBoolean(data, "refresh", true) && !refreshButton) {
            selectedStoreCode = mApp.getStoreCode();
            selectedStoreName = mApp.getStoreName();
            selectedCategory = new HashMap<String, String>();
            selectedCategory.put("CATEGORY_NAME", getString(R.string.all));
            selectedCategory.put("CATEGORY_CODE", "");
            checkInclude.setChecked(false);
            txtItem.setText("");
            txtItemAll.setVisibility(View.INVISIBLE);
            txtBarcode.setText("");
            txtBarcodeAll.setVisibility(View.INVISIBLE);
            setData(null);
        }
        else if (data != null) {
            setData(null);
            // Example: data {refresh:false} with refreshButton clear returns here and shows
            // nothing new. The same data after a refresh click fetches with the current filters.
            if (!refreshButton) return;
        }
        // MapUtils.getString returns null for a null map, so this also works before any category
        // is chosen.
        txtCategory1.setText(MapUtils.getString(selectedCategory, "CATEGORY_NAME"));
        txtStoreName.setText(selectedStoreName);
        fetchIv();

    }

    @Override
    public void setListener() {
        // throttleFirst drops any further clicks within 1 ms of one it passes. The flag is set
        // before fetchData so that the pending data cannot reset the filters.
        RxView.clicks(btRefresh).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    YoYo.with(Techniques.RotateIn)
                            .duration(300)
                            .playOn(btRefresh);
                    refreshButton=true;
                    fetchData();
                });

        RxView.clicks(btClose).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale));

        RxView.clicks(storeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // With fewer than two stores there is nothing to choose, so no dialog opens.
                    if (mApp.storeList.size() < 2) {
                        return;
                    }
                    String[] stores = new String[mApp.storeList.size()];
                    for (int i = 0; i < mApp.storeList.size(); i++) {
                        stores[i] = mApp.storeList.get(i).getStoreName();
                    }
                    new MaterialDialog.Builder(mMainActivity)
                            .title(R.string.selectStore)
                            .negativeText(getString(R.string.cancel))
                            .items(stores)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                selectedStoreCode = mApp.storeList.get(position).getStoreCode();
                                selectedStoreName = mApp.storeList.get(position).getStoreName();
                                txtStoreName.setText(selectedStoreName);
                            })
                            .show();
                });

        RxView.clicks(categoryLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // Loads the categories of the selected store on the io scheduler and handles
                    // the reply on the main thread. A non-zero Code shows a network-error toast.
                    mApp.getNetworkService().getCategory(mApp.getCompanyId(), selectedStoreCode)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
                        Dlog.i(map.toString());
                        if (MapUtils.getIntValue(map, "Code") != 0) {
                            showToast(getString(R.string.networkError));
                            return;
                        }
                        List<Map<String, String>> data = (List<Map<String, String>>) MapUtils.getObject(map, "Data");
                        if (data == null) {
                            return;
                        }
                        if (mApp.storeList.size() < 1) {
                            return;
                        }
                        Map totalCategory = new HashMap();
                        totalCategory.put("CATEGORY_NAME", getString(R.string.all));
                        totalCategory.put("CATEGORY_CODE", "");
                        // Putting "all" at index 0 of the returned list keeps the dialog positions
                        // equal to the list indices used at selection.
                        data.add(0, totalCategory);

                        String[] categories = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            // A category with no name shows as an empty entry, so the positions
                            // still line up.
                            categories[i] = MapUtils.getString(data.get(i), "CATEGORY_NAME", "");
                        }
                        new MaterialDialog.Builder(mMainActivity)
                                .title(R.string.category1)
                                .items(categories)
                                .negativeText(getString(R.string.cancel))
                                .itemsCallback((dialog, itemView, position, text) -> {
                                    selectedCategory = data.get(position);
                                    txtCategory1.setText(MapUtils.getString(selectedCategory, "CATEGORY_NAME"));
                                })
                                .show();
                    }, e -> {
                        Dlog.e(e.getMessage(), e);
                    });
                });

        RxView.clicks(itemLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    String itemName = "";
                    // Prefills the dialog with the current item text unless it equals the
                    // localized "all" string.
                    if (txtItem.getText().toString().length() > 0 && false == txtItem.getText().toString().equals(getString(R.string.all))) {
                        itemName = txtItem.getText().toString();
                    }

                    new MaterialDialog.Builder(mMainActivity)
                            .title(getString(R.string.itemName))
                            .negativeText(getString(R.string.cancel))
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("", itemName, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    // Item name and barcode exclude each other: entering one
                                    // clears the other, and empty input clears only this field.
                                    if (input.length() > 0) {
                                        txtItemAll.setVisibility(View.VISIBLE);
                                        txtItem.setText(input);
                                        txtBarcode.setText("");
                                        txtBarcodeAll.setVisibility(View.INVISIBLE);
                                    }
                                    else {
                                        txtItem.setText("");
                                        txtItemAll.setVisibility(View.INVISIBLE);
                                    }

                                }
                            })
                            .show();

                });

        // txtItemAll serves as the clear button for the item filter and is visible only while a
        // name is set.
        RxView.clicks(txtItemAll).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    txtItem.setText("");
                    txtItemAll.setVisibility(View.INVISIBLE);
                });

        RxView.clicks(barcodeLayout).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    String barcode = "";
                    if (txtBarcode.getText().toString().length() > 0 && false == txtBarcode.getText().toString().equals(getString(R.string.all))) {
                        barcode = txtBarcode.getText().toString();
                    }
                    new MaterialDialog.Builder(mMainActivity)
                            .title(getString(R.string.barcode))
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .negativeText(getString(R.string.cancel))
                            .input("", barcode, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    if (input.length() > 0) {
                                        txtBarcodeAll.setVisibility(View.VISIBLE);
                                        txtBarcode.setText(input);
                                        txtItem.setText("");
                                        txtItemAll.setVisibility(View.INVISIBLE);
                                    }
                                    else {
                                        txtBarcode.setText("");
                                        txtBarcodeAll.setVisibility(View.INVISIBLE);
                                    }
                                }
                            })
                            .show();

                });

        // The same clear behavior as txtItemAll, for the barcode filter.
        RxView.clicks(txtBarcodeAll).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    txtBarcode.setText("");
                    txtBarcodeAll.setVisibility(View.INVISIBLE);
                });

        // The listener does nothing. The include flag is read only when fetchIv builds the
        // request.
        checkInclude.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Search goes through fetchData. With no pending data the filters are kept, and a refresh
        // request with data resets them first.
        RxView.clicks(btSearch).throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(s -> fetchData());

    }

    /**
     * Clears the shared sale list and detaches the adapter before the request, so old rows are not
     * shown while it runs.
     */
    public void fetchIv() {
        btRefresh.startAnimation(rotateAnim);
        if(mMainActivity.getSaleList() != null) mMainActivity.getSaleList().clear();
        recyclerView.setAdapter(null);
        adapter = null;
        refreshButton=false;
        String itemSearch = "";
        // The item name wins over the barcode. The dialogs keep only one filled, and with neither
        // filled an empty string is sent.
        if (txtItem.getText().length() > 0) {
            itemSearch = txtItem.getText().toString();
        }
        else if (txtBarcode.getText().length() > 0) {
            itemSearch = txtBarcode.getText().toString();
        }
        // The include flag is sent as "1" when checked and as an empty string otherwise.
        mApp.getNetworkService().getIv(mApp.getCompanyId(), selectedStoreCode, MapUtils.getString(selectedCategory, "CATEGORY_CODE", ""), checkInclude.isChecked() ? "1" : "", itemSearch)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(map -> {
            Dlog.i(map.toString());
            // On a non-zero Code the list stays empty and the spinner stops.
            if (MapUtils.getIntValue(map, "Code") != 0) {
                showToast(getString(R.string.networkError));
                btRefresh.clearAnimation();
                return;
            }
            // The Data rows go into the main activity, so other users of getSaleList see the same
            // list.
            mMainActivity.setSaleList( (List<Map<String, String>>) MapUtils.getObject(map, "Data"));
            if (mMainActivity.getSaleList().size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
            }
            else {
                txtNoData.setVisibility(View.GONE);
            }
            adapter = new AdapterIv(mMainActivity, mMainActivity.getSaleList());

            LinearLayoutManager layoutManager = new LinearLayoutManager(mMainActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // Under 15 rows, nested scrolling is turned off; at 15 or more it is turned on.
            if (mMainActivity.getSaleList().size() < 15) {
                recyclerView.setNestedScrollingEnabled(false);
            }
            else {
                recyclerView.setNestedScrollingEnabled(true);
            }
            btRefresh.clearAnimation();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }, e -> {
            btRefresh.clearAnimation();
            showToast(getString(R.string.networkError) + "(" +  e.getMessage() + ")");
            Dlog.e(e.getMessage(), e );
        });

    }

    @Override
    public void onBackPress() {
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Must return true, or GestureDetector will not report the rest of the gesture, and
        // onFling would never run.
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
        // Only a rightward swipe closes the page. Example: starting at x=100 and ending at x=600
        // gives 500 > 400 pixels, and a horizontal speed of 300 px/s passes the 200 check. Every
        // fling is consumed.
        if (e2.getX() - e1.getX() > 400 && Math.abs(velocityX) > 200) {
            replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
        }
        return true;
    }
}
