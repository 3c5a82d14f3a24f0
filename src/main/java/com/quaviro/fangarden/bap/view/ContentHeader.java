package com.quaviro.fangarden.bap.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/** The header of a detail screen's list: the item the comments below belong to. */
public class ContentHeader {
    protected final Activity mActivity;
    protected final View mView;

    protected ContentHeader(Activity activity, int layoutId) {
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View getView() {
        return mView;
    }
}
