/*
 * Builds one FragmentItemListFrame per menu group for a pager, all of them at construction, and
 * gives each its menu list. A list comes from the cache in activity.fragmentItemList.menuItemMap,
 * keyed by the fragment's menu group code; if none is cached, fragmentItemList is asked to
 * download that group's menu. fragmentArray stays tied to groupList by index. notifyData and
 * resetData refresh every fragment, while resetAdapter acts only on the page in currentPosition,
 * so setCurrentPosition must be called as pages change.
 */
package com.norretix.upcloud;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.norretix.upcloud.utils.Dlog;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class AdapterItemListPager extends FragmentPagerAdapter {
    MainActivity mActivity;
    TabLayout    mTabLayout;

    List<Map<String, String>> groupList;

    FragmentItemListFrame[] fragmentArray;

    public AdapterItemListPager(FragmentManager fm, MainActivity activity, TabLayout tabLayout, List<Map<String, String>> groupList) {
        super(fm);
        mActivity = activity;
        mTabLayout = tabLayout;
        this.groupList = groupList;
        // The array length is fixed here, but the refresh loops below count with groupList.size(),
        // so groupList must keep this size after construction.
        fragmentArray = new FragmentItemListFrame[groupList.size()];

        for (int i = 0; i < groupList.size(); i++) {
            fragmentArray[i] = FragmentItemListFrame.newInstance(groupList.get(i));

            List<Map<String, String>> list = MapUtils.getObject(
                    activity.fragmentItemList.menuItemMap,
                    fragmentArray[i].getMenuGroupCode()
            );

            // An empty cached list is handled the same as a missing one, so that group's menu is
            // downloaded again.
            if (list == null || list.size() == 0) {
                // No cached menu for this group yet: request it
                activity.fragmentItemList.getDownloadMenuList(
                        MapUtils.getString(groupList.get(i), "GROUP_CODE")
                );
            } else {
                fragmentArray[i].setMenuList(list);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, so each position always maps to the same
        // fragment object.
        return fragmentArray[position];
    }

      @Override
     public int getCount() {
        return fragmentArray.length;
    }

    int currentPosition = 0;

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

  @Override
 public CharSequence getPageTitle(int position) {
        // Every tab title is empty.
        return "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each time the pager re-checks a page, that fragment refreshes its data. The result
        // itself comes from PagerAdapter's default, which reports the page as unchanged.
        if(object instanceof FragmentItemListFrame) {
            ((FragmentItemListFrame)object).notifyData();
        }
        Dlog.i("getItemPos >>> "+super.getItemPosition(object));

        return super.getItemPosition(object);
    }

    public void resetData(){
        for(int i=0; i<groupList.size(); i++) {
            fragmentArray[i].notifyData();
        }
    }

    public void notifyData() {
        for(int i=0; i<groupList.size(); i++) {
            fragmentArray[i].notifyData();
        }
    }

    public void resetAdapter(){
        // Both null checks let this run before the page or its RecyclerView exists; in that case
        // nothing scrolls.
        if(fragmentArray[currentPosition] !=null){
            if(fragmentArray[currentPosition].menuListRecycler != null )
            fragmentArray[currentPosition].menuListRecycler.scrollToPosition(0);
        }
    }
}
