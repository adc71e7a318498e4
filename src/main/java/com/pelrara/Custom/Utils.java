/*
 * Lazily created shared helper whose d method logs a debug message under one fixed tag.
 */
package com.pelrara.Custom;

import android.util.Log;

public class Utils {

    private static final String TAG = "mytag";
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void d(String message) {
        Log.d(TAG, message);
    }
}
