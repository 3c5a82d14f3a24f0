package com.quaviro.fangarden.bap.activity;

import android.os.Bundle;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;

/** A user's info screen; opened with person_id and person_name. */
public class PersonInfoActivity extends BaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initTitleScreen(R.drawable.title_person_detail);
    }
}
