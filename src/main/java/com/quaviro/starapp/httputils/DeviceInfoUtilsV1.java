package com.quaviro.starapp.httputils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quaviro.fangarden.bap.StarApp;

public class DeviceInfoUtilsV1 {
    /** Whether the SIM's operator is China Unicom (MCC+MNC 46001, 46006 or 46009). */
    public static boolean isUnicomNetNum() {
        TelephonyManager tm = (TelephonyManager) StarApp.getMyApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return "46001".equals(op) || "46006".equals(op) || "46009".equals(op);
    }
}
