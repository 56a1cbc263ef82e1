/*
 * Base class for screens hosted in MainActivity. onCreate caches the activity and App and loads
 * the default rotate animation; subclasses supply initLayout, setListener, fetchData and
 * onBackPress. fetchData runs again each time the fragment is shown after being hidden. Navigation
 * goes through MainActivity.replaceFragment, which is given the data object for the next screen.
 */
package com.norretix.upcloud;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.norretix.upcloud.network.model.Store;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends RxFragment {
    MainActivity mMainActivity;
    App mApp;

    Animation rotateAnim;

    Object data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be MainActivity, or this cast throws.
        mMainActivity = (MainActivity) getActivity();
        mApp = (App) getContext().getApplicationContext();

        // default 회전 애니메이션
        rotateAnim = AnimationUtils.loadAnimation(mMainActivity, R.anim.rotate);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This is called on hide and show transactions, so a screen shown again refreshes its
        // data.
        if (!hidden)
            fetchData();
    }

    public abstract void initLayout();

    public void replaceFragment(BaseFragment fragment, Object data, int enterAnim, int exitAnim){
        mMainActivity.replaceFragment(fragment, data, enterAnim, exitAnim);
    }

    public void replaceFragment(BaseFragment fragment, Object data){
        mMainActivity.replaceFragment(fragment, data, 0, 0);
    }

    public abstract void setListener();

    public abstract void fetchData();

    public abstract void onBackPress();


    public void showToast(String str) {
        // The toast is posted to the UI thread, so this can be called from background callbacks.
        mMainActivity.runOnUiThread(() -> {
            Toast toast = mApp.getToast();
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(str);
            toast.show();
        });
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void run(Consumer<BaseFragment> action) {
        try {
            action.accept(this);
        } catch (Exception e) {
            // Any exception from the action is only printed and not rethrown, so the caller goes
            // on as if it had succeeded.
            e.printStackTrace();
        }
    }

    public List<Store> getStoreListAddedAll(){
        List<Store> newStoreList = new ArrayList<>();
        // With two stores the result has three entries, with the "all" entry first using code
        // "9999". With one store it is just that store, and with none it is empty.
        if(mApp.storeList.size() >= 2){
            Store allStore = new Store();
            allStore.setStoreCode("9999");
            allStore.setStoreName(getResources().getString(R.string.all));
            newStoreList.add(allStore);
        }
        newStoreList.addAll(Stream.of(mApp.storeList).toList());
        return newStoreList;
    }
}
