/*
 * Shows only the shared title bar with the about title image; its left button closes the screen.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;

/** The free-flow order page. */
public class FreeFlowWebViewActivity extends BaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initTitleScreen(R.drawable.title_about);
    }
}
