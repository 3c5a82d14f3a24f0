package com.quaviro.tools.live;

import android.os.Bundle;
import android.view.View;

import com.quaviro.fangarden.activity.BaseActivity;
import com.quaviro.fangarden.bap.R;
import com.quaviro.tools.utils.ViewUtils;

/**
 * The room a viewer joins: shows the live's title. Leaving it returns RESULT_CANCELED, the
 * Activity default.
 */
public class LivingWatchActivity extends BaseActivity {

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.act_live_watching);
        ViewUtils.setClickListener(findViewById(R.id.iv_title_left), this);
        ViewUtils.setBackgroud(findViewById(R.id.iv_title_mid), R.drawable.title_live_room);
        ViewUtils.setViewState(findViewById(R.id.iv_title_right), View.INVISIBLE);
        ViewUtils.setTextView(findViewById(R.id.tv_title), getIntent().getStringExtra("live_item_title"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
