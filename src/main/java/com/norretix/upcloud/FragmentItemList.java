/*
 * Shows menu groups as tabs over a ViewPager and caches each group's items. fetchData acts only
 * when the passed data has refresh true. It then clears the cache, loads the groups and rebuilds
 * tabs and adapter, or shows the no-data text on an empty reply or an error. menuItemMap is filled
 * by getDownloadMenuList and setMenuList, and both announce the list on RxBus with a
 * GetItemListEvent. The list-type button flips the app-wide grid flag and announces it with an
 * ItemListTypeEvent.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.norretix.upcloud.event.GetItemListEvent;
import com.norretix.upcloud.event.ItemListTypeEvent;
import com.norretix.upcloud.utils.Dlog;
import com.jakewharton.rxbinding2.view.RxView;
import com.michaelflisar.rxbus2.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MapUtils;

public class FragmentItemList extends BaseFragment {
    /**
     * Created eagerly, so getInstance finds it already set and returns this object.
     */
    private static FragmentItemList instance = new FragmentItemList();
    @BindView(R.id.btClose) TextView btClose;
    @BindView(R.id.btListType) TextView btListType;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.txtNoData) TextView txtNoData;

    AdapterItemListPager adapterItemListPager;
    /**
     * Group list from the last successful getMenuGroup reply, null before the first one; the
     * list-type button checks it before broadcasting.
     */
    List<Map<String, String>> menuGroupMap;
    /**
     * Items per group code; emptied on each refresh and refilled one group at a time.
     */
    Map<String, List<Map<String, String>>> menuItemMap = new HashMap<>();

    public static FragmentItemList getInstance() {
        if (instance == null) {
            instance = new FragmentItemList();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        ButterKnife.bind(this, rootView);

        initLayout();
        setListener();

        return rootView;
    }

    @Override
    public void initLayout() {
        btClose.setTypeface(mApp.getAwesomeFont());
        btListType.setTypeface(mApp.getAwesomeFont());

        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(refSetLang -> {
            txtTitle.setText(getString(R.string.addItemTitle));
        });

        txtTitle.setText(getString(R.string.addItemTitle));
    }

    @Override
    public void fetchData() {

        Map<String, Object> reqMap = (Map<String, Object>) getData();
        // Null data, data without refresh, or refresh false all leave the current tabs and cache
        // as they are.
        boolean isRefresh = MapUtils.getBoolean(reqMap, "refresh", false);

        if (!isRefresh) return;

        // The button shows the icon of the mode it switches to: the list icon while the grid is
        // active, the large-grid icon otherwise.
        if (mApp.isListTypeGrid) {
            btListType.setText(getString(R.string.fa_th_list));
        } else {
            btListType.setText(getString(R.string.fa_th_large));
        }

        final String refreshGroup = MapUtils.getString(reqMap, "refreshGroup", null);

        // Cleared before the request, so getMenuList returns null for every group until its items
        // are downloaded again.
        menuItemMap.clear();

        mApp.getNetworkService()
                .getMenuGroup(mApp.getCompanyId(), mApp.getStoreCode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {

                    Dlog.i(res.toString());

                    // Throwing inside the success lambda makes RxJava pass the exception to the
                    // error handler below, which shows the server's Message as a toast.
                    if (MapUtils.getIntValue(res, "Code") != 0) {
                        throw new Exception(MapUtils.getString(res, "Message"));
                    }

                    menuGroupMap = (List<Map<String, String>>) MapUtils.getObject(res, "Data");

                    // Old tabs and adapter are dropped before the empty check, so an empty reply
                    // leaves no stale pages behind.
                    tabLayout.removeAllTabs();
                    viewPager.setAdapter(null);
                    adapterItemListPager = null;

                    if (menuGroupMap == null || menuGroupMap.size() == 0) {
                        txtNoData.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        return;
                    }

                    txtNoData.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);

                    // One tab per group in reply order; the adapter gets the same list, so a tab
                    // index and a page index refer to the same group.
                    for (Map<String, String> item : menuGroupMap) {
                        tabLayout.addTab(tabLayout.newTab().setText(MapUtils.getString(item, "GROUP_NAME")));
                    }

                    adapterItemListPager = new AdapterItemListPager(getFragmentManager(), mMainActivity, tabLayout, menuGroupMap);
                    viewPager.setAdapter(adapterItemListPager);
                    // Page swipes move the selected tab and tab taps move the pager, keeping the
                    // two in step.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }, e -> {
                    // On any failure, including a non-zero Code, the pager is hidden and the error
                    // message is shown.
                    txtNoData.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    showToast(e.getMessage());
                });

    }

    /**
     * Fetches one group's items, caches them and announces them on RxBus with a GetItemListEvent.
     * A failed request, or a reply without Data, shows a toast with the error's message.
     */
    public void getDownloadMenuList(String groupCode) {
        mApp.getNetworkService()
                .getMenuItem(mApp.getCompanyId(), mApp.getStoreCode(), groupCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> MapUtils.getObject(r, "Data"))
                .subscribe(r -> {
                    Dlog.i("eeee >> " + groupCode + "   " + r.toString());
                    menuItemMap.put(groupCode, (List<Map<String, String>>) r);
                    RxBus.get().send(new GetItemListEvent(groupCode, (List<Map<String, String>>) r));
                }, e -> {
                    showToast(e.getMessage());
                });
    }

    public List<Map<String, String>> getMenuList(String groupCode) {
        // Returns null when the group has not been cached since the last refresh.
        return MapUtils.getObject(menuItemMap, groupCode);
    }

    /**
     * Called by FragmentItemImageCrop after an upload: stores the fresh list and broadcasts it as
     * if it had just been downloaded.
     */
    public void setMenuList(String groupCode, List<Map<String, String>> menuList) {
        menuItemMap.put(groupCode, menuList);
        RxBus.get().send(new GetItemListEvent(groupCode, getMenuList(groupCode)));
    }

    @Override
    public void setListener() {
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    // Close leaves for the slide screen with no data.
                    replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
                });

        RxView.clicks(btListType)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    // The flag lives on the application object, so the choice outlasts this
                    // screen.
                    mApp.isListTypeGrid = !mApp.isListTypeGrid;

                    if (mApp.isListTypeGrid) {
                        btListType.setText(getString(R.string.fa_th_list));
                    } else {
                        btListType.setText(getString(R.string.fa_th_large));
                    }

                    // The event goes out only when groups are loaded and the pager has pages.
                    if (menuGroupMap != null && menuGroupMap.size() > 0) {
                        RxBus.get().send(new ItemListTypeEvent(mApp.isListTypeGrid));
                    }
            });
    }

    @Override
    public void onBackPress() {
        // Back does the same as the close button.
        replaceFragment(FragmentSlide.getInstance(), null, R.anim.enter_from_left, R.anim.exit_scale);
    }
}
