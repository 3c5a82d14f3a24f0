package com.quaviro.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class Utils {
    private static DisplayMetrics sMetrics;

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNetValid(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Keeps the display metrics that the size helpers below read. */
    public static void initDip2px(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /** Screens 720 px wide and more take the large artwork. */
    public static boolean canLarge() {
        return getScreenWidth() >= 720;
    }

    public static int getScreenWidth() {
        return sMetrics.widthPixels;
    }

    public static int getRealHeight() {
        return sMetrics.heightPixels;
    }

    /** Width of a text in characters: a CJK character counts 1, any other 0.5. */
    public static float getTextNum(String text) {
        float num = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            num += isWide(text.charAt(i)) ? 1f : 0.5f;
        }
        return num;
    }

    /** The leading part of a text that fits in max characters, counted as getTextNum does. */
    public static String getTextNum(String text, int max) {
        float num = 0;
        int i = 0;
        for (; i < text.length(); i++) {
            num += isWide(text.charAt(i)) ? 1f : 0.5f;
            if (num > max) {
                break;
            }
        }
        return text.substring(0, i);
    }

    private static boolean isWide(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
