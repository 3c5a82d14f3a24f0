package com.quaviro.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {
    /** The phone number that pays for the order, as the order status last gave it. */
    public static String OREDR_PAYPHONE;

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setBackgroud(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setViewState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setTextView(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setTextView(View view, Integer num) {
        setTextView(view, String.valueOf(parseInt(num)));
    }

    public static int parseInt(Integer num) {
        return num == null ? 0 : num;
    }

    public static boolean parseBool(Boolean value) {
        return value != null && value;
    }

    public static Bitmap getBitmapByResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
