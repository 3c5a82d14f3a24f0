package com.quaviro.starapp.utils;

import com.quaviro.fangarden.bap.StarApp;
import com.quaviro.tools.utils.Utils;

public class UtilsHelper {
    /** The part of data after the scheme prefix, or null when data does not start with it. */
    public static String getSchemeData(String data, String scheme) {
        return data != null && data.startsWith(scheme) ? data.substring(scheme.length()) : null;
    }

    public static boolean isNetValid() {
        return Utils.isNetValid(StarApp.getMyApplication());
    }
}
