/*
 * Shows only the shared title bar with the cabinet title image, its left button closing the
 * screen; the class also holds the ORDER_SUCCESS action name.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;

/** The VIP cabinet. */
public class CabinetActivity extends BaseActivity {
    /** Broadcast when an order succeeds. */
    public static final String ORDER_SUCCESS = "com.quaviro.fangarden.ORDER_SUCCESS";

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initTitleScreen(R.drawable.title_cabinet);
    }
}
