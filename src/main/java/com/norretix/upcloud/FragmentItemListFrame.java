/*
 * Shows the items of one menu group in a RecyclerView, either as a 4-column grid or as a vertical
 * list. When the view is created, it fills the adapter from the list that the main activity's
 * item-list fragment caches under the group's GROUP_CODE, and it swaps between the list and a
 * no-data label. Two RxBus subscriptions then keep the view current: item-list events refill the
 * list for the matching group, and list-type events rebuild the layout manager and the adapter.
 * The menuList field holds the rows shown now, and setMenuList and notifyData push it into the
 * adapter.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretix.upcloud.event.GetItemListEvent;
import com.norretix.upcloud.event.ItemListTypeEvent;
import com.norretix.upcloud.utils.Dlog;
import com.michaelflisar.rxbus2.RxBusBuilder;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class FragmentItemListFrame extends BaseFragment {

    @BindView(R.id.menuListRecycler)
    RecyclerView menuListRecycler;
    @BindView(R.id.txtNoData)
    TextView txtNoData;


    Flowable<GetItemListEvent> fGetItemListEvent;
    Flowable<ItemListTypeEvent> fItemListTypeEvent;
    AdapterItemList adapter;
    /**
     * Holds GROUP_CODE, the key that decides which cached list and which bus events belong to this
     * page.
     */
    Map<String, String> menuGroup;
    /**
     * Stays null until a cached list or a matching event arrives, so every reader checks for null.
     */
    List<Map<String, String>> menuList;

    public static FragmentItemListFrame newInstance(Map<String, String> menuGroup) {
        return new FragmentItemListFrame(menuGroup);
    }

    /**
     * menuGroup must be non-null. onCreateView and initLayout call toString on it, and every
     * lookup reads its GROUP_CODE entry. It is also kept in the arguments, for the no-argument
     * constructor that the system uses to recreate the page.
     */
    public FragmentItemListFrame(Map<String, String> menuGroup) {
        this.menuGroup = menuGroup;
        Bundle args = new Bundle();
        // The cast throws ClassCastException if the map's runtime class is not Serializable.
        args.putSerializable("menuGroup", (Serializable) menuGroup);
        setArguments(args);
        Dlog.i("create : " + menuGroup);
    }

    public FragmentItemListFrame() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the instance must have been built through the
        // map constructor or newInstance.
        menuGroup = (Map<String, String>) getArguments().getSerializable("menuGroup");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dlog.i("create view initlayout before : " + this.menuGroup.toString());
        View view = inflater.inflate(R.layout.fragment_item_list_frame, container, false);
        // Binding must come before initLayout and setListener, since both use menuListRecycler and
        // txtNoData.
        ButterKnife.bind(this, view);
        Dlog.i("create view initlayout before0 : " + this.menuGroup.toString());

        initLayout();

        // Listeners are set after initLayout because their handlers replace or refill the adapter
        // built there.
        setListener();
        return view;
    }

    @Override
    public void initLayout() {
        Dlog.i("create view initlayout before1 : " + this.menuGroup.toString());
        LinearLayoutManager layoutManager;
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either choice.
        if (mApp.isListTypeGrid) {
            layoutManager = new GridLayoutManager(mMainActivity, 4);
        } else {
            layoutManager = new LinearLayoutManager(mMainActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        Dlog.i("create view initlayout before2 : " + this.menuGroup.toString());

        menuListRecycler.setLayoutManager(layoutManager);
        adapter = new AdapterItemList(mMainActivity, this.menuGroup, mApp.isListTypeGrid);

        menuListRecycler.setAdapter(adapter);

        Dlog.i("create view initlayout after : " + this.menuGroup.toString() );
        Dlog.i("create view initlayout after : " + adapter.getItemCount() );

        // With no cached list for the code, the adapter keeps its initial state and the visibility
        // is left as it is. A later bus event fills it. A cached empty list shows txtNoData and
        // hides the recycler.
        if (mMainActivity.fragmentItemList.getMenuList(MapUtils.getString(this.menuGroup, "GROUP_CODE")) != null) {
            menuList = mMainActivity.fragmentItemList.getMenuList(MapUtils.getString(this.menuGroup, "GROUP_CODE"));
            adapter.setList(menuList);
            txtNoData.setVisibility(menuList.size() == 0 ? View.VISIBLE : View.GONE);
            menuListRecycler.setVisibility(menuList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setListener() {
        fGetItemListEvent = RxBusBuilder.create(GetItemListEvent.class).build();
        // bindToLifecycle ends the subscription with the fragment, so events stop reaching views
        // that no longer exist.
        fGetItemListEvent.compose(bindToLifecycle()).subscribe(event -> {
            if(event.getGroupCode().equals("10007")) {
                Dlog.i(menuGroup.toString() + " <<<<<<<");
            }

            // A matching event with a list replaces menuList. A matching event without one rereads
            // the cache, which may give null. Events for other groups leave menuList unchanged.
            if (MapUtils.getString(menuGroup, "GROUP_CODE").equals(event.getGroupCode()) && event.getItemList() != null) {
                Dlog.i("111>>>>>  " +MapUtils.getString(menuGroup, "GROUP_CODE") + "  " + event.getGroupCode() + "   " + event.getItemList().size());
                menuList = event.getItemList();
                adapter.setList(menuList);

            } else if (MapUtils.getString(menuGroup, "GROUP_CODE").equals(event.getGroupCode())) {
                // the event carries no item list here, so fall back to the cached one
                menuList =  MapUtils.getObject(mMainActivity.fragmentItemList.menuItemMap, event.getGroupCode());

                Dlog.i("222>>>>>  " +MapUtils.getString(menuGroup, "GROUP_CODE") + "  " + event.getGroupCode() + "   " + event.getItemList());
                adapter.setList(menuList);

            }
            // Runs for every event, other groups included, and treats null the same as an empty
            // list.
            if (menuList == null || menuList.size() == 0) {
                txtNoData.setVisibility(View.VISIBLE);
                menuListRecycler.setVisibility(View.GONE);
            } else {
                txtNoData.setVisibility(View.GONE);
                menuListRecycler.setVisibility(View.VISIBLE);
            }

        });

        fItemListTypeEvent = RxBusBuilder.create(ItemListTypeEvent.class).build();
        // Rebuilds the layout manager and a fresh adapter, then refills it from menuItemMap for
        // this group.
        fItemListTypeEvent.compose(bindToLifecycle()).subscribe(event -> {

            LinearLayoutManager layoutManager;
            if (event.isListTypeGrid()) {
                layoutManager = new GridLayoutManager(mMainActivity, 4);
            } else {
                layoutManager = new LinearLayoutManager(mMainActivity);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }

            menuListRecycler.setLayoutManager(layoutManager);
            adapter = new AdapterItemList(mMainActivity, this.menuGroup,mApp.isListTypeGrid);
            menuList =  MapUtils.getObject(mMainActivity.fragmentItemList.menuItemMap, MapUtils.getString(this.menuGroup, "GROUP_CODE"));
            adapter.setList(menuList);

            menuListRecycler.setAdapter(adapter);
        });

    }

    /**
     * adapter is created in initLayout, so this must only be called after onCreateView.
     */
    public void setMenuList(List<Map<String, String>> menuList) {
        this.menuList = menuList;

        adapter.setList(menuList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before the view exists, because adapter is still null then.
     */
    public void notifyData() {
        if (adapter != null) {
            adapter.setList(this.menuList);
            adapter.notifyDataSetChanged();
        }
    }

    public String getMenuGroupCode() {

        return MapUtils.getString(menuGroup, "GROUP_CODE");
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void fetchData() {

    }
}
