/*
 * Shows only the shared title bar with the settings title image; its left button closes the
 * screen.
 */
package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;

/** The settings screen; opened with unread_update. */
public class SettingActivity extends BaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initTitleScreen(R.drawable.title_setting);
    }
}
