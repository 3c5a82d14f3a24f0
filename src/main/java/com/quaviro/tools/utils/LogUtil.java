package com.quaviro.tools.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "fangarden";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
