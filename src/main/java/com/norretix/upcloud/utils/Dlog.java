package com.norretix.upcloud.utils;

import android.util.Log;

/**
 * The app's log, under one tag. Callers pass messages that may be null (a missing error message, a
 * content type that could not be read), so the message is always turned into text first.
 */
public class Dlog {
    /**
     * Tests read the log by this tag, so renaming it breaks them.
     */
    static final String TAG = "UPCloud";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
