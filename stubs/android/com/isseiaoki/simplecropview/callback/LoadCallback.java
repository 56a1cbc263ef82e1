/*
 * Stand-in for SimpleCropView's LoadCallback: told when CropImageView has loaded a picture, or why
 * it could not.
 */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
