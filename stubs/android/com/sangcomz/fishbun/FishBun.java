/*
 * Stand-in for FishBun's FishBun and its builder: keeps the picker settings and starts
 * FishBunActivity for the calling fragment, which lets the user pick pictures with the device's
 * picker. The fragment's onActivityResult gets RESULT_OK with the picked Uris as an
 * ArrayList<Uri> under the extra "intent_path" (at most the max count), or RESULT_CANCELED.
 */
package com.sangcomz.fishbun;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    /** The result extra holding the picked pictures' Uris. */
    public static final String INTENT_PATH = "intent_path";
    static final String EXTRA_MIN_COUNT = "fishbun_min_count";
    static final String EXTRA_MAX_COUNT = "fishbun_max_count";

    private final Fragment mFragment;
    private GlideAdapter mImageAdapter;
    private int mMinCount = 1;
    private int mMaxCount = 20;
    private boolean mUseDetailView = true;
    private boolean mReachLimitAutomaticClose = false;
    private int mActionBarColor;
    private int mStatusBarColor;
    private boolean mLightStatusBar;

    private FishBun(Fragment fragment) {
        mFragment = fragment;
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(fragment);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        mImageAdapter = imageAdapter;
        return this;
    }

    public FishBun setMinCount(int count) {
        mMinCount = count;
        return this;
    }

    public FishBun setMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    /** Kept only; the device's picker decides how a picture is shown. */
    public FishBun setIsUseDetailView(boolean use) {
        mUseDetailView = use;
        return this;
    }

    /** Kept only; the device's picker closes when the user is done. */
    public FishBun setReachLimitAutomaticClose(boolean close) {
        mReachLimitAutomaticClose = close;
        return this;
    }

    /** Kept only; the device's picker has its own colours. */
    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean isStatusBarLight) {
        mActionBarColor = actionBarColor;
        mStatusBarColor = statusBarColor;
        mLightStatusBar = isStatusBarLight;
        return this;
    }

    /** Starts the picker; its result comes to the fragment's onActivityResult under requestCode. */
    public void startAlbumWithOnActivityResult(int requestCode) {
        Intent intent = new Intent(mFragment.requireContext(), FishBunActivity.class)
                .putExtra(EXTRA_MIN_COUNT, mMinCount)
                .putExtra(EXTRA_MAX_COUNT, mMaxCount);
        mFragment.startActivityForResult(intent, requestCode);
    }
}
