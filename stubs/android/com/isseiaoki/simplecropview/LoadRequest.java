/*
 * Stand-in for SimpleCropView's LoadRequest: a pending load of a picture into a CropImageView,
 * run by execute.
 */
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class LoadRequest {

    private final CropImageView mView;
    private final Uri mUri;

    LoadRequest(CropImageView view, Uri uri) {
        mView = view;
        mUri = uri;
    }

    /** Loads the picture now, on the calling thread; the callback may be null. */
    public void execute(LoadCallback callback) {
        // SimpleCropView runs this load on a background thread instead.
        mView.loadNow(mUri, callback);
    }
}
