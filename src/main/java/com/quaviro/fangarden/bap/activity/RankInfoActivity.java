/*
 * Shows only the shared title bar with the rank title image; its left button closes the screen.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;

/** The rank screen (opened from home). */
public class RankInfoActivity extends BaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initTitleScreen(R.drawable.title_rank);
    }
}
